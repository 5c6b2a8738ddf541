/*
 * Array-backed object list whose size is kept apart from the backing array's length, so slots at
 * or past size are spare capacity. Each mutator calls ensureIsMutable first, grows the array
 * through StringUtils.growCapacity when it is full, shifts elements with System.arraycopy and
 * bumps modCount. A shared immutable instance over a zero-length array serves as the empty list.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends MutableListBase implements RandomAccess {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Built with mutable false, so add, remove and set on it all go through ensureIsMutable first.
     */
    public static final ObjectArrayList EMPTY_LIST = new ObjectArrayList(EMPTY_ARRAY, 0, false);
    public Object[] elements;
    public int size;

    /**
     * Uses the given array as storage without copying it; size must not exceed its length, and the
     * slots below size are the contents.
     */
    public ObjectArrayList(Object[] elements, int size, boolean mutable) {
        this.isMutable = mutable;
        this.elements = elements;
        this.size = size;
    }

    /**
     * Valid indices run from 0 to size - 1; an index outside that range hands "Index:" with the
     * index and the current size to IndexErrors.report.
     */
    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            StringBuilder builder = StringBuilderUtils.start("Index:", i, ", Size:");
            IndexErrors.report(this.size, builder);
        }
    }

    @Override
    public final void add(int i, Object obj) {
        int count;
        ensureIsMutable();
        // Insertion allows i equal to size, which appends at the end; a negative index or one past
        // size goes to the error report.
        if (i >= 0 && i <= (count = this.size)) {
            Object[] array = this.elements;
            // With room left, the elements from i onward shift one slot right in place; for size 3
            // and i 1, two elements move.
            if (count < array.length) {
                System.arraycopy(array, i, array, i + 1, count - i);
            } else {
                // When full, the prefix and the suffix are copied around a one-slot gap into the
                // larger array in one pass, leaving slot i free.
                Object[] grown = new Object[StringUtils.growCapacity(array.length, 3, 2, 1, 10)];
                System.arraycopy(this.elements, 0, grown, 0, i);
                System.arraycopy(this.elements, i, grown, i + 1, this.size - i);
                this.elements = grown;
            }
            this.elements[i] = obj;
            this.size++;
            modCount++;
            return;
        }
        StringBuilder builder = StringBuilderUtils.start("Index:", i, ", Size:");
        IndexErrors.report(this.size, builder);
    }

    @Override
    public final boolean add(Object obj) {
        ensureIsMutable();
        int count = this.size;
        Object[] array = this.elements;
        // Grows only once size reaches the array length; a list over the zero-length shared array
        // therefore allocates on its first add.
        if (count == array.length) {
            Object[] grown = new Object[StringUtils.growCapacity(array.length, 3, 2, 1, 10)];
            System.arraycopy(this.elements, 0, grown, 0, count);
            this.elements = grown;
        }
        Object[] current = this.elements;
        int index = this.size;
        this.size = index + 1;
        current[index] = obj;
        modCount++;
        return true;
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override
    public final CopyableList copyWithCapacity(int i) {
        // The new capacity must be at least size; capacity 0, possible only when size is 0, reuses
        // EMPTY_ARRAY instead of allocating. The copy is mutable even when the source is not.
        if (i >= this.size) {
            return new ObjectArrayList(i == 0 ? EMPTY_ARRAY : Arrays.copyOf(this.elements, i), this.size, true);
        }
        Policy.throwIllegalArgument();
        return null;
    }

    @Override
    public final Object remove(int i) {
        ensureIsMutable();
        checkIndex(i);
        Object[] array = this.elements;
        Object obj = array[i];
        int count = this.size;
        // Removing the last element needs no shift; otherwise the tail moves left by one slot, for
        // example three elements when removing index 1 of size 5.
        if (i < count - 1) {
            System.arraycopy(array, i + 1, array, i, (count - i) - 1);
        }
        this.size--;
        modCount++;
        return obj;
    }

    @Override
    public final Object set(int i, Object obj) {
        ensureIsMutable();
        checkIndex(i);
        Object[] array = this.elements;
        Object previous = array[i];
        array[i] = obj;
        // modCount is bumped even though the size stays the same.
        modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
