/*
 * Maps animation progress to a double-pulse intensity and hands it to
 * MainActivity.applyPulseFrame.
 */
package app.catalog

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import br.com.solnotec.hinario.MainActivity
import kotlin.math.abs

/**
 * Pulso duplo tipo batida de coração (lub-dub): um pico em 12% da animação
 * e outro, com 75% da intensidade, em 38%.
 */
class PulseAnimationListener(
    activity: MainActivity,
    private val view: ImageView,
    private val background: GradientDrawable?,
    private val cornerRadius: Float,
    private val color: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        // Each peak is a triangle of half-width 0.12: dub1 is 1 at 0.12, 0.5 at 0.06 or 0.18, and
        // 0 outside 0 to 0.24.
        val dub1 = (1f - abs(animatedValue - 0.12f) / 0.12f).coerceAtLeast(0f)
        val dub2 = (1f - abs(animatedValue - 0.38f) / 0.12f).coerceAtLeast(0f)
        // The second peak spans 0.26 to 0.50, so at 0.38 the value is 0.75.
        val value = maxOf(dub1, dub2 * 0.75f)
        MainActivity.applyPulseFrame(view, background, cornerRadius, color, value)
    }
}
