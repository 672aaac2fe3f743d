/*
 * Handles a tap on one lyric block by anchoring that block to the current playback time, saving
 * all anchors for the hymn and highlighting the block. It does nothing unless a media controller
 * exists, the playing item is this activity's hymn, and a SyncTimeline is loaded.
 */
package app.catalog;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.media3.session.MediaController;

import br.com.solnotec.hinario.LetraActivity;
import br.com.solnotec.hinario.R;
import kotlin.collections.CollectionsKt;

/**
 * callback de toque para sincronização manual de bloco
 */
public final class SyncClickListener implements View.OnClickListener {
    public final LetraActivity activity;
    public final int blockIndex;

    public SyncClickListener(LetraActivity letraActivity, int blockIndex) {
        this.activity = letraActivity;
        this.blockIndex = blockIndex;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LetraActivity letraActivity = this.activity;
        MediaController mediaController = letraActivity.controlador;
        if (mediaController == null || !letraActivity.isCurrentMedia()) {
            return;
        }
        SyncTimeline syncTimeline = letraActivity.sincronizacao;
        if (syncTimeline == null) {
            return;
        }
        // The anchor goes one second before the current position, floored at 0: 12,500 ms becomes
        // 11,500, and 800 ms becomes 0.
        long position = mediaController.getCurrentPosition() - 1000L;
        if (position < 0) {
            position = 0;
        }
        int index = this.blockIndex;
        syncTimeline.setAnchor(index, position);
        SharedPreferences.Editor edit = letraActivity.getSharedPreferences("sincro_letras", 0).edit();
        String key = "hino_" + letraActivity.numero;
        String anchors = CollectionsKt.joinToString(CollectionsKt.toList(syncTimeline.ancoras), ",", "", "", -1, "...", new MappedFunction(0));
        // Stored in sincro_letras under hino_<numero>, as the duration, a bar, then the anchors
        // joined by commas in block order.
        edit.putString(key, syncTimeline.duracao + "|" + anchors).apply();
        letraActivity.ultimaMarcacao = 0L;
        letraActivity.destacarLinha(index);
        Toast.makeText(letraActivity, R.string.sinc_toast, 0).show();
    }
}
