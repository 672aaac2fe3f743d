/*
 * Fetches the site notice on the IO dispatcher, then acts on its phase in the caller's context. A
 * "bloqueio" notice replaces the whole task with BloqueioActivity and passes every text field and
 * the store link as extras. Any other phase fills MainActivity's notice views, unless the notice
 * is dismissible and was already dismissed for that phase. The action button uses
 * StoreOrNoticeClickListener mode 0 and the close button mode 1. NoticeRenderTask wraps the
 * function so MainActivity can launch it.
 */
package app.catalog

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.widget.TextView
import br.com.solnotec.hinario.BloqueioActivity
import br.com.solnotec.hinario.MainActivity
import br.com.solnotec.hinario.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.view.View
import kotlin.coroutines.Continuation

/** The form MainActivity launches (`new NoticeRenderTask(activity, null)`): runs [noticeRenderTask]. */
class NoticeRenderTask(private val activity: MainActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = noticeRenderTask(activity)
}

suspend fun noticeRenderTask(activity: MainActivity) {
    // A null fetch result, from an error, a non-200 status or a phase with no notice, ends the
    // task with nothing shown.
    val aviso = withContext(Dispatchers.IO) { noticeFetcher(activity) } ?: return
    val phase = aviso.phase
    val titulo = aviso.title
    val texto = aviso.text
    val passos = aviso.steps
    val rodape = aviso.footer
    val botao = aviso.button
    if (phase == "bloqueio") {
        val intent = Intent(activity, BloqueioActivity::class.java).apply {
            // NEW_TASK together with CLEAR_TASK drops the existing back stack, so the block screen
            // is left alone, and finish() closes this instance as well.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("titulo", titulo)
            putExtra("texto", texto)
            // The value is copied into an ArrayList because putStringArrayListExtra requires that
            // type.
            putStringArrayListExtra("passos", ArrayList(passos))
            putExtra("rodape", rodape)
            putExtra("botao", botao)
            putExtra("loja", aviso.store)
        }
        activity.startActivity(intent)
        activity.finish()
    } else {
        // A dismissible notice stays hidden once the user has dismissed it for this phase
        val jaDispensado = aviso.dismissible && activity.getSharedPreferences("aviso_do_site", Context.MODE_PRIVATE)
            .getBoolean("dispensado_$phase", false)
        // The preference key is built per phase: dismissing a "breve" notice sets
        // dispensado_breve, which does not hide a later "migrar" notice.
        if (!jaDispensado) {
            activity.views.hintText.setText(titulo)
            activity.views.versionText.text = texto
            // Each optional part (text, steps, footer, button) is hidden when it is empty.
            activity.views.versionText.visibility = if (texto.isEmpty()) View.GONE else View.VISIBLE
            // Clears step rows left from an earlier render before the new ones are added.
            activity.views.toolbarLayout.removeAllViews()
            activity.views.toolbarLayout.visibility = if (passos.isEmpty()) View.GONE else View.VISIBLE
            passos.forEachIndexed { i, it ->
                activity.views.toolbarLayout.addView(TextView(activity).apply {
                    // Steps are numbered from 1, so the first entry is passed to passo_item as 1.
                    text = activity.getString(R.string.passo_item, i + 1, it)
                    setTextColor(activity.getColor(R.color.dark_green))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    setPadding(0, 6, 0, 6)
                })
            }
            activity.views.subtitleText.text = rodape
            activity.views.subtitleText.visibility = if (rodape.isEmpty()) View.GONE else View.VISIBLE
            activity.views.backButton.text = botao
            activity.views.backButton.visibility = if (botao.isEmpty()) View.GONE else View.VISIBLE
            activity.views.backButton.setOnClickListener(StoreOrNoticeClickListener(activity, aviso, 0))

            activity.views.closeButton.visibility = if (aviso.dismissible) View.VISIBLE else View.GONE
            activity.views.closeButton.setOnClickListener(StoreOrNoticeClickListener(activity, aviso, 1))
            // The container is made visible last, after every part has been filled.
            activity.views.contentLayout.visibility = View.VISIBLE
        }
    }
}
