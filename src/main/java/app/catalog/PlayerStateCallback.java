package app.catalog;

import br.com.solnotec.hinario.MainActivity;

public final class PlayerStateCallback implements m1.l_2 {
    public final MainActivity activity;

    public PlayerStateCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * obj must be a DownloadState, and anything else throws ClassCastException. Each state change
     * is passed straight on to the activity.
     */
    @Override
    public final Object invoke(Object obj) {
        DownloadState downloadState = (DownloadState) obj;
        this.activity.onDownloadStateChanged(downloadState);
        return c1.h_2.a;
    }
}
