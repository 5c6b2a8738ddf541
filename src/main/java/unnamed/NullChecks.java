package unnamed;

/**
 * Identity of a channel source: its normalized type and its trimmed URL ("" for none); and the
 * failure for a required value found null.
 */
public final class NullChecks {
    private NullChecks() {
    }

    /** A value that must be set was null (the image slider's dots): fails with NullPointerException. */
    public static void throwNpe() {
        throw new NullPointerException();
    }

    /** The same failure for a null found where a value was required (DispatchingListener). */
    public static void reportNull() {
        throw new NullPointerException();
    }

    /** A late-initialized field was read before it was set (PagerRowAdapter's items and inflater). */
    public static void throwUninitialized() {
        throw new kotlin.UninitializedPropertyAccessException("lateinit property has not been initialized");
    }

    /** Equality that accepts nulls: two nulls are equal. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** A required value was null: fails with NullPointerException carrying message. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static String sourceKey(ChannelSource source) {
        if (source == null) {
            return "";
        }
        String url = source.url == null ? "" : source.url.trim();
        if (url.isEmpty()) {
            return "";
        }
        String type = source.sourceType == null ? "" : ChannelSource.normalizeType(source.sourceType);
        return type + "|" + url;
    }
}
