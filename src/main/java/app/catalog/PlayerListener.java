package app.catalog;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Pauses playback when the sleep timer has finished and the player moves on by itself, so the
 * current hymn ends and the next one never starts.
 */
public final class PlayerListener implements Player.Listener {
    public final ExoPlayer player;

    public PlayerListener(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        // Reason 1 is Media3's automatic transition; a skip the user asks for does not pause.
        if (SleepTimer.finished && i == 1) {
            SleepTimer.cancel();
            player.pause();
        }
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // State 4 is Player.STATE_ENDED: the timer is dropped once the playlist has run out.
        if (i == 4) {
            SleepTimer.cancel();
        }
    }
}
