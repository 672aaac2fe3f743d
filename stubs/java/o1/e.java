// Stands for kotlin.random.Random (its Default instance).
package o1;

import java.util.Random;

import kotlin.random.PlatformRandomKt;

public final class e {

    public static final a_2 f = new a_2() {
        @Override
        public Random a() {
            return PlatformRandomKt.asJavaRandom(kotlin.random.Random.Default);
        }
    };
}
