/*
 * Serves Random2 draws from the java.util.Random in StoredRandom's implStorage, so both methods
 * throw ClassCastException on any other subclass.
 */
package app.random;

import java.util.Random;

/**
 * Wraps a {@link java.util.Random} instance as a {@link Random2}.
 */
public abstract class PlatformRandom extends Random2 {
    @Override
    public int nextBits(int bitCount) {
        Random impl = ((StoredRandom) this).implStorage.get();
        // Keeps the top bitCount bits; the mask zeroes the result when bitCount is 0.
        return (impl.nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }

    @Override
    public int nextInt() {
        Random impl = ((StoredRandom) this).implStorage.get();
        return impl.nextInt();
    }
}
