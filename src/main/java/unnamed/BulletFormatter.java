package unnamed;

/** Helpers that join texts and keys. */
public final class BulletFormatter {

    private BulletFormatter() {
    }

    /** The texts joined in order. */
    public static String concat(String... parts) {
        return join(parts);
    }

    /** The texts joined in order. */
    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The first part (a text or a builder) followed by the other parts, as one key. */
    public static String joinKeys(CharSequence first, String... rest) {
        StringBuilder builder = new StringBuilder(first);
        for (String part : rest) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** Appends every value to the builder. */
    public static StringBuilder appendAll(StringBuilder builder, Object... values) {
        for (Object value : values) {
            builder.append(value);
        }
        return builder;
    }

    /** The two texts with the separator between them. */
    public static String joinWith(String first, String separator, String second) {
        return first + separator + second;
    }

    /** The prefix, the number and the suffix. */
    public static String format(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
