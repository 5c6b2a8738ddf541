/*
 * Holds palette, size and timing state for a four-color bitmap decoder and fills pixels from a
 * nibble-coded run-length stream. decodeRle writes one interlaced field, every second row, into a
 * row-major pixel array using the four entries of colors; paletteColor and composeColor are
 * helpers for building such entries.
 */
package unnamed;

import androidx.media3.common.util.ParsableBitArray;

import android.graphics.Rect;

import java.util.Arrays;

public final class ColorBlockDecoder {
   public boolean hasTransparency;
   public boolean isInterlaced;
   public int[] palette;
   public int width;
   public int height;
   public Rect bounds;
   public long lastTimeUs = -9223372036854775807L;
   public long pendingTimeUs = -9223372036854775807L;
   public final int[] colors = new int[4];
   public int selectedIndex = -1;
   public int hoverIndex = -1;

   /**
    * Any index outside the palette falls back to entry 0, so an empty palette throws.
    */
   public static int paletteColor(int index, int[] palette) {
      int length;
      if (index >= 0) {
         length = palette.length;
         if (index < length) {
            return palette[index];
         }
      }

      return palette[0];
   }

   // Replaces the alpha with a 4-bit value scaled to 8 bits.
   public static int composeColor(int color, int alpha) {
      // Expects alpha in 0..15: 15 gives 255 and 8 gives 136, while the low 24 bits of color are
      // kept.
      return color & 0xffffff | alpha * 17 << 24;
   }

   public final void decodeRle(ParsableBitArray reader, boolean evenLines, Rect rect, int[] pixels) {
      int width = rect.width();
      int height = rect.height();
      int line = !evenLines ? 1 : 0;
      int offset = line * width;

      while(true) {
         int x = 0;

         while(true) {
            int threshold = 1;
            int code = 0;
            int colorIndex;
            int runLength;

            // Read nibbles until the run code is complete.
            while(true) {
               // The code is complete once it reaches the threshold, which grows 1, 4, 16, 64, so
               // codes are 4, 8, 12 or 16 bits long: a single nibble 9 gives color 1 and run 2,
               // while nibbles 0,0,0,2 give code 2, color 2 and, being below 4, a run to the end
               // of the row.
               if (code >= threshold || threshold > 64) {
                  colorIndex = code & 3;
                  runLength = code < 4 ? width : code >> 2;
                  break;
               }

               if (reader.bitsLeft() < 4) {
                  colorIndex = -1;
                  runLength = 0;
                  break;
               }

               code = code << 4 | reader.readBits(4);
               threshold <<= 2;
            }

            int count = Math.min(runLength, width - x);
            if (count > 0) {
               int end = offset + count;
               Arrays.fill(pixels, offset, end, this.colors[colorIndex]);
               x += count;
               offset = end;
            }

            // Rows advance by two because each call fills one interlaced field, and each new row
            // starts on a byte boundary.
            if (x >= width) {
               line += 2;
               if (line >= height) {
                  return;
               }

               offset = line * width;
               reader.byteAlign();
               break;
            }
         }
      }
   }
}
