// Stands for kotlin.ResultKt.
package n0;

import kotlin.ResultKt;

public final class a_2 {

    public static Object F(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void o0(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
