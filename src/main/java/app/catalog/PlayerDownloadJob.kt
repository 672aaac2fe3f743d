package app.catalog

import android.widget.Toast
import br.com.solnotec.hinario.PlayerActivity
import br.com.solnotec.hinario.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun playerDownloadJob(activity: PlayerActivity, hinoAtual: Hymn) {
    val baixado = withContext(Dispatchers.IO) { downloadJob(activity, hinoAtual) }
    // The control is re-enabled after every attempt, success or failure, before the actions for
    // this hymn are refreshed.
    activity.binding.baixar.isEnabled = true
    activity.updateSongActions(hinoAtual)
    Toast.makeText(
        activity,
        if (baixado) {
            R.string.titulo_dialogo_download_sucesso
        } else {
            R.string.mensagem_dialogo_download_falha
        },
        Toast.LENGTH_SHORT
    ).show()
}
