package unnamed;

/** Builds a message from parts into a builder sized by the caller (ConfigCache's flag errors). */
public final class TextParts {

    private TextParts() {
    }

    public static String join(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
