/*
 * Computes a bitmap on the default dispatcher through LoadVersionTask and shows it in the QR
 * image. If the result is null, the image is hidden instead.
 */
package app.catalog

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import br.com.solnotec.hinario.ApoieActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bitmapLoadTask(activity: ApoieActivity) {
    val bitmap = withContext(Dispatchers.Default, LoadVersionTask(activity, null) as suspend CoroutineScope.() -> Bitmap?)
    // The activity may close while the bitmap is built, so its views are left alone in that case.
    if (activity.isFinishing || activity.isDestroyed) return
    if (bitmap != null) {
        activity.binding.qrImage.setImageBitmap(bitmap)
    } else {
        activity.binding.qrImage.visibility = View.GONE
    }
}
