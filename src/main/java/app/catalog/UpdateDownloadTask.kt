/*
 * Downloads the update APK on the IO dispatcher into atualizacao/hinario-digital.apk under the
 * cache directory, passing the progress bar to a DownloadProgressListener, then closes the
 * download dialog. With no file, it shows a failure toast chosen by connection mode. Otherwise it
 * runs ApkInstallTask on IO and shows a toast when the installer could not be started.
 * UpdateDownloadTask wraps the function so MainActivity can launch it.
 */
package app.catalog

import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import br.com.solnotec.hinario.MainActivity
import br.com.solnotec.hinario.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** The form MainActivity launches (`new UpdateDownloadTask(activity, info, dialog, progressBar, null)`). */
class UpdateDownloadTask(
    private val activity: MainActivity,
    private val info: UpdateInfo,
    private val downloadDialog: AlertDialog,
    private val progressBar: ProgressBar,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateDownloadTask(activity, info, downloadDialog, progressBar)
}

suspend fun updateDownloadTask(
    activity: MainActivity,
    info: UpdateInfo,
    downloadDialog: AlertDialog,
    progressBar: ProgressBar
) {
    val pendingDownload = withContext(Dispatchers.IO) {
        apkDownloadTask(
            File(File(activity.cacheDir, "atualizacao"), "hinario-digital.apk"),
            info,
            updates.DownloadProgressListener(activity, progressBar, 1)
        )
    }
    // The dialog is dismissed whether or not the download worked, and the isShowing check skips a
    // dialog that is already closed.
    if (downloadDialog.isShowing) downloadDialog.dismiss()
    val file = pendingDownload.file
    if (file == null) {
        // CONFERENCIA mode gets the version-download failure text, and any other mode gets the
        // no-server text.
        val msg = if (pendingDownload.mode == ConnectionMode.CONFERENCIA) R.string.baixar_versao_falhou else R.string.sem_servidor
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
        return
    }
    val started = withContext(Dispatchers.IO, ApkInstallTask(activity, file, null) as suspend CoroutineScope.() -> Boolean)
    if (!started) {
        Toast.makeText(activity, R.string.instalador_indisponivel, Toast.LENGTH_LONG).show()
    }
}
