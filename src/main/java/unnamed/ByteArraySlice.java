/*
 * Wraps a window of a byte array so callers can read it by zero-based index. The constructor
 * checks that offset and length fit the array before storing them. Checked reads go through
 * byteAt, while internalByteAt and copyTo add offset to reach the backing array without any bounds
 * test of their own.
 */
package unnamed;

public final class ByteArraySlice extends ByteSequence {
    public final int length;
    public final int offset;

    public ByteArraySlice(byte[] bytes, int offset, int length) {
        super(bytes);
        ByteSequence.checkRange(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int startOffset() {
        return this.offset;
    }

    @Override
    public final byte internalByteAt(int index) {
        // Unchecked read: callers must keep index in [0, length) themselves.
        return this.bytes[this.offset + index];
    }

    @Override
    public final byte byteAt(int index) {
        int length = this.length;
        // One branch tests both bounds: with length 4, index 3 gives 0|3 = 3 and passes, index 4
        // gives -1, and index -1 sets the sign bit.
        if (((length - (index + 1)) | index) >= 0) {
            return this.bytes[this.offset + index];
        }
        if (index < 0) {
            StringBuilder sb = new StringBuilder(22);
            sb.append("Index < 0: ");
            sb.append(index);
            throw new ArrayIndexOutOfBoundsException(sb.toString());
        }
        StringBuilder sb2 = new StringBuilder(40);
        sb2.append("Index > length: ");
        sb2.append(index);
        sb2.append(", ");
        sb2.append(length);
        throw new ArrayIndexOutOfBoundsException(sb2.toString());
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final void copyTo(int count, byte[] target) {
        // Copies the first count bytes of the slice into target starting at position 0.
        System.arraycopy(this.bytes, this.offset, target, 0, count);
    }
}
