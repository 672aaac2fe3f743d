/*
 * Runs the catalogue sync on the IO dispatcher, then updates MainActivity. It always hides the
 * loading bar. On success it applies the search and offers to resume the last hymn; on failure it
 * shows the first-open error text. ResumeInfoLoader wraps resumeInfoLoader so it can be launched,
 * and catalogSync runs CatalogSync inside a coroutine scope.
 */
package app.catalog

import android.content.Context
import android.view.View
import br.com.solnotec.hinario.MainActivity
import br.com.solnotec.hinario.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** The start-up load of MainActivity as a coroutine block, as the activity launches it. */
class ResumeInfoLoader(private val activity: MainActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = resumeInfoLoader(activity)
}

/** One catalogue sync (the CatalogSync body): true when a non-empty catalogue is in HymnUtils.hymns. */
@Suppress("UNCHECKED_CAST")
suspend fun catalogSync(context: Context): Boolean =
    coroutineScope(CatalogSync(context, null) as suspend CoroutineScope.() -> Boolean)

suspend fun resumeInfoLoader(activity: MainActivity) {
    val ok = withContext(Dispatchers.IO) { catalogSync(activity) }
    activity.views.loadingBar.visibility = View.GONE
    if (ok) {
        activity.applySearch()
        // Both values come from the "ajustes" preferences, and -1 and 0 are the defaults when
        // nothing has been saved.
        val lastHymn = activity.getSharedPreferences("ajustes", Context.MODE_PRIVATE).getInt("ultimo_hino", -1)
        val lastPosition = activity.getSharedPreferences("ajustes", Context.MODE_PRIVATE).getLong("posicao", 0L)
        val hymn = HymnUtils.hymns.find { it.number == lastHymn }
        // Resume is offered only when the stored position is at least 10 000: for example, 9 999
        // hides the panel even if the hymn is found.
        if (hymn != null && lastPosition >= 10_000L) {
            // The hymn label is the formatted number, a middle dot and the title.
            activity.views.verseText.text = activity.getString(R.string.retomar_hino, hymn.formattedNumber() + " · " + hymn.title)
            activity.views.leftPanel.visibility = View.VISIBLE
        } else {
            activity.views.leftPanel.visibility = View.GONE
        }
    } else {
        activity.views.titleText.visibility = View.VISIBLE
        activity.views.titleText.text = activity.getString(R.string.primeira_abertura_falhou)
    }
}
