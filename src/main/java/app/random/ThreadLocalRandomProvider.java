package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import rng.RandomProvider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each call returns the calling thread's own generator, so the result should not be handed to
 * other threads.
 */
public final class ThreadLocalRandomProvider extends RandomProvider {
   @Override
   public final Random createRandom() {
      ThreadLocalRandom random = ThreadLocalRandom.current();
      Intrinsics.checkNotNullExpressionValue(random, "current(...)");
      return random;
   }
}
