package app.ranges;

/** A range of values of type `int`. */
public final class IntRange extends IntProgression {
    static {
        // An empty range of values of type int; the instance is not kept
        new IntRange(1, 0);
    }

    public IntRange(int start, int end) {
        super(start, end, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // All empty ranges compare equal, whatever their bounds.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                IntRange range = (IntRange) other;
                if (first != range.first || last != range.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Empty ranges all hash to -1, matching equals; 1..3 hashes to 34.
        return isEmpty() ? -1 : first * 31 + last;
    }

    public boolean isEmpty() {
        return first > last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
