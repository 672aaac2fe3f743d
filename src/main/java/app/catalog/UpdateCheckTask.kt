/*
 * Runs as a launched coroutine block. It suspends until LoadStatusTask finishes on the IO
 * dispatcher, then redraws the status label unless the activity is finishing or destroyed.
 */
package app.catalog

import br.com.solnotec.hinario.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The drawer's update check (MainActivity.startUpdateCheck): HymnUtils.checkForUpdate runs on IO
 * (LoadStatusTask) and records the new status, then the status label is redrawn.
 */
class UpdateCheckTask(private val activity: MainActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The ConfigHolder result is discarded; only the recorded status matters here.
        withContext(Dispatchers.IO, LoadStatusTask(activity, null) as suspend CoroutineScope.() -> ConfigHolder)
        if (activity.isFinishing || activity.isDestroyed) return
        activity.updateStatusText(false)
    }
}
