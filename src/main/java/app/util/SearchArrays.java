/*
 * Binary search over the first size elements of sorted int and long arrays, plus shared empty
 * arrays. Both searches return the match index, or the bitwise complement of the insertion point
 * when the value is absent, as java.util.Arrays.binarySearch does.
 */
package app.util;
import kotlin.jvm.internal.Intrinsics;

public abstract class SearchArrays {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Parameters come as size, value, array here but as array, size, value in binarySearchLong;
     * call sites must follow each order.
     */
    public static final int binarySearchInt(int size, int value, int[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        // Searching 5 among 1, 3, 7 ends with low at 2 and returns ~2, that is -3; callers recover
        // the insertion point as ~result.
        return ~low;
    }

    public static final int binarySearchLong(long[] array, int size, long value) {
        Intrinsics.checkNotNullParameter(array, "array");
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }
}
