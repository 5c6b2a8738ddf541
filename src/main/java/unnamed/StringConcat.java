package unnamed;

/** Small string builders that the merged classes call to put a message together from its parts. */
public final class StringConcat {

    private StringConcat() {
    }

    /** The parts in order, each through String.valueOf. */
    public static String concat(Object... parts) {
        return appendAll(new StringBuilder(), parts);
    }

    /** Same as concat; the callers name it join. */
    public static String join(Object... parts) {
        return appendAll(new StringBuilder(), parts);
    }

    /** Appends every part to the caller's builder and returns the text. */
    public static String appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The message followed by the number, e.g. ("size ", 3) reads "size 3". */
    public static String appendInt(int number, String message) {
        return message + number;
    }

    /** Appends the value and the closing text to the builder and returns the text. */
    public static String finish(StringBuilder builder, Object value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /** A builder holding prefix, number and suffix; the caller appends the rest, e.g. "S" 2 " · E". */
    public static StringBuilder withNumber(int number, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(number);
        builder.append(suffix);
        return builder;
    }
}
