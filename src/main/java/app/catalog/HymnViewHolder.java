package app.catalog;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.HymnItemBinding;

/**
 * Row holder. The binding's root rowLayout, cast to LinearLayout, becomes the item view, and the binding
 * is kept for the child views.
 */
public final class HymnViewHolder extends RecyclerView.ViewHolder {
public final HymnItemBinding binding;

public HymnViewHolder(HymnItemBinding binding) {
super(binding.rowLayout);
this.binding = binding;
}
}
