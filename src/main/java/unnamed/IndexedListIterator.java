/*
 * Provides a read-only ListIterator over positions 0 to size-1, with subclasses supplying each
 * element through elementAt. The index field is a cursor that sits between elements: next reads at
 * the cursor and then advances it, while previous moves the cursor back and then reads. The set
 * and add methods always throw.
 */
package unnamed;

import java.util.ListIterator;

public abstract class IndexedListIterator<E> extends com.google.common.collect.UnmodifiableIterator<E>
        implements ListIterator<E> {

    public final int size;
    public int index;

    public IndexedListIterator(int size, int position) {
        super();
        // The start position may equal size, which puts the cursor at the end; a negative position
        // or one larger than size throws.
        com.google.common.base.Preconditions.checkPositionIndex(position, size);
        this.size = size;
        this.index = position;
    }

    /**
     * Returns the element with the specified index. This method is called by
     * {@link #next()} and {@link #previous()} to obtain the value to return to the client.
     */
    public abstract E elementAt(int index);

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final E next() {
        if (hasNext()) {
            // With a size of 3 starting at 0, successive calls return elementAt(0), elementAt(1)
            // and elementAt(2), and then hasNext becomes false.
            return elementAt(index++);
        } else {
            // If this call returns normally, next returns null.
            Logger2.noSuchElement();
            return null;
        }
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public final E previous() {
        if (hasPrevious()) {
            // Starting at position 3 of 3, this returns elementAt(2) and leaves the index at 2.
            return elementAt(--index);
        } else {
            Logger2.noSuchElement();
            return null;
        }
    }

    @Override
    public final int previousIndex() {
        // Returns -1 when the cursor is at the start.
        return index - 1;
    }

    @Override
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }
}
