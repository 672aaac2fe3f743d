package callbacks;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Back press by mode. Mode 1 (BloqueioActivity): back leaves the app, so the blocked app can't be reached
 * again behind the lock screen.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final Object target;
    public final int mode;

    public BackPressCallback(Object target, int mode) {
        super(true);
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void handleOnBackPressed() {
        if (this.mode == 1) {
            ((Activity) this.target).finishAffinity();
        }
    }
}
