/*
 * Gathers the splash screen's views into final fields set once in the constructor; nothing here
 * inflates or looks up a view, so the caller must pass each one already found.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds the views of the splash screen (layout 0x7f0d001c). Of the six text and separator views passed
 * after the counter, five fade in one after another (firstLine..fifthLine); the black separator is not
 * animated and is not kept.
 */
public final class AberturaLayoutBinding {
    public final FrameLayout root;
    public final View backdrop;
    /** The "7 … 1" countdown. */
    public final TextView counterText;
    public final View firstLine;
    public final TextView secondLine;
    public final View thirdLine;
    public final View fourthLine;
    public final View fifthLine;

    /**
     * Arguments come in layout order, but fields are filled by role: line1 to line3 become
     * firstLine to thirdLine, greenSeparator becomes fourthLine and footer becomes fifthLine.
     */
    public AberturaLayoutBinding(FrameLayout root, View backdrop, TextView counterText, View blackSeparator,
            View greenSeparator, TextView line1, TextView line2, TextView line3, TextView footer) {
        this.root = root;
        this.backdrop = backdrop;
        this.counterText = counterText;
        this.firstLine = line1;
        this.secondLine = line2;
        this.thirdLine = line3;
        this.fourthLine = greenSeparator;
        this.fifthLine = footer;
    }
}
