/*
 * Binds Hymn items to rows in one of two layouts, chosen once by the constructor. Mode 0 builds a
 * lyrics row (number, title, open button) for LetrasActivity. Mode 1 builds a player row with
 * play, download, favorite and lyrics buttons for MainActivity. onCreateViewHolder inflates and
 * checks the layout for the mode, and onBindViewHolder casts the holder and the host to the
 * matching types, so mode, holder type and host type must agree. Every bind reads the shared
 * text-size setting from the "ajustes" preferences, and the click listeners it attaches call back
 * into the host.
 */
package app.catalog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.session.MediaController;
import androidx.recyclerview.widget.RecyclerView;

import br.com.solnotec.hinario.LetrasActivity;
import br.com.solnotec.hinario.MainActivity;

import java.util.List;

import app.binding.ItemBinding;
import app.databinding.HymnItemBinding;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

// RecyclerView list used by MainActivity and LetrasActivity
public final class HymnListAdapter extends RecyclerView.Adapter {

    // host Activity: a LetrasActivity in mode 0, a MainActivity in mode 1
    public final AppCompatActivity activity;
    /**
     * 0 selects the lyrics row and 1 the player row; it is fixed by the constructor, and both
     * create and bind switch on it.
     */
    public final int mode;
    /**
     * Starts empty and holds Hymn objects; each element is cast to Hymn on bind, so any other type
     * throws ClassCastException.
     */
    public List items;

    public HymnListAdapter(MainActivity activity) {
        super();
        this.mode = 1;
        this.items = CollectionsKt.emptyList();
        this.activity = activity;
    }

    public HymnListAdapter(LetrasActivity activity) {
        super();
        this.mode = 0;
        this.items = CollectionsKt.emptyList();
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // The count follows items directly, so items must not be replaced without notifying the
        // adapter, or the RecyclerView falls out of step with the list.
        return this.items.size();
    }

    /**
     * pos indexes items directly, and holder must be the holder type that onCreateViewHolder
     * builds for the same mode.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        AppCompatActivity host = this.activity;
        switch (mode) {
            case 0: {
                LyricViewHolder lyricHolder = (LyricViewHolder) holder;
                Hymn hymn = (Hymn) this.items.get(pos);
                ItemBinding binding = lyricHolder.binding;
                binding.letraNumero.setText(hymn.formattedNumber());
                final TextView letraTitulo = binding.letraTitulo;
                letraTitulo.setText(hymn.title);
                LetrasActivity letras = (LetrasActivity) host;
                // The stored size index (default 1) is clamped to 0..3 so it always indexes the
                // four-entry size tables. For example, a stored 7 becomes 3, which gives 18sp for
                // the number and 21sp for the title.
                int sp = RangesKt.coerceIn(letras.getSharedPreferences("ajustes", Context.MODE_PRIVATE).getInt("tamanho_letra", 1), 0, 3);
                binding.letraNumero.setTextSize(TypedValue.COMPLEX_UNIT_SP, (new float[]{13.0f, 14.0f, 16.0f, 18.0f})[sp]);
                letraTitulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, (new float[]{14.0f, 15.0f, 18.0f, 21.0f})[sp]);
                // OpenHymnListener gets the host, this hymn and selector 1; the player row passes
                // selector 2 for its lyrics button.
                binding.letraAbrir.setOnClickListener(new OpenHymnListener(letras, hymn, 1));
                return;
            }
            default: {
                HymnViewHolder hymnHolder = (HymnViewHolder) holder;
                Hymn hymn = (Hymn) this.items.get(pos);
                HymnItemBinding binding = hymnHolder.binding;
                binding.hymnNumber.setText(hymn.formattedNumber());
                MainActivity main = (MainActivity) host;
                int sp = RangesKt.coerceIn(main.getSharedPreferences("ajustes", Context.MODE_PRIVATE).getInt("tamanho_letra", 1), 0, 3);
                // Uses the same two tables as mode 0, so both lists scale alike for a given
                // setting.
                float numberSize = (new float[]{13.0f, 14.0f, 16.0f, 18.0f})[sp];
                final TextView hymnNumber = binding.hymnNumber;
                // SP sizes also follow the system font scale.
                hymnNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, numberSize);
                float titleSize = (new float[]{14.0f, 15.0f, 18.0f, 21.0f})[sp];
                final TextView hymnTitle = binding.hymnTitle;
                hymnTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
                hymnTitle.setText(hymn.title);

                // the row is highlighted when its hymn is the player's current item
                MediaController controller = main.controller;
                MediaItem currentMediaItem;
                String mediaId;
                // With no controller or no loaded item, mediaId stays null and no row is marked
                // current.
                if (controller != null && (currentMediaItem = controller.getCurrentMediaItem()) != null) {
                    mediaId = currentMediaItem.mediaId;
                } else {
                    mediaId = null;
                }
                int number = hymn.number;
                // The media id is matched against the hymn number written in decimal. Hymn 12
                // matches the id "12", but an id of "012" would not match.
                boolean current = String.valueOf(number).equals(mediaId);
                hymnNumber.setActivated(current);
                hymnTitle.setActivated(current);

                // The stored state is queried on every bind, so a row shows the current state once
                // it is rebound.
                boolean downloaded = HymnUtils.isDownloaded(main, hymn);
                // With downloads turned off, the button takes up no space in the row.
                int downloadVisibility = main.getSharedPreferences("ajustes", Context.MODE_PRIVATE).getBoolean("baixar_habilitado", false) ? View.VISIBLE : View.GONE;
                final ImageButton downloadButton = binding.downloadButton;
                downloadButton.setVisibility(downloadVisibility);
                // For each icon or label pair below, the first resource is used when the flag is
                // true and the second when it is false.
                downloadButton.setImageResource(downloaded ? 2131230948 : 2131230949);
                downloadButton.setContentDescription(main.getString(downloaded ? 2131820781 : 2131820626));

                // True only for the current row while the controller is playing; every other row
                // gets the second icon and label.
                boolean playing = false;
                if (current) {
                    MediaController currentController = main.controller;
                    if (currentController != null && currentController.isPlaying()) {
                        playing = true;
                    }
                }
                final ImageButton playButton = binding.playButton;
                playButton.setImageResource(playing ? 2131230971 : 2131230979);
                playButton.setContentDescription(main.getString(playing ? 2131820920 : 2131820963));

                // The favorites set is fetched on every bind and checked against the boxed hymn
                // number.
                boolean favorite = HymnUtils.favorites(main).contains(number);
                final ImageButton favoriteButton = binding.favoriteButton;
                favoriteButton.setImageResource(favorite ? 2131230959 : 2131230958);
                favoriteButton.setImageTintList(ColorStateList.valueOf(main.getColor(favorite ? 2131100414 : 2131099677)));
                favoriteButton.setContentDescription(main.getString(favorite ? 2131820671 : 2131820768));
                // pos is captured at bind time, so the listener keeps that position until the row
                // is bound again.
                favoriteButton.setOnClickListener(new HymnItemClickListener(main, hymn, this, pos));

                // A single listener serves both the row and the play button. It carries whether
                // this row was current at bind time, so it needs a rebind after the current item
                // changes.
                PlayPauseListener playListener = new PlayPauseListener(current, main, pos);
                final View row = binding.rowLayout;
                row.setOnClickListener(playListener);
                playButton.setOnClickListener(playListener);
                binding.lyricsButton.setOnClickListener(new OpenHymnListener(main, hymn, 2));
                row.setOnLongClickListener(new LyricsLongClickListener(main, hymn));
                // The download listener also receives the holder and the adapter along with the
                // bound position.
                downloadButton.setOnClickListener(new DownloadClickListener(main, hymn, this, pos, hymnHolder));
                return;
            }
        }
    }

    /**
     * Inflates the layout for the mode without attaching it, then looks up each required view in
     * turn. The first lookup that returns null ends the chain, and that view's resource name goes
     * into a NullPointerException. The root is cast to LinearLayout, so any other root type throws
     * ClassCastException.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pai, int tipoView) {
        switch (mode) {
            case 0: {
                final View view = LayoutInflater.from(pai.getContext()).inflate(/* layout */ 2131558466, pai, false);
                // id of the view looked up last, reported when it is missing
                int missingId = 2131362259;
                final TextView numberText = (TextView) view.findViewById(/* id */ 2131362259);
                if (numberText != null) {
                    missingId = 2131362450;
                    final TextView titleText = (TextView) view.findViewById(/* id */ 2131362450);
                    if (titleText != null) {
                        return new LyricViewHolder(new ItemBinding((LinearLayout) view, numberText, titleText));
                    }
                }
                // Reached when either lookup failed; missingId then names the one that returned
                // null.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            default: {
                final View view = LayoutInflater.from(pai.getContext()).inflate(/* layout */ 2131558465, pai, false);
                // id of the view looked up last, reported when it is missing
                int missingId = 2131361896;
                final ImageButton downloadButton = (ImageButton) view.findViewById(/* id */ 2131361896);
                if (downloadButton != null) {
                    missingId = 2131362082;
                    final ImageButton favoriteButton = (ImageButton) view.findViewById(/* id */ 2131362082);
                    if (favoriteButton != null) {
                        missingId = 2131362148;
                        final ImageButton lyricsButton = (ImageButton) view.findViewById(/* id */ 2131362148);
                        if (lyricsButton != null) {
                            missingId = 2131362259;
                            final TextView numberText = (TextView) view.findViewById(/* id */ 2131362259);
                            if (numberText != null) {
                                missingId = 2131362450;
                                final TextView titleText = (TextView) view.findViewById(/* id */ 2131362450);
                                if (titleText != null) {
                                    missingId = 2131362452;
                                    final ImageButton playButton = (ImageButton) view.findViewById(/* id */ 2131362452);
                                    if (playButton != null) {
                                        // Only reached when all six lookups succeeded; each found
                                        // view goes into the binding that the holder keeps.
                                        return new HymnViewHolder(new HymnItemBinding((LinearLayout) view, downloadButton, favoriteButton, lyricsButton, numberText, titleText, playButton));
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached after any of the six lookups returns null.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
        }

    }
}
