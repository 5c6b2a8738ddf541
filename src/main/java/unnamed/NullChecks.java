package unnamed;

/** Identity of a channel source: its normalized type and its trimmed URL ("" for none). */
public final class NullChecks {
    private NullChecks() {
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
