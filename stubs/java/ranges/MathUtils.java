// Stands for kotlin.ranges.RangesKt.
package ranges;

import kotlin.ranges.RangesKt;

public final class MathUtils {

    public static long clamp(long value, long minimum, long maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
