/*
 * Defines a random-number source built on two abstract draws, nextBits and nextInt, with the
 * bounded nextInt(from, until) derived from them. The shared DEFAULT instance forwards every call
 * to the StoredRandom held in implementation, so callers use DEFAULT while the concrete generator
 * sits behind it.
 */
package app.random;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A class that implements a random-number generator.
 */
public abstract class Random2 {
    public static final Default DEFAULT = new Default(null);
    public static final Random2 implementation = new StoredRandom();

    public abstract int nextBits(int bitCount);

    public abstract int nextInt();

    /**
     * Returns a value in [from, until); when until <= from it throws IllegalArgumentException.
     */
    public int nextInt(int from, int until) {
        if (until > from) {
            int n = until - from;
            // n overflows negative when the span exceeds Integer.MAX_VALUE; a span of exactly 2^31
            // wraps to MIN_VALUE, which still passes the power-of-two test.
            if (n > 0 || n == Integer.MIN_VALUE) {
                int result;
                if ((n & -n) == n) {  // n is a power of 2
                    // For n = 8, numberOfLeadingZeros is 28, so 3 bits give 0..7 with no bias.
                    result = nextBits(31 - Integer.numberOfLeadingZeros(n));
                } else {
                    int rnd;
                    // The loop condition overflows negative when rnd falls in the last incomplete
                    // block of n values, so those draws are retried and every residue stays
                    // equally likely.
                    do {
                        rnd = nextInt() >>> 1;
                        result = rnd % n;
                    } while (rnd - result + (n - 1) < 0);
                }
                return from + result;
            }
            // The range does not fit into a positive int: draw until a value falls inside it
            while (true) {
                int rnd = nextInt();
                if (from <= rnd && rnd < until) {
                    return rnd;
                }
            }
        }
        throw new IllegalArgumentException("Random range is empty: [" + from + ", " + until + ").");
    }

    /**
     * Forwards each call, including the bounded nextInt, to implementation; the marker argument is
     * ignored.
     */
    public static final class Default extends Random2 {
        public Default(DefaultConstructorMarker marker) {
        }

        @Override
        public int nextBits(int bitCount) {
            return implementation.nextBits(bitCount);
        }

        @Override
        public int nextInt() {
            return implementation.nextInt();
        }

        @Override
        public int nextInt(int from, int until) {
            return implementation.nextInt(from, until);
        }
    }
}
