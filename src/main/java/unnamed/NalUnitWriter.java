/*
 * Accumulates bytes into a growable buffer while active; calls made while inactive are ignored.
 */
package unnamed;

import java.util.Arrays;

public final class NalUnitWriter {

    public static final byte[] START_CODE = {0, 0, 1};
    public boolean active;
    public byte state;
    public int length;
    public int markerPosition;
    public byte[] data;

    public final void append(byte[] source, int offset, int limit) {
        if (this.active) {
            int count = limit - offset;
            byte[] buffer = this.data;
            int capacity = buffer.length;
            int current = this.length;
            int required = count + current;
            if (capacity < required) {
                // Grows to twice the required length: holding 10 bytes in a 12-byte buffer and
                // adding 6 gives a new size of 32.
                buffer = Arrays.copyOf(buffer, required << 1);
                this.data = buffer;
            }
            // Copies source from offset up to limit, exclusive, to the end of the current data.
            System.arraycopy(source, offset, buffer, this.length, count);
            this.length += count;
        }
    }
}
