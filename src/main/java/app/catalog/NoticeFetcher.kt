/*
 * Fetches aviso.json from the API base URL and turns it into a Notice, or returns null. A non-200
 * status, a phase outside breve, migrar and bloqueio, or any Exception all yield null. The
 * connection is disconnected before every return, and a Throwable that is not an Exception is
 * rethrown after disconnecting.
 */
package app.catalog

import br.com.solnotec.hinario.BuildConfig
import br.com.solnotec.hinario.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

suspend fun noticeFetcher(activity: MainActivity): Notice? {
    var conn: HttpURLConnection? = null
    return try {
        // trimEnd makes a base URL with or without a trailing slash produce the same path.
        conn = (URL(BuildConfig.API_BASE_URL.trimEnd('/') + "/aviso.json").openConnection() as HttpURLConnection).apply {
            connectTimeout = 10000
            readTimeout = 10000
            requestMethod = "GET"
        }
        if (conn.responseCode != HttpURLConnection.HTTP_OK) {
            conn.disconnect()
            return null
        }
        val json = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
        // A missing fase reads as "nenhum", which the check below rejects.
        val phase = json.optString("fase", "nenhum")
        // Only these phases produce a notice
        if (phase != "breve" && phase != "migrar" && phase != "bloqueio") {
            conn.disconnect()
            return null
        }

        val steps = ArrayList<String>()
        json.optJSONArray("passos")?.let { arr ->
            for (j in 0 until arr.length()) {
                val s = arr.optString(j, "")
                // Empty entries are dropped, so the step list holds only text that can be shown.
                if (s.isNotEmpty()) steps.add(s)
            }
        }
        val loja = json.optString("loja", "")
        val titulo = json.optString("titulo", "")
        val texto = json.optString("texto", "")
        val rodape = json.optString("rodape", "")
        val botao = json.optString("botao", "")
        // The store link is kept only when it starts with the Play Store web address; otherwise it
        // is an empty string.
        val store = if (loja.startsWith("https://play.google.com/")) loja else ""

        val dispensavel = json.optBoolean("dispensavel", false)

        val data = Notice(phase, titulo, texto, steps, rodape, botao, store, dispensavel)
        conn.disconnect()
        data

    } catch (e: Exception) {
        conn?.disconnect()
        null
    } catch (e: Throwable) {
        conn?.disconnect()
        throw e
    }
}
