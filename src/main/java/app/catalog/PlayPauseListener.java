package app.catalog;

import android.view.View;

import androidx.media3.session.MediaController;

import br.com.solnotec.hinario.MainActivity;

/**
 * When isPlayButton is true, a click toggles play and pause on the shared controller. When it is
 * false, the click starts the hymn at position.
 */
public final class PlayPauseListener implements View.OnClickListener {
    public final boolean isPlayButton;

    public final MainActivity activity;

    public final int position;

    public PlayPauseListener(boolean isPlayButton, MainActivity activity, int position) {
        this.isPlayButton = isPlayButton;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        if (this.isPlayButton) {
            MediaController mediaControllerController = activity.controller;
            // Clicks are ignored while the media controller is null.
            if (mediaControllerController != null) {
                if (mediaControllerController.isPlaying()) {
                    mediaControllerController.pause();
                } else {
                    mediaControllerController.play();
                }
            }
        } else {
            boolean initialized = MainActivity.initialized;
            // position is the adapter index captured when this listener was created, not re-read
            // at click time.
            this.activity.playHymn(this.position, 0);
        }
    }
}
