/*
 * Deferred UI step for a MainActivity, run as a Runnable: action 0 fades out the hint, and any
 * other value hides the right panel (visibility 8 is View.GONE).
 */
package app.catalog;

import br.com.solnotec.hinario.MainActivity;

public final class DelayedMainAction implements Runnable {
    public final MainActivity activity;
    public final int action;

    public DelayedMainAction(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity activity = this.activity;

        switch (action) {
            case 0:

                activity.fadeOutHint();
                return;
            default:
                activity.views.rightPanel.setVisibility(8);
                return;
        }
    }
}
