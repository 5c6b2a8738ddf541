/*
 * Decodes run-length coded pixel rows from a bit reader into an int array, filling every second
 * row of a clip rectangle. Each run code gives a two-bit palette index and a length. Rows are laid
 * out with a stride equal to the clip width. decodeRows reads only the palette among the fields.
 */
package unnamed;

import androidx.media3.common.util.ParsableBitArray;

import android.graphics.Rect;

import java.util.Arrays;

public final class RleRowDecoder {
    public boolean inRun = false;
    public boolean inEscape = false;
    public int[] rowBuffer;
    public int rowWidth;
    public int rowHeight;
    public Rect clipRect;
    public long timeStart = -9223372036854775807L;
    public long timeEnd = -9223372036854775807L;
    public final int[] palette = new int[4];
    public int prevColor = -1;
    public int lastColor = -1;

    /**
     * Out-of-range indexes, negative or too large, fall back to element 0.
     */
    public static int getOrFirst(int value, int[] array) {
        return (value >= 0 && value < array.length) ? array[value] : array[0];
    }

    /**
     * Scales a 4-bit alpha to 8 bits (0 gives 0, 15 gives 255) and puts it in the top byte of rgb.
     */
    public static int withAlpha(int rgb, int paltIdx) {
        int alpha = paltIdx * 17;
        return (alpha << 24) | (0x00FFFFFF & rgb);
    }

    public final void decodeRows(ParsableBitArray reader, boolean fillOddRows, Rect clip, int[] dst) {
        int clipWidth = clip.width();
        int clipHeight = clip.height();

        // fillOddRows true starts at row 0 and false at row 1. The write offset starts at that row
        // times the clip width.
        int currentRow = (fillOddRows ? 0 : 1);
        int pixelsPerRow = currentRow * clipWidth;

        while (true) {
            int pixelsThisRow = 0;

            while (true) {
                // Variable-length run code: 4-bit nibbles are read until the value reaches the threshold.
                int threshold = 1;
                int runValue = 0;
                int colorIndex;
                int runLength;

                while (true) {
                    // The code stops after one nibble if its value is at least 4, after two if at
                    // least 16, after three if at least 64, and always after four. For example,
                    // nibble 9 gives color 1 and length 2, and four zero nibbles give value 0,
                    // which means a run to the end of the row.
                    if (runValue >= threshold || threshold > 64) {
                        colorIndex = runValue & 0x03;
                        runLength = runValue < 4 ? clipWidth : runValue >> 2;
                        break;
                    }

                    if (reader.bitsLeft() < 4) {
                        colorIndex = -1;
                        runLength = 0;
                        break;
                    }

                    runValue = (runValue << 4) | reader.readBits(4);
                    threshold <<= 2;
                }

                // Runs are clipped to the space left in the row, so a run-to-end code fills
                // exactly the remainder.
                int segmentLength = Math.min(runLength, clipWidth - pixelsThisRow);
                if (segmentLength > 0) {
                    Arrays.fill(dst, pixelsPerRow, pixelsPerRow + segmentLength, this.palette[colorIndex]);
                    pixelsPerRow += segmentLength;
                    pixelsThisRow += segmentLength;
                }

                if (pixelsThisRow >= clipWidth) {
                    currentRow += 2;
                    if (currentRow >= clipHeight) {
                        return;
                    }
                    pixelsPerRow = currentRow * clipWidth;
                    // The next row's data starts on a byte boundary.
                    reader.byteAlign();
                    break;
                }
            }
        }
    }
}
