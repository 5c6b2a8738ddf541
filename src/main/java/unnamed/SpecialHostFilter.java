package unnamed;

/** Source types whose streams are looked up through the providers' own APIs first. */
public final class SpecialHostFilter {

    private SpecialHostFilter() {
    }

    /** Scraped sources qualify: "scraped" or "scrap", in any case and form. */
    public static boolean isSpecialHost(String sourceType) {
        String normalized = ChannelSource.normalizeType(sourceType);
        return "scraped".equals(normalized) || "scrap".equals(normalized);
    }
}
