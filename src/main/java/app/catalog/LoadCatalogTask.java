package app.catalog;

import br.com.solnotec.hinario.MainActivity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Coroutine body that returns HymnUtils.checkForUpdate(activity). d builds a new instance through
 * f and runs it with Unit.INSTANCE, so each call uses fresh state.
 */
public final class LoadCatalogTask extends g1.h_2 implements m1.p_2 {
    public final MainActivity activity;

    public LoadCatalogTask(MainActivity activity, Continuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((LoadCatalogTask) f((Continuation) obj2, scope)).g(Unit.INSTANCE);
    }

    @Override
    public final Continuation f(Continuation completion, Object value) {
        return new LoadCatalogTask(this.activity, completion);
    }

    @Override
    public final Object g(Object obj) {
        ResultKt.throwOnFailure(obj);
        return HymnUtils.checkForUpdate(this.activity);
    }
}
