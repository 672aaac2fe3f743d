/*
 * Long-click handler that opens the held hymn through HymnUtils.openHymn.
 */
package app.catalog;

import android.view.View;

import br.com.solnotec.hinario.MainActivity;

public final class LyricsLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public final Hymn item;

    public LyricsLongClickListener(MainActivity activity, Hymn item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        HymnUtils.openHymn(this.activity, this.item);
        // Returning true consumes the long press, so no regular click follows it.
        return true;
    }
}
