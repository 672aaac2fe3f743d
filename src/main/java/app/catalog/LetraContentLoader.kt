/*
 * Loads one lyric on the IO dispatcher, then fills the activity's content view with one inflated
 * item per section and starts the activity's lyric sync. Views are touched after withContext
 * returns, so load must run in a coroutine on the main thread. The activity's letras,
 * viewsDasLinhas and trechos are rebuilt together, so index i in each refers to the same section.
 */
package app.catalog

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import br.com.solnotec.hinario.LetraActivity
import br.com.solnotec.hinario.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Busca a letra fora da thread de UI e a renderiza estrofe por estrofe,
 * registrando as faixas da sincronia.
 */
class LetraContentLoader(
    private val activity: LetraActivity,
    private val letraId: Int,
) {

    /** Busca e renderiza a letra; as falhas resultam em mensagem de indisponibilidade. */
    suspend fun load() {
        // runCatching turns any exception from the repository into a failure, so getOrNull yields
        // null and the error message below handles it.
        val loadResult = runCatching {
            val context = activity.applicationContext
            withContext(Dispatchers.IO) { LyricRepository.loadLyric(context, letraId) }
        }
        val imported = loadResult.getOrNull()
        // The screen may have closed while the IO work ran; its views are then left alone.
        if (activity.isFinishing || activity.isDestroyed) return

        activity.binding.loadingView.visibility = View.GONE
        // A lyric with no stanzas and a blank chorus counts as missing, the same as a failed load.
        if (imported == null || (imported.estrofes.isEmpty() && imported.coro.isNullOrBlank())) {
            activity.mostrarMensagem(activity.getString(R.string.letra_erro))
            return
        }
        if (!imported.titulo.isNullOrBlank()) {
            activity.atualizarSubtitulo(imported.titulo)
        }

        val sections = buildSections(imported, activity.getString(R.string.letra_coro))
        activity.letras = sections

        (activity.binding.contentView as LinearLayout).removeAllViews()
        // Cleared with the views so both lists stay index-aligned with sections.
        activity.viewsDasLinhas.clear()
        activity.trechos.clear()

        val prefs = activity.getSharedPreferences("ajustes", Context.MODE_PRIVATE)
        // The stored setting picks one of four sizes; the default 1 gives 19sp, and an
        // out-of-range value such as 5 is clamped to 3, giving 28sp.
        val size = prefs.getInt("tamanho_letra", 1).coerceIn(0, 3)
        val textSizeSp = floatArrayOf(16f, 19f, 23f, 28f)[size]
        val inflater = LayoutInflater.from(activity)

        sections.forEachIndexed { i, section ->
            val item = inflater.inflate(R.layout.item_estrofe, activity.binding.contentView as LinearLayout, false)
            val label = item.findViewById<TextView>(R.id.numero)!!
            val body = item.findViewById<TextView>(R.id.LINHA)!!
            val isChorus = section.type == SectionType.CORO
            label.text = section.label
            label.setTextColor(
                activity.getColor(if (isChorus) R.color.equalizador_romantico else R.color.ouro),
            )
            body.text = section.items.joinToString("\n")
            body.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
            body.setTextColor(
                activity.getColor(if (isChorus) R.color.equalizador_romantico else R.color.creme),
            )
            if (isChorus) {
                // recuo para diferenciar o coro da estrofe
                val indentPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    activity.resources.displayMetrics,
                ).toInt()
                item.setPadding(item.paddingLeft + indentPx, item.paddingTop, item.paddingRight, item.paddingBottom)
            }
            // The index i is the section's position in letras, viewsDasLinhas and trechos.
            item.setOnClickListener(SyncClickListener(activity, i))
            (activity.binding.contentView as LinearLayout).addView(item)
            activity.viewsDasLinhas.add(item)
            activity.trechos.add(body)
        }
        (activity.binding.contentView as LinearLayout).visibility = View.VISIBLE
        // Called only after every item is added, so the sync sees complete lists.
        activity.sincronizarLetras()
    }
}

/** The lyric's sections, as the lyrics screen and the player's lyrics panel show them. */
fun buildSections(imported: Lyric, chorusLabel: String): List<Section> {
    val estrofes = imported.estrofes.map { (it as Stanza).number to it.text }
    // Cada estrofe com linhas vem seguida do coro; sem estrofes, fica só o coro.
    val chorusLines = LetraFormatter.splitLines(imported.coro)
    // Example: stanzas 1 and 2 with lines and a non-empty chorus give [1, chorus, 2, chorus]; a
    // stanza whose text splits into no lines is dropped with no chorus after it.
    return buildList {
        for ((numero, text) in estrofes) {
            val linhas = LetraFormatter.splitLines(text)
            if (linhas.isEmpty()) continue
            add(Section(SectionType.ESTROFE, numero, linhas))
            if (chorusLines.isNotEmpty()) add(Section(SectionType.CORO, chorusLabel, chorusLines))
        }
        // Reached with an empty list only when no stanza had lines; the chorus is then added once.
        if (isEmpty() && chorusLines.isNotEmpty()) {
            add(Section(SectionType.CORO, chorusLabel, chorusLines))
        }
    }
}
