package unnamed;

import java.util.Locale;

/** Small text helpers: joins, builders started from parts, blank checks, whitespace folding. */
public final class StringUtils {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatAll(String first, String second, String third) {
        return first + second + third;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    /** A builder that already holds the three parts, for callers that append more. */
    public static StringBuilder concatBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder builder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    /** Appends the separator and the number to the builder and returns its text. */
    public static String appendToString(int number, String separator, StringBuilder builder) {
        return builder.append(separator).append(number).toString();
    }

    /** Appends the separator and the number to the key built so far and returns the key. */
    public static String keyWithNumber(int number, String separator, StringBuilder builder) {
        return builder.append(separator).append(number).toString();
    }

    /** Appends the prefix and then the number, for example "FBAMTD" and 3 give "FBAMTD3". */
    public static String buildKey(int number, String prefix, StringBuilder builder) {
        return builder.append(prefix).append(number).toString();
    }

    /** The text from start without its last count characters. */
    public static String dropEnd(int count, int start, String text) {
        return text.substring(start, Math.max(start, text.length() - count));
    }

    /**
     * Capacity for a full array: length * multiplier / divisor + addition, never below minimum.
     */
    public static int growCapacity(int length, int multiplier, int divisor, int addition, int minimum) {
        return Math.max(length * multiplier / divisor + addition, minimum);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** A builder holding the trimmed, lower-case form of the code ("" for null). */
    public static StringBuilder normalize(String code) {
        return new StringBuilder(code == null ? "" : code.trim().toLowerCase(Locale.US));
    }

    public static StringBuilder obtainBuilder() {
        return new StringBuilder();
    }

    public static String releaseBuilder(StringBuilder builder) {
        return builder.toString();
    }

    /**
     * Appends the text with every run of whitespace folded into one space; with stripLeading a
     * leading run is dropped.
     */
    public static void appendNormalizedWhitespace(String text, StringBuilder builder, boolean stripLeading) {
        boolean lastWasWhite = false;
        boolean reachedNonWhite = false;
        int length = text.length();
        for (int i = 0; i < length; i = text.offsetByCodePoints(i, 1)) {
            int codePoint = text.codePointAt(i);
            if (Character.isWhitespace(codePoint) || codePoint == 160) {
                if ((stripLeading && !reachedNonWhite) || lastWasWhite) {
                    continue;
                }
                builder.append(' ');
                lastWasWhite = true;
            } else {
                builder.appendCodePoint(codePoint);
                lastWasWhite = false;
                reachedNonWhite = true;
            }
        }
    }
}
