/*
 * Base64 codec over a 64-character alphabet. encode packs each run of 3 bytes into 24 bits and
 * emits four 6-bit indexes, leaving a 1- or 2-byte tail to the base class's encodeChunk. decode
 * strips trailing padding, checks the remaining length against the alphabet, and rebuilds bytes
 * from groups of up to four characters. createCodec lets the base class build a copy with another
 * alphabet or pad character.
 */
package unnamed;

import java.io.IOException;

public final class Base64Codec extends AbstractBinaryCodec
{
    public Base64Codec(String name, String alphabet)
    {
        this(new Alphabet(name, alphabet.toCharArray()), '=');
    }

    public Base64Codec(Alphabet alphabet, Character padChar)
    {
        super(alphabet, padChar);
        // Exactly 64 characters are required, because every index is masked to 6 bits (0..63).
        com.google.common.base.Preconditions.checkArgument(alphabet.chars.length == 64);
    }

    @Override
    public final void encode(StringBuilder stringBuilder, byte[] input, int length) throws IOException
    {
        int inputLength = input.length;
        int index = 0;

        // Rejects a length that runs past the end of input before anything is appended.
        com.google.common.base.Preconditions.checkPositionIndexes(index, index + length, inputLength);

        int n = length;
        while (n >= 3)
        {
            // Example: bytes 0x4D, 0x61, 0x6E give 0x4D616E, whose four sextets are indexes 19,
            // 22, 5 and 46.
            int bits = ((input[index] & 0xFF) << 16)
                    | ((input[index + 1] & 0xFF) << 8)
                    | (input[index + 2] & 0xFF);

            Alphabet alpha = this.alphabet;
            ((Appendable) stringBuilder).append(alpha.chars[(bits >>> 18) & 0x3F]);
            ((Appendable) stringBuilder).append(alpha.chars[(bits >>> 12) & 0x3F]);
            ((Appendable) stringBuilder).append(alpha.chars[(bits >>> 6) & 0x3F]);
            ((Appendable) stringBuilder).append(alpha.chars[bits & 0x3F]);

            n -= 3;
            index += 3;
        }

        // Example: with length 5 the loop encodes bytes 0..2, leaving index 3, and the last 2
        // bytes go to encodeChunk.
        if (index < length)
        {
            encodeChunk(stringBuilder, input, index, length - index);
        }
    }

    @Override
    public final int decode(byte[] target, CharSequence input) throws StreamIOException
    {
        int outIndex = 0;
        CharSequence trimmed = trimTrailingPadding(input);
        int length = trimmed.length();
        int blockSize = this.alphabet.charsPerChunk;

        // The alphabet marks which remainders of the unpadded length are allowed; any other
        // remainder throws before a byte is written.
        if (!this.alphabet.validPadding[length % blockSize])
        {
            int size = trimmed.length();
            String msg = "Invalid input length " + size;
            throw new StreamIOException(msg);
        }

        int i = 0;
        int remaining = length;

        while (remaining > i)
        {
            Alphabet alphabet = this.alphabet;

            char c0 = trimmed.charAt(i);
            int firstSextet = alphabet.decode(c0);

            char c1 = trimmed.charAt(i + 1);
            int secondSextet = alphabet.decode(c1);

            // The two sextets fill bits 23..12, so shifting by 16 leaves the first byte; sextets
            // 19 and 22 give 0x4D.
            int twoSextets = firstSextet << 18 | secondSextet << 12;
            int byte1 = twoSextets >>> 16;

            target[outIndex++] = (byte) byte1;

            // A group of 2 characters yields 1 byte, 3 characters 2 bytes and 4 characters 3
            // bytes.
            if (i + 2 < remaining)
            {
                char c2 = trimmed.charAt(i + 2);
                int thirdSextet = alphabet.decode(c2);
                int threeSextets = twoSextets | thirdSextet << 6;

                int byte2 = (threeSextets >>> 8) & 0xFF;
                target[outIndex++] = (byte) byte2;

                if (i + 3 < remaining)
                {
                    // i moves to the next group before the fourth character is read, so that
                    // character sits at i - 1.
                    i += 4;
                    char c3 = trimmed.charAt(i - 1);
                    int fourthSextet = alphabet.decode(c3);
                    int fourSextets = threeSextets | fourthSextet;

                    int byte3 = fourSextets & 0xFF;
                    target[outIndex++] = (byte) byte3;
                }
                else
                {
                    i += 4;
                }
            }
            else
            {
                // Every branch advances by 4, so a short final group ends the loop.
                i += 4;
            }
        }

        // The count of bytes written; target must be large enough for them.
        return outIndex;
    }

    @Override
    public final BaseCodec createCodec(Alphabet alphabet, Character padChar)
    {
        return new Base64Codec(alphabet, padChar);
    }
}
