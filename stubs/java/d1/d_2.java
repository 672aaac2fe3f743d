// Stands for kotlin.collections.CollectionsKt.
package d1;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class d_2 {
    private d_2() {
    }

    /** getOrNull(list, index). */
    public static Object t(List list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** last(list). */
    public static Object v(List list) {
        return CollectionsKt.last(list);
    }
}
