/*
 * Parses an AVC decoder configuration from an r73 buffer into an immutable AvcConfig.
 * parseAvcConfig reads the length-size byte, then copies each SPS and each PPS into nalUnits with
 * four bytes from z80.a in front, then takes picture fields from the first SPS alone via
 * PlaybackAccess.G. Each read continues where the previous one stopped, so the steps must keep
 * this order.
 */
package unnamed;

import java.util.ArrayList;

public final class AvcConfig {

    public final int chromaFormat;
    public final int bitDepth;
    public final int cropBottom;
    public final String codecs;
    public final int cropTop;
    public final int cropRight;
    public final float pixelAspectRatio;
    /**
     * Every SPS comes first and then every PPS, in stream order. Each array is four bytes from
     * z80.a followed by the unit's payload.
     */
    public final ArrayList<byte[]> nalUnits;
    /**
     * Only 1, 2 or 4, because parsing refuses 3.
     */
    public final int nalLengthSize;
    public final int height;
    public final int width;
    public final int cropLeft;

    public AvcConfig(ArrayList<byte[]> nalUnits, int nalLengthSize, int width, int height, int cropLeft, int cropTop,
                     int cropRight, int cropBottom, int chromaFormat,
                     int bitDepth, float pixelAspectRatio, String codecs) {
        this.nalUnits = nalUnits;
        this.nalLengthSize = nalLengthSize;
        this.width = width;
        this.height = height;
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.cropRight = cropRight;
        this.cropBottom = cropBottom;
        this.chromaFormat = chromaFormat;
        this.bitDepth = bitDepth;
        this.pixelAspectRatio = pixelAspectRatio;
        this.codecs = codecs;
    }

    // --------- Parse ---------

    public static AvcConfig parseAvcConfig(r73 data) throws y73 {
        try {
            data.O(4);

            // This is the low two bits plus one: 0xFF gives 4, 0xFD gives 2, and 0xFE gives 3,
            // which the next line refuses.
            int nalLengthSize = (data.A() & 0x03) + 1;
            if (nalLengthSize == 3) throw new IllegalStateException();

            ArrayList<byte[]> nalUnits = new ArrayList<>();

            // SPS
            int spsCount = data.A() & 0x1F;

            // Only the low five bits of the count byte count SPS units, so 0xE1 yields one. The
            // PPS count below uses the whole byte.
            for (int i = 0; i < spsCount; i++) {
                int len = data.H();
                // The offset is saved before data.O(len), so the copy reads the payload from where
                // the unit began in data.a.
                int offset = data.b;
                data.O(len);

                // The array holds four leading bytes plus len payload bytes, so a len of 10 gives
                // a 14-byte array.
                byte[] sps = new byte[len + 4];

                System.arraycopy(
                        z80.a,
                        0,
                        sps,
                        0,
                        4
                );

                System.arraycopy(
                        data.a,
                        offset,
                        sps,
                        4,
                        len
                );

                nalUnits.add(sps);
            }

            // PPS
            int ppsCount = data.A();

            for (int i = 0; i < ppsCount; i++) {
                int len = data.H();
                int offset = data.b;
                data.O(len);

                byte[] pps = new byte[len + 4];

                System.arraycopy(
                        z80.a,
                        0,
                        pps,
                        0,
                        4
                );

                System.arraycopy(
                        data.a,
                        offset,
                        pps,
                        4,
                        len
                );

                nalUnits.add(pps);
            }

            // These defaults remain when no SPS is present: sizes, crops and chromaFormat stay -1,
            // bitDepth stays 16, aspect stays 1.0 and codecs stays null.
            int width = -1;
            int height = -1;

            int cropLeft = -1;
            int cropTop = -1;
            int cropRight = -1;
            int cropBottom = -1;

            int chromaFormat = -1;
            int bitDepth = 16;

            float pixelAspectRatio = 1.0f;

            String codecs = null;

            if (spsCount > 0) {

                byte[] sps = nalUnits.get(0);

                // Starting at 4 skips the leading bytes, so only the SPS payload is parsed.
                int offset = 4;
                int length = sps.length;

                tw2 sps2 =
                        PlaybackAccess.G(sps, offset, length);

                width = sps2.e;
                height = sps2.f;

                cropLeft = sps2.h + 8;
                cropTop = sps2.i + 8;
                cropRight = sps2.p;
                cropBottom = sps2.q;

                chromaFormat = sps2.r;

                bitDepth = sps2.s;

                pixelAspectRatio = sps2.g;

                codecs = z80.a(
                        sps2.a,
                        sps2.b,
                        sps2.c
                );
            }

            return new AvcConfig(
                    nalUnits,
                    nalLengthSize,
                    width,
                    height,
                    cropLeft,
                    cropTop,
                    cropRight,
                    cropBottom,
                    chromaFormat,
                    bitDepth,
                    pixelAspectRatio,
                    codecs
            );

        } catch (ArrayIndexOutOfBoundsException e) {
            throw y73.d("Error parsing AVC config", e);
        }
    }
}
