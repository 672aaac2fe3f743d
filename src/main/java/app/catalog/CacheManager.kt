/*
 * Runs one download pass over the hymn list, fetching each missing file in order and publishing a
 * DownloadState after every step. publish stores each state in the volatile state field and posts
 * it to the main looper. The pass pauses early when the network is not unmetered, when free space
 * after one more file would drop under the reserve, or after too many failures in a row. The job
 * field holds the running pass and is cleared on pause, completion and cancel.
 */
package app.catalog

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.os.SystemClock
import app.catalog.HymnUtils.cacheSize
import app.catalog.HymnUtils.hymnsDir
import app.catalog.HymnUtils.isDownloaded
import app.tasks.TimeoutTask
import br.com.solnotec.hinario.MainActivity
import br.com.solnotec.hinario.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Baixa automaticamente o que falta do hinário. Exige rede não medida e
 * espaço livre mínimo; se algo bloqueia, pausa e publica o motivo.
 *
 * Publica o estado do trabalho na thread principal.
 */
object CacheManager {

    /**
     * Last published state, readable from any thread; cancel reuses its counts to build its paused
     * state.
     */
    @JvmField
    @Volatile var state = DownloadState(DownloadStatus.PARADO, 0, 0, 0, 0)

    /**
     * SupervisorJob on the IO dispatcher, so a failed child does not cancel the scope or its other
     * children.
     */
    @JvmField
    val repository = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmField
    @Volatile var job: Job? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    @Volatile var listener: PlayerStateCallback? = null

    /**
     * False as soon as job is null, so every path that clears job reports not downloading even
     * before the coroutine itself ends.
     */
    @JvmStatic
    fun isDownloading(): Boolean = job?.isActive == true

    /**
     * Baixa, uma a uma, as músicas que ainda faltam, publicando o andamento.
     */
    @JvmStatic
    suspend fun downloadMissing(context: Context) {
        val todos = HymnUtils.hymns
        val total = todos.size
        // Counted up front so the first state already includes files from earlier passes; with 120
        // of 300 present, the pass starts at 120/300.
        var baixados = todos.count { hymn -> isDownloaded(context, hymn) }
        var falhas = 0
        var falhasSeguidas = 0
        var ultimoInicioMillis = 0L

        // Each publish and return is guarded by isActive, so a cancelled pass publishes nothing
        // after the paused state that cancel already posted.
        if (coroutineContext.isActive) {
            publish(DownloadState(DownloadStatus.BAIXANDO, baixados, total, 0, 0))
        }

        for (hymn in todos) {
                if (!coroutineContext.isActive) return
                if (!isDownloaded(context, hymn)) {
                    if (!isNetworkReady(context)) {
                        pausar(baixados, total, falhas, R.string.musicas_aguardando)
                        return
                    }
                    // The next file's estimated size is taken off first: 1.5 GB free minus a 3.4
                    // MB estimate stays above the 1 GiB reserve, so the download goes ahead.
                    if (freeBytes(context) - bytesPerFile(context) < RESERVE_BYTES) {
                        pausar(baixados, total, falhas, R.string.musicas_sem_espaco)
                        return
                    }

                    // Taken before the download, so the minimum interval includes the download's
                    // own duration.
                    ultimoInicioMillis = SystemClock.elapsedRealtime()

                    // runCatching turns any exception, cancellation included, into false; the
                    // isActive check just below tells a cancel apart from a failed file.
                    val deuCerto = runCatching {
                        withContext(Dispatchers.IO) { downloadJob(context, hymn) }
                    }.getOrDefault(false)

                    if (!coroutineContext.isActive) return

                    if (deuCerto) {
                        baixados++
                        falhasSeguidas = 0
                    } else {
                        // falhas keeps the total for the final state, while the streak resets on
                        // each success.
                        falhas++
                        falhasSeguidas++
                        if (falhasSeguidas >= MAX_SEGUIDAS) {
                            pausar(baixados, total, falhas, R.string.musicas_falhas)
                            return
                        }
                        // The failed hymn is not retried in this pass; the loop moves on to the
                        // next one after the wait.
                        delay(FALHA_ESPERA_MS)
                    }
                    if (coroutineContext.isActive) {
                        publish(DownloadState(DownloadStatus.BAIXANDO, baixados, total, falhas, 0))
                    }

                    // Intervalo mínimo entre o início de dois downloads.
                    val decorrido = SystemClock.elapsedRealtime() - ultimoInicioMillis
                    // A download taking 300 ms is followed by a 700 ms wait; after a failure the
                    // 15 s wait has already passed the minimum, so no extra delay.
                    if (decorrido < DELAY_MIN_MS) {
                        delay(DELAY_MIN_MS - decorrido)
                    }
                }
            }

        if (!coroutineContext.isActive) return
        // Cleared before the final publish so isDownloading is already false when the CONCLUIDO
        // state arrives.
        job = null
        publish(
            DownloadState(
                DownloadStatus.CONCLUIDO,
                baixados,
                total,
                falhas,
                if (falhas > 0) 2131820620 else 0
            )
        )
    }

    /** Quantas músicas do hinário ainda não foram baixadas. */
    @JvmStatic
    fun countMissing(activity: MainActivity): Int =
        HymnUtils.hymns.count { hymn -> !isDownloaded(activity, hymn) }

    /**
     * Shared exit for the network, space and failure-streak stops; skipped when cancelled so
     * cancel's own state is not overwritten.
     */
    private suspend fun pausar(baixados: Int, total: Int, falhas: Int, statusTexto: Int) {
        if (!coroutineContext.isActive) return
        job = null
        publish(DownloadState(DownloadStatus.PAUSADO, baixados, total, falhas, statusTexto))
    }

    @JvmStatic
    fun cancel() {
        // Does nothing when no pass is running; otherwise job is cleared before cancelling and the
        // last counts are republished as PAUSADO.
        val atual = job ?: return
        job = null
        atual.cancel()
        publish(DownloadState(DownloadStatus.PAUSADO, state.done, state.total, state.failed, 0))
    }

    @JvmStatic
    fun publish(estadoNovo: DownloadState) {
        // The field is updated right away on the calling thread, while the posted task runs later
        // on the main looper.
        state = estadoNovo
        mainHandler.post(TimeoutTask(17, estadoNovo))
    }

    /** Exige rede com internet e não medida. */
    @JvmStatic
    fun isNetworkReady(context: Context): Boolean {
        // A missing service, active network or capabilities object each counts as not ready, which
        // pauses the pass with the waiting message.
        val gerenciador = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            as? ConnectivityManager ?: return false
        val redeAtual = gerenciador.activeNetwork ?: return false
        val recursos = gerenciador.getNetworkCapabilities(redeAtual) ?: return false
        return recursos.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            recursos.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
    }

    /** Espaço livre no armazenamento interno; 0 se não der para ler. */
    @JvmStatic
    fun freeBytes(context: Context): Long =
        runCatching { StatFs(context.filesDir.path).availableBytes }.getOrDefault(0L)

    /**
     * Média real do cache já existente. Se a amostra for muito pequena,
     * usa um número que funciona como um teto razoável
     */
    @JvmStatic
    fun bytesPerFile(context: Context): Long {
        // Only regular .mp3 files are counted; a null listing counts as zero files.
        val arquivos = hymnsDir(context).listFiles { filho ->
            filho.isFile && filho.name.endsWith(".mp3")
        }
        val quantidade = arquivos?.size ?: 0
        // With 10 files totalling 40 MB the average is 4 MB; fewer than five files, or an average
        // of 100 kB or less, falls back to the fixed estimate.
        if (quantidade >= 5) {
            val media = cacheSize(context) / quantidade.toLong()
            if (media > 100_000L) return media
        }
        // Sem média confiável ainda: usa uma estimativa fixa.
        return 3_400_000L
    }

    /**
     * 1 GiB that must stay free after the next file is written.
     */
    private const val RESERVE_BYTES = 1024L * 1024 * 1024
    private const val MAX_SEGUIDAS = 5

    private const val DELAY_MIN_MS = 1_000L

    /**
     * Wait after each failed download before moving on.
     */
    private const val FALHA_ESPERA_MS = 15_000L
}
