/*
 * Turns seek bar drags into player seeks. Starting a touch sets the activity's seeking flag.
 * Releasing it seeks to the bar's share of the duration and clears the flag.
 */
package app.catalog;

import android.widget.SeekBar;

import androidx.media3.session.MediaController;

import br.com.solnotec.hinario.PlayerActivity;

/** Seek pela barra de progresso do player (progresso de 0 a 1000). */
public final class PlayerSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final PlayerActivity activity;

    public PlayerSeekBarListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.seeking = true;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        PlayerActivity activity = this.activity;
        MediaController controller = activity.controller;
        long duration = controller != null ? controller.getDuration() : 0L;
        // A zero or negative duration, such as an unknown one, skips the seek.
        if (controller != null && duration > 0) {
            // Progress is in thousandths: a 180000 ms track at progress 250 seeks to 180000 × 250
            // / 1000 = 45000 ms.
            controller.seekTo((duration * (seekBar != null ? seekBar.getProgress() : 0)) / 1000);
        }
        // Cleared even when no seek happened.
        activity.seeking = false;
    }
}
