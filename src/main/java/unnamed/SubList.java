/*
 * A read-only window of length elements over a FrozenList, starting at offset and sharing the
 * source's backing array rather than copying it. Indexes are checked against length and then
 * shifted by offset. The backing bounds add offset to the source's start, e.g. source start 2,
 * offset 3 and length 4 give the backing range 5 to 9. Nested subLists are taken from the source
 * directly, so windows never chain on one another.
 */
package unnamed;

public final class SubList extends FrozenList {
    public final transient int length;
    public final transient int offset;
    public final FrozenList source;

    public SubList(FrozenList source, int offset, int length) {
        super(((byte)0));
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        Checks.checkIndex(index, this.length);
        return this.source.get(this.offset + index);
    }

    @Override
    public final Object[] backingArray() {
        return this.source.backingArray();
    }

    @Override
    public final int backingStart() {
        return this.source.backingStart() + this.offset;
    }

    @Override
    public final int backingEnd() {
        return this.source.backingStart() + this.offset + this.length;
    }

    @Override
    public final FrozenList subList(int fromIndex, int toIndex) {
        Checks.checkRange(fromIndex, toIndex, this.length);
        return this.source.subList(this.offset + fromIndex, this.offset + toIndex);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
