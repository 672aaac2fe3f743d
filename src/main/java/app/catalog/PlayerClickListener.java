/*
 * Handles the player screen's buttons through one listener whose mode selects the action. It works
 * on the activity's media controller, binding and flags. Next, previous, play/pause, repeat and
 * shuffle do nothing while the controller is null. Favorite and download first resolve the current
 * song and do nothing when there is none. Several actions call back into the activity to refresh
 * its UI after changing state, and the lyrics action swaps which panels are visible.
 */
package app.catalog;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;

import app.ui.PlayerViews;

import br.com.solnotec.hinario.ModoDirecaoActivity;
import br.com.solnotec.hinario.PlayerActivity;
import br.com.solnotec.hinario.R;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Cliques dos botões do player; {@code mode} escolhe a ação. */
public final class PlayerClickListener implements android.view.View.OnClickListener {
    /**
     * mode picks the action: 0 close, 1 next, 2 back 10 s, 3 forward 10 s, 4 repeat, 5 shuffle, 6
     * favorite, 7 download or delete, 8 sleep-timer dialog, 9 lyrics, 10 close lyrics, 11 focus mode,
     * 12 direction mode, 13 play/pause, other values previous.
     */
    public final int mode;
    /**
     * Read afresh on each click, so its controller, binding and flags are current values, not ones
     * captured at construction.
     */
    public final PlayerActivity activity;

    public PlayerClickListener(PlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Fallback repeat mode. A current mode of ALL, or any value other than OFF and ONE, goes back
        // to OFF.
        int nextRepeatMode = Player.REPEAT_MODE_OFF;
        switch (this.mode) {
            case 0:
                activity.finish();
                break;
            case 1:
                MediaController nextController = activity.controller;
                if (nextController != null) {
                    nextController.seekToNextMediaItem();
                }
                break;
            case 2:
                activity.seekBy(-10000L);
                break;
            case 3:
                activity.seekBy(10000L);
                break;
            case 4:
                MediaController repeatController = activity.controller;
                if (repeatController != null) {
                    // Alterna o modo de repetição: OFF -> ONE -> ALL -> OFF.
                    int repeatMode = repeatController.getRepeatMode();
                    if (repeatMode != Player.REPEAT_MODE_OFF) {
                        if (repeatMode == Player.REPEAT_MODE_ONE) {
                            nextRepeatMode = Player.REPEAT_MODE_ALL;
                        }
                        // The UI gets the same value that was set, not one read back from the
                        // controller.
                        repeatController.setRepeatMode(nextRepeatMode);
                        activity.updateRepeatUi(nextRepeatMode);
                    } else {
                        repeatController.setRepeatMode(Player.REPEAT_MODE_ONE);
                        activity.updateRepeatUi(Player.REPEAT_MODE_ONE);
                    }
                }
                break;
            case 5:
                MediaController shuffleController = activity.controller;
                if (shuffleController != null) {
                    shuffleController.setShuffleModeEnabled(!shuffleController.getShuffleModeEnabled());
                    // The new state is read back from the controller for both the UI and the toast
                    // text.
                    activity.updateShuffleUi(shuffleController.getShuffleModeEnabled());
                    Toast.makeText(activity, shuffleController.getShuffleModeEnabled() ? R.string.player_shuffle_on : R.string.player_shuffle_off, Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                Hymn hymn = activity.findCurrentSong();
                if (hymn != null) {
                    // Toggled by hymn number, then the favorite control is refreshed for the same
                    // hymn.
                    HymnUtils.toggleFavorite(activity, hymn.number);
                    activity.updateFavoriteUi(hymn);
                }
                break;
            case 7:
                Hymn song = activity.findCurrentSong();
                if (song != null) {
                    if (HymnUtils.isDownloaded(activity, song)) {
                        // The song actions are refreshed and the removed toast is shown whatever
                        // delete returns.
                        HymnUtils.hymnFile(activity, song).delete();
                        activity.updateSongActions(song);
                        Toast.makeText(activity, R.string.hymn_removed, Toast.LENGTH_SHORT).show();
                    } else {
                        PlayerViews downloadViews = activity.binding;
                        if (downloadViews == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                        // The download control is disabled before the job starts, so it can't be
                        // clicked again meanwhile. A null binding never returns normally here.
                        downloadViews.baixar.setEnabled(false);
                        // The job runs in the activity's lifecycle scope, so it is cancelled when
                        // the activity is destroyed. This click returns without waiting for it.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> PlayerDownloadJobKt.playerDownloadJob(activity, song, (kotlin.coroutines.Continuation) continuation));
                    }
                }
                break;
            case 8:
                // Six labels in this order; the dialog listener receives the tapped item's index,
                // from 0 to 5.
                String[] labels = {activity.getString(R.string.player_activity_timer_10_min), activity.getString(R.string.player_activity_timer_20_min), activity.getString(R.string.player_activity_timer_30_min), activity.getString(R.string.player_activity_timer_60_min), activity.getString(R.string.player_activity_timer_end_of_hymn), activity.getString(R.string.player_activity_timer_off)};
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle(R.string.player_activity_timer_dialog_title);
                alertDialogBuilder.setItems(labels, new PlayerDialogListener(1, activity));
                alertDialogBuilder.show();
                break;
            case 9:
                // When lyricsShown is already true, the click only calls showLyricsPanel, the same
                // call mode 10 makes.
                if (activity.lyricsShown) {
                    activity.showLyricsPanel();
                } else {
                    // The flag is set before any view changes, so a second click takes the branch
                    // above.
                    activity.lyricsShown = true;
                    activity.beginTransition();
                    PlayerViews controlsViews = activity.binding;
                    if (controlsViews == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    // Controls, info and divider are hidden; the lyrics and actions panels are shown.
                    controlsViews.painelControles.setVisibility(View.GONE);
                    PlayerViews infoViews = activity.binding;
                    if (infoViews == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    infoViews.painelInfo.setVisibility(View.GONE);
                    PlayerViews dividerViews = activity.binding;
                    if (dividerViews == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    dividerViews.divisor.setVisibility(View.GONE);
                    PlayerViews lyricsViews = activity.binding;
                    if (lyricsViews == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    lyricsViews.painelLetra.setVisibility(View.VISIBLE);
                    PlayerViews actionsViews = activity.binding;
                    if (actionsViews == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    actionsViews.painelAcoes.setVisibility(View.VISIBLE);
                    PlayerViews tintViews = activity.binding;
                    if (tintViews == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    // The lyrics icon and label get the active tint (true).
                    activity.applyControlTint(tintViews.letraIcone, tintViews.letraRotulo, true);
                    PlayerViews textViews = activity.binding;
                    if (textViews == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    // The placeholder text and the scroll to the top are applied before
                    // updateMetadata and loadLyrics run, so the panel starts empty and at its top.
                    textViews.letraTexto.setText(R.string.hymn_lyrics_empty);
                    PlayerViews scrollViews = activity.binding;
                    if (scrollViews == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    scrollViews.lyricsScroll.scrollTo(0, 0);
                    activity.updateMetadata();
                    activity.loadLyrics();
                }
                break;
            case 10:
                activity.showLyricsPanel();
                break;
            case 11:
                // Passes the opposite of the current focusMode, turning it on or off.
                activity.setFocusMode(!activity.focusMode);
                break;
            case 12:
                // Opens the direction mode on top without finishing the player.
                activity.startActivity(new Intent(activity, ModoDirecaoActivity.class));
                break;
            case 13:
                MediaController playController = activity.controller;
                if (playController != null) {
                    // Play/pause follows the controller's current isPlaying state.
                    if (playController.isPlaying()) {
                        playController.pause();
                    } else {
                        playController.play();
                    }
                }
                break;
            default:
                MediaController previousController = activity.controller;
                if (previousController != null) {
                    // Any mode value not listed above, negatives included, goes to the previous
                    // item.
                    previousController.seekToPreviousMediaItem();
                }
                break;
        }
    }
}
