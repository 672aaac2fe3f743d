/*
 * Sends a click to the activity held in target, chosen by kind. One class serves several screens,
 * so target's type must match the kind, or the cast throws ClassCastException when the click
 * arrives.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import br.com.solnotec.hinario.AberturaActivity;

/**
 * Click listener; {@code kind} picks the action. Kind 4 (the splash screen's root): a tap skips the
 * wait and opens the main screen. Kinds 5 (lyrics screen) and 6 (lyrics index): the back button
 * closes the screen.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 4:
                ((AberturaActivity) this.target).openMainActivity();
                return;
            case 5:
            // Kinds 5 and 6 share one action: finish the activity, whichever screen it is.
            case 6:
                ((Activity) this.target).finish();
                return;
            // Clicks with any other kind are ignored.
            default:
                return;
        }
    }
}
