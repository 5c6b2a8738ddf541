/*
 * Presents a window of length elements of a parent list, starting at offset, without copying
 * anything. Each read shifts the index by offset and delegates to the parent. The backing-array
 * bounds are the parent's start plus offset, so nested views still address the parent's array.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ImmutableSubList2 extends ErrorCodes {
    public final transient int offset;
    public final transient int length;
    public final ErrorCodes parent;

    public ImmutableSubList2(ErrorCodes parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public ErrorCodes subList(int fromIndex, int toIndex) {
        // Indices are checked against this view's length and then shifted. With offset 3 and
        // length 5, subList(1, 4) becomes parent.subList(4, 7).
        Preconditions3.checkPositionIndexes(fromIndex, toIndex, this.length);
        ErrorCodes list = this.parent;
        int offset = this.offset;
        return list.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public Object[] internalArray() {
        return this.parent.internalArray();
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public int size() {
        return this.length;
    }

    @Override
    public int internalArrayStart() {
        return this.parent.internalArrayStart() + this.offset;
    }

    @Override
    public int internalArrayEnd() {
        return this.parent.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public boolean isPartialView() {
        return true;
    }

    @Override
    public Object get(int index) {
        // The index is checked against length before shifting, so index 5 in a view of length 5 is
        // rejected and never reaches the parent's next element.
        Preconditions3.checkElementIndex(index, this.length);
        ErrorCodes list = this.parent;
        int index2 = index + this.offset;
        return list.get(index2);
    }
}
