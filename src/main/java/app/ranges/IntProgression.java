package app.ranges;

import app.main.ImageUtils;

import java.util.Iterator;

/**
 * A progression of values of type `int`.
 */
public class IntProgression implements Iterable<Integer> {
    /** The first element in the progression. */
    public final int first;
    /** The last element in the progression. */
    public final int last;
    /** The step of the progression. */
    public final int step;

    public IntProgression(int start, int end, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // Negating Integer.MIN_VALUE overflows back to itself, so that step is refused.
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        // Move the end onto the last element reachable from start with this step
        if (step > 0) {
            // Only a non-empty range is adjusted; start >= end keeps end as given.
            if (start < end) {
                // Example: start 0, end 10, step 3 gives last 9.
                end -= ImageUtils.floorMod(ImageUtils.floorMod(end, step) - ImageUtils.floorMod(start, step), step);
            }
        } else {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (start > end) {
                int negStep = -step;
                // Example: start 10, end 0, step -3 gives last 1, visiting 10, 7, 4, 1.
                end += ImageUtils.floorMod(ImageUtils.floorMod(start, negStep) - ImageUtils.floorMod(end, negStep), negStep);
            }
        }
        // last is always reachable from first, which the iterator relies on.
        this.last = end;
        this.step = step;
    }

    /**
     * Returns an iterator that iterates through elements of the progression.
     */
    @Override
    public Iterator<Integer> iterator() {
        return new IntProgressionIterator(first, last, step);
    }
}
