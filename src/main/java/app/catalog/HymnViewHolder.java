package app.catalog;

import android.widget.LinearLayout;

import m.f1_2;

/**
 * Row holder. The binding's root b, cast to LinearLayout, becomes the item view, and the binding
 * is kept for the child views.
 */
public final class HymnViewHolder extends androidx.recyclerview.widget.g0_2 {
public final f1_2 binding;

public HymnViewHolder(f1_2 binding) {
super((LinearLayout) binding.b);
this.binding = binding;
}
}
