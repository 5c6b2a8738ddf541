/*
 * Byte sequence with a fixed reported size of 47, read from the array held by LiteralBytes; byteAt
 * checks bounds, internalByteAt does not.
 */
package unnamed;

public final class FixedLengthBytes extends LiteralBytes {

    public FixedLengthBytes(byte[] bytes) {
        super(bytes);
    }

    @Override
    public final byte byteAt(int index) {
        // One sign test covers both bounds: for index 47, 47 - 48 is negative, and for index -1
        // the OR keeps the sign bit.
        if ((47 - (index + 1) | index) < 0) {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(Hasher.appendIndex(index, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(
                    SqlUtils.joinWithInt("Index > length: ", index, ", 47"));
        }

        return this.bytes[index];
    }

    @Override
    public final byte internalByteAt(int index) {
        return this.bytes[index];
    }

    @Override
    public final int size() {
        return 47;
    }
}
