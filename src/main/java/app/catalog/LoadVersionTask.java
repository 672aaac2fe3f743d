/*
 * Coroutine body that reads the app version for an ApoieActivity and turns any error into null.
 * invokeSuspend wraps any Throwable from loadVersion in a Kotlin Result failure. It then returns
 * null for a failure and the loaded value otherwise, so callers need only a null check.
 */
package app.catalog;

import br.com.solnotec.hinario.ApoieActivity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that runs ApoieActivity.loadVersion. result keeps the value passed to create, read
 * back as a scope in invokeSuspend.
 */
public final class LoadVersionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final ApoieActivity activity;

    public LoadVersionTask(ApoieActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadVersionTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each launch gets a new instance holding its own passed value, so separate runs do not
        // share result.
        LoadVersionTask loadVersionTask = new LoadVersionTask(this.activity, completion);
        loadVersionTask.result = value;
        return loadVersionTask;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        ResultKt.throwOnFailure(resumeResult);
        CoroutineScope scope = (CoroutineScope) this.result;
        Object version;
        try {
            version = ApoieActivity.loadVersion(this.activity);
        } catch (Throwable e) {
            version = ResultKt.createFailure(e);
        }
        // For example, if loadVersion throws, version becomes a Result.Failure and the method
        // returns null instead of propagating the exception.
        return version instanceof kotlin.Result.Failure ? null : version;
    }
}
