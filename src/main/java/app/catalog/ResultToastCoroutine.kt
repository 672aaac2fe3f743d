/*
 * Runs downloadJob on the IO dispatcher, then, back on the calling context, re-enables the row's
 * download button, refreshes that row in the adapter and shows a success or failure toast.
 */
package app.catalog

import android.widget.ImageButton
import android.widget.Toast
import br.com.solnotec.hinario.MainActivity
import br.com.solnotec.hinario.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Baixa a gravação em segundo plano e avisa o resultado, reabilitando o botão
 * de download.
 */
class ResultToastCoroutine(
    private val activity: MainActivity,
    private val dataSource: Hymn,
    private val binding: HymnViewHolder,
    private val adapter: HymnListAdapter,
    private val position: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * invoke only delegates to run, so this object can be passed wherever a suspend CoroutineScope
     * block is expected, such as launch.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val success = withContext(Dispatchers.IO) {
            downloadJob(activity, dataSource)
        }
        (binding.binding.downloadButton as ImageButton).isEnabled = true
        adapter.notifyItemChanged(position)
        Toast.makeText(
            activity,
            if (success) R.string.musica_baixada else R.string.musica_baixada_erro,
            Toast.LENGTH_SHORT,
        ).show()
    }
}
