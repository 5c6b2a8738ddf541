/*
 * Recognises two kinds of packet by fixed eight-byte prefixes. The first builds the stream's audio
 * format from the packet bytes, and the second merges the tag data it carries into that format,
 * once until a reset. c does the matching and keeps the format in resultRelay.b, b turns a
 * packet's leading bytes into a scaled duration, and d(true) re-arms the tag parsing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class OpusReader extends ae4
{
    public static final byte[] headerPrefix;
    public static final byte[] commentPrefix;
    /**
     * Set after the first tags packet is handled, so later ones are accepted without being parsed
     * again; only d(true) clears it.
     */
    public boolean headersParsed;
    
    @Override
    public final long b(final v93 packetReader) {
        final byte[] a = packetReader.a;
        // ms7.v gets the first byte and the second one when present, with 0 in its place for a
        // one-byte packet.
        final long packetDuration = ms7.v(a[0], (a.length > 1) ? a[1] : 0);
        return this.i * packetDuration / 1000000L;
    }
    
    @Override
    public final boolean c(final v93 packetReader, final long n, final s43 resultRelay) throws da3 {
        if (matchesPrefix(packetReader, OpusReader.headerPrefix)) {
            // Only the first c bytes are copied, and byte index 9 is masked to an unsigned value,
            // so 0xFF gives 255, not -1.
            final byte[] copy = Arrays.copyOf(packetReader.a, packetReader.c);
            final int n2 = copy[9] & 0xFF;
            final ArrayList k = ms7.k(copy);
            // An existing format is kept, and a repeated header packet still returns true.
            if ((qe1)resultRelay.b == null) {
                final pe1 formatBuilder = new pe1();
                formatBuilder.n = jv2.p("audio/ogg");
                formatBuilder.o = jv2.p("audio/opus");
                formatBuilder.I = n2;
                formatBuilder.K = 48000;
                formatBuilder.r = k;
                resultRelay.b = new qe1(formatBuilder);
                return true;
            }
            return true;
        }
        else {
            final boolean matchesPrefix = matchesPrefix(packetReader, OpusReader.commentPrefix);
            final qe1 format = (qe1)resultRelay.b;
            // A packet matching neither prefix returns false; the getClass call throws if no
            // header packet has built a format yet.
            if (!matchesPrefix) {
                format.getClass();
                return false;
            }
            format.getClass();
            if (this.headersParsed) {
                return true;
            }
            this.headersParsed = true;
            packetReader.O(8);
            final av2 a2 = b85.a(ww1.t((String[])uy.P(packetReader, false, false).b));
            if (a2 == null) {
                return true;
            }
            final pe1 a3 = ((qe1)resultRelay.b).a();
            a3.l = a2.b(((qe1)resultRelay.b).m);
            resultRelay.b = new qe1(a3);
            return true;
        }
    }
    
    @Override
    public final void d(final boolean b) {
        super.d(b);
        if (b) {
            this.headersParsed = false;
        }
    }
    
    public static boolean matchesPrefix(final v93 packetReader, final byte[] array) {
        if (packetReader.a() < array.length) {
            return false;
        }
        final int b = packetReader.b;
        final byte[] array2 = new byte[array.length];
        packetReader.k(array2, 0, array.length);
        packetReader.N(b);
        return Arrays.equals(array2, array);
    }
    
    static {
        headerPrefix = new byte[] { 79, 112, 117, 115, 72, 101, 97, 100 };
        commentPrefix = new byte[] { 79, 112, 117, 115, 84, 97, 103, 115 };
    }
}
