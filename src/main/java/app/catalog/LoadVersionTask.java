package app.catalog;

import br.com.solnotec.hinario.ApoieActivity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Coroutine body that runs ApoieActivity.loadVersion. result keeps the value passed to f, read
 * back as a scope in g.
 */
public final class LoadVersionTask extends g1.h_2 implements m1.p_2 {
    public Object result;
    public final ApoieActivity activity;

    public LoadVersionTask(ApoieActivity activity, Continuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((LoadVersionTask) f((Continuation) obj2, scope)).g(Unit.INSTANCE);
    }

    @Override
    public final Continuation f(Continuation completion, Object value) {
        LoadVersionTask loadVersionTask = new LoadVersionTask(this.activity, completion);
        loadVersionTask.result = value;
        return loadVersionTask;
    }

    @Override
    public final Object g(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.result;
        Object version;
        try {
            version = ApoieActivity.loadVersion(this.activity);
        } catch (Throwable e) {
            version = ResultKt.createFailure(e);
        }
        // A Throwable from loadVersion produces null here instead of propagating. Callers must
        // accept a null version.
        return version instanceof kotlin.Result.Failure ? null : version;
    }
}
