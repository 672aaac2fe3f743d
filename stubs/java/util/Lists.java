// Stands for kotlin.collections.CollectionsKt.
package util;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Lists {
    private Lists() {
    }

    /** getLastIndex(list). */
    public static int lastIndex(List list) {
        return CollectionsKt.getLastIndex(list);
    }
}
