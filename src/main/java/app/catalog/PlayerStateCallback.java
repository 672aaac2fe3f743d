package app.catalog;

import br.com.solnotec.hinario.MainActivity;
import kotlin.Unit;

public final class PlayerStateCallback implements kotlin.jvm.functions.Function1 {
    public final MainActivity activity;

    public PlayerStateCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * state must be a DownloadState, and anything else throws ClassCastException. Each state change
     * is passed straight on to the activity.
     */
    @Override
    public final Object invoke(Object state) {
        DownloadState downloadState = (DownloadState) state;
        this.activity.updateDownloadState(downloadState);
        return Unit.INSTANCE;
    }
}
