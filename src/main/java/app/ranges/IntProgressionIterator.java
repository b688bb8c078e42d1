/*
 * Walks a progression from first by step, returning primitive ints. It stops by matching
 * finalElement exactly, so finalElement must be reachable from first, as IntProgression arranges.
 */
package app.ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * An iterator over the elements in {@link IntProgression}.
 */
public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int first, int finalElement, int step) {
        this.step = step;
        this.finalElement = finalElement;
        // An empty progression, such as first 5 and final 3 with step 1, starts with hasNext
        // false.
        this.hasNext = step > 0 ? first <= finalElement : first >= finalElement;
        this.next = this.hasNext ? first : finalElement;
    }

    @Override
    public int nextInt() {
        int value = next;
        // Reaching finalElement ends iteration without adding step, so the value never overflows
        // past it; a further call throws NoSuchElementException.
        if (value == finalElement) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next = step + value;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }
}
