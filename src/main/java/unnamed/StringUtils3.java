package unnamed;

/** Helpers that join texts into a builder or a string. */
public final class StringUtils3 {

    private StringUtils3() {
    }

    /** The texts joined in a builder, ready for more. */
    public static StringBuilder concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** Appends the texts to the builder and gives the whole text. */
    public static String concat(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The text followed by the separator, ready for more. */
    public static StringBuilder builderOf(String text, String separator) {
        return new StringBuilder(String.valueOf(text)).append(separator);
    }

    /** Appends the value and the suffix to the builder and gives the whole text. */
    public static String buildString(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
