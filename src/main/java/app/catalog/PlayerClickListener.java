package app.catalog;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
    public final PlayerActivity activity;

    public PlayerClickListener(PlayerActivity playerActivity, int i) {
        this.mode = i;
        this.activity = playerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Fallback repeat mode. A current mode of 2, or any value other than 0 and 1, goes back to
        // 0.
        int i = 0;
        switch (this.mode) {
            case 0:
                PlayerActivity playerActivity = this.activity;
                playerActivity.finish();
                break;
            case 1:
                PlayerActivity playerActivity2 = this.activity;
                MediaController mediaController = playerActivity2.controller;
                // Clicks before the controller is connected do nothing.
                if (mediaController != null) {
                    mediaController.seekToNextMediaItem();
                }
                break;
            case 2:
                PlayerActivity playerActivity3 = this.activity;
                // Milliseconds: 10000 is 10 seconds.
                playerActivity3.seekBy(-10000L);
                break;
            case 3:
                PlayerActivity playerActivity4 = this.activity;
                playerActivity4.seekBy(10000L);
                break;
            case 4:
                PlayerActivity playerActivity5 = this.activity;
                MediaController mediaController2 = playerActivity5.controller;
                if (mediaController2 != null) {
                    // Alterna o modo de repetição: 0 -> 1 -> 2 -> 0.
                    int repeatMode = mediaController2.getRepeatMode();
                    // Repeat values follow Player: 0 off, 1 one, 2 all.
                    if (repeatMode != 0) {
                        if (repeatMode == 1) {
                            i = 2;
                        }
                        mediaController2.setRepeatMode(i);
                        playerActivity5.updateRepeatUi(i);
                    } else {
                        mediaController2.setRepeatMode(1);
                        playerActivity5.updateRepeatUi(1);
                    }
                }
                break;
            case 5:
                PlayerActivity playerActivity6 = this.activity;
                MediaController mediaController3 = playerActivity6.controller;
                if (mediaController3 != null) {
                    mediaController3.setShuffleModeEnabled(!mediaController3.getShuffleModeEnabled());
                    // The UI and the toast read shuffle back from the controller rather than using
                    // the requested value.
                    playerActivity6.updateShuffleUi(mediaController3.getShuffleModeEnabled());
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(playerActivity6, mediaController3.getShuffleModeEnabled() ? R.string.player_shuffle_on : R.string.player_shuffle_off, 0).show();
                }
                break;
            case 6:
                PlayerActivity playerActivity7 = this.activity;
                Hymn hymnFindCurrentSong = playerActivity7.findCurrentSong();
                if (hymnFindCurrentSong != null) {
                    HymnUtils.toggleFavorite(playerActivity7, hymnFindCurrentSong.number);
                    // The UI is refreshed after toggling, so it shows the new favorite state.
                    playerActivity7.updateFavoriteUi(hymnFindCurrentSong);
                }
                break;
            case 7:
                PlayerActivity playerActivity8 = this.activity;
                Hymn hymnFindCurrentSong2 = playerActivity8.findCurrentSong();
                if (hymnFindCurrentSong2 != null) {
                    // The same button deletes a downloaded file or starts a download. The result
                    // of delete() is not checked, and the UI and toast follow either way.
                    if (HymnUtils.isDownloaded(playerActivity8, hymnFindCurrentSong2)) {
                        HymnUtils.hymnFile(playerActivity8, hymnFindCurrentSong2).delete();
                        playerActivity8.updateSongActions(hymnFindCurrentSong2);
                        Toast.makeText(playerActivity8, R.string.hymn_removed, 0).show();
                    } else {
                        PlayerViews playerViews = playerActivity8.binding;
                        if (playerViews == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                        // The download control is disabled before the job starts, so it can't be
                        // clicked again meanwhile. A null binding never returns normally here.
                        playerViews.baixar.setEnabled(false);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(playerActivity8), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> PlayerDownloadJobKt.playerDownloadJob(playerActivity8, hymnFindCurrentSong2, (kotlin.coroutines.Continuation) continuation));
                    }
                }
                break;
            case 8:
                PlayerActivity playerActivity9 = this.activity;
                // Item positions in the dialog follow this array order. Reordering it changes what
                // each position means.
                String[] strArr = {playerActivity9.getString(R.string.player_activity_emotion_nostalgia), playerActivity9.getString(R.string.player_activity_emotion_joy), playerActivity9.getString(R.string.player_activity_emotion_praise), playerActivity9.getString(R.string.player_activity_emotion_peace), playerActivity9.getString(R.string.player_activity_emotion_comfort), playerActivity9.getString(R.string.player_activity_emotion_prayer)};
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(playerActivity9);
                alertDialogBuilder.setTitle(R.string.player_activity_emotion_dialog_title);
                CharSequence[] items = strArr;
                PlayerDialogListener playerDialogListener = new PlayerDialogListener(1, playerActivity9);
                alertDialogBuilder.setItems(items, playerDialogListener);
                alertDialogBuilder.show();
                break;
            case 9:
                PlayerActivity playerActivity10 = this.activity;
                // Only the first press sets up and loads the lyrics view. Later presses just show
                // the panel.
                if (playerActivity10.lyricsShown) {
                    playerActivity10.showLyricsPanel();
                } else {
                    // The flag is set first, so later presses take the other branch.
                    playerActivity10.lyricsShown = true;
                    playerActivity10.beginTransition();
                    PlayerViews playerViews2 = playerActivity10.binding;
                    if (playerViews2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    // Controls, info and divider are hidden; the lyrics and actions panels are shown.
                    playerViews2.painelControles.setVisibility(8);
                    PlayerViews playerViews3 = playerActivity10.binding;
                    if (playerViews3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    playerViews3.painelInfo.setVisibility(8);
                    PlayerViews playerViews4 = playerActivity10.binding;
                    if (playerViews4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    playerViews4.divisor.setVisibility(8);
                    PlayerViews playerViews5 = playerActivity10.binding;
                    if (playerViews5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    playerViews5.painelLetra.setVisibility(0);
                    PlayerViews playerViews6 = playerActivity10.binding;
                    if (playerViews6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    playerViews6.painelAcoes.setVisibility(0);
                    PlayerViews playerViews7 = playerActivity10.binding;
                    if (playerViews7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    playerActivity10.applyControlTint(playerViews7.letraIcone, playerViews7.letraRotulo, true);
                    PlayerViews playerViews8 = playerActivity10.binding;
                    if (playerViews8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    // Text is reset and scrolled to the top before loading, so the previous hymn's
                    // text does not linger.
                    playerViews8.letraTexto.setText(R.string.hymn_lyrics_empty);
                    PlayerViews playerViews9 = playerActivity10.binding;
                    if (playerViews9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    playerViews9.lyricsScroll.scrollTo(0, 0);
                    playerActivity10.updateMetadata();
                    playerActivity10.loadLyrics();
                }
                break;
            case 10:
                PlayerActivity playerActivity11 = this.activity;
                playerActivity11.showLyricsPanel();
                break;
            case 11:
                PlayerActivity playerActivity12 = this.activity;
                // Each press flips focus mode.
                playerActivity12.setFocusMode(!playerActivity12.focusMode);
                break;
            case 12:
                PlayerActivity playerActivity13 = this.activity;
                playerActivity13.startActivity(new Intent(playerActivity13, (Class<?>) ModoDirecaoActivity.class));
                break;
            case 13:
                PlayerActivity playerActivity14 = this.activity;
                MediaController mediaController4 = playerActivity14.controller;
                if (mediaController4 != null) {
                    if (mediaController4.isPlaying()) {
                        mediaController4.pause();
                    } else {
                        mediaController4.play();
                    }
                }
                break;
            default:
                PlayerActivity playerActivity15 = this.activity;
                MediaController mediaController5 = playerActivity15.controller;
                if (mediaController5 != null) {
                    mediaController5.seekToPreviousMediaItem();
                }
                break;
        }
    }
}
