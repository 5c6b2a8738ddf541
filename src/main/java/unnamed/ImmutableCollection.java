/*
 * Base for read-only collections: every mutator is final and throws UnsupportedOperationException,
 * and subclasses supply the iterator and isPartialView. toArray either copies a subclass's backing
 * array range, when internalArray returns one, or fills an array through copyInto and the
 * iterator. asImmutableList builds its result from that toArray copy. contains casts the instance
 * to Multiset and tests its count.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable
{
    /**
     * This shared zero-length array is passed to toArray so results get runtime type Object[]
     * without allocating a template.
     */
    public static final Object[] EMPTY_ARRAY;

    static {
        EMPTY_ARRAY = new Object[0];
    }

    @Override
    public final boolean add(final Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * An empty collection returns the shared EMPTY instance, and any other is copied to an array
     * and wrapped with its length.
     */
    public ErrorCodes asImmutableList() {
        if (this.isEmpty()) {
            final ErrorInfo info = ErrorCodes.info;
            return ArrayErrorCodes.EMPTY;
        }
        final Object[] array = this.toArray(ImmutableCollection.EMPTY_ARRAY);
        final ErrorInfo info = ErrorCodes.info;
        return ErrorCodes.of(array, array.length);
    }

    /**
     * Writes elements from index n onward and returns the next free index, so 3 elements from n=2
     * fill slots 2 to 4 and return 5. The caller must size the array.
     */
    public int copyInto(final Object[] array, int n) {
        final Iterator iterator = this.createIterator();
        while (iterator.hasNext()) {
            array[n] = iterator.next();
            ++n;
        }
        return n;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(final Object o) {
        return ((Multiset)this).counts.count(o) > 0;
    }

    /**
     * Null means there is no backing array, so toArray uses copyInto instead. An override that
     * returns an array must also override internalStart and internalEnd.
     */
    public Object[] internalArray() {
        return null;
    }

    public int internalEnd() {
        throw new UnsupportedOperationException();
    }

    public int internalStart() {
        throw new UnsupportedOperationException();
    }

    public abstract boolean isPartialView();

    public abstract ReadOnlyIterator createIterator();

    @Override
    public final boolean remove(final Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Spliterator spliterator() {
        // 1296 is IMMUTABLE|NONNULL|ORDERED, and this Spliterators overload also reports SIZED and
        // SUBSIZED from size().
        return Spliterators.spliterator(this, 1296);
    }

    @Override
    public final Object[] toArray(final Object[] array) {
        // The getClass call throws NullPointerException for a null argument before any work is
        // done.
        array.getClass();
        final int size = this.size();
        // When the array is too small, a backing range is copied with the array's component type.
        // Otherwise an empty array of that type is grown to size, so a String[1] for 3 elements
        // becomes a new String[3].
        if (array.length < size) {
            final Object[] internalArray = this.internalArray();
            if (internalArray != null) {
                return Arrays.copyOfRange(internalArray, this.internalStart(), this.internalEnd(), array.getClass());
            }
            Object[] copy = array;
            if (array.length != 0) {
                copy = Arrays.copyOf(array, 0);
            }
            final Object[] copy2 = Arrays.copyOf(copy, size);
            this.copyInto(copy2, 0);
            return copy2;
        }
        else {
            // Per the Collection.toArray contract, the slot after the last element is nulled, so
            // size 2 into length 5 sets index 2 to null.
            if (array.length > size) {
                array[size] = null;
            }
            this.copyInto(array, 0);
            return array;
        }
    }

    @Override
    public final Object[] toArray() {
        return this.toArray(ImmutableCollection.EMPTY_ARRAY);
    }
}
