package app.catalog;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;

import br.com.solnotec.hinario.ModoDirecaoActivity;

/** Atualiza o "tocando agora" do modo direção a cada troca de música ou de estado. */
public final class ModoDirecaoPlayerListener implements Player.Listener {
    /**
     * Only play/pause changes, track changes and the track's metadata changes refresh the
     * now-playing view (a skip reaches the controller before the new track's title does). Other
     * player events are not handled here.
     */
    public final ModoDirecaoActivity activity;

    public ModoDirecaoPlayerListener(ModoDirecaoActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        this.activity.updateNowPlaying();
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        this.activity.updateNowPlaying();
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        this.activity.updateNowPlaying();
    }
}
