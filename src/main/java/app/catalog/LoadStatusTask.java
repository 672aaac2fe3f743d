/*
 * Coroutine body that runs HymnUtils.checkForUpdate for the held MainActivity and returns its
 * result. invoke builds a fresh instance through create and starts it with Unit.INSTANCE, so each
 * launch has its own state.
 */
package app.catalog;

import br.com.solnotec.hinario.MainActivity;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoadStatusTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public LoadStatusTask(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadStatusTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadStatusTask(this.activity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure the coroutine was resumed with before the check runs.
        ResultKt.throwOnFailure(result);
        return HymnUtils.checkForUpdate(this.activity);
    }
}
