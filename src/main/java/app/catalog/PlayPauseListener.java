/*
 * Click handler whose role is fixed at construction. As the play button it toggles the shared
 * MediaController between pause and play. Otherwise it asks the activity to play the hymn at the
 * stored position, passing 0 as the second argument.
 */
package app.catalog;

import android.view.View;

import androidx.media3.session.MediaController;

import br.com.solnotec.hinario.MainActivity;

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
            MediaController controller = activity.controller;
            // With no controller the tap does nothing.
            if (controller != null) {
                if (controller.isPlaying()) {
                    controller.pause();
                } else {
                    controller.play();
                }
            }
        } else {
            this.activity.playHymn(this.position, 0);
        }
    }
}
