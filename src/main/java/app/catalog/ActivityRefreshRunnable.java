/*
 * Runnable that calls updateLayout on the held ApoieActivity; LayoutChangeListener posts it to the
 * scroll view after a size change.
 */
package app.catalog;

import br.com.solnotec.hinario.ApoieActivity;

public final class ActivityRefreshRunnable implements Runnable {
    public final int action;
    public final ApoieActivity activity;

    public ActivityRefreshRunnable(ApoieActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ApoieActivity apoieActivity = this.activity;
        // Case 0 and the default branch both call updateLayout, so the action value does not
        // change the outcome.
        switch (this.action) {
            case 0:
                apoieActivity.updateLayout();
                return;
            default:
                apoieActivity.updateLayout();
                return;
        }

    }
}
