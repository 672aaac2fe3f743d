/*
 * Runs as a launched coroutine block for PlayerActivity. It loads the hymn's lyric on the IO
 * dispatcher, then returns to the caller's dispatcher and checks that the screen still shows that
 * hymn. It then writes either the sections or the empty-lyrics message into letraTexto.
 */
package app.catalog

import br.com.solnotec.hinario.PlayerActivity
import br.com.solnotec.hinario.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Carrega a letra do hino no painel de letra do player: cada estrofe seguida do coro; sem
 * estrofes, só o coro.
 */
class LyricsLoader(
    private val activity: PlayerActivity,
    private val hino: Hymn,
    // Not used: launch hands the block its own continuation.
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = activity.applicationContext
        // Any failure of the IO load counts as no lyrics.
        val letra = runCatching {
            // runCatching turns any exception from the load into null, which is then handled the
            // same as a missing lyric.
            withContext(Dispatchers.IO) { LyricRepository.loadLyric(context, hino.number) }
        }.getOrNull()
        // The screen may have closed, or moved on to another hymn, while the load ran.
        if (activity.isFinishing || activity.isDestroyed) return
        // A null current song also counts as having moved on.
        if (activity.findCurrentSong()?.number != hino.number) return

        val blocos = letra?.let { buildSections(it, activity.getString(R.string.letra_coro)) }.orEmpty()
        if (blocos.isEmpty()) {
            activity.binding.letraTexto.setText(R.string.hymn_lyrics_empty)
            return
        }
        // Sections are separated by a blank line; each is its label followed by its items, one per
        // line. For example, label A with x and y, then label B with z, gives A\nx\ny\n\nB\nz.
        activity.binding.letraTexto.text = blocos.joinToString("\n\n") { it.label + "\n" + it.items.joinToString("\n") }
    }
}
