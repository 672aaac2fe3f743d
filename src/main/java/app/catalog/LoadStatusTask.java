package app.catalog;

import br.com.solnotec.hinario.MainActivity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;

public final class LoadStatusTask extends g1.h_2 implements m1.p_2 {
    public final MainActivity activity;

    public LoadStatusTask(MainActivity activity, Continuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((LoadStatusTask) f((Continuation) obj2, scope)).g(Unit.INSTANCE);
    }

    @Override
    public final Continuation f(Continuation completion, Object value) {
        return new LoadStatusTask(this.activity, completion);
    }

    @Override
    public final Object g(Object obj) {
        ResultKt.throwOnFailure(obj);
        return HymnUtils.checkForUpdate(this.activity);
    }
}
