package app.catalog

import br.com.solnotec.hinario.ModoDirecaoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun directionModeJob(activity: ModoDirecaoActivity) {
    val hinos = HymnUtils.hymns
    val applicationContext = activity.applicationContext
    // Runs the catalogue sync off the main thread; the display refresh runs only after it returns.
    withContext(Dispatchers.IO) { catalogSync(applicationContext) }
    activity.updateSearchDisplay()
}
