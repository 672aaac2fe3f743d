package app.listeners;

import android.app.Activity;
import android.view.View;

/**
 * Click listener; {@code kind} picks the action. Kinds 5 (lyrics screen) and 6 (lyrics index):
 * the back button closes the screen.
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
            case 5:
            case 6:
                ((Activity) this.target).finish();
                return;
            default:
                return;
        }
    }
}
