/*
 * Counts the bytes a String needs in UTF-8 and chooses the shared encoder, a Utf8Processor
 * variant, once at class load.
 */
package unnamed;

public abstract class Utf8 {
    public static final ThemeHelper encoder;

    public static int encodedLength(String decoded) {
        int strLength = decoded.length();

        int i = 0;
        while (i < strLength && decoded.charAt(i) < 128) ++i;
        int utf8Length = strLength;
        while (i < strLength) {
            char c = decoded.charAt(i);
            if (c < 2048) {
                // (127 - c) >>> 31 is 1 only when c > 127: for c = 200, -73 has its sign bit set,
                // adding one byte.
                utf8Length += 127 - c >>> 31;
                ++i;
                continue;
            }
            int n = decoded.length();
            int n2 = 0;
            for (; i < n; ++i) {
                char c2 = decoded.charAt(i);
                if (c2 < '\u0800') {
                    n2 += 127 - c2 >>> 31;
                } else {
                    // Chars from 0x800 add two extra bytes; a surrogate pair adds two here and
                    // skips its low half, giving four.
                    n2 += 2;
                    if ('\ud800' <= c2 && c2 <= '\udfff') {
                        // A code point below 65536 means this surrogate has no partner.
                        if (Character.codePointAt(decoded, i) < 65536) {
                            throw new UnpairedSurrogateException(i, n);
                        }
                        ++i;
                    }
                }
            }
            utf8Length += n2;
            break;
        }
        if (utf8Length >= strLength) {
            return utf8Length;
        }
        // The length overflowed an int
        Policy.throwUtf8TooLong((long) utf8Length + 4294967296L);
        return 0;
    }

    static {
        encoder = UnsafeAccess.hasUnsafeArrayOperations && UnsafeAccess.hasUnsafeByteBufferOperations && !AndroidPlatform.isOnAndroidDevice()
                ? new Utf8Processor((byte) 1) : new Utf8Processor((byte) 0);
    }
}
