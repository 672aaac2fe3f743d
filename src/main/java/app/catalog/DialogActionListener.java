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
    public final void onClick(DialogInterface dialog, int evt) {
        switch (this.action) {
            case 0:
                boolean initialized = MainActivity.initialized;
                final MainActivity activity = this.activity;
                // The clicked index evt goes through RangesKt.coerceIn with 0 and 3 before it is stored.
                // apply() updates the in-memory preferences at once, so applyTextSize below
                // already sees the new value.
                activity.getSharedPreferences("ajustes", 0).edit().putInt("tamanho_letra", RangesKt.coerceIn(evt, 0, 3)).apply();
                activity.updateFavoritesButton();
                // Every row is rebound so the visible items take the new text size.
                activity.adapter.notifyDataSetChanged();
                dialog.dismiss();
                return;
            case 1:
                boolean initialized2 = MainActivity.initialized;
                // A running download is cancelled before the folder is emptied.
                if (CacheManager.isDownloading()) {
                    CacheManager.cancel();
                }
                final MainActivity activity2 = this.activity;
                File hinosDir = HymnUtils.hymnsDir(activity2);
                // listFiles returns null when the path is not a readable directory. The null check
                // covers that.
                File[] listFiles = hinosDir.listFiles();
                if (listFiles != null) {
                    // Only direct entries are deleted. Non-empty subdirectories stay, and each
                    // delete result is ignored.
                    for (File delete : listFiles) {
                        delete.delete();
                    }
                }
                // The state goes back to PARADO with all counters zero, but only if nothing is
                // downloading at this point.
                if (!CacheManager.isDownloading()) {
                    CacheManager.publish(new DownloadState(DownloadStatus.PARADO, 0, 0, 0, 0));
                }
                activity2.updateDownloadButtons();
                activity2.adapter.notifyDataSetChanged();
                Toast.makeText(activity2, 2131820612, 0).show();
                return;
            case 2:
                MainActivity activity3 = this.activity;
                boolean initialized4 = MainActivity.initialized;
                Intrinsics.checkNotNullParameter(activity3, "ctx");
                // A new job is started only when none is running, so repeated clicks do not start
                // duplicates. The job is kept in CacheManager.job.
                if (!CacheManager.isDownloading()) {
                    Context applicationContext2 = activity3.getApplicationContext();
                    CacheManager.job = BuildersKt.launch(CacheManager.repository, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CacheCleanupJob(applicationContext2, null));
                }
                activity3.updateDownloadButtons();
                return;
            case 3:
                MainActivity activity4 = this.activity;
                // Playback is paused and the queue cleared before the service stops. A throwing
                // stopService is caught, so finishAffinity still runs.
                MediaController mediaControllerController = activity4.controller;
                if (mediaControllerController != null) {
                    mediaControllerController.pause();
                    mediaControllerController.clearMediaItems();
                }
                SleepTimer.cancel();
                try {
                    activity4.stopService(new Intent(activity4, ServicoAudio.class));
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                activity4.finishAffinity();
                return;
            case 4:
                boolean initialized3 = MainActivity.initialized;
                MainActivity activity5 = this.activity;
                // The "package:" URI opens the unknown-sources settings page for this app only.
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity5.getPackageName()));
                Object launchResult;
                try {
                    activity5.installPermissionLauncher.launch(intent);
                    launchResult = Unit.INSTANCE;
                } catch (Throwable e) {
                    launchResult = ResultKt.createFailure(e);
                }
                // launchResult is Unit.INSTANCE on success, or the caught exception passed through
                // ResultKt.createFailure. The long toast appears only when it is a Result.Failure.
                if (launchResult instanceof kotlin.Result.Failure) {
                    Toast.makeText(activity5, 2131820593, 1).show();
                }
                return;
            default:
                boolean initialized5 = MainActivity.initialized;
                this.activity.checkInstallAndUpdate();
                return;
        }
    }
}
