/*
 * Backs Kotlin's platform Random with the calling thread's ThreadLocalRandom, fetched anew on
 * every getImpl call, so each thread gets its own generator.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.AbstractPlatformRandom;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomProvider extends AbstractPlatformRandom {
   @Override
   public final Random getImpl() {
      ThreadLocalRandom random = ThreadLocalRandom.current();
      Intrinsics.checkNotNullExpressionValue(random, "current(...)");
      return random;
   }
}
