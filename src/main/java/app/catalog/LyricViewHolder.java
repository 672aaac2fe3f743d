package app.catalog;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemBinding;

/**
 * view holder de um item da lista de letras
 */
public final class LyricViewHolder extends RecyclerView.ViewHolder {

    public final ItemBinding binding;

    public LyricViewHolder(ItemBinding itemBinding) {
        // The binding's root must be a LinearLayout or this cast throws.
        super(itemBinding.root);
        this.binding = itemBinding;
    }
}
