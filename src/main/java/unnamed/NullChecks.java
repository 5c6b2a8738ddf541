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
