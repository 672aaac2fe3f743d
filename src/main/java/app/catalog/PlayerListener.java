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
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        // Only automatic transitions pause; a skip the user asks for does not.
        if (SleepTimer.finished && reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
            SleepTimer.cancel();
            player.pause();
        }
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // The timer is dropped once the playlist has run out.
        if (playbackState == Player.STATE_ENDED) {
            SleepTimer.cancel();
        }
    }
}
