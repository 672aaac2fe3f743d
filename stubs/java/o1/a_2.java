// Stands for kotlin.random.AbstractPlatformRandom.
package o1;

import java.util.Random;

public abstract class a_2 {

    /** getImpl: the java.util.Random behind it. */
    public abstract Random a();
}
