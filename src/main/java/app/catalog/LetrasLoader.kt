package app.catalog

import br.com.solnotec.hinario.LetrasActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sincroniza o catálogo fora da thread de UI e então recarrega a lista da tela.
 */
class LetrasLoader(
    private val activity: LetrasActivity,
) {

    /** Sincroniza o catálogo e recarrega a lista da tela. */
    suspend fun load() {
        val context = activity.applicationContext
        // loadList runs only after sync returns, back on the caller's dispatcher.
        withContext(Dispatchers.IO) { catalogSync(context) }
        activity.filterSongs()
    }
}
