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

    public PlayerScreenListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsPlayingChanged(boolean z) {
        this.activity.updateMetadata();
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        PlayerActivity playerActivity = this.activity;
        playerActivity.updateMetadata();
        // On a track change, lyrics are scrolled to the top and reloaded only while the lyrics
        // view is open.
        if (playerActivity.lyricsShown) {
            PlayerViews playerViews = playerActivity.binding;
            if (playerViews == null) {
                Intrinsics.throwUninitializedPropertyAccessException("v");
                throw null;
            }
            playerViews.lyricsScroll.scrollTo(0, 0);
            playerActivity.loadLyrics();
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int i) {
        // State changes such as buffering or ending also refresh the screen.
        this.activity.updateMetadata();
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        Intrinsics.checkNotNullParameter(playbackException, "erro");
        PlayerActivity playerActivity = this.activity;
        Hymn hymnFindCurrentSong = playerActivity.findCurrentSong();
        // The file-failure message is shown only when the current hymn is downloaded. Otherwise,
        // including when no current hymn is found, the stream-failure message is shown. The toast
        // is long.
        Toast.makeText(playerActivity, (hymnFindCurrentSong == null || !HymnUtils.isDownloaded(playerActivity, hymnFindCurrentSong)) ? R.string.player_activity_stream_failed : R.string.player_activity_file_failed, 1).show();
        playerActivity.updateMetadata();
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onShuffleModeEnabledChanged(boolean z) {
        // The shuffle UI follows the player's value, so changes made elsewhere show up too.
        this.activity.updateShuffleUi(z);
    }
}
