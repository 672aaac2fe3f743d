/*
 * On each animator frame, blends start and end colours at the animated fraction for ripple indices
 * 0 to 2 and hands each blended colour to the activity's setRippleColor.
 */
package app.catalog

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import br.com.solnotec.hinario.PlayerActivity

class ColorAnimationListener(
    private val activity: PlayerActivity,
    private val evaluator: ArgbEvaluator,
    private val startColors: IntArray,
    private val endColors: IntArray
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        val fraction = animation.animatedValue as Float
        for (i in 0 until 3) {
            val animatingColor = evaluator.evaluate(
                fraction,
                startColors[i],
                endColors[i]
            ) as Int
            activity.setRippleColor(i, animatingColor)
        }
    }
}
