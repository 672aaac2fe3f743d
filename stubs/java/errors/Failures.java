// Stands for kotlin.ResultKt.
package errors;

import kotlin.ResultKt;

public final class Failures {

    public static Object create(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
