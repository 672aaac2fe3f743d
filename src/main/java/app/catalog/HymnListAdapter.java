package app.catalog;

import android.content.res.ColorStateList;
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
     * mode selects both the row layout and the view holder type: 0 builds LyricViewHolder rows and
     * any other value builds HymnViewHolder rows. The casts in onBindViewHolder fail if the holder
     * and the mode disagree.
     */
    public final int mode;
    /**
     * This field is public and not final so the host can swap in a new list. getItemCount and
     * binding read it on every call, so a replaced list only shows after a notify.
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
        return this.items.size();
    }

    /**
     * Each bind reads the size preferences again, so a changed text size shows on rows as soon as
     * they are rebound.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        AppCompatActivity host = this.activity;
        switch (mode) {
            case 0: {
                LyricViewHolder holder2 = (LyricViewHolder) holder;
                Hymn hymn2 = (Hymn) this.items.get(pos);
                ItemBinding binding = holder2.binding;
                ((TextView) binding.letraNumero).setText(hymn2.formattedNumber());
                final TextView letraTitulo = (TextView) binding.letraTitulo;
                letraTitulo.setText(hymn2.title);
                LetrasActivity letras = (LetrasActivity) host;
                // The stored size index picks one entry from four-entry tables, so the index used
                // must lie in 0..3. With the default of 1, the number is 14sp and the title is
                // 15sp.
                int sp = RangesKt.coerceIn(letras.getSharedPreferences("ajustes", 0).getInt("tamanho_letra", 1), 0, 3);
                ((TextView) binding.letraNumero).setTextSize(2, (new float[]{13.0f, 14.0f, 16.0f, 18.0f})[sp]);
                sp = RangesKt.coerceIn(letras.getSharedPreferences("ajustes", 0).getInt("tamanho_letra", 1), 0, 3);
                letraTitulo.setTextSize(2, (new float[]{14.0f, 15.0f, 18.0f, 21.0f})[sp]);
                ((LinearLayout) binding.letraAbrir).setOnClickListener(new OpenHymnListener(letras, hymn2, 1));
                return;
            }
            default: {
                HymnViewHolder holder2 = (HymnViewHolder) holder;
                Hymn hymn2 = (Hymn) this.items.get(pos);
                HymnItemBinding binding2 = holder2.binding;
                binding2.hymnNumber.setText(hymn2.formattedNumber());
                MainActivity main = (MainActivity) host;
                int sp = RangesKt.coerceIn(main.getSharedPreferences("ajustes", 0).getInt("tamanho_letra", 1), 0, 3);
                float numberSize = (new float[]{13.0f, 14.0f, 16.0f, 18.0f})[sp];
                final TextView hymnNumber = binding2.hymnNumber;
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so these sizes also follow the system font
                // scale.
                hymnNumber.setTextSize(2, numberSize);
                sp = RangesKt.coerceIn(main.getSharedPreferences("ajustes", 0).getInt("tamanho_letra", 1), 0, 3);
                float titleSize = (new float[]{14.0f, 15.0f, 18.0f, 21.0f})[sp];
                final TextView hymnTitle = (TextView) binding2.hymnTitle;
                hymnTitle.setTextSize(2, titleSize);
                hymnTitle.setText(hymn2.title);

                // the row is highlighted when its hymn is the player's current item
                MediaController controller = main.controller;
                MediaItem currentMediaItem;
                String mediaId;
                if (controller != null && (currentMediaItem = controller.getCurrentMediaItem()) != null) {
                    mediaId = currentMediaItem.mediaId;
                } else {
                    mediaId = null;
                }
                int number = hymn2.number;
                // mediaId holds the hymn number as a decimal string, so hymn 12 matches "12". A
                // null mediaId, from no controller or no current item, matches no row.
                boolean current = String.valueOf(number).equals(mediaId);
                hymnNumber.setActivated(current);
                hymnTitle.setActivated(current);

                boolean downloaded = HymnUtils.isDownloaded(main, hymn2);
                // 0 is View.VISIBLE and 8 is View.GONE. With downloads turned off, the button
                // takes up no space in the row.
                int downloadVisibility = main.getSharedPreferences("ajustes", 0).getBoolean("baixar_habilitado", false) ? 0 : 8;
                final ImageButton downloadButton = (ImageButton) binding2.downloadButton;
                downloadButton.setVisibility(downloadVisibility);
                downloadButton.setImageResource(downloaded ? 2131230948 : 2131230949);
                downloadButton.setContentDescription(main.getString(downloaded ? 2131820781 : 2131820626));

                // Only the current row can show the playing state, and only while the controller
                // reports that it is playing. Every other row shows the idle icon.
                boolean playing = false;
                if (current) {
                    MediaController controller1 = main.controller;
                    if (controller1 != null && controller1.isPlaying()) {
                        playing = true;
                    }
                }
                final ImageButton playButton = (ImageButton) binding2.playButton;
                playButton.setImageResource(playing ? 2131230971 : 2131230979);
                playButton.setContentDescription(main.getString(playing ? 2131820920 : 2131820963));

                boolean favorite = HymnUtils.favorites(main).contains(number);
                final ImageButton favoriteButton = (ImageButton) binding2.favoriteButton;
                favoriteButton.setImageResource(favorite ? 2131230959 : 2131230958);
                favoriteButton.setImageTintList(ColorStateList.valueOf(main.getColor(favorite ? 2131100414 : 2131099677)));
                favoriteButton.setContentDescription(main.getString(favorite ? 2131820671 : 2131820768));
                // pos is fixed when the row is bound. The listener keeps that value until the row
                // is bound again.
                favoriteButton.setOnClickListener(new HymnItemClickListener(main, hymn2, this, pos));

                // current is captured at bind time. After the player moves to another item, rows
                // must be rebound before their clicks act on the new state.
                PlayPauseListener playListener = new PlayPauseListener(current, main, pos);
                final View row = (LinearLayout) binding2.rowLayout;
                // The row and the play button share one listener, so both act the same way.
                row.setOnClickListener(playListener);
                playButton.setOnClickListener(playListener);
                ((ImageButton) binding2.lyricsButton).setOnClickListener(new OpenHymnListener(main, hymn2, 2));
                row.setOnLongClickListener(new LyricsLongClickListener(main, hymn2));
                downloadButton.setOnClickListener(new DownloadClickListener(main, hymn2, this, pos, holder2));
                return;
            }
        }
    }

    /**
     * Lookups run in layout order and stop at the first missing view. missingId then holds that
     * view's id, and the exception names it.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pai, int tipoView) {
        switch (mode) {
            case 0: {
                final View inflate2 = LayoutInflater.from(pai.getContext()).inflate(/* layout */ 2131558466, pai, false);
                // id of the view looked up last, reported when it is missing
                int missingId = 2131362259;
                final TextView textView = (TextView) inflate2.findViewById(/* id */ 2131362259);
                if (textView != null) {
                    missingId = 2131362450;
                    final TextView textView2 = (TextView) inflate2.findViewById(/* id */ 2131362450);
                    if (textView2 != null) {
                        final ItemBinding binding = new ItemBinding((LinearLayout) inflate2, textView, textView2);
                        return new LyricViewHolder(binding);
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(missingId)));
            }
            default: {
                final View inflate = LayoutInflater.from(pai.getContext()).inflate(/* layout */ 2131558465, pai, false);
                // id of the view looked up last, reported when it is missing
                int missingId = 2131361896;
                final ImageButton imageButton = (ImageButton) inflate.findViewById(/* id */ 2131361896);
                if (imageButton != null) {
                    missingId = 2131362082;
                    final ImageButton imageButton2 = (ImageButton) inflate.findViewById(/* id */ 2131362082);
                    if (imageButton2 != null) {
                        missingId = 2131362148;
                        final ImageButton imageButton3 = (ImageButton) inflate.findViewById(/* id */ 2131362148);
                        if (imageButton3 != null) {
                            missingId = 2131362259;
                            final TextView textView3 = (TextView) inflate.findViewById(/* id */ 2131362259);
                            if (textView3 != null) {
                                missingId = 2131362450;
                                final TextView textView4 = (TextView) inflate.findViewById(/* id */ 2131362450);
                                if (textView4 != null) {
                                    missingId = 2131362452;
                                    final ImageButton imageButton4 = (ImageButton) inflate.findViewById(/* id */ 2131362452);
                                    if (imageButton4 != null) {
                                        final HymnItemBinding binding2 = new HymnItemBinding((LinearLayout) inflate, imageButton, imageButton2, imageButton3, textView3, textView4, imageButton4);
                                        return new HymnViewHolder(binding2);
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            }
        }

    }
}
