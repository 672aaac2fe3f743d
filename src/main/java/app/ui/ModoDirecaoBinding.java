/*
 * Keeps the Direction mode views: the playback row of previous, play/pause and next, the
 * now-playing labels, and the number keypad with its digits, backspace, send and search controls.
 * Every field is final and set once by the constructor, and nothing here attaches a listener, so
 * the activity owning this object wires each control itself.
 */
package app.ui;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the Direction mode views (layout 0x7f0d001f). The root FrameLayout is not kept.
 */
public final class ModoDirecaoBinding {
    /**
     * previousButton, nextButton and playPauseButton are the only ImageButtons; every other
     * control is a plain Button or a TextView.
     */
    public final ImageButton previousButton;
    public final Button editButton;
    public final Button exitButton;
    public final TextView nowLabel;
    public final TextView nowTitle;
    public final TextView numberText;
    /** The number panel opened by editButton and closed by exitButton or a sent number. */
    public final LinearLayout keypadLayout;
    public final TextView searchResult;
    public final ImageButton nextButton;
    public final Button searchButton;
    /**
     * The ten digit buttons run 1 to 9 and then 0, both here and in the constructor's arguments; a
     * caller passing them 0 to 9 would shift every key by one.
     */
    public final Button digit1;
    public final Button digit2;
    public final Button digit3;
    public final Button digit4;
    public final Button digit5;
    public final Button digit6;
    public final Button digit7;
    public final Button digit8;
    public final Button digit9;
    public final Button digit0;
    public final Button backspaceButton;
    public final Button sendButton;
    public final ImageButton playPauseButton;

    /**
     * Twenty-four arguments, each one except root stored in the field of the same name; many of
     * them share the Button type and sit side by side, so the compiler cannot catch two swapped
     * arguments.
     */
    public ModoDirecaoBinding(FrameLayout root, ImageButton previousButton, Button editButton, Button exitButton,
            TextView nowLabel, TextView nowTitle, TextView numberText, LinearLayout keypadLayout, TextView searchResult,
            ImageButton nextButton, Button searchButton, Button digit1, Button digit2, Button digit3, Button digit4,
            Button digit5, Button digit6, Button digit7, Button digit8, Button digit9, Button digit0,
            Button backspaceButton, Button sendButton, ImageButton playPauseButton) {
        this.previousButton = previousButton;
        this.editButton = editButton;
        this.exitButton = exitButton;
        this.nowLabel = nowLabel;
        this.nowTitle = nowTitle;
        this.numberText = numberText;
        this.keypadLayout = keypadLayout;
        this.searchResult = searchResult;
        this.nextButton = nextButton;
        this.searchButton = searchButton;
        this.digit1 = digit1;
        this.digit2 = digit2;
        this.digit3 = digit3;
        this.digit4 = digit4;
        this.digit5 = digit5;
        this.digit6 = digit6;
        this.digit7 = digit7;
        this.digit8 = digit8;
        this.digit9 = digit9;
        this.digit0 = digit0;
        this.backspaceButton = backspaceButton;
        this.sendButton = sendButton;
        this.playPauseButton = playPauseButton;
    }
}
