// Stands for kotlin.text.StringsKt.
package t1;

import kotlin.text.StringsKt;

import java.util.List;

public final class k_2 {

    public static void A(int limit) {
        StringsKt.requireNonNegativeLimit(limit);
    }

    /** substringAfterLast(text, '.', missing). */
    public static String F(String text, String missing) {
        return StringsKt.substringAfterLast(text, '.', missing);
    }

    public static CharSequence I(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean r(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static String z(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean E(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    public static Integer G(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static boolean v(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static List<String> C(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static Long H(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
