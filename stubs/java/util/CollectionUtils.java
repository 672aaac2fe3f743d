// Stands for kotlin.collections.CollectionsKt.
package util;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static List toList(Iterable elements) {
        return CollectionsKt.toList(elements);
    }

    /** joinToString$default: bits 2-16 of mask leave prefix, postfix, limit and truncated at their defaults. */
    public static String joinToString(Iterable elements, String separator, Function1 transform, int mask) {
        return CollectionsKt.joinToString(elements, separator, "", "", -1, "...", transform);
    }
}
