package app.catalog;

import br.com.solnotec.hinario.MainActivity;

/**
 * Coroutine body that returns HymnUtils.checkForUpdate(activity). d builds a new instance through
 * f and runs it with c1.h_2.a, so each call uses fresh state.
 */
public final class LoadCatalogTask extends g1.h_2 implements m1.p_2 {
    public final MainActivity activity;

    public LoadCatalogTask(MainActivity activity, e1.d_2 completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        u1.p_2 scope = (u1.p_2) obj;
        return ((LoadCatalogTask) f((e1.d_2) obj2, scope)).g(c1.h_2.a);
    }

    @Override
    public final e1.d_2 f(e1.d_2 completion, Object value) {
        return new LoadCatalogTask(this.activity, completion);
    }

    @Override
    public final Object g(Object obj) {
        n0.a_2.o0(obj);
        return HymnUtils.checkForUpdate(this.activity);
    }
}
