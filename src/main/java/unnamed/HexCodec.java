/*
 * Turns bytes into pairs of digits from a 16-character alphabet and pairs back into bytes. The
 * constructor precomputes a 512-entry table so each encoded byte takes two lookups, while decoding
 * maps each character back through the alphabet's indexOf.
 */
package unnamed;

import java.io.IOException;

public final class HexCodec extends BaseCodec2 {
    // Entry i holds the digit for the high nibble of byte i, entry i | 256 the digit for its low nibble.
    public final char[] hexTable;

    public HexCodec(CodecAlphabet baseEncoding) {
        super(baseEncoding, (Character) null);
        this.hexTable = new char[512];
        ArgumentChecks.checkArgument(baseEncoding.chars.length == 16);
        for (int i = 0; i < 256; i++) {
            // For byte 167 (0xA7), entry 167 gets chars[10] and entry 423 gets chars[7].
            this.hexTable[i] = baseEncoding.chars[i >>> 4];
            this.hexTable[i | 256] = baseEncoding.chars[i & 15];
        }
    }

    @Override
    public final BaseCodec2 withAlphabet(CodecAlphabet alphabet, Character paddingChar) {
        return new HexCodec(alphabet);
    }

    @Override
    public final void encode(StringBuilder sb, byte[] bytes, int len) throws IOException {
        // Requires 0 <= len <= bytes.length; only the first len bytes are written.
        ArgumentChecks.checkPositionIndexes(0, len, bytes.length);
        for (int i = 0; i < len; i++) {
            // Masking turns a negative byte such as -1 into 255, a valid table index.
            int b = bytes[i] & 255;
            sb.append(this.hexTable[b]);
            sb.append(this.hexTable[b | 256]);
        }
    }

    @Override
    public final int decode(byte[] buffer, CharSequence chars) throws DecodeException {
        int len = chars.length();
        if (len % 2 == 1) {
            throw new DecodeException("Invalid input length " + len);
        }
        int b = 0;
        for (int i = 0; i < len; i += 2) {
            // First character of each pair is the high nibble; the buffer must hold len / 2 bytes,
            // which is also the returned count.
            int decoded = (this.alphabet.indexOf(chars.charAt(i)) << 4) | this.alphabet.indexOf(chars.charAt(i + 1));
            buffer[b] = (byte) decoded;
            b++;
        }
        return b;
    }
}
