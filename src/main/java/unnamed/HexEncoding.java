/*
 * A hex codec over a 16-character alphabet. Encoding looks up both digits of each byte in a
 * precomputed 512-entry table, and decoding pairs characters back into bytes through the alphabet.
 */
package unnamed;

import java.io.IOException;

public final class HexEncoding extends AbstractBinaryCodec {
    public final char[] hexDigits;

    public HexEncoding(CharAlphabet alphabet) {
        super(alphabet, (Character) null);
        // The first 256 entries hold each byte's high digit and the next 256 its low digit; for
        // example, byte 0xAB (171) finds chars[10] at index 171 and chars[11] at index 427.
        this.hexDigits = new char[512];
        // Any alphabet that does not have exactly 16 characters is rejected, since the nibbles 0
        // to 15 index it directly.
        com.google.common.base.Preconditions.checkArgument(alphabet.chars.length == 16);
        for (int i = 0; i < 256; i++) {
            char[] cArr = this.hexDigits;
            cArr[i] = alphabet.chars[i >>> 4];
            cArr[i | 256] = alphabet.chars[i & 15];
        }
    }

    @Override
    public final void encodeTo(StringBuilder sb, byte[] bArr, int i) throws IOException {
        // Only the first i bytes are encoded; an i outside 0 to bArr.length throws.
        com.google.common.base.Preconditions.checkPositionIndexes(0, i, bArr.length);
        for (int i2 = 0; i2 < i; i2++) {
            // Masking gives the unsigned value, so negative bytes use slots 128 to 255 instead of
            // negative indexes.
            int i3 = bArr[i2] & 255;
            sb.append(this.hexDigits[i3]);
            sb.append(this.hexDigits[i3 | 256]);
        }
    }

    @Override
    public final BaseCodec newInstance(CharAlphabet alphabet, Character ch) {
        return new HexEncoding(alphabet);
    }

    @Override
    public final int decodeTo(byte[] bArr, CharSequence charSequence) throws StreamIOException {
        // Odd lengths are rejected because each byte takes two characters.
        if (charSequence.length() % 2 == 1) {
            throw new StreamIOException(StringHelper.concatInt(charSequence.length(), "Invalid input length ", new StringBuilder(String.valueOf(charSequence.length()).length() + 21)));
        }
        int i = 0;
        int i2 = 0;
        while (i < charSequence.length()) {
            char charAt = charSequence.charAt(i);
            CharAlphabet alphabet = this.alphabet;
            // The first character supplies the high nibble and the second the low one; bArr must
            // hold at least half the input length.
            bArr[i2] = (byte) ((alphabet.decode(charAt) << 4) | alphabet.decode(charSequence.charAt(i + 1)));
            i += 2;
            i2++;
        }
        // Returns the number of bytes written, which is half the input length.
        return i2;
    }
}
