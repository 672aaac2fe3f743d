// Stands for kotlin.jvm.internal.Intrinsics.
package n1;

import kotlin.jvm.internal.Intrinsics;

public final class f_2 {

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(String parameterName, Object value) {
        Intrinsics.checkNotNullParameter(value, parameterName);
    }

    public static void g(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
