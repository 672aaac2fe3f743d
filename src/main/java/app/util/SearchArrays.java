package app.util;
import kotlin.jvm.internal.Intrinsics;


public abstract class SearchArrays {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Searches the first size elements, which must be sorted ascending. Returns the index of a
     * match, or ~insertionPoint: for [2, 5, 9] and 6 it returns ~2 = -3. Size 0 returns -1.
     */
    public static final int binarySearchInt(int size, int value, int[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        int i = size - 1;
        int i2 = 0;
        while (i2 <= i) {
            // The unsigned shift keeps the midpoint correct even if i2 + i overflows int.
            int i3 = (i2 + i) >>> 1;
            int i4 = array[i3];
            if (i4 < value) {
                i2 = i3 + 1;
            } else if (i4 <= value) {
                return i3;
            } else {
                i = i3 - 1;
            }
        }
        return ~i2;
    }

    /**
     * Same contract as binarySearchInt, but note the different parameter order.
     */
    public static final int binarySearchLong(long[] array, int size, long value) {
        Intrinsics.checkNotNullParameter(array, "array");
        int i = size - 1;
        int i2 = 0;
        while (i2 <= i) {
            int i3 = (i2 + i) >>> 1;
            long j2 = array[i3];
            if (j2 < value) {
                i2 = i3 + 1;
            } else if (j2 <= value) {
                return i3;
            } else {
                i = i3 - 1;
            }
        }
        return ~i2;
    }
}
