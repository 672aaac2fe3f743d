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

/**
 * Every playback change, whether the playing flag, an item transition or a state change, only
 * refreshes the activity's player UI.
 */
public final class PlayerEventListener implements Player.Listener {
    public final MainActivity activity;

    public PlayerEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        boolean initialized = MainActivity.initialized;
        this.activity.updateNowPlaying();
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        boolean initialized = MainActivity.initialized;
        this.activity.updateNowPlaying();
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        boolean initialized = MainActivity.initialized;
        this.activity.updateNowPlaying();
    }

    @Override
    public final void onPlayerError(PlaybackException erro) {
        Intrinsics.checkNotNullParameter(erro, "erro");
        MediaController mediaControllerController = this.activity.controller;
        // A null controller, item, mediaId or parse result from StringsKt.toIntOrNull leaves hymn null.
        MediaItem mediaItem = mediaControllerController != null ? mediaControllerController.getCurrentMediaItem() : null;
        String str = mediaItem != null ? mediaItem.mediaId : null;
        Integer stringIDMethod = str != null ? StringsKt.toIntOrNull(str) : null;

        Iterable hymns = (Iterable) HymnUtils.hymns;
        Object obj = null;

        // Linear scan over the catalogue. The first hymn whose number equals the parsed id wins.
        Iterator iterator = hymns.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (stringIDMethod != null && ((Hymn) next).number == stringIDMethod.intValue()) {
                obj = next;
                break;
            }
        }

        Hymn hymn = (Hymn) obj;

        // Shows one of two long toasts depending on whether the failing hymn is downloaded. An
        // unmatched hymn counts as not downloaded.
        boolean downloaded = hymn != null && HymnUtils.isDownloaded(this.activity, hymn);
        Toast.makeText(this.activity, downloaded ? 2131820767 : 2131820766, 1).show();
        this.activity.updateNowPlaying();
    }
}
