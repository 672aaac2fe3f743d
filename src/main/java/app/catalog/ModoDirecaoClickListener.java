/*
 * Handles every button of the direction-mode screen through one listener whose mode selects the
 * action. It reads and changes the activity's controller, binding and typedNumber. Play, previous
 * and next act on the media controller and do nothing while it is null. The keypad modes build
 * typedNumber one digit at a time and refresh the display. Any mode above 16 looks up the typed
 * hymn, queues the whole hymn list starting at that hymn, plays it, remembers its number and hides
 * the keypad.
 */
package app.catalog;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.session.MediaController;

import app.ui.ModoDirecaoBinding;

import br.com.solnotec.hinario.ModoDirecaoActivity;
import br.com.solnotec.hinario.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Cliques dos botões do modo direção; {@code mode} escolhe a ação. */
public final class ModoDirecaoClickListener implements android.view.View.OnClickListener {
    /**
     * 0 play/pause, 1 previous, 2 next, 3 close, 4 open keypad, 5 hide keypad, 6–15 append digits
     * 0–9 (digit = mode − 6), 16 delete last digit; any other value plays the typed hymn.
     */
    public final int mode;
    public final ModoDirecaoActivity activity;

    public ModoDirecaoClickListener(ModoDirecaoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MediaController controller = this.activity.controller;
                if (controller != null) {
                    if (controller.isPlaying()) {
                        controller.pause();
                        return;
                    } else {
                        controller.play();
                        return;
                    }
                }
                return;
            case 1:
                MediaController prevController = this.activity.controller;
                if (prevController != null) {
                    prevController.seekToPreviousMediaItem();
                    return;
                }
                return;
            case 2:
                MediaController nextController = this.activity.controller;
                if (nextController != null) {
                    nextController.seekToNextMediaItem();
                    return;
                }
                return;
            case 3:
                this.activity.finish();
                return;
            case 4:
                // Opening the keypad starts from an empty number and refreshes the display before
                // the keypad is made visible.
                this.activity.typedNumber = "";
                this.activity.updateSearchDisplay();
                ModoDirecaoBinding binding = this.activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                // A null binding never returns normally here.
                binding.keypadLayout.setVisibility(View.VISIBLE);
                return;
            case 5:
                ModoDirecaoBinding keypadBinding = this.activity.binding;
                if (keypadBinding != null) {
                    keypadBinding.keypadLayout.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
            case 6:
                this.activity.appendDigit("0");
                return;
            case 7:
                this.activity.appendDigit("1");
                return;
            case 8:
                this.activity.appendDigit("2");
                return;
            case 9:
                this.activity.appendDigit("3");
                return;
            case 10:
                this.activity.appendDigit("4");
                return;
            case 11:
                this.activity.appendDigit("5");
                return;
            case 12:
                this.activity.appendDigit("6");
                return;
            case 13:
                this.activity.appendDigit("7");
                return;
            case 14:
                this.activity.appendDigit("8");
                return;
            case 15:
                this.activity.appendDigit("9");
                return;
            case 16:
                // An empty number is left alone. For example, "123" becomes "12" and "7" becomes
                // "".
                if (this.activity.typedNumber.length() > 0) {
                    String typed = this.activity.typedNumber;
                    Intrinsics.checkNotNullParameter(typed, "<this>");
                    // Remove o último dígito digitado.
                    int count = typed.length() - 1;
                    // count is length − 1, held at 0 or more, and the substring end is capped at
                    // the string length.
                    if (count < 0) {
                        count = 0;
                    }
                    if (count < 0) {
                        String message = "Requested character count " + count + " is less than zero.";
                        throw new IllegalArgumentException(message.toString());
                    }
                    int length = typed.length();
                    String shortened = typed.substring(0, count > length ? length : count);
                    Intrinsics.checkNotNullExpressionValue(shortened, "substring(...)");
                    this.activity.typedNumber = shortened;
                    this.activity.updateSearchDisplay();
                    return;
                }
                return;
            default:
                ModoDirecaoActivity activity = this.activity;
                // A null result means no hymn matches the typed number; then nothing plays and the
                // keypad stays as it is.
                Hymn selectedHymn = activity.findHymnByNumber();
                if (selectedHymn != null) {
                    MediaController player = activity.controller;
                    if (player != null) {
                        List<Hymn> hymns = HymnUtils.hymns;
                        // Finds the hymn's position in HymnUtils.hymns by number; index becomes −1
                        // when none matches, and then nothing is queued.
                        Iterator it = hymns.iterator();
                        int index = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                index = -1;
                                break;
                            }
                            if (((Hymn) it.next()).number == selectedHymn.number) {
                                break;
                            }
                            index++;
                        }
                        if (index >= 0) {
                            // One media item per hymn in list order, so the queue index equals the
                            // list index found above.
                            ArrayList mediaItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(hymns, 10));
                            Iterator queueIt = hymns.iterator();
                            while (queueIt.hasNext()) {
                                Hymn hymn = (Hymn) queueIt.next();
                                String uri;
                                // Downloaded hymns play from their local file as a file URI; the
                                // rest use the path from audioPath.
                                if (HymnUtils.isDownloaded(activity, hymn)) {
                                    uri = Uri.fromFile(HymnUtils.hymnFile(activity, hymn)).toString();
                                } else {
                                    uri = HymnUtils.audioPath(hymn);
                                }
                                Intrinsics.checkNotNull(uri);
                                // The media ID is the hymn number as text, and the title is the
                                // formatted number, a middle dot and the hymn title.
                                mediaItems.add(new MediaItem.Builder().setUri(uri).setMediaId(String.valueOf(hymn.number)).setMediaMetadata(new MediaMetadata.Builder().setTitle(hymn.formattedNumber() + " · " + hymn.title).setArtist(activity.getString(R.string.catalog_direcao_title)).setAlbumTitle(activity.getString(R.string.app_name)).build()).build());
                            }
                            // Starts at the chosen hymn from position 0; the other hymns stay in
                            // the queue for next and previous.
                            player.setMediaItems(mediaItems, index, 0L);
                            player.prepare();
                            player.play();
                            int number = selectedHymn.number;
                            // The number is saved under ultimo_hino in the private ajustes
                            // preferences, and only after playback has been started.
                            activity.getSharedPreferences("ajustes", Context.MODE_PRIVATE).edit().putInt("ultimo_hino", number).apply();
                        }
                    }
                    // The keypad is hidden whenever a hymn was found, even with no controller or
                    // no queue index.
                    ModoDirecaoBinding views = activity.binding;
                    if (views != null) {
                        views.keypadLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                }
                return;
        }
    }
}
