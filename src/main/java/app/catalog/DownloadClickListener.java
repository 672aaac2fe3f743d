/*
 * Click handler for a row's download button that toggles the hymn's local file. If the hymn is
 * already downloaded, it deletes the file, redraws that row and shows a short toast. Otherwise it
 * launches ResultToastCoroutine in the activity's lifecycle scope, passing the holder, adapter and
 * position.
 */
package app.catalog;

import android.view.View;
import android.widget.Toast;

import br.com.solnotec.hinario.MainActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DownloadClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public final Hymn item;

    public final HymnListAdapter adapter;

    public final int position;

    public final HymnViewHolder holder;

    public DownloadClickListener(MainActivity activity, Hymn item, HymnListAdapter adapter, int position, HymnViewHolder holder) {
        this.activity = activity;
        this.item = item;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        Hymn hymn = this.item;
        if (HymnUtils.isDownloaded(activity, hymn)) {
            HymnUtils.hymnFile(activity, hymn).delete();
            this.adapter.notifyItemChanged(this.position);
            Toast.makeText(activity, 2131820684, Toast.LENGTH_SHORT).show();
            return;
        }
        HymnViewHolder holder = this.holder;
        // The button is disabled before the launch so a second tap cannot start another download
        // while this one runs. It is not re-enabled in this method.
        holder.binding.downloadButton.setEnabled(false);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResultToastCoroutine(activity, hymn, holder, this.adapter, this.position, null));
    }
}
