/*
 * Hands each download percentage to a ProgressBar through runOnUiThread, which runs the call at
 * once on the main thread and posts it from any other; mode is stored but not read here.
 */
package updates;

import android.widget.ProgressBar;

import br.com.solnotec.hinario.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Progress of the APK download (0-100), called from the download's thread. Mode 1, the update dialog:
 * the percentage goes to the dialog's progress bar on the UI thread.
 */
public final class DownloadProgressListener implements Function1<Integer, Unit> {
    public final MainActivity activity;
    public final ProgressBar progressBar;
    public final int mode;

    public DownloadProgressListener(MainActivity activity, ProgressBar progressBar, int mode) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.mode = mode;
    }

    @Override
    public final Unit invoke(Integer percent) {
        // percent is unboxed inside the lambda; ProgressBar clamps the value to its range, so
        // anything above its max shows as full.
        this.activity.runOnUiThread(() -> this.progressBar.setProgress(percent));
        return Unit.INSTANCE;
    }
}
