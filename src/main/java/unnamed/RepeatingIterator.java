/*
 * Expands a source of CountedEntry items into a flat stream that returns each element as many
 * times as its count; for example, (a,2),(b,1) yields a, a, b.
 */
package unnamed;

import java.util.Objects;

public final class RepeatingIterator extends BaseIterator {
    public int remaining;
    public Object current;
    public final BaseIterator source;

    public RepeatingIterator(BaseIterator baseIterator) {
        super((byte) 0);
        this.source = baseIterator;
    }

    @Override
    public final boolean hasNext() {
        return this.remaining > 0 || this.source.hasNext();
    }

    @Override
    public final Object next() {
        int i = this.remaining;
        // A new entry is pulled from the source only after the current element's repeats are used
        // up.
        if (i <= 0) {
            CountedEntry next = (CountedEntry) this.source.next();
            this.current = next.element;
            i = next.getCount();
            this.remaining = i;
        }
        this.remaining = i - 1;
        Object obj = this.current;
        // A null element fails here rather than being returned.
        Objects.requireNonNull(obj);
        return obj;
    }
}
