package app.catalog;

import android.content.SharedPreferences;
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
     * mode picks the action: 0 play/pause, 1 previous, 2 next, 3 close, 4 open the search panel
     * empty, 5 hide it, 6 to 15 type a digit, 16 erase one digit, any other value plays the typed
     * hymn.
     */
    public final int mode;
    public final ModoDirecaoActivity activity;

    public ModoDirecaoClickListener(ModoDirecaoActivity modoDirecaoActivity, int i) {
        this.mode = i;
        this.activity = modoDirecaoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MediaController mediaController = this.activity.controller;
                // Clicks before the controller is connected do nothing.
                if (mediaController != null) {
                    if (mediaController.isPlaying()) {
                        mediaController.pause();
                        return;
                    } else {
                        mediaController.play();
                        return;
                    }
                }
                return;
            case 1:
                MediaController mediaController2 = this.activity.controller;
                if (mediaController2 != null) {
                    mediaController2.seekToPreviousMediaItem();
                    return;
                }
                return;
            case 2:
                MediaController mediaController3 = this.activity.controller;
                if (mediaController3 != null) {
                    mediaController3.seekToNextMediaItem();
                    return;
                }
                return;
            case 3:
                this.activity.finish();
                return;
            case 4:
                ModoDirecaoActivity modoDirecaoActivity = this.activity;
                // The typed number is cleared before the panel is shown, so it always opens empty.
                modoDirecaoActivity.typedNumber = "";
                modoDirecaoActivity.updateSearchDisplay();
                ModoDirecaoBinding modoDirecaoBinding = modoDirecaoActivity.v;
                if (modoDirecaoBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                // 0 is View.VISIBLE and 8 is View.GONE. A null binding never returns normally
                // here.
                modoDirecaoBinding.keypadLayout.setVisibility(0);
                return;
            case 5:
                ModoDirecaoBinding modoDirecaoBinding2 = this.activity.v;
                if (modoDirecaoBinding2 != null) {
                    modoDirecaoBinding2.keypadLayout.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
            case 6:
                // The digit is mode minus 6. For example, mode 9 types "3".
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
                ModoDirecaoActivity modoDirecaoActivity2 = this.activity;
                // Erasing with nothing typed does nothing.
                if (modoDirecaoActivity2.typedNumber.length() > 0) {
                    String str = modoDirecaoActivity2.typedNumber;
                    Intrinsics.checkNotNullParameter(str, "<this>");
                    // Remove o último dígito digitado.
                    int count = str.length() - 1;
                    // For example, "123" becomes "12", and "7" becomes "".
                    if (count < 0) {
                        count = 0;
                    }
                    if (count < 0) {
                        String message = "Requested character count " + count + " is less than zero.";
                        throw new IllegalArgumentException(message.toString());
                    }
                    int length = str.length();
                    String substring = str.substring(0, count > length ? length : count);
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    modoDirecaoActivity2.typedNumber = substring;
                    modoDirecaoActivity2.updateSearchDisplay();
                    return;
                }
                return;
            default:
                ModoDirecaoActivity modoDirecaoActivity3 = this.activity;
                // If no hymn matches the typed number, nothing plays and the panel stays open.
                Hymn selectedHymn = modoDirecaoActivity3.findHymnByNumber();
                if (selectedHymn != null) {
                    MediaController mediaController4 = modoDirecaoActivity3.controller;
                    // Without a controller nothing is queued, but the panel is still hidden below.
                    if (mediaController4 != null) {
                        Object list = HymnUtils.hymns;
                        Object list2 = HymnUtils.hymns;
                        Iterator it = ((List) list2).iterator();
                        // Position of the chosen hymn in the catalog, or -1 if its number isn't
                        // there. With -1 nothing plays.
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
                            // The whole catalog is queued, not just the chosen hymn. That way
                            // previous and next step through it in catalog order.
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) list2, 10));
                            Iterator it2 = ((Iterable) list2).iterator();
                            while (it2.hasNext()) {
                                Hymn hymn = (Hymn) it2.next();
                                String uri;
                                // Each hymn plays from its local file when downloaded, and from
                                // its URL otherwise.
                                if (HymnUtils.isDownloaded(modoDirecaoActivity3, hymn)) {
                                    uri = Uri.fromFile(HymnUtils.hymnFile(modoDirecaoActivity3, hymn)).toString();
                                } else {
                                    uri = HymnUtils.audioPath(hymn);
                                }
                                Intrinsics.checkNotNull(uri);
                                // The media id is the hymn number as text.
                                arrayList.add(new MediaItem.Builder().setUri(uri).setMediaId(String.valueOf(hymn.number)).setMediaMetadata(new MediaMetadata.Builder().setTitle(hymn.formattedNumber() + " · " + hymn.title).setArtist(modoDirecaoActivity3.getString(R.string.catalog_direcao_title)).setAlbumTitle(modoDirecaoActivity3.getString(R.string.app_name)).build()).build());
                            }
                            // Playback starts at the chosen hymn, from position 0.
                            mediaController4.setMediaItems(arrayList, index, 0L);
                            mediaController4.prepare();
                            mediaController4.play();
                            int number = selectedHymn.number;
                            // The last hymn is saved under "ultimo_hino" in "ajustes" only after
                            // playback was started. apply() writes in the background.
                            SharedPreferences sharedPreferences = modoDirecaoActivity3.getSharedPreferences("ajustes", 0);
                            sharedPreferences.edit().putInt("ultimo_hino", number).apply();
                        }
                    }
                    // The panel hides whenever a hymn was found, even if nothing was queued.
                    ModoDirecaoBinding modoDirecaoBinding3 = modoDirecaoActivity3.v;
                    if (modoDirecaoBinding3 != null) {
                        modoDirecaoBinding3.keypadLayout.setVisibility(8);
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
