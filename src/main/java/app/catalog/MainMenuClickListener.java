/*
 * Handles taps on MainActivity's drawer and home controls, switching on the action code fixed at
 * construction. Codes 0 to 17 each have a case, and any other code toggles the favorites-only
 * filter. The cases work through the activity's views, adapter, media controller and shared
 * "ajustes" preferences, and several close the drawer before opening a screen or dialog. Case 0
 * resumes the last hymn: it finds the saved number in HymnUtils.hymns, then its position in the
 * adapter's filtered list, clearing the filters if needed. It then plays from the saved position
 * and opens the player. Dialog choices go to DialogActionListener with codes of their own.
 */
package app.catalog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.session.MediaController;

import br.com.solnotec.hinario.ApoieActivity;
import br.com.solnotec.hinario.LetrasActivity;
import br.com.solnotec.hinario.MainActivity;
import br.com.solnotec.hinario.ModoDirecaoActivity;
import br.com.solnotec.hinario.PlayerActivity;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import kotlin.ranges.RangesKt;

public final class MainMenuClickListener implements View.OnClickListener {

    public final MainActivity activity;
    /**
     * Fixed per listener; any value outside 0..17, negative ones included, falls to the default
     * favorites toggle.
     */
    public final int action;

    public MainMenuClickListener(MainActivity activity, int action) {

        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

        MainActivity activity = this.activity;

        switch (action) {
            case 0: {
                // resumes the last played hymn and opens the player
                SharedPreferences sharedPreferences = activity.getSharedPreferences("ajustes", Context.MODE_PRIVATE);

                // Stays -1 unless the hymn turns up after the filters are cleared.
                int listIndex = -1;
                // A missing key gives -1, so the search succeeds only if some hymn has that
                // number.
                int lastHymnNumber = sharedPreferences.getInt("ultimo_hino", -1);

                Iterator it = HymnUtils.hymns.iterator();
                Hymn hymn = null;
                while (it.hasNext()) {
                    Hymn candidate = (Hymn) it.next();
                    if (candidate.number == lastHymnNumber) {
                        hymn = candidate;
                        break;
                    }
                }

                // A saved number that is not in the full catalogue leaves hymn null, and the tap
                // does nothing.
                if (hymn != null) {
                    int index = 0;
                    // The position searched for is in the adapter's current, possibly filtered
                    // list rather than the catalogue, and that position is what playHymn receives.
                    Iterator<Hymn> listIt = activity.adapter.items.iterator();
                    while (true) {
                        if (!listIt.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (listIt.next().number == hymn.number) {
                            break;
                        }
                        index++;
                    }
                    if (index < 0) {
                        // not in the filtered list: clear the filters and look again
                        activity.views.searchInput.setText("");

                        // The flag is cleared before applySearch, so the rebuilt list includes
                        // non-favorites too.
                        activity.favoritesOnly = false;
                        activity.updateFavoritesButton();
                        activity.applySearch();

                        // This second scan runs over the list that applySearch just rebuilt. If
                        // the hymn is still absent, nothing plays, but the player screen still
                        // opens below.
                        int position = 0;
                        for (Hymn item : (List<Hymn>) activity.adapter.items) {
                            if (item.number == hymn.number) {
                                listIndex = position;
                                break;
                            }
                            position++;
                        }
                        if (listIndex >= 0) {
                            //Defino a posicao, passando o indice e o time
                            activity.playHymn(listIndex, activity.getSharedPreferences("ajustes", Context.MODE_PRIVATE).getLong("posicao", 0L));
                        }
                    } else {
                        //Defino a posicao, passando o indice e o time
                        activity.playHymn(index, activity.getSharedPreferences("ajustes", Context.MODE_PRIVATE).getLong("posicao", 0L));
                    }

                    // Runs whenever the hymn was found in the catalogue, whether or not playback
                    // was started.
                    activity.views.leftPanel.setVisibility(View.GONE);
                    activity.startActivity(new Intent(activity, PlayerActivity.class));
                }
                return;
            }

            case 1: {
                activity.views.drawerLayout.closeDrawers();

                activity.startActivity(new Intent(activity, LetrasActivity.class));

                return;
            }
            case 2: {
                activity.views.drawerLayout.closeDrawers();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                final String[] labels = {
                        activity.getString(/* id */ 2131820948),
                        activity.getString(/* id */ 2131820947),
                        activity.getString(/* id */ 2131820944),
                        activity.getString(/* id */ 2131820946)};

                builder.setTitle(/* id */ 2131820949);
                // Uses the same 0..3 clamp as the adapter, so the preselected entry is always one
                // of the four labels; the chosen entry is handled by DialogActionListener code 0.
                final int checked = RangesKt.coerceIn(activity.getSharedPreferences("ajustes", Context.MODE_PRIVATE).getInt("tamanho_letra", 1), 0, 3);
                final DialogActionListener dialogActionListener = new DialogActionListener(activity, 0);

                // single-choice list of text sizes
                builder.setSingleChoiceItems(labels, checked, dialogActionListener);
                builder.show();

                return;
            }

            case 3: {
                activity.views.drawerLayout.closeDrawers();

                activity.startActivity(new Intent(activity, ApoieActivity.class));

                return;
            }

            case 4: {
                activity.views.drawerLayout.closeDrawers();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(/* id */ 2131820928);
                // Only the positive button acts, through DialogActionListener code 3; the negative
                // button has no listener and just closes the dialog.
                builder.setPositiveButton(/* id */ 2131820931, new DialogActionListener(activity, 3)).setNegativeButton(/* id */ 2131820930, null).show();
                return;
            }

            case 5: {
                activity.views.drawerLayout.closeDrawers();

                activity.startActivity(new Intent(activity, ModoDirecaoActivity.class));

                return;
            }

            case 6: {
                activity.startActivity(new Intent(activity, PlayerActivity.class));

                return;
            }

            case 7: {
                // With no controller the tap is ignored; otherwise it toggles between pause and
                // play according to the live state.
                MediaController mediaController = activity.controller;
                if (mediaController != null) {

                    if (mediaController.isPlaying()) {
                        mediaController.pause();
                    } else {
                        mediaController.play();
                    }
                }
                return;
            }

            case 8: {
                // opens the drawer on the start side
                activity.views.drawerLayout.openDrawer(Gravity.START);
                return;
            }

            // Does the same as case 11: it hides the hint, then opens ApoieActivity.
            case 9: {
                activity.fadeOutHint();
                activity.startActivity(new Intent(activity, ApoieActivity.class));
                return;
            }

            case 10: {
                // The old value is read first and its negation is stored. For example, true
                // becomes false, and only in that case is a running download cancelled.
                boolean enabled = activity.getSharedPreferences("ajustes", Context.MODE_PRIVATE).getBoolean("baixar_habilitado", false);
                activity.getSharedPreferences("ajustes", Context.MODE_PRIVATE).edit().putBoolean("baixar_habilitado", !enabled).apply();

                if (enabled) {
                    // downloads were just disabled: stop a running one
                    if (CacheManager.isDownloading()) {
                        CacheManager.cancel();
                    }
                }

                // Both refreshes come after the write, so the buttons and every bound row read the
                // new flag, which shows or hides each row's download button.
                activity.updateDownloadButtons();
                activity.adapter.notifyDataSetChanged();
                return;
            }

            case 11: {
                activity.fadeOutHint();
                activity.startActivity(new Intent(activity, ApoieActivity.class));
                return;
            }
            case 12: {
                activity.fadeOutHint();
                return;
            }

            case 13: {
                activity.views.drawerLayout.closeDrawers();
                activity.startDownload();
                return;
            }

            case 14: {
                activity.views.drawerLayout.closeDrawers();

                // Only files accepted by MediaFileFilter are counted. A null result from listFiles
                // counts as 0, and a count of 0 shows no dialog.
                File[] listFiles = HymnUtils.hymnsDir(activity).listFiles(new MediaFileFilter());
                final int length = listFiles != null ? listFiles.length : 0;
                if (length != 0) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(/* id */ 2131820617);
                    // The message is formatted with the file count and the total cache size; a
                    // confirmed clear goes to DialogActionListener code 1.
                    final String message = activity.getString(/* id */ 2131820616, Integer.valueOf(length), activity.formatSize(HymnUtils.cacheSize(activity)));
                    builder.setMessage(message);
                    builder.setNegativeButton(/* id */ 2131820618, null).setPositiveButton(/* id */ 2131820615, new DialogActionListener(activity, 1)).show();
                }
                return;
            }

            case 15: {
                // Works as a start/stop toggle based on whether a download is running right now.
                if (CacheManager.isDownloading()) {
                    CacheManager.cancel();
                } else {
                    activity.startDownload();
                }
                return;
            }
            case 16: {
                // Ordinal 1 does nothing, ordinal 3 shows the stored update if there is one, and
                // any other status starts a new check.
                int statusOrdinal = HymnUtils.updateStatus.ordinal();
                if (statusOrdinal != 1) {
                    if (statusOrdinal != 3) {
                        activity.startUpdateCheck();
                    } else {
                        UpdateInfo info = HymnUtils.updateInfo;

                        if (info != null) {
                            // The info is stored on the activity before the drawer closes and the
                            // dialog opens; if the info is null, the tap has no effect.
                            activity.updateInfo = info;
                            activity.views.drawerLayout.closeDrawers();
                            activity.showUpdateDialog();
                        }
                    }
                }

                return;
            }
            case 17: {
                // Forgets only the saved playback position, leaving "ultimo_hino" in place, and
                // hides the resume panel.
                activity.getSharedPreferences("ajustes", Context.MODE_PRIVATE).edit().remove("posicao").apply();
                activity.views.leftPanel.setVisibility(View.GONE);
                return;
            }

            default: {
                activity.views.drawerLayout.closeDrawers();
                // Flips the flag, then refreshes its button and re-filters so the list matches the
                // new state.
                activity.favoritesOnly = !activity.favoritesOnly;
                activity.updateFavoritesButton();
                activity.applySearch();
                return;
            }
        }
    }
}
