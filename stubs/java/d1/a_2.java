// Stands for kotlin.collections.CollectionsKt / kotlin.ranges.RangesKt (merged by R8).
package d1;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class a_2 {
    private a_2() {
    }

    public static int a(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static List g(Object element) {
        return CollectionsKt.listOf(element);
    }

    /** kotlin.io.ByteStreamsKt.copyTo(in, out, bufferSize). */
    public static long c(java.io.InputStream in, java.io.OutputStream out, int bufferSize) {
        return kotlin.io.ByteStreamsKt.copyTo(in, out, bufferSize);
    }
}
