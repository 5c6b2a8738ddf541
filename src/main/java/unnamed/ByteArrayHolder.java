/*
 * Wraps a byte array in a value object whose equals and hashCode depend on the array contents, so
 * two holders with equal bytes compare equal and hash alike. The constructor and copy() each make
 * a new array, and toString shows the bytes as hex.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayHolder {
    public final byte[] bytes;

    public ByteArrayHolder(byte[] data, int size) {
        bytes = new byte[size];
        // Copies the first size bytes; a negative size or one larger than data.length makes
        // System.arraycopy throw.
        System.arraycopy(data, 0, bytes, 0, size);
    }

    public static ByteArrayHolder of(byte[] data) {
        if (data == null) {
            Check.warn("data must be non-null");
            // Null input is reported through Check.warn and yields null instead of an exception.
            return null;
        }

        int len = data.length;
        if (len > data.length) {
            len = data.length;
        }

        return new ByteArrayHolder(data, len);
    }

    public byte[] copy() {
        return Arrays.copyOf(bytes, bytes.length);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ByteArrayHolder)) {
            return false;
        }
        final byte[] value = ((ByteArrayHolder) o).bytes;
        return Arrays.equals(value, bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        // Renders the contents as hex inside a label, so bytes 0x0a, 0xff print as "Bytes(0aff)".
        return BulletFormatter.concat("Bytes(", com.google.crypto.tink.subtle.Hex.encode(bytes), ")");
    }
}
