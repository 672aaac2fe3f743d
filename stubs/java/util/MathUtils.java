// Stands for kotlin.ranges.RangesKt / kotlin.io.FilesKt (one invented name for both).
package util;

import kotlin.ranges.RangesKt;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class MathUtils {
    private MathUtils() {
    }

    public static int clamp(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static long coerceIn(long value, long minimum, long maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** kotlin.io.FilesKt.writeText(file, text, UTF_8), under the same invented name. */
    public static void writeText(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    /** kotlin.io.FilesKt.readText(file, UTF_8), under the same invented name. */
    public static String readText(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }
}
