// Stands for kotlin.coroutines.jvm.internal.SuspendLambda.
package async;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendBlock extends SuspendLambda {
    public SuspendBlock(Continuation completion) {
        super(2, completion);
    }

    /** create(value, completion), its arguments the other way round. */
    public abstract Continuation create(Continuation completion, Object value);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }
}
