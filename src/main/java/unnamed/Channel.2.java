package unnamed;

import java.util.Locale;

public final class Channel {
    public final String title;
    public final String id;
    public final String providerId;
    public final String sourceId;
    public final String categoryKey;
    public final String categoryName;
    public final String sectionKey;
    public final String sectionName;
    public final String imageUrl;
    public final String backdropUrl;
    public final String posterUrl;
    public final String thumbUrl;
    public final String kind;
    public final String originalName;
    public final int seasonNumber;
    public final int episodeNumber;
    public final String listType;
    public final int sortOrder;
    public boolean favorite;

    public Channel(String title, String id, String providerId, String sourceId, String categoryKey, String categoryName, String sectionKey, String sectionName, String imageUrl, String imageUrl2, String imageUrl3, String thumbUrl, String kind, String originalName, int seasonNumber, int episodeNumber, boolean favorite) {
        this(title, id, providerId, sourceId, categoryKey, categoryName, sectionKey, sectionName, imageUrl, imageUrl2, imageUrl3, thumbUrl, kind, originalName, seasonNumber, episodeNumber, "media", 0, favorite);
    }

    public Channel(String title, String id, String providerId, String sourceId, String categoryKey, String categoryName, String sectionKey, String sectionName, String imageUrl, String imageUrl2, String posterUrl, String thumbUrl, String kind, String originalName, int seasonNumber, int episodeNumber, String listType, int sortOrder, boolean favorite) {
        this.title = normalize(title);
        this.id = normalize(id);
        this.providerId = normalize(providerId);
        this.sourceId = normalize(sourceId);
        this.categoryKey = normalizeLowerOr(categoryKey, "other");
        this.categoryName = normalizeOr(categoryName, "Other");
        this.sectionKey = normalizeLowerOr(sectionKey, "general");
        this.sectionName = normalizeOr(sectionName, "General");
        this.imageUrl = normalize(imageUrl);
        this.backdropUrl = normalize(imageUrl2);
        this.posterUrl = normalize(posterUrl);
        this.thumbUrl = normalize(thumbUrl);
        final String normalizedKind = normalize(kind).toLowerCase(Locale.US);
        // Anything that is neither a movie nor a series is treated as live.
        String safeKind;
        if (!"movie".equals(normalizedKind)) {
            safeKind = !"series".equals(normalizedKind) ? "live" : "series";
        } else {
            safeKind = "movie";
        }
        this.kind = safeKind;
        this.originalName = normalize(originalName);
        this.seasonNumber = Math.max(0, seasonNumber);
        this.episodeNumber = Math.max(0, episodeNumber);
        final String normalizeListType = normalize(listType).toLowerCase(Locale.US);
        // Unknown list types fall back to plain media entries.
        String safeListType;
        if (!"series_show".equals(normalizeListType)) {
            safeListType = !"series_season".equals(normalizeListType) ? "media" : "series_season";
        } else {
            safeListType = "series_show";
        }
        this.listType = safeListType;
        this.sortOrder = Math.max(0, sortOrder);
        this.favorite = favorite;
    }

    public static Channel forShow(String showName, String providerId, String sourceId, String categoryKey, String categoryName, int sortOrder) {
        final String normalize = normalize(showName);
        final String normalizeLowerOr = normalizeLowerOr(categoryKey, "other");
        return new Channel(normalize, StringUtils.builderOf("series-show://", normalizeLowerOr, "/").append(Math.abs(normalize.hashCode())).toString(), providerId, sourceId, normalizeLowerOr, normalizeOr(categoryName, "Other"), "series", "Series", "", "", "", "", "series", normalize, 0, 0, "series_show", sortOrder, false);
    }

    public static Channel forSeason(String showName, int seasonNumber, String providerId, String sourceId, String categoryKey, String categoryName, int sortOrder) {
        final String normalize = normalize(showName);
        final int max = Math.max(0, seasonNumber);
        final String normalizeLowerOr = normalizeLowerOr(categoryKey, "other");
        final String label = max > 0 ? Hasher.prefixed(max, "Season ") : "Specials / Unknown season";
        return new Channel(label, StringUtils.builderOf("series-season://", normalizeLowerOr, "/").append(Math.abs(normalize.hashCode())).append("/").append(max).toString(), providerId, sourceId, normalizeLowerOr, normalizeOr(categoryName, "Other"), "series", "Series", "", "", "", "", "series", normalize, max, 0, "series_season", sortOrder, false);
    }

    public static String normalize(String value) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        return (trimmed.isEmpty() || "null".equalsIgnoreCase(trimmed) || "undefined".equalsIgnoreCase(trimmed)) ? "" : trimmed;
    }

    public static String normalizeLowerOr(String value, String fallback) {
        final String normalize = normalize(value).toLowerCase(Locale.US);
        return normalize.isEmpty() ? fallback : normalize;
    }

    public static String normalizeOr(String value, String fallback) {
        final String normalize = normalize(value);
        return normalize.isEmpty() ? fallback : normalize;
    }

    public final String seasonEpisodeLabel() {
        final int episodeNumber = this.episodeNumber;
        final int seasonNumber = this.seasonNumber;
        if (seasonNumber > 0 && episodeNumber > 0) {
            return String.format(Locale.US, "", seasonNumber, episodeNumber);
        }
        if (seasonNumber > 0) {
            return Hasher.prefixed(seasonNumber, "Season ");
        }
        if (episodeNumber > 0) {
            return Hasher.prefixed(episodeNumber, "Episode ");
        }
        return "";
    }

    public final String displayTitle() {
        final String listType = this.listType;
        final boolean equals = "series_show".equals(listType);
        final String originalName = this.originalName;
        if (equals) {
            final String stripCountryPrefix = stripQualityTags(stripCountryPrefix(originalName));
            if (stripCountryPrefix.isEmpty()) {
                return originalName;
            }
            return stripCountryPrefix;
        }
        if ("series_season".equals(listType)) {
            final int seasonNumber = this.seasonNumber;
            if (seasonNumber > 0) {
                return Hasher.prefixed(seasonNumber, "Season ");
            }
            return "Specials / Unknown season";
        }
        if (isSeries() && !originalName.isEmpty()) {
            final String seasonEpisodeLabel = seasonEpisodeLabel();
            final String stripCountryPrefix2 = stripQualityTags(stripCountryPrefix(this.title));
            if (seasonEpisodeLabel.isEmpty() || stripCountryPrefix2.isEmpty() || stripCountryPrefix2.equalsIgnoreCase(originalName)) {
                return stripQualityTags(stripCountryPrefix(originalName));
            }
            return stripCountryPrefix2;
        }
        final String stripCountryPrefix2 = stripQualityTags(stripCountryPrefix(this.title));
        if (stripCountryPrefix2.isEmpty()) {
            return this.title;
        }
        return stripCountryPrefix2;
    }

    public final boolean isSeries() {
        return "series".equals(kind);
    }

    public static String stripCountryPrefix(String name) {
        final String normalize = normalize(name);
        if (normalize.isEmpty()) {
            return "";
        }
        final String firstStripped = normalize.replaceFirst("", "").trim();
        if (!firstStripped.equals(normalize)) {
            return firstStripped;
        }
        final String secondStripped = normalize.replaceFirst("", "").trim();
        if (!secondStripped.equals(normalize)) {
            return secondStripped;
        }
        final String upperCase = normalize.toUpperCase(Locale.US);
        if (upperCase.startsWith("") || upperCase.startsWith("IRAN ")) {
            return normalize.replaceFirst("", "").trim();
        }
        return normalize;
    }

    public static String stripQualityTags(String title) {
        final String normalize = normalize(title);
        if (normalize.isEmpty()) {
            return "";
        }
        return normalize.replaceAll("", "").trim().replaceAll("(?i)\\s*\\([^)]{1,48}\\b(HD|FHD|UHD|4K|Multi|Dub|Sub|Arabic|Persian|English|Turkish)\\b[^)]*\\)\\s*$", "").trim().replaceAll("", "").trim();
    }
}
