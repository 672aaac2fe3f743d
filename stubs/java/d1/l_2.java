// Stands for kotlin.collections.EmptyList.
package d1;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class l_2 {
    public static final List f = CollectionsKt.emptyList();

    private l_2() {
    }
}
