package unnamed;

import java.util.Iterator;

/** Helpers that build short labels, messages and links. */
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    /** The text followed by the suffix, ready for more: ("https://x/", "api/") then append(...). */
    public static StringBuilder builderOf(String text, String suffix) {
        return new StringBuilder(text == null ? "null" : text).append(suffix);
    }

    /** The prefix followed by the number: (3, "Episode ") gives "Episode 3". */
    public static String formatWithPrefix(int number, String prefix) {
        return prefix + number;
    }

    /** Two numbers with their labels: (2, 5, "S", " - E") gives "S2 - E5". */
    public static String formatPair(int first, int second, String firstLabel, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }

    /** The two texts with the separator between them. */
    public static String joinWith(String first, String separator, String second) {
        return first + separator + second;
    }

    /** A builder capacity: the known length, plus the extra, plus the length of the text. */
    public static int sizeFor(int known, int extra, String text) {
        return known + extra + (text == null ? 4 : text.length());
    }

    /** The prefix, the number and the suffix, ready for more: ("Index:", 3, ", Size:"). */
    public static StringBuilder start(String prefix, int number, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    /** The prefix followed by the value. */
    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }

    /** The error for an iterator that was expected to be empty but gives an element. */
    public static IllegalStateException unexpected(Iterator iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}
