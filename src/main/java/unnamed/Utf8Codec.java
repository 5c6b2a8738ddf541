/*
 * Converts between UTF-8 bytes and Java strings, with the mode byte choosing one of two
 * implementations for each direction. Mode 0 decodes by hand, throwing MalformedTextException on
 * invalid, overlong, surrogate-encoding or truncated sequences, and encodes with plain array
 * stores. Other modes decode through the String constructor plus a round-trip check and encode
 * through MemoryUtil.putByte with long positions. Encoding returns the offset just past the last
 * byte written. It throws BadSurrogateException for an unpaired surrogate, or
 * ArrayIndexOutOfBoundsException when the bytes do not fit.
 */
package unnamed;

import java.util.Arrays;

public final class Utf8Codec extends AbstractUtf8Codec {
    /**
     * Value 0 selects the hand-written array paths in both decode and encode; any other value
     * selects the alternate paths.
     */
    public final byte mode;

    public Utf8Codec(final byte mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final String decode(final byte[] buffer, final int index, final int size) throws MalformedTextException {
        switch (mode) {
            case 0:
                break;
            default:
                // The String constructor substitutes U+FFFD for malformed bytes instead of
                // failing, which is why the result is re-encoded and compared below.
                String string = new String(buffer, index, size, CharsetHolder.UTF_8);
                // A replacement character is only accepted if the input really encodes it
                if (string.indexOf(65533) >= 0 && !Arrays.equals(string.getBytes(CharsetHolder.UTF_8),
                        Arrays.copyOfRange(buffer, index, index + size))) {
                    throw MalformedTextException.invalidData();
                }
                return string;
        }
        // OR-ing the three values is negative exactly when any one is negative, so one test
        // rejects a negative index, a negative size or a range past the end; e.g. length 10, index
        // 8, size 4 gives 10-8-4 = -2. This path logs and returns null rather than throwing.
        if ((index | size | buffer.length - index - size) < 0) {
            Logger3.i("buffer length=%d, index=%d, size=%d", new Object[]{buffer.length, index, size});
            return null;
        }
        final int end = index + size;
        // size chars always suffice because every sequence yields no more chars than bytes: a
        // 4-byte sequence yields two chars.
        final char[] chars = new char[size];
        int charIndex = 0;
        int pos = index;
        // Leading ASCII bytes are copied directly
        while (pos < end) {
            final byte ascii = buffer[pos];
            if (ascii < 0) {
                break;
            }
            pos++;
            chars[charIndex] = (char) ascii;
            charIndex++;
        }
        while (pos < end) {
            int next = pos + 1;
            byte lead = buffer[pos];
            // As signed bytes, 0..127 is ASCII, below -32 is a two-byte lead (stray continuation
            // bytes -128..-65 also land there), -32..-17 is a three-byte lead and -16..-1 is a
            // four-byte lead.
            if (lead >= 0) {
                chars[charIndex] = (char) lead;
                charIndex++;
                // Consecutive ASCII bytes are copied in this inner run so they skip the lead-byte
                // branching.
                while (next < end) {
                    final byte ascii = buffer[next];
                    if (ascii < 0) {
                        break;
                    }
                    next++;
                    chars[charIndex] = (char) ascii;
                    charIndex++;
                }
                pos = next;
            } else if (lead < -32) {
                if (next < end) {
                    pos += 2;
                    final byte second = buffer[next];
                    // lead >= -62 rejects 0xC0 and 0xC1, which only form overlong encodings, and
                    // stray continuation bytes. For example C3 A9 gives (0xA9 & 63) | (3 << 6) =
                    // 0xE9.
                    if (lead >= -62 && !ByteChecks.isNotTrailingByte(second)) {
                        chars[charIndex] = (char) ((second & 63) | ((lead & 31) << 6));
                        charIndex++;
                    } else {
                        throw MalformedTextException.invalidData();
                    }
                } else {
                    throw MalformedTextException.invalidData();
                }
            } else if (lead < -16) {
                // next < end - 1 ensures both continuation bytes lie inside the range before they
                // are read.
                if (next < end - 1) {
                    final byte second = buffer[next];
                    final byte third = buffer[pos + 2];
                    pos += 3;
                    // Lead 0xE0 (-32) needs a second byte of at least 0xA0 to reject overlong
                    // forms, and lead 0xED (-19) needs one below 0xA0 so surrogate code points
                    // U+D800..U+DFFF are rejected.
                    if (ByteChecks.isNotTrailingByte(second) || (lead == -32 && second < -96) || ((lead == -19 && second >= -96) || ByteChecks.isNotTrailingByte(third))) {
                        throw MalformedTextException.invalidData();
                    }
                    chars[charIndex] = (char) (((lead & 15) << 12) | ((second & 63) << 6) | (third & 63));
                    charIndex++;
                } else {
                    throw MalformedTextException.invalidData();
                }
            } else if (next < end - 2) {
                byte second = buffer[next];
                byte third = buffer[pos + 2];
                byte fourth = buffer[pos + 3];
                pos += 4;
                // The shift test is zero only for leads 0xF0..0xF4 whose second byte keeps the
                // code point in U+10000..U+10FFFF. For lead 0xF0, second 0x90 gives -112 + 112 =
                // 0, which passes, while 0x8F gives -1, which fails.
                if (!ByteChecks.isNotTrailingByte(second) && ((second + 112 + (lead << 28)) >> 30) == 0 && !ByteChecks.isNotTrailingByte(third) && !ByteChecks.isNotTrailingByte(fourth)) {
                    // In the split below, 55232 is 0xD800 minus 0x40, so adding it to codePoint
                    // >>> 10 gives the high surrogate without first subtracting 0x10000. For
                    // example U+1F600 gives 0x7D + 0xD7C0 = 0xD83D and 0x200 + 0xDC00 = 0xDE00.
                    int codePoint = (lead & 7) << 18 | ((second & 63) << 12) | ((third & 63) << 6) | (fourth & 63);
                    // Split the code point into a surrogate pair
                    chars[charIndex] = (char) ((codePoint >>> 10) + 55232);
                    chars[charIndex + 1] = (char) ((codePoint & 1023) + 56320);
                    charIndex += 2;
                } else {
                    throw MalformedTextException.invalidData();
                }
            } else {
                throw MalformedTextException.invalidData();
            }
        }
        return new String(chars, 0, charIndex);
    }

    @Override
    public final int encode(final String str, final byte[] buffer, final int offset, final int length) {
        switch (mode) {
            case 0: {
                int strLength = str.length();
                int limit = length + offset;
                int charPos;
                // Leading ASCII characters are copied directly
                for (charPos = 0; charPos < strLength; charPos++) {
                    int target = charPos + offset;
                    if (target >= limit) {
                        break;
                    }
                    char ascii = str.charAt(charPos);
                    if (ascii >= 128) {
                        break;
                    }
                    buffer[target] = (byte) ascii;
                }
                int pos;
                // When every char was ASCII and fitted, the end is simply offset plus the string
                // length.
                if (charPos == strLength) {
                    pos = offset + strLength;
                } else {
                    pos = offset + charPos;
                    for (; charPos < strLength; charPos++) {
                        char ch = str.charAt(charPos);
                        if (ch < 128 && pos < limit) {
                            buffer[pos] = (byte) ch;
                            pos++;
                        } else if (ch < 2048 && pos <= limit - 2) {
                            int second = pos + 1;
                            // 960 is 0x3C0; after the byte cast the result is 0xC0 with the top
                            // five bits, e.g. 'é' (0xE9) encodes as 0xC3 then 0xA9.
                            buffer[pos] = (byte) (960 | (ch >>> 6));
                            pos += 2;
                            buffer[second] = (byte) ((ch & '?') | 128);
                        } else if ((ch >= 55296 && 57343 >= ch) || pos > limit - 3) {
                            // A surrogate pair needs four bytes. A valid pair writes them and
                            // advances charPos past the low surrogate.
                            if (pos <= limit - 4) {
                                int next = charPos + 1;
                                if (next != str.length()) {
                                    char low = str.charAt(next);
                                    if (Character.isSurrogatePair(ch, low)) {
                                        int codePoint = Character.toCodePoint(ch, low);
                                        buffer[pos] = (byte) ((codePoint >>> 18) | 240);
                                        buffer[pos + 1] = (byte) (((codePoint >>> 12) & 63) | 128);
                                        buffer[pos + 2] = (byte) (((codePoint >>> 6) & 63) | 128);
                                        pos += 4;
                                        buffer[pos - 1] = (byte) ((codePoint & 63) | 128);
                                        charPos = next;
                                        continue;
                                    }
                                    charPos = next;
                                }
                                // Reached when the surrogate does not begin a valid pair even
                                // though four bytes were free.
                                throw new BadSurrogateException(--charPos, strLength);
                            }
                            // Even when space ran out, an invalid surrogate is reported as a
                            // surrogate error before the generic out-of-bounds one.
                            if (55296 <= ch && ch <= 57343) {
                                int next = charPos + 1;
                                if (next == str.length() || !Character.isSurrogatePair(ch, str.charAt(next))) {
                                    throw new BadSurrogateException(charPos, strLength);
                                }
                            }
                            throw new ArrayIndexOutOfBoundsException("Failed writing " + ch + " at index " + pos);
                        } else {
                            // 480 is 0x1E0; after the byte cast the result is 0xE0 with the top
                            // four bits, e.g. '€' (0x20AC) encodes as 0xE2 0x82 0xAC.
                            buffer[pos] = (byte) ((ch >>> 12) | 480);
                            buffer[pos + 1] = (byte) (((ch >>> 6) & 63) | 128);
                            buffer[pos + 2] = (byte) ((ch & '?') | 128);
                            pos += 3;
                        }
                    }
                }
                return pos;
            }
            default: {
                long pos = offset;
                long limit = pos + length;
                int strLength = str.length();
                // This up-front check only guarantees one byte per char; growth from multi-byte
                // chars is caught by the per-char limit checks below.
                if (strLength > length || buffer.length - length < offset) {
                    throw new ArrayIndexOutOfBoundsException("Failed writing " + str.charAt(strLength - 1) + " at index " + (offset + length));
                }
                int charPos = 0;
                // Because strLength is at most length here, this ASCII loop needs no limit check.
                while (charPos < strLength) {
                    char ascii = str.charAt(charPos);
                    if (ascii >= 128) {
                        break;
                    }
                    MemoryUtil.putByte(buffer, pos, (byte) ascii);
                    charPos++;
                    pos += 1;
                }
                if (charPos != strLength) {
                    for (; charPos < strLength; charPos++) {
                        char ch = str.charAt(charPos);
                        if (ch < 128 && pos < limit) {
                            MemoryUtil.putByte(buffer, pos, (byte) ch);
                            pos += 1;
                        } else if (ch < 2048 && pos <= limit - 2) {
                            long second = pos + 1;
                            MemoryUtil.putByte(buffer, pos, (byte) (ch >>> 6 | 960));
                            pos += 2;
                            MemoryUtil.putByte(buffer, second, (byte) (128 | (ch & '?')));
                        } else if ((ch >= 55296 && 57343 >= ch) || pos > limit - 3) {
                            // The surrogate's own index is kept in start so the error can report
                            // it after charPos has moved.
                            int start = charPos;
                            if (pos <= limit - 4) {
                                charPos = start + 1;
                                if (charPos != strLength) {
                                    char low = str.charAt(charPos);
                                    if (Character.isSurrogatePair(ch, low)) {
                                        int codePoint = Character.toCodePoint(ch, low);
                                        MemoryUtil.putByte(buffer, pos, (byte) ((codePoint >>> 18) | 240));
                                        MemoryUtil.putByte(buffer, pos + 1, (byte) (128 | ((codePoint >>> 12) & 63)));
                                        long fourth = pos + 3;
                                        MemoryUtil.putByte(buffer, pos + 2, (byte) (128 | ((codePoint >>> 6) & 63)));
                                        pos += 4;
                                        MemoryUtil.putByte(buffer, fourth, (byte) ((codePoint & 63) | 128));
                                        continue;
                                    }
                                } else {
                                    charPos = start;
                                }
                                throw new BadSurrogateException(--charPos, strLength);
                            }
                            // As in mode 0, an invalid surrogate is reported before the
                            // out-of-space error.
                            if (55296 <= ch && ch <= 57343) {
                                int next = start + 1;
                                if (next == strLength || !Character.isSurrogatePair(ch, str.charAt(next))) {
                                    throw new BadSurrogateException(start, strLength);
                                }
                            }
                            throw new ArrayIndexOutOfBoundsException("Failed writing " + ch + " at index " + pos);
                        } else {
                            MemoryUtil.putByte(buffer, pos, (byte) ((ch >>> 12) | 480));
                            long third = pos + 2;
                            MemoryUtil.putByte(buffer, pos + 1, (byte) (128 | ((ch >>> 6) & 63)));
                            pos += 3;
                            MemoryUtil.putByte(buffer, third, (byte) (128 | (ch & '?')));
                        }
                    }
                }
                // Positions are longs for MemoryUtil.putByte, so the end position is narrowed back
                // to int on return.
                return (int) pos;
            }
        }
    }
}
