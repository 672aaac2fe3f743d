// Stands for kotlin.Triple.
package c1;

import kotlin.Triple;

public final class f_2 {
    public final Object f;
    public final Object g;
    public final Object h;

    public f_2(Object first, Object second, Object third) {
        Triple triple = new Triple(first, second, third);
        this.f = triple.getFirst();
        this.g = triple.getSecond();
        this.h = triple.getThird();
    }
}
