/*
 * Keeps PlayerActivity in step with its MediaController, which ControllerListener registers it on.
 * Every event handled here ends in updateMetadata. Track changes, errors and shuffle changes add
 * their own steps.
 */
package app.catalog;

import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import app.ui.PlayerViews;

import br.com.solnotec.hinario.PlayerActivity;
import br.com.solnotec.hinario.R;
import kotlin.jvm.internal.Intrinsics;

/** Mantém a tela do player em dia com os eventos do {@link Player}. */
public final class PlayerScreenListener implements Player.Listener {
    public final PlayerActivity activity;

    public PlayerScreenListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Play and pause changes refresh the same views as track and state changes.
        this.activity.updateMetadata();
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        PlayerActivity activity = this.activity;
        activity.updateMetadata();
        // On a track change, lyrics are scrolled to the top and reloaded only while the lyrics
        // view is open.
        if (activity.lyricsShown) {
            PlayerViews views = activity.binding;
            if (views == null) {
                // If the binding is not yet set, this throws Kotlin's
                // UninitializedPropertyAccessException naming v, instead of scrolling.
                Intrinsics.throwUninitializedPropertyAccessException("v");
                throw null;
            }
            views.lyricsScroll.scrollTo(0, 0);
            activity.loadLyrics();
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        // State changes such as buffering or ending also refresh the screen.
        this.activity.updateMetadata();
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        // A null error is rejected with an exception naming the parameter erro.
        Intrinsics.checkNotNullParameter(playbackException, "erro");
        PlayerActivity activity = this.activity;
        Hymn hymn = activity.findCurrentSong();
        // The file-failure message is shown only when the current hymn is downloaded. Otherwise,
        // including when no current hymn is found, the stream-failure message is shown.
        Toast.makeText(activity, (hymn == null || !HymnUtils.isDownloaded(activity, hymn)) ? R.string.player_activity_stream_failed : R.string.player_activity_file_failed, Toast.LENGTH_LONG).show();
        // The screen is refreshed after the toast so its controls follow the player's state after
        // the failure.
        activity.updateMetadata();
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        // The shuffle UI follows the player's value, so changes made elsewhere show up too.
        this.activity.updateShuffleUi(shuffleModeEnabled);
    }
}
