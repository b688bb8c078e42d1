package app.random;

import java.util.Random;

/**
 * The platform generator behind {@link Random2#implementation}: one {@link Random} per thread.
 */
public final class StoredRandom extends PlatformRandom {
    /**
     * Each thread gets its own Random on its first get, so threads share none.
     */
    public final ThreadLocal<Random> implStorage = ThreadLocal.withInitial(Random::new);
}
