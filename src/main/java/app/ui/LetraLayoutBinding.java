/*
 * Keeps the lyrics screen's views in final fields set once by the constructor from views the
 * caller has already found; it neither inflates nor looks up anything.
 */
package app.ui;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Holds the views of the lyrics screen (layout 0x7f0d0020). The root and the caption TextView
 * passed to the constructor are not kept.
 */
public final class LetraLayoutBinding {
    public final TextView messageText;
    public final LinearLayout loadingView;
    public final LinearLayout headerView;
    public final TextView subtitleText;
    public final LinearLayout contentView;
    /** Shown only while this hymn is the item playing; the lyrics themselves are contentView. */
    public final TextView lyricsLayout;
    public final ScrollView scrollView;
    public final ImageButton backButton;

    /**
     * Eight of the ten arguments are stored under their own role; root and captionText are only
     * accepted, so code that needs them must keep its own reference.
     */
    public LetraLayoutBinding(FrameLayout root, TextView messageText, LinearLayout loadingView, LinearLayout headerView,
            TextView subtitleText, LinearLayout contentView, TextView lyricsLayout, ScrollView scrollView,
            TextView captionText, ImageButton backButton) {
        this.messageText = messageText;
        this.loadingView = loadingView;
        this.headerView = headerView;
        this.subtitleText = subtitleText;
        this.contentView = contentView;
        this.lyricsLayout = lyricsLayout;
        this.scrollView = scrollView;
        this.backButton = backButton;
    }
}
