/*
 * Holds the first size entries of a long array as a list, with element-wise equality, a List-style
 * hash and a bracketed string form. The array is stored as passed, so later writes to it show
 * through.
 */
package unnamed;

import java.io.Serializable;
import com.google.common.primitives.Longs;
import com.google.common.base.Preconditions;

public final class LongList implements Serializable {

    /**
     * Shared instance with no elements.
     */
    public static final LongList EMPTY = new LongList(0, new long[0]);

    public final long[] values;

    public final int size;

    /**
     * size can be smaller than values.length; every method ignores entries at or past size.
     */
    public LongList(int size, long[] values) {
        this.values = values;
        this.size = size;
    }

    public final long get(int i) {
        // The index is checked against size, not the array length, and a bad index throws
        // IndexOutOfBoundsException.
        Preconditions.checkElementIndex(i, this.size);
        return this.values[i];
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LongList)) {
            return false;
        }
        LongList longList = (LongList) obj;
        if (longList.size != this.size) {
            return false;
        }
        // Only the first size elements are compared, so lists whose backing arrays differ in
        // length can still be equal.
        for (int i = 0; i < this.size; i++) {
            if (get(i) != longList.get(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-based scheme as List.hashCode over Longs.hashCode; for example, [1]
        // gives 31 * 1 + 1 = 32.
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            i = (i * 31) + Longs.hashCode(this.values[i2]);
        }
        return i;
    }

    @Override
    public final String toString() {
        int i = this.size;
        if (i == 0) {
            return "[]";
        }
        // The initial capacity allows about five characters per element.
        StringBuilder sb = new StringBuilder(i * 5);
        sb.append('[');
        long[] jArr = this.values;
        sb.append(jArr[0]);
        for (int i2 = 1; i2 < i; i2++) {
            sb.append(", ");
            sb.append(jArr[i2]);
        }
        sb.append(']');
        return sb.toString();
    }
}
