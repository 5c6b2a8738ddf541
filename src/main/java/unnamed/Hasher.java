package unnamed;

import java.util.Iterator;

/**
 * Small string and hash helpers shared by the app's models and messages: a number put after its
 * prefix, several parts appended to a builder, and the 31-based hash combination.
 */
public final class Hasher {

    private Hasher() {
    }

    /** The prefix followed by the number, for example "Season 2". */
    public static String prefixed(int number, String prefix) {
        return prefix + number;
    }

    /** The prefix followed by the number. */
    public static String concat(int number, String prefix) {
        return prefix + number;
    }

    /** The prefix followed by the index. */
    public static String concatInt(int index, String prefix) {
        return prefix + index;
    }

    /** The prefix followed by the index. */
    public static String appendIndex(int index, String prefix) {
        return prefix + index;
    }

    /** The prefix followed by the number. */
    public static String format(int number, String prefix) {
        return prefix + number;
    }

    /** first prefix, first number, second prefix, second number: "Index > length: 5, 3". */
    public static String concatInts(int first, String firstPrefix, int second, String secondPrefix) {
        return firstPrefix + first + secondPrefix + second;
    }

    /** first prefix, first number, second prefix, second number. */
    public static String format(int first, String firstPrefix, int second, String secondPrefix) {
        return firstPrefix + first + secondPrefix + second;
    }

    /** first prefix, first number, second prefix, second number. */
    public static String formatSizeMismatch(int first, String firstPrefix, int second, String secondPrefix) {
        return firstPrefix + first + secondPrefix + second;
    }

    /** The parts joined in order. */
    public static String format(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** The parts joined in order. */
    public static String n(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** Appends every part in order and gives the builder back. */
    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** Appends every part of a key in order and gives the builder back. */
    public static StringBuilder appendKey(StringBuilder builder, Object... parts) {
        return appendAll(builder, parts);
    }

    /** A builder that starts with the first text followed by the second. */
    public static StringBuilder builderOf(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    /** hash * multiplier + the text's hash (0 for null). */
    public static int combine(int hash, int multiplier, String text) {
        return hash * multiplier + (text == null ? 0 : text.hashCode());
    }

    /** The error for a collection that was expected to be empty, naming its first element. */
    public static IllegalArgumentException unexpectedElement(Iterator<?> iterator) {
        return new IllegalArgumentException("Unexpected element: " + iterator.next());
    }
}
