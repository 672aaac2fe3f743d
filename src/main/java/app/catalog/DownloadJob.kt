/*
 * Downloads one hymn's audio into a .parcial file beside its destination and then renames it into
 * place, returning true only when the hymn ends up downloaded.
 */
package app.catalog

import android.content.Context
import app.catalog.HymnUtils.hymnFile
import app.catalog.HymnUtils.isDownloaded
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

suspend fun downloadJob(context: Context, item: Hymn): Boolean {
    val destino = hymnFile(context, item)
    if (isDownloaded(context, item)) return true
    val temporario = File(destino.parentFile, destino.name + ".parcial")
    // Removes partial data left over from an earlier attempt before writing again.
    temporario.delete()
    return runCatching {
        val urlTemporaria = ApiClient.getAudioUrl(context, item.file) ?: return false
        val conexao = (URL(urlTemporaria).openConnection() as HttpURLConnection).apply {
            connectTimeout = 20_000
            readTimeout = 60_000
            requestMethod = "GET"
        }
        if (conexao.responseCode != HttpURLConnection.HTTP_OK) {
            conexao.disconnect()
            return false
        }
        conexao.inputStream.use { entrada ->
            temporario.outputStream().use { saida ->
                entrada.copyTo(saida, 8 * 1024)
            }
        }
        conexao.disconnect()
        // Bodies under 1 KiB count as failures and are discarded.
        if (temporario.length() < 1024L) {
            temporario.delete()
            return false
        }
        temporario.renameTo(destino)
    }.getOrElse {
        temporario.delete()
        false
    }
}
