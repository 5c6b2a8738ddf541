package unnamed;

import java.util.Iterator;

/**
 * Small string-building helpers: each joins a number or a few texts into a message, a label or a
 * link.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    /** The prefix, then the number, then the separator, ready for more: (5, "S", " • E") gives "S5 • E". */
    public static StringBuilder prefixedBuilder(int number, String prefix, String separator) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(number);
        builder.append(separator);
        return builder;
    }

    /** The prefix followed by the number: (2, "S") gives "S2". */
    public static String prefixed(int number, String prefix) {
        return prefix + number;
    }

    /** The text followed by the separator, ready for more. */
    public static StringBuilder concatBuilder(String text, String separator) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        builder.append(separator);
        return builder;
    }

    /** The text followed by the separator, ready for more. */
    public static StringBuilder builderOf(String text, String separator) {
        return concatBuilder(text, separator);
    }

    /** The texts joined in order. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** The texts joined in order. */
    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /** The prefix, the number and the separator, ready for more. */
    public static StringBuilder concat(int number, String prefix, String separator) {
        return prefixedBuilder(number, prefix, separator);
    }

    /** The prefix, the index and the separator, ready for the size: "Invalid index 3, size is ". */
    public static StringBuilder buildMessage(int index, String prefix, String separator) {
        return prefixedBuilder(index, prefix, separator);
    }

    /** The text with {@code head} characters cut from its start and {@code tail} from its end. */
    public static String trimEnds(int head, int tail, String value) {
        return value.substring(head, value.length() - tail);
    }

    /** Appends every part to the builder and gives the whole text. */
    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** Appends every part to the builder and gives the whole text. */
    public static String append(StringBuilder builder, String... parts) {
        return appendAll(builder, parts);
    }

    /** The prefix followed by the number. */
    public static String appendInt(int number, String prefix) {
        return prefix + number;
    }

    /** The prefix followed by the number. */
    public static String appendNumber(int number, String prefix) {
        return prefix + number;
    }

    /** The prefix, the number and the suffix: (40, "radix ", " was not in valid range "). */
    public static String wrapNumber(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }

    /** The first text, the first number, the second text and the second number. */
    public static String concatInts(int first, int second, String firstLabel, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }

    /** Null for a null or empty text, the text otherwise. */
    public static String emptyToNull(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        return value;
    }

    /** The error for an iterator that was expected to be empty but gives an element. */
    public static IllegalStateException unexpectedElement(Iterator iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}
