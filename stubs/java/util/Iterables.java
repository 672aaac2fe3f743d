// Stands for kotlin.collections.CollectionsKt.
package util;

import kotlin.collections.CollectionsKt;

public final class Iterables {
    private Iterables() {
    }

    /** collectionSizeOrDefault(elements, 10). */
    public static int sizeHint(Iterable elements) {
        return CollectionsKt.collectionSizeOrDefault(elements, 10);
    }
}
