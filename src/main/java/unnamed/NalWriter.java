/*
 * Appends byte ranges to a growable array only while enabled; START_CODE holds a three-byte
 * prefix.
 */
package unnamed;

import java.util.Arrays;

public final class NalWriter {
   public static final byte[] START_CODE = new byte[]{0, 0, 1};
   public boolean enabled;
   public int pendingBits;
   public int size;
   public byte pendingByte;
   public byte[] data;

   public final void write(byte[] source, int start, int end) {
      if (this.enabled) {
         int length = end - start;
         byte[] buffer = this.data;
         int capacity = buffer.length;
         int currentSize = this.size;
         if (capacity < currentSize + length) {
            // Grows to twice the needed size: size 10, capacity 12, writing 5 gives (10 + 5) << 1
            // = 30.
            buffer = Arrays.copyOf(buffer, currentSize + length << 1);
            this.data = buffer;
         }

         System.arraycopy(source, start, buffer, this.size, length);
         this.size += length;
      }
   }
}
