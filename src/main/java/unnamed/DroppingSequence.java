/*
 * A lazy view of a CountableSequence that skips its first count elements, with iteration delegated
 * to DroppingIterator.
 */
package unnamed;

import java.util.Iterator;

public final class DroppingSequence implements CountableSequence, Iterable2 {
    public final int count;
    public final CountableSequence source;

    public DroppingSequence(CountableSequence countableSequence, int i) {
        this.source = countableSequence;
        this.count = i;
        // A negative count is rejected.
        if (i < 0) {
            Logger2.invalidArgument(i, 46, "count must be non-negative, but was ");
            throw null;
        }
    }

    @Override
    public final CountableSequence drop(int i) {
        // Stacked drops merge into one over the same source, so count 3 followed by drop(2) gives
        // count 5; if the sum overflows to negative, the new drop wraps this sequence instead.
        int i2 = this.count + i;
        return i2 < 0 ? new DroppingSequence(this, i) : new DroppingSequence(this.source, i2);
    }

    @Override
    public final Iterator iterator() {
        return new DroppingIterator(this);
    }
}
