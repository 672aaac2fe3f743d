package app.catalog

import android.content.Context
import android.util.Base64
import br.com.solnotec.hinario.BuildConfig
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import org.json.JSONObject

/**
 * Cliente da API: registra o aparelho (token persistente), abre as conexões
 * do catálogo e das letras e autoriza as gravações de áudio. As chamadas são
 * bloqueantes.
 */
object ApiClient {

    @Volatile private var cachedToken: String? = null
    /** Código HTTP do último POST desta thread; 0 em caso de erro. */
    private val responseCode = ThreadLocal<Int>()
    var lastResponseCode: Int
        get() = responseCode.get() ?: 0
        private set(value) = responseCode.set(value)
    /** URLs autorizadas por arquivo, reaproveitadas por 60 s. */
    private val urlCache = HashMap<String, UrlWithLength>()

    /** Valida o formato e sobrevida mínima do token sem tocar em rede. */
    internal fun isTokenValid(token: String?): Boolean {
        if (token.isNullOrEmpty()) return false
        // The expected format is two dot-separated parts. The first is unpadded URL-safe Base64
        // JSON whose "v" is the expiry in epoch seconds.
        val partes = token.split(".")
        if (partes.size != 2) return false
        val validade = try {
            val dados = Base64.decode(partes[0], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            // A missing "v" reads as 0, so the token counts as expired.
            JSONObject(String(dados, Charsets.UTF_8)).optLong("v", 0)
        } catch (_: Exception) {
            return false  // formato inesperado => não é o nosso token
        }
        // 10 min de margem antes da expiração
        return validade > System.currentTimeMillis() / 1000 + 600
    }

    /**
     * Trimming the slash keeps paths that start with "/" from producing "//".
     */
    private fun getBaseUrl(): String = BuildConfig.API_BASE_URL.trimEnd('/')

    private fun openConnection(url: String): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            // The timeouts are in milliseconds: 20 s to connect and 30 s per read.
            connectTimeout = 20_000
            readTimeout = 30_000
        }

    private fun fetchChallenge(): JSONObject? = fetchJson("/desafio")

    /** GET of a JSON document without a token (/desafio, /versao.json). */
    private fun fetchJson(path: String): JSONObject? {
        var connection: HttpURLConnection? = null
        return try {
            connection = openConnection(getBaseUrl() + path)
            connection.requestMethod = "GET"
            // Any non-200 status or parse error returns null. The finally block always
            // disconnects.
            if (connection.responseCode != 200) return null
            JSONObject(connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() })
        } catch (_: Exception) {
            null
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * Resolve o desafio: primeiro contador, a partir de um início aleatório,
     * cujo SHA-256 tem `dificuldade` bits zero iniciais.
     */
    internal fun solveProofOfWork(dificuldade: Int, desafio: String): String? {
        val digest = MessageDigest.getInstance("SHA-256")
        val prefixo = "$desafio:".toByteArray(Charsets.UTF_8)
        // começa em um deslocamento aleatório
        val start = (Math.random() * 1_000_000_000L).toLong()
        // This is capped at 50 million attempts and returns null if none matches. About
        // 2^dificuldade tries are expected, roughly 1 million for 20 bits.
        for (i in 0 until 50_000_000) {
            val solucao = (start + i).toString()
            digest.reset()
            digest.update(prefixo)
            digest.update(solucao.toByteArray(Charsets.UTF_8))
            val bits = bitsZerosIniciais(digest.digest())
            if (bits >= dificuldade) return solucao
        }
        return null
    }

    /**
     * This counts zero bits from the most significant end. For example, bytes 0x00 then 0x1F give
     * 8 + 3 = 11.
     */
    private fun bitsZerosIniciais(bytes: ByteArray): Int {
        var bits = 0
        for (b in bytes) {
            val v = b.toInt() and 0xFF
            if (v == 0) {
                bits += 8
                continue
            }
            for (i in 7 downTo 0) {
                if (v shr i and 1 == 1) return bits
                bits++
            }
        }
        return bits
    }

    private fun registerDevice(context: Context): String? {
        return try {
            val desafio = fetchChallenge() ?: return null
            val desafioStr = desafio.optString("desafio", "")
            val dificuldade = desafio.optInt("dificuldade", 0)
            // Registration is abandoned if the challenge is empty or the difficulty is outside
            // 1..32.
            if (desafioStr.isEmpty() || dificuldade !in 1..32) return null
            val solucao = solveProofOfWork(dificuldade, desafioStr) ?: return null

            val dados = JSONObject()
            dados.put("desafio", desafioStr)
            dados.put("solucao", solucao)
            dados.put("cliente", "app")
            val response = postJson("/registrar", dados, null)
            val token = response?.optString("token", "") ?: ""
            if (token.isEmpty()) return null
            // The token is kept both in memory and under the same preferences key that getToken
            // reads.
            cachedToken = token
            context.getSharedPreferences("acesso_hinario", Context.MODE_PRIVATE)
                .edit()
                .putString("token_dispositivo", token)
                .apply()
            token
        } catch (_: Exception) {
            null
        }
    }

    private fun postJson(path: String, body: JSONObject, token: String?): JSONObject? {
        var connection: HttpURLConnection? = null
        return try {
            connection = openConnection(getBaseUrl() + path)
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
            val bytes = body.toString().toByteArray(Charsets.UTF_8)
            // A fixed length sends a Content-Length header instead of a chunked body.
            connection.setFixedLengthStreamingMode(bytes.size)
            connection.outputStream.use { it.write(bytes) }
            // The code is stored before the status check so callers can still see a 401.
            lastResponseCode = connection.responseCode
            if (lastResponseCode != 200) return null
            JSONObject(connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() })
        } catch (_: Exception) {
            lastResponseCode = 0
            null
        } finally {
            connection?.disconnect()
        }
    }

    /** Token do aparelho: memória, disco, depois rede. Bloqueante — fundo. */
    @Synchronized
    fun getToken(context: Context, forceRefresh: Boolean = false): String? {
        // forceRefresh skips both caches and always registers again.
        if (!forceRefresh) {
            val inMemory = cachedToken
            if (isTokenValid(inMemory)) return inMemory

            val salvo = context.getSharedPreferences("acesso_hinario", Context.MODE_PRIVATE)
                .getString("token_dispositivo", null)
            if (isTokenValid(salvo)) {
                cachedToken = salvo
                return salvo
            }
        }
        // A null result means there is no token. Callers must handle that case.
        return registerDevice(context)
    }

    /** Abre a conexão do catálogo, autenticada quando há token. */
    fun openCatalogConnection(context: Context): HttpURLConnection {
        val connection = openConnection(getBaseUrl() + "/catalogo.json")
        connection.requestMethod = "GET"
        val token = getToken(context)
        // Without a token, the catalog is requested without the Authorization header.
        if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
        return connection
    }

    /**
     * Abre a conexão autenticada de letras.json; devolve null sem abrir
     * conexão se não houver token. Um [ifNoneMatchEtag] não vazio vai no
     * cabeçalho If-None-Match.
     */
    fun openLettersConnection(context: Context, ifNoneMatchEtag: String? = null): HttpURLConnection? {
        val token = getToken(context) ?: return null
        val connection = openConnection(getBaseUrl() + "/letras.json")
        connection.requestMethod = "GET"
        connection.setRequestProperty("Authorization", "Bearer $token")
        if (!ifNoneMatchEtag.isNullOrEmpty()) connection.setRequestProperty("If-None-Match", ifNoneMatchEtag)
        return connection
    }

    /** Esquece o token (memória e disco) e o cache de URLs autorizadas. */
    @Synchronized
    fun clearSession(context: Context) {
        cachedToken = null
        context.getSharedPreferences("acesso_hinario", Context.MODE_PRIVATE)
            .edit()
            .remove("token_dispositivo")
            .apply()
        // urlCache has its own lock, separate from the object monitor that @Synchronized uses.
        synchronized(urlCache) {
            urlCache.clear()
        }
    }

    /** URL autorizada para o arquivo, ou null se o aparelho não está autorizado. */
    fun getAudioUrl(context: Context, arquivo: String): String? {
        synchronized(urlCache) {
            // A cached URL is used only while its expiry, in epoch seconds, is still in the
            // future.
            urlCache[arquivo]
                ?.takeIf { it.length > System.currentTimeMillis() / 1000 }
                ?.let { return it.url }
        }

        val body = JSONObject()
        body.put("arquivo", arquivo)
        val token = getToken(context) ?: return null
        var response = postJson("/autorizar", body, token)
        // 401: esquece o token, registra de novo e tenta uma vez
        if (response == null && lastResponseCode == 401) {
            // The session is cleared before the forced registration. Only one retry is made.
            clearSession(context)
            val novo = getToken(context, forceRefresh = true) ?: return null
            response = postJson("/autorizar", body, novo)
        }
        val caminho = response?.optString("url", "") ?: return null
        // Only paths under /audio/ with no "@" are accepted. They are always joined to the base
        // URL.
        if (!caminho.startsWith("/audio/") || "@" in caminho) return null
        val url = getBaseUrl() + caminho
        synchronized(urlCache) {
            // limpa tudo ao passar de 40 entradas
            if (urlCache.size > 40) urlCache.clear()
            // The entry expires 60 s after it is stored.
            urlCache[arquivo] = UrlWithLength(url, System.currentTimeMillis() / 1000 + 60)
        }
        return url
    }

    /** Versão publicada (GET /versao.json, sem token), ou null sem resposta 200 legível. */
    fun fetchVersion(): JSONObject? = fetchJson("/versao.json")
}
