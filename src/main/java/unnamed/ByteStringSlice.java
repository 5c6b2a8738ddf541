/*
 * Read-only view of a run of bytes inside a shared array, addressed from offset for length bytes.
 * Its byte access and copying add offset to every index.
 */
package unnamed;

/** This class is used to represent the substring of a {@link ByteStringBase} over a single byte array. */
public final class ByteStringSlice extends ByteStringBase {
    public final int offset;
    public final int length;
    public ByteStringSlice(byte[] buffer, int offset, int length) {
        super(buffer);
        // Passes the start, the end offset + length and the buffer length to checkRange before any
        // field is set.
        checkRange(offset, offset + length, buffer.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        // Negative if index < 0 or index >= length
        if ((index | (length - (index + 1))) < 0) {
            // Example: with length 5, index 5 gives 5 | (5 - 6) = 5 | -1, which is negative, so
            // the second message is thrown.
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(Hasher.concatInt(index, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(Hasher.concatInts(index, "Index > length: ", length, ", "));
        }
        return this.bytes[this.offset + index];
    }

    @Override
    public final void copyTo(int len, byte[] bytes) {
        // Copies len bytes from the start of the slice into bytes starting at 0.
        System.arraycopy(this.bytes, this.offset, bytes, 0, len);
    }

    @Override
    public final int offset() {
        return offset;
    }

    @Override
    public final byte internalByteAt(int index) {
        // Unlike byteAt, this does no range check before adding offset.
        return this.bytes[this.offset + index];
    }

    @Override
    public final int size() {
        return length;
    }
}
