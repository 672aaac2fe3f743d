// Stands for kotlin.collections.EmptySet.
package util;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SetUtils {
    public static final Set EMPTY = SetsKt.emptySet();

    private SetUtils() {
    }
}
