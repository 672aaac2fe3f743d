/*
 * Keeps final references to the seven views of one main-list row, all handed in by the
 * constructor, so code that fills or wires the row reads fields instead of searching the layout.
 * Unlike ItemBinding, no field is an alias of another: each has its own constructor argument.
 */
package app.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one main-list row (layout 0x7f0d0041).
 */
public final class HymnItemBinding {
    public final LinearLayout rowLayout;
    public final ImageButton downloadButton;
    public final ImageButton favoriteButton;
    public final ImageButton lyricsButton;
    public final TextView hymnNumber;
    public final TextView hymnTitle;
    public final ImageButton playButton;

    public HymnItemBinding(LinearLayout rowLayout, ImageButton downloadButton, ImageButton favoriteButton,
            ImageButton lyricsButton, TextView hymnNumber, TextView hymnTitle, ImageButton playButton) {
        this.rowLayout = rowLayout;
        this.downloadButton = downloadButton;
        this.favoriteButton = favoriteButton;
        this.lyricsButton = lyricsButton;
        this.hymnNumber = hymnNumber;
        this.hymnTitle = hymnTitle;
        this.playButton = playButton;
    }
}
