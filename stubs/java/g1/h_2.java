// Stands for kotlin.coroutines.jvm.internal.SuspendLambda.
package g1;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class h_2 extends SuspendLambda {
    public h_2(Continuation completion) {
        super(2, completion);
    }

    /** create(value, completion), with the arguments the other way round. */
    public abstract Continuation f(Continuation completion, Object value);

    /** invokeSuspend(result). */
    public abstract Object g(Object result);

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return f(completion, value);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return g(result);
    }
}
