/*
 * Loads update data on the IO dispatcher and, when a newer version is reported, stores it on
 * MainActivity and shows a dialog offering it. NoticeDialogTask wraps noticeDialogTask as a
 * suspend lambda so the activity can launch it. showUpdateDialog only builds and shows the dialog,
 * so it can also be called by itself with a known UpdateInfo.
 */
package app.catalog

import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import br.com.solnotec.hinario.MainActivity
import br.com.solnotec.hinario.R
import kotlin.coroutines.Continuation

/** The form MainActivity launches (`new NoticeDialogTask(activity, null)`): runs [noticeDialogTask]. */
class NoticeDialogTask(private val activity: MainActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = noticeDialogTask(activity)
}

suspend fun noticeDialogTask(activity: MainActivity) {
    val loaded = withContext(Dispatchers.IO, LoadCatalogTask(activity, null) as suspend CoroutineScope.() -> ConfigHolder)
    // This is checked again after the IO step because the activity can close while the load runs.
    if (activity.isFinishing || activity.isDestroyed) return
    activity.isBusy = false

    // A null repo means there is no update, so only the busy flag is cleared.
    loaded.repo?.let { info ->
        if (activity.isFinishing || activity.isDestroyed) return

        // Records in HymnUtils that the update check has run.
        HymnUtils.updateChecked = true

        activity.updateInfo = info
        showUpdateDialog(activity, info)
    }
}

/** Offers the newer version (MainActivity.showUpdateDialog, also from the drawer's status item). */
fun showUpdateDialog(activity: MainActivity, info: UpdateInfo) {
    val softWarning = AlertDialog.Builder(activity).apply {
        setTitle(R.string.app_neglected)
        setMessage(activity.getString(R.string.version_available, info.version, activity.formatUrl(info.url)))
        setNegativeButton(R.string.later, null)
        // Download goes through DialogActionListener mode 5, while the negative button only closes
        // the dialog.
        setPositiveButton(R.string.download_version, DialogActionListener(activity, 5))
    }
    softWarning.show()
}
