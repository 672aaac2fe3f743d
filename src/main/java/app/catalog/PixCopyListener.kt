/*
 * Handles clicks on the support screen. Mode 0 closes ApoieActivity, and any other mode copies
 * ApoieActivity.PIX_QR to the clipboard. Before copying, it stops the pix button's pulse animation
 * and restores the button's scale and alpha, so the button is at rest after use.
 */
package app.catalog

import android.animation.Animator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.Toast
import br.com.solnotec.hinario.ApoieActivity
import br.com.solnotec.hinario.R

class PixCopyListener(
    val activity: ApoieActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> activity.finish()

            else -> {
                // Cancelling the animator can leave the button mid-pulse, so scale and alpha are
                // reset to 1 below.
                activity.pulseAnimator?.cancel()
                activity.pulseAnimator = null
                activity.binding.pixButton.scaleX = 1f
                activity.binding.pixButton.scaleY = 1f
                activity.binding.pixButton.alpha = 1f

                val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip is labelled with the pix_codigo string, and its text is the code
                // itself.
                cm.setPrimaryClip(
                    ClipData.newPlainText(
                        activity.getString(R.string.pix_codigo),
                        ApoieActivity.PIX_QR
                    )
                )

                // Newer Android versions show their own confirmation when the clipboard changes
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Toast.makeText(activity, R.string.pix_copiado, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
