/*
 * Static helpers that let ModoDirecaoActivity show over the lock screen and turn the screen on
 * when it is shown.
 */
package app.catalog;

import br.com.solnotec.hinario.ModoDirecaoActivity;

public abstract class WindowFlags {
    public static void showWhenLocked(ModoDirecaoActivity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void turnScreenOn(ModoDirecaoActivity activity) {
        activity.setTurnScreenOn(true);
    }
}
