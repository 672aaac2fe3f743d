/*
 * Decides what the back gesture does on three screens, chosen by mode, with target cast to that
 * screen's activity. Created enabled, it takes every back press while its owner is active; mode 2
 * disables itself for one press to hand it to the dispatcher. Any other mode swallows the press
 * and does nothing.
 */
package callbacks;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.solnotec.hinario.MainActivity;
import br.com.solnotec.hinario.PlayerActivity;

/**
 * Back press by mode. Mode 1 (BloqueioActivity): back leaves the app, so the blocked app can't be reached
 * again behind the lock screen. Mode 2 (MainActivity): back closes the open drawer first, and otherwise
 * goes back as usual. Mode 3 (PlayerActivity): back first leaves focus mode, then closes the lyrics, and
 * only then closes the screen.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    /**
     * Cast in handleOnBackPressed to the class its mode needs; a target of another class throws
     * ClassCastException.
     */
    public final Object target;
    public final int mode;

    public BackPressCallback(Object target, int mode) {
        super(true);
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.mode) {
            case 1:
                ((Activity) this.target).finishAffinity();
                return;
            case 2: {
                MainActivity activity = (MainActivity) this.target;
                DrawerLayout drawer = activity.views.drawerLayout;
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                    return;
                }
                // Not handled here: the dispatcher's default back runs without this callback.
                setEnabled(false);
                activity.getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
                return;
            }
            case 3: {
                PlayerActivity activity = (PlayerActivity) this.target;
                // Checked in this order, so a press with both focus mode and lyrics on leaves
                // focus mode only; the next press handles the lyrics.
                if (activity.focusMode) {
                    activity.setFocusMode(false);
                } else if (activity.lyricsShown) {
                    activity.showLyricsPanel();
                } else {
                    activity.finish();
                }
                return;
            }
            default:
                return;
        }
    }
}
