// Stands for kotlin.collections.CollectionsKt.
package d1;

import kotlin.collections.CollectionsKt;

public final class f_2 {
    private f_2() {
    }

    /** collectionSizeOrDefault(elements, 10). */
    public static int s(Iterable elements) {
        return CollectionsKt.collectionSizeOrDefault(elements, 10);
    }
}
