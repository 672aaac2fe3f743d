package app.catalog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.media3.session.MediaController;

import br.com.solnotec.hinario.MainActivity;
import br.com.solnotec.hinario.ServicoAudio;

import java.io.File;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One listener serves several dialogs. The action fixed at construction picks the branch, and any
 * value without its own case runs checkInstallAndUpdate.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public DialogActionListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final MainActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // The clicked index (which) goes through RangesKt.coerceIn with 0 and 3 before it is stored.
                // apply() updates the in-memory preferences at once, so applyTextSize below
                // already sees the new value.
                activity.getSharedPreferences("ajustes", Context.MODE_PRIVATE).edit().putInt("tamanho_letra", RangesKt.coerceIn(which, 0, 3)).apply();
                activity.updateFavoritesButton();
                // Every row is rebound so the visible items take the new text size.
                activity.adapter.notifyDataSetChanged();
                dialog.dismiss();
                return;
            case 1:
                // A running download is cancelled before the folder is emptied.
                if (CacheManager.isDownloading()) {
                    CacheManager.cancel();
                }
                File hinosDir = HymnUtils.hymnsDir(activity);
                // listFiles returns null when the path is not a readable directory. The null check
                // covers that.
                File[] files = hinosDir.listFiles();
                if (files != null) {
                    // Only direct entries are deleted. Non-empty subdirectories stay, and each
                    // delete result is ignored.
                    for (File file : files) {
                        file.delete();
                    }
                }
                // The state goes back to PARADO with all counters zero, but only if nothing is
                // downloading at this point.
                if (!CacheManager.isDownloading()) {
                    CacheManager.publish(new DownloadState(DownloadStatus.PARADO, 0, 0, 0, 0));
                }
                activity.updateDownloadButtons();
                activity.adapter.notifyDataSetChanged();
                Toast.makeText(activity, 2131820612, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "ctx");
                // A new job is started only when none is running, so repeated clicks do not start
                // duplicates. The job is kept in CacheManager.job.
                if (!CacheManager.isDownloading()) {
                    Context appContext = activity.getApplicationContext();
                    CacheManager.job = BuildersKt.launch(CacheManager.repository, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CacheCleanupJob(appContext, null));
                }
                activity.updateDownloadButtons();
                return;
            case 3:
                // Playback is paused and the queue cleared before the service stops. A throwing
                // stopService is caught, so finishAffinity still runs.
                MediaController controller = activity.controller;
                if (controller != null) {
                    controller.pause();
                    controller.clearMediaItems();
                }
                SleepTimer.cancel();
                try {
                    activity.stopService(new Intent(activity, ServicoAudio.class));
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                activity.finishAffinity();
                return;
            case 4:
                // The "package:" URI opens the unknown-sources settings page for this app only.
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity.getPackageName()));
                Object launchResult;
                try {
                    activity.installPermissionLauncher.launch(intent);
                    launchResult = Unit.INSTANCE;
                } catch (Throwable e) {
                    launchResult = ResultKt.createFailure(e);
                }
                // launchResult is Unit.INSTANCE on success, or the caught exception passed through
                // ResultKt.createFailure. The long toast appears only when it is a Result.Failure.
                if (launchResult instanceof kotlin.Result.Failure) {
                    Toast.makeText(activity, 2131820593, Toast.LENGTH_LONG).show();
                }
                return;
            default:
                activity.checkInstallAndUpdate();
                return;
        }
    }
}
