// Stands for kotlin.random.AbstractPlatformRandom.
package rng;

import java.util.Random;

import kotlin.random.AbstractPlatformRandom;

public abstract class RandomProvider extends AbstractPlatformRandom {

    /** getImpl: the java.util.Random behind it. */
    public abstract Random createRandom();

    @Override
    public final Random getImpl() {
        return createRandom();
    }
}
