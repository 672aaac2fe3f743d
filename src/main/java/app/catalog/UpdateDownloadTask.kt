package app.catalog

import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import br.com.solnotec.hinario.MainActivity
import br.com.solnotec.hinario.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateDownloadTask(
    activity: MainActivity,
    info: UpdateInfo,
    downloadDialog: AlertDialog,
    progressBar: ProgressBar
) {
    // The download runs on IO. A null file means failure, and the result's mode then picks the
    // message.
    val pendingDownload = withContext(Dispatchers.IO) {
        apkDownloadTask(
            File(File(activity.cacheDir, "atualizacao"), "hinario-digital.apk"),
            info,
            updates.DownloadProgressListener(activity, progressBar, 1)
        )
    }
    // The dialog is dismissed only if it is still showing, before any toast or installer appears.
    if (downloadDialog.isShowing) downloadDialog.dismiss()
    val file = pendingDownload.file
    if (file == null) {
        // ConnectionMode.CONFERENCIA reports a failed download, and any other mode reports no
        // server.
        val msg = if (pendingDownload.mode == ConnectionMode.CONFERENCIA) R.string.baixar_versao_falhou else R.string.sem_servidor
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
        return
    }
    val started = withContext(Dispatchers.IO) { apkInstallTask(activity, file) }
    // A false result means no installer could be started.
    if (!started) {
        Toast.makeText(activity, R.string.instalador_indisponivel, Toast.LENGTH_LONG).show()
    }
}
