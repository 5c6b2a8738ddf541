/*
 * Wraps a whole byte array as a ByteBlock, serving reads, hashing, copying and writing straight
 * from that array. Substrings become ByteSlice objects given the same array plus an offset.
 * Equality compares bytes directly against literal or slice operands and hands any other kind back
 * to the other block.
 */
package unnamed;

import java.util.Arrays;

public final class LiteralByteString extends ByteBlock {
  public final byte[] bytes;

  @Override
  public final byte byteAt(int index) {
    return bytes[index];
  }

  @Override
  public final int partialHash(int hash, int length) {
    return HashUtil.partialHash(hash, bytes, 0, length);
  }

  @Override
  public final int size() {
    return bytes.length;
  }

  @Override
  public final ByteBlock substring(int beginIndex, int endIndex) {
    byte[] bytes = this.bytes;
    int length = ByteBlock.checkRange(beginIndex, endIndex, bytes.length);
    if (length == 0) {
      // An empty range yields the shared EMPTY block instead of a zero-length slice.
      return ByteBlock.EMPTY;
    }
    return new ByteSlice(bytes, beginIndex, length);
  }

  @Override
  public final void copyTo(int length, byte[] dst) {
    // Copies the first length bytes; a length above size() makes arraycopy throw.
    System.arraycopy(bytes, 0, dst, 0, length);
  }

  @Override
  public final void writeTo(ByteOutput output) throws WriteException {
    byte[] bytes = this.bytes;
    output.write(bytes, 0, bytes.length);
  }

  @Override
  public final boolean contentEquals(ByteBlock other) {
    boolean isLiteral = other instanceof LiteralByteString;
    byte[] bytes = this.bytes;
    if (isLiteral) {
      // Arrays.equals also requires equal lengths.
      return Arrays.equals(bytes, ((LiteralByteString) other).bytes);
    }
    boolean isSlice = other instanceof ByteSlice;
    if (isSlice) {
      ByteSlice slice = (ByteSlice) other;
      int otherLength = slice.length;
      int length = bytes.length;
      if (length <= otherLength) {
        if (length <= otherLength) {
          if (isLiteral) {
            return ByteBlock.regionEquals(bytes, 0, 0, ((LiteralByteString) other).bytes, length);
          }
          if (isSlice) {
            byte[] otherBytes = slice.bytes;
            return ByteBlock.regionEquals(bytes, 0, slice.offset, otherBytes, length);
          }
          return other.substring(0, length).equals(substring(0, length));
        }
        Errors.illegalArgument(Messages.formatPair(length, otherLength, "Ran off end of other: 0, ", ", "));
        return false;
      }
      // Reached when this array is longer than the slice.
      RangeErrors.reportLength(length);
      return false;
    }
    // Other block types compare themselves against this one.
    return other.contentEquals(this);
  }

  public LiteralByteString(byte[] bytes) {
    // Fails with NullPointerException on a null array.
    bytes.getClass();
    this.bytes = bytes;
  }
}
