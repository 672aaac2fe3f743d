/*
 * A Kotlin Function0 that pauses the PlayerActivity's media controller when invoked and always
 * returns Unit. With no controller, it does nothing.
 */
package app.catalog;

import androidx.media3.session.MediaController;

import br.com.solnotec.hinario.PlayerActivity;
import kotlin.Unit;

/** Pausa o player da {@link PlayerActivity}; todos os modos fazem o mesmo. */
public final class PauseActionSupplier implements kotlin.jvm.functions.Function0 {
    /**
     * mode is stored, but every branch does the same thing: pause if a controller exists, then
     * return Unit.INSTANCE.
     */
    public final int mode;
    /**
     * Read on each invoke, so the controller in place at that moment is the one paused, not one
     * present at construction.
     */
    public final PlayerActivity activity;

    /**
     * Any mode value is accepted; values other than 0, 1 and 2 take the default branch.
     */
    public PauseActionSupplier(PlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The null check keeps an invoke made while no controller is set from throwing.
        switch (this.mode) {
            case 0:
                MediaController mediaController = this.activity.controller;
                if (mediaController != null) {
                    mediaController.pause();
                }
                return Unit.INSTANCE;
            case 1:
                MediaController mediaController2 = this.activity.controller;
                if (mediaController2 != null) {
                    mediaController2.pause();
                }
                return Unit.INSTANCE;
            case 2:
                MediaController mediaController3 = this.activity.controller;
                if (mediaController3 != null) {
                    mediaController3.pause();
                }
                return Unit.INSTANCE;
            default:
                MediaController mediaController4 = this.activity.controller;
                if (mediaController4 != null) {
                    mediaController4.pause();
                }
                return Unit.INSTANCE;
        }
    }
}
