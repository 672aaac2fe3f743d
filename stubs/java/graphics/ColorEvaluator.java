// Stands for androidx.core.graphics.ColorUtils.
package graphics;

import androidx.core.graphics.ColorUtils;

public final class ColorEvaluator {
    private ColorEvaluator() {
    }

    public static int evaluate(int startColor, int endColor, float fraction) {
        return ColorUtils.blendARGB(startColor, endColor, fraction);
    }
}
