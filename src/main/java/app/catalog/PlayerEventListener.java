/*
 * Player listener that keeps MainActivity's now-playing display in step with the player.
 * Play/pause changes, item transitions and playback-state changes each just call updateNowPlaying.
 * On a playback error it parses the current media item's id as a hymn number and looks the hymn
 * up. It then picks one of two long toasts by whether that hymn is downloaded and refreshes the
 * display.
 */
package app.catalog;

import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;

import br.com.solnotec.hinario.MainActivity;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PlayerEventListener implements Player.Listener {
    public final MainActivity activity;

    public PlayerEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        this.activity.updateNowPlaying();
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        this.activity.updateNowPlaying();
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        this.activity.updateNowPlaying();
    }

    @Override
    public final void onPlayerError(PlaybackException erro) {
        Intrinsics.checkNotNullParameter(erro, "erro");
        MediaController controller = this.activity.controller;
        // A null controller, item, mediaId or parse result from StringsKt.toIntOrNull leaves hymn null.
        MediaItem mediaItem = controller != null ? controller.getCurrentMediaItem() : null;
        String mediaId = mediaItem != null ? mediaItem.mediaId : null;
        Integer number = mediaId != null ? StringsKt.toIntOrNull(mediaId) : null;

        Iterable hymns = HymnUtils.hymns;
        Object match = null;

        // Linear scan over HymnUtils.hymns that keeps the first entry whose number equals the
        // parsed id; for example, mediaId "42" matches the hymn numbered 42. When number is null,
        // the loop runs to the end without a match.
        Iterator iterator = hymns.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (number != null && ((Hymn) next).number == number.intValue()) {
                match = next;
                break;
            }
        }

        Hymn hymn = (Hymn) match;

        // Shows one of two toasts depending on whether the failing hymn is downloaded. An
        // unmatched hymn counts as not downloaded.
        boolean downloaded = hymn != null && HymnUtils.isDownloaded(this.activity, hymn);
        Toast.makeText(this.activity, downloaded ? 2131820767 : 2131820766, Toast.LENGTH_LONG).show();
        this.activity.updateNowPlaying();
    }
}
