/*
 * Finishes connecting a screen to the playback service. The future held in data is read; on
 * success the controller goes into the screen's field, that screen's listener is added, and the
 * screen is redrawn from the player's state. Kinds 9 to 12 pick LetraActivity,
 * ModoDirecaoActivity, MainActivity and PlayerActivity. Kind 13 reuses the class for a layout-time
 * gradient step, with a GradientDrawable as target and a View as data.
 */
package app.callbacks;

import androidx.media3.session.MediaController;

import java.util.concurrent.Future;

import app.catalog.ModoDirecaoPlayerListener;
import app.catalog.PlayerEventListener;
import br.com.solnotec.hinario.MainActivity;
import br.com.solnotec.hinario.LetraActivity;
import br.com.solnotec.hinario.ModoDirecaoActivity;

/**
 * Runs when a screen's MediaController future completes; {@code kind} picks the screen. It takes
 * the controller into the screen's field, registers that screen's listener and refreshes it.
 */
public final class ControllerListener implements Runnable {
    public final Object target;
    public final Object data;
    public final int kind;

    public ControllerListener(Object target, Object data, int kind) {
        this.target = target;
        this.data = data;
        this.kind = kind;
    }

    /** The built controller, or null when the connection failed. */
    private MediaController controller() {
        try {
            // Future.get waits for the result. Any exception gives null, including a failed or
            // cancelled connection and a data value that is not a Future.
            return (MediaController) ((Future) this.data).get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9: {
                LetraActivity letraActivity = (LetraActivity) this.target;
                MediaController controller = controller();
                // On failure the screen's field keeps its earlier value and nothing is registered.
                if (controller == null) return;
                letraActivity.controlador = controller;
                // Unlike the other screens, no player listener is added for the lyrics screen.
                letraActivity.sincronizarLetras();
                return;
            }
            case 11: {
                ModoDirecaoActivity modoDirecaoActivity = (ModoDirecaoActivity) this.target;
                MediaController controller = controller();
                if (controller == null) return;
                modoDirecaoActivity.controller = controller;
                controller.addListener(new ModoDirecaoPlayerListener(modoDirecaoActivity));
                modoDirecaoActivity.updateNowPlaying();
                return;
            }
            case 10: {
                MainActivity mainActivity = (MainActivity) this.target;
                MediaController controller = controller();
                if (controller == null) return;
                mainActivity.controller = controller;
                controller.addListener(new PlayerEventListener(mainActivity));
                mainActivity.updateNowPlaying();
                return;
            }
            case 12: {
                br.com.solnotec.hinario.PlayerActivity playerActivity = (br.com.solnotec.hinario.PlayerActivity) this.target;
                MediaController controller = controller();
                if (controller == null) return;
                playerActivity.controller = controller;
                controller.addListener(new app.catalog.PlayerScreenListener(playerActivity));
                playerActivity.updateMetadata();
                // Repeat and shuffle are read from the controller once here; later shuffle changes
                // arrive through PlayerScreenListener.
                playerActivity.updateRepeatUi(controller.getRepeatMode());
                playerActivity.updateShuffleUi(controller.getShuffleModeEnabled());
                // Lyrics are loaded only when the lyrics panel is already open.
                if (playerActivity.lyricsShown) playerActivity.loadLyrics();
                return;
            }
            // For a 1080 by 600 px view the radius is 540, half the larger side. Here data is a
            // View and target the drawable, unlike the other kinds.
            case 13: {
                // Posted on a player glow view: once it is laid out, its radial gradient reaches
                // the view's edges.
                android.view.View glow = (android.view.View) this.data;
                ((android.graphics.drawable.GradientDrawable) this.target)
                        .setGradientRadius(Math.max(glow.getWidth(), glow.getHeight()) / 2f);
                return;
            }
            default:
                // Any other kind does nothing.
                return;
        }
    }
}
