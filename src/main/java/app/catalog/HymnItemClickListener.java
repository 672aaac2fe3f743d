/*
 * Click handler that toggles the row's hymn as a favorite by its number and then refreshes the
 * list.
 */
package app.catalog;

import android.view.View;

import br.com.solnotec.hinario.MainActivity;

public final class HymnItemClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public final Hymn item;

    public final HymnListAdapter adapter;

    public final int position;

    public HymnItemClickListener(MainActivity activity, Hymn item, HymnListAdapter adapter, int position) {
        this.activity = activity;
        this.item = item;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Hymn hymn = this.item;
        MainActivity activity = this.activity;
        HymnUtils.toggleFavorite(activity, hymn.number);
        // In favorites-only view the toggled hymn may have to leave the list, so the whole search
        // is re-run instead of redrawing one row.
        if (!activity.favoritesOnly) {
            this.adapter.notifyItemChanged(this.position);
        } else {
            activity.applySearch();
        }
    }
}
