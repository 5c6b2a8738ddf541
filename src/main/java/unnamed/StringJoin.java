package unnamed;

/** Joins message parts into one string (the callers' error and label texts). */
public final class StringJoin {

    private StringJoin() {
    }

    public static String concat(Object... parts) {
        return TextParts.join(new StringBuilder(), parts);
    }

    public static String join(StringBuilder builder, Object... parts) {
        return TextParts.join(builder, parts);
    }
}
