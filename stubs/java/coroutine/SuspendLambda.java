// Stands for kotlin.coroutines.jvm.internal.SuspendLambda.
package coroutine;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public SuspendLambda(Continuation completion) {
        super(2, completion);
    }

    /** create(value, completion). */
    public abstract Continuation f(Continuation completion, Object value);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return f(completion, value);
    }
}
