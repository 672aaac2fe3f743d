// Stands for kotlin.Pair (first, second).
package c1;

public final class b_2 {
    public final Object f;
    public final Object g;

    public b_2(Object first, Object second) {
        this.f = first;
        this.g = second;
    }
}
