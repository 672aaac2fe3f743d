// Stands for kotlin.Unit.
package c1;

import kotlin.Unit;

public final class h_2 {

    public static final Unit a = Unit.INSTANCE;
}
