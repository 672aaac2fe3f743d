/*
 * Streams the APK into target while hashing it, so the check against the published values needs no
 * second read of the file. Progress goes to the listener only when the whole percent changes. The
 * loop checks for cancellation before every read, and the connection is closed in finally on every
 * path.
 */
package app.catalog

import br.com.solnotec.hinario.BuildConfig
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import updates.DownloadProgressListener

/**
 * Baixa o APK de [info] para [target] (o diretório é criado), informando o progresso em
 * porcentagem, e confere tamanho e SHA-256 com os de /versao.json. Bloqueante; um cancelamento
 * da corrotina interrompe a cópia.
 *
 * Returns the file, or a null file with REDE when the server or the network failed and with
 * CONFERENCIA when the downloaded bytes don't match the published size and hash.
 */
suspend fun apkDownloadTask(target: File, info: UpdateInfo, progress: DownloadProgressListener): PendingDownload {
    var connection: HttpURLConnection? = null
    try {
        target.parentFile?.mkdirs()
        // A relative address is taken from the API base; an absolute one is used as it is.
        connection = (URL(URL(BuildConfig.API_BASE_URL), info.url).openConnection() as HttpURLConnection).apply {
            // Both timeouts are in milliseconds. A timeout is an IOException, so it ends in the
            // catch below.
            connectTimeout = 20_000
            readTimeout = 60_000
        }
        // Any status other than 200 counts as a network failure, and nothing has been written to
        // target at this point.
        if (connection.responseCode != HttpURLConnection.HTTP_OK) return PendingDownload(null, ConnectionMode.REDE)
        val total = info.size
        val digest = MessageDigest.getInstance("SHA-256")
        var done = 0L
        var shown = -1
        connection.inputStream.use { input ->
            target.outputStream().use { output ->
                val buffer = ByteArray(65536)
                while (true) {
                    // Cancellation throws here. That exception is not an IOException, so the catch
                    // below does not take it, but finally still disconnects.
                    currentCoroutineContext().ensureActive()
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    digest.update(buffer, 0, read)
                    done += read
                    // With 200000 expected bytes, 65536 read so far gives 32. A size of 0 or less
                    // keeps the value at 0, and more bytes than expected stay capped at 100.
                    val percent = if (total > 0) (done * 100 / total).toInt().coerceAtMost(100) else 0
                    // Reporting only on change limits the listener to at most 101 calls when the
                    // size is known.
                    if (percent != shown) {
                        shown = percent
                        progress(percent)
                    }
                }
            }
        }
        // Each byte becomes two lowercase hex digits, and the published hash is compared without
        // regard to case.
        val hash = digest.digest().joinToString("") { "%02x".format(it) }
        // A short or overlong body fails the size check even after a 200 response. The file is
        // deleted so no unmatched APK is left at target.
        if (done != info.size || !hash.equals(info.sha256, ignoreCase = true)) {
            target.delete()
            return PendingDownload(null, ConnectionMode.CONFERENCIA)
        }
        // Success and network failure both use REDE; only whether the file is null tells them
        // apart.
        return PendingDownload(target, ConnectionMode.REDE)
    } catch (_: IOException) {
        // The partial file is removed on any I/O error, including one raised while opening the
        // connection.
        target.delete()
        return PendingDownload(null, ConnectionMode.REDE)
    } finally {
        connection?.disconnect()
    }
}
