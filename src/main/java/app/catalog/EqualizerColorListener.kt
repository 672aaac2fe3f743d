/*
 * Animator update listener that blends two color pairs by the same animated fraction and pushes
 * both results into the equalizer view, then rebuilds its shader and requests a redraw.
 */
package app.catalog

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import br.com.solnotec.hinario.EqualizadorView

/**
 * Transita as duas cores do [EqualizadorView] em conjunto, na mesma fração
 * da animação.
 */
class EqualizerColorListener(
    private val view: EqualizadorView,
    private val evaluator: ArgbEvaluator,
    private val fromColor: Int,
    private val toColor: Int,
    private val fromTint: Int,
    private val toTint: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must produce Float values, for example from ofFloat(0f, 1f); any other
        // value type makes this cast throw.
        val fraction = animator.animatedValue as Float
        view.colorStart = evaluator.evaluate(fraction, fromColor, toColor) as Int
        view.colorEnd = evaluator.evaluate(fraction, fromTint, toTint) as Int
        view.updateShader()
        view.invalidate()
    }
}
