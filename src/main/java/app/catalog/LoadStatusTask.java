package app.catalog;

import br.com.solnotec.hinario.MainActivity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public final class LoadStatusTask extends g1.h_2 implements m1.p_2 {
    public final MainActivity activity;

    public LoadStatusTask(MainActivity activity, Continuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((LoadStatusTask) f((Continuation) obj2, scope)).g(c1.h_2.a);
    }

    @Override
    public final Continuation f(Continuation completion, Object value) {
        return new LoadStatusTask(this.activity, completion);
    }

    @Override
    public final Object g(Object obj) {
        n0.a_2.o0(obj);
        return HymnUtils.checkForUpdate(this.activity);
    }
}
