/*
 * Holds one channel or media entry as a flat, serializable set of public fields filled from
 * several sources: server TV and radio channels, locally stored channels and playlist entries.
 * Text accessors go through normalize, which trims the text and maps blank, "null" and "undefined"
 * to "", and through firstNonEmpty, so each displayed name falls back along a fixed order of
 * fields. The playlist constructor reduces its inputs to a small set of kinds and list types, and
 * forShow and forSeason build grouping entries on top of it. selectActiveBadge reads the shared
 * TvBadgeScheduler instance to pick the badge shown now.
 */
package unnamed;

import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public final class Channel implements Serializable {

    public int channelId;

    public String uniqueCode;

    public String name;

    public String localizedName;

    public String title;

    public String iconUrl;

    public String logoUrl;

    public String thumbnailUrl;

    public String url;

    public String summary;

    public String description;

    public String author;

    public String group;

    public String category;

    public String language;

    public String region;

    public String videoUrl;

    public String displayName;

    public String label;

    public int width;

    public int height;

    public String subtitle;

    public Integer versionCode;

    public String bannerUrl;

    public int sortOrder;

    public boolean enabled;

    public int position;

    public String token;

    public boolean hasSubscription;

    public String tag;

    public ArrayList items;

    /**
     * Returns the first argument that normalize leaves non-empty, already trimmed, or "" when none
     * is left; for example firstNonEmpty(null, "  ", " Sport ") gives "Sport". A trailing "-"
     * passed by a caller survives normalize, so it comes back as the last resort.
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            String cleaned = normalize(value);
            if (!cleaned.isEmpty()) {
                return cleaned;
            }
        }
        return "";
    }

    // Blank values and the literals "null" / "undefined" count as empty.
    public static String normalize(String value) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        if ("null".equalsIgnoreCase(trimmed) || "undefined".equalsIgnoreCase(trimmed)) {
            return "";
        }
        return trimmed;
    }

    /**
     * Falls back to "default" only when the field is null; an empty or blank language is returned
     * as it is, unlike the normalized getters.
     */
    public final String getLanguage() {
        return language != null ? language : "default";
    }

    public final String getTitle() {
        return firstNonEmpty(title, localizedName, name, "");
    }

    /**
     * An app language of "en" (any case, surrounding spaces ignored) puts the plain name first;
     * any other language, or null, puts the localized name first. The title is the last choice,
     * and "-" is returned when all three are empty.
     */
    public final String getLocalizedName(String app_language) {
        if (app_language != null && app_language.trim().equalsIgnoreCase("en")) {
            return firstNonEmpty(name, localizedName, title, "-");
        }

        return firstNonEmpty(localizedName, name, title, "-");
    }

    /**
     * Creates the list on the first call and stores it, so later calls return the same list and
     * any additions to it; the field itself stays null until this is called.
     */
    public final ArrayList getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Also copies the label into displayName when displayName is null or blank, so getName returns
     * it. A displayName that is already set is kept, and a null label never clears it.
     */
    public final void setLabel(String label) {
        this.label = label;
        if ((displayName == null || displayName.trim().isEmpty()) && label != null) {
            this.displayName = label;
        }
    }

    @Override
    public final String toString() {
        return "Channel{" +
                "id=" + channelId +
                ",name='" + name + "'" +
                ",uniqueCode='" + uniqueCode + "'" +
                '}';
    }

    // TV and radio channels from the server (api/v1/channels) and from the sports stream lists.

    public String nameEnglish;

    public String nameFarsi;

    public String type;

    public String countryCode;

    public String country;

    public String website;

    public String frequency;

    public String streamUrl;

    public String backupUrl;

    public String referer;

    public String origin;

    public String userAgent;

    public String sourceType;

    public String quality;

    public String categorySlug;

    public String subCategory;

    public String groupTitle;

    public String provider;

    public String providerName;

    public String streamType;

    public String extraInfo;

    public int onlineNow;

    public int vip;

    public int fullAccess;

    public int active;

    public int proxy;

    public boolean demo;

    public boolean worldCup;

    public Integer aggregatedViews;

    public final void setWebsite(String website) {
        this.website = website;
    }

    /**
     * The name to show and match on: the display name, else the plain (English) or localized (Persian) name, else
     * the title.
     */
    public final String getName() {
        return firstNonEmpty(displayName, name, localizedName, title);
    }

    /**
     * Maps a free quality label ("1080p", "Full HD", "uhd", "4k"...) to one of 8K, 4K, FHD, HD and SD; "" when
     * the label names none of them.
     */
    public static String normalizeQuality(String quality) {
        // Upper-cases the label in Locale.US and turns hyphens and underscores into spaces, so
        // "full-hd" and "ultra_hd" match the "FULL HD" and "ULTRA HD" checks below.
        String label = normalize(quality).toUpperCase(Locale.US).replace('-', ' ').replace('_', ' ');
        if (label.isEmpty()) {
            return "";
        }
        // The checks run from the highest grade down and the first match wins. The order matters
        // because labels overlap: "FHD" and "UHD" both contain "HD", so "Full HD 1080p" gives
        // "FHD", never "HD".
        if (label.contains("8K") || label.contains("4320")) {
            return "8K";
        }
        if (label.contains("4K") || label.contains("UHD") || label.contains("ULTRA HD") || label.contains("2160")) {
            return "4K";
        }
        if (label.contains("FHD") || label.contains("FULL HD") || label.contains("FULLHD") || label.contains("1080")) {
            return "FHD";
        }
        if (label.contains("HD") || label.contains("720")) {
            return "HD";
        }
        // Reached only when no HD marker matched, so "480p" gives "SD".
        if (label.contains("SD") || label.contains("576") || label.contains("480") || label.contains("360")) {
            return "SD";
        }
        return "";
    }

    // Channels of the local store (favourite, private, locked), of the radio hub and of the home page rows.

    public String code;

    public String logo;

    public String badgeText;

    public String badge;

    public String source;

    public String format;

    /**
     * Gson reads this field from the JSON key badge_ids. It stays private so that callers go
     * through the copying getter and setter.
     */
    @SerializedName("badge_ids")
    private long[] badgeIds;

    public boolean isNew;

    public String guideId;

    public String note;

    public int rank;

    public int number;

    public String fullName;

    public int size;

    public String groupId;

    public String languageCode;

    public String regionCode;

    public String slug;

    public String sourceKey;

    public String groupKey;

    public String altName;

    public String imagePath;

    public String programTitle;

    public String programTime;

    /** Private channels: how the link is played (the Channel_Source column). */
    public int linkType;

    public int status;

    public int isVip;

    public int accessType;

    public int activationCheck;

    public int badgeCount;

    public int visible;

    public boolean isDemo;

    /** 1 for a private channel the user added. */
    public int userAdded;

    public Object sourceCache;

    /**
     * The int argument is ignored, and every field keeps its default value, the same as with the
     * no-argument constructor.
     */
    public Channel(int unused) {
    }


    /**
     * Trims the text and folds runs of white space into one space; blank, "null" and "undefined" give "".
     */
    public static String cleanText(String str) {
        // Tabs and newlines count as white space too, so "A\t\nB" becomes "A B".
        return normalize(str).replaceAll("\\s+", " ");
    }


    public final String getPrimaryText() {
        return firstNonEmpty(this.fullName, this.displayName, this.name, "");
    }


    public final String getFallbackText(String str) {
        return (str == null || !str.trim().equalsIgnoreCase("")) ? firstNonEmpty(this.displayName, this.name, this.fullName, "-") : firstNonEmpty(this.name, this.displayName, this.fullName, "-");
    }


    public final String getGroupIdOrDefault() {
        String str = this.groupId;
        return str != null ? str : "default";
    }


    /**
     * Picks the badge of this channel that is active now: the highest priority wins, then the
     * latest start, then the lowest campaign id.
     */
    public final BannerConfig selectActiveBadge() {
        // A channel with its own non-empty badge text gets no scheduled badge, and the method
        // returns before the scheduler is read.
        if (this.badgeText != null && !this.badgeText.isEmpty()) {
            return null;
        }
        long[] ids = this.badgeIds;
        boolean markedNew = this.isNew;
        TvBadgeScheduler scheduler = TvBadgeScheduler.instance;
        // Without a scheduler instance, not even the isNew badge is returned.
        if (scheduler == null) {
            return null;
        }
        JsonFieldReader schedule = scheduler.schedule;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long currentTimeMillis = System.currentTimeMillis();
        long lastRefreshMillis = scheduler.lastRefreshMillis;
        ThemeConfig themeConfig = schedule.config;
        // The scheduled path runs only when the channel has badge ids and the schedule has a
        // config with badges enabled; otherwise only isNew decides the result.
        if (ids != null && themeConfig != null && themeConfig.badgesEnabled) {
            boolean fresh = themeConfig.isFresh(elapsedRealtime, currentTimeMillis, lastRefreshMillis);
            if (!fresh) {
                schedule.dirty.set(true);
            }
            long generatedAt = themeConfig.generatedAt;
            // Derives the current schedule time from the monotonic clock: generatedAt moved
            // forward by the elapsed realtime since baseLocalTime, so changes to the device wall
            // clock do not shift badge windows. For example, generatedAt 1,000,000, baseLocalTime
            // 50,000 and elapsedRealtime 80,000 give now = 1,030,000.
            long now = (generatedAt - themeConfig.baseLocalTime) + elapsedRealtime;
            BannerConfig managedChannelBadge = null;
            for (long badgeId : ids) {
                BannerConfig candidate = (BannerConfig) themeConfig.badgesByChannel.get(badgeId);
                if (candidate != null) {
                    // When the schedule is stale, only badges with an unbounded window
                    // (Long.MIN_VALUE to Long.MAX_VALUE) are considered; timed badges need a fresh
                    // schedule.
                    if (fresh || (candidate.startsAt == Long.MIN_VALUE && candidate.endsAt == Long.MAX_VALUE)) {
                        long startsAt = candidate.startsAt;
                        // The window is half-open: a badge is active from startsAt inclusive up to
                        // endsAt exclusive.
                        if (now >= startsAt && now < candidate.endsAt) {
                            // Example of the tie-break: of two priority-5 badges starting at 100
                            // and 200, the one starting at 200 is kept; if both start at 200,
                            // campaign 3 beats campaign 7.
                            if (managedChannelBadge == null
                                    || (candidate.priority != managedChannelBadge.priority
                                            ? candidate.priority > managedChannelBadge.priority
                                            : (startsAt != managedChannelBadge.startsAt
                                                    ? startsAt > managedChannelBadge.startsAt
                                                    : candidate.campaignId < managedChannelBadge.campaignId))) {
                                managedChannelBadge = candidate;
                            }
                        }
                    }
                } else {
                    // A badge id with no entry in the config is skipped, and the schedule's dirty
                    // flag is raised.
                    schedule.dirty.set(true);
                }
            }
            // Can return null even when isNew is set, because the NEW_BADGE fallback below applies
            // only when the scheduled path is skipped.
            return managedChannelBadge;
        }
        if (!markedNew) {
            return null;
        }
        return JsonFieldReader.NEW_BADGE;
    }


    /**
     * Returns a copy, so callers cannot change the stored ids; null stays null.
     */
    public final long[] getBadgeIds() {
        if (this.badgeIds == null) {
            return null;
        }
        return (long[]) this.badgeIds.clone();
    }


    /**
     * Stores a copy, so later changes to the caller's array do not affect badge selection.
     */
    public final void setBadgeIds(long[] ids) {
        this.badgeIds = ids == null ? null : (long[]) ids.clone();
    }


    /**
     * Also fills a null or blank title from the subtitle, so getTitle returns it; a title that is
     * already set is kept.
     */
    public final void setSubtitle(String str) {
        this.subtitle = str;
        if ((this.title == null || this.title.trim().isEmpty()) && str != null) {
            this.title = str;
        }
    }

    // Playlist (VIP Plus) entries: series shows, seasons, movies and live streams.

    public String id;
    public String providerId;
    public String sourceId;
    public String categoryKey;
    public String categoryName;
    public String sectionKey;
    public String sectionName;
    public String imageUrl;
    public String backdropUrl;
    public String posterUrl;
    public String thumbUrl;
    public String kind;
    public String originalName;
    public int seasonNumber;
    public int episodeNumber;
    public String listType;
    public boolean favorite;

    public Channel() {
    }

    /**
     * Delegates with listType "media" and sort order 0. The three image arguments become imageUrl,
     * backdropUrl and posterUrl.
     */
    public Channel(String title, String id, String providerId, String sourceId, String categoryKey, String categoryName, String sectionKey, String sectionName, String imageUrl, String imageUrl2, String imageUrl3, String thumbUrl, String kind, String originalName, int seasonNumber, int episodeNumber, boolean favorite) {
        this(title, id, providerId, sourceId, categoryKey, categoryName, sectionKey, sectionName, imageUrl, imageUrl2, imageUrl3, thumbUrl, kind, originalName, seasonNumber, episodeNumber, "media", 0, favorite);
    }

    /**
     * Normalizes every text argument, so no text field is left null. Category and section keys are
     * lower-cased, with the fallbacks "other" and "general", and their names fall back to "Other"
     * and "General".
     */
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
        // For example, "Movie " becomes "movie", while "episode" or a blank kind becomes "live".
        if (!"movie".equals(normalizedKind)) {
            safeKind = !"series".equals(normalizedKind) ? "live" : "series";
        } else {
            safeKind = "movie";
        }
        this.kind = safeKind;
        this.originalName = normalize(originalName);
        // Negative season, episode and sort numbers are clamped to 0, the value that
        // seasonEpisodeLabel and displayTitle treat as absent.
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

    /**
     * For a playlist entry: the classifier keys (country, category, package, quality), which the
     * VIP Plus cache adds to an entry's search text so a search by key finds it.
     */
    public final String extraSearchText() {
        // Each field is normalized, so a null field adds nothing, but the separating spaces around
        // it remain.
        return normalize(this.categoryKey) + " " + normalize(this.sectionKey) + " "
                + normalize(this.imageUrl) + " " + normalize(this.posterUrl);
    }

    /**
     * Builds a grouping entry for a whole show. The id is built only from the lower-cased category
     * key and the absolute hash of the normalized name, so two shows with the same name in the
     * same category share an id. The name is also kept as originalName, which is what displayTitle
     * shows for series_show entries.
     */
    public static Channel forShow(String showName, String providerId, String sourceId, String categoryKey, String categoryName, int sortOrder) {
        final String normalize = normalize(showName);
        final String normalizeLowerOr = normalizeLowerOr(categoryKey, "other");
        return new Channel(normalize, StringUtils.builderOf("series-show://", normalizeLowerOr, "/").append(Math.abs(normalize.hashCode())).toString(), providerId, sourceId, normalizeLowerOr, normalizeOr(categoryName, "Other"), "series", "Series", "", "", "", "", "series", normalize, 0, 0, "series_show", sortOrder, false);
    }

    /**
     * A season number of 0 or less is stored as 0 and gets the label "Specials / Unknown season".
     * The id appends "/" and the season number to the show's path, so each season gets its own id.
     */
    public static Channel forSeason(String showName, int seasonNumber, String providerId, String sourceId, String categoryKey, String categoryName, int sortOrder) {
        final String normalize = normalize(showName);
        final int max = Math.max(0, seasonNumber);
        final String normalizeLowerOr = normalizeLowerOr(categoryKey, "other");
        final String label = max > 0 ? Hasher.prefixed(max, "Season ") : "Specials / Unknown season";
        return new Channel(label, StringUtils.builderOf("series-season://", normalizeLowerOr, "/").append(Math.abs(normalize.hashCode())).append("/").append(max).toString(), providerId, sourceId, normalizeLowerOr, normalizeOr(categoryName, "Other"), "series", "Series", "", "", "", "", "series", normalize, max, 0, "series_season", sortOrder, false);
    }

    /**
     * The fallback is returned exactly as given, without lower-casing.
     */
    public static String normalizeLowerOr(String value, String fallback) {
        final String normalize = normalize(value).toLowerCase(Locale.US);
        return normalize.isEmpty() ? fallback : normalize;
    }

    public static String normalizeOr(String value, String fallback) {
        final String normalize = normalize(value);
        return normalize.isEmpty() ? fallback : normalize;
    }

    public String seasonEpisodeLabel() {
        final int episodeNumber = this.episodeNumber;
        final int seasonNumber = this.seasonNumber;
        if (seasonNumber > 0 && episodeNumber > 0) {
            return String.format(Locale.US, "", seasonNumber, episodeNumber);
        }
        // With only a season number the label is built from "Season " and the number; an entry
        // with only an episode number uses "Episode " instead.
        if (seasonNumber > 0) {
            return Hasher.prefixed(seasonNumber, "Season ");
        }
        if (episodeNumber > 0) {
            return Hasher.prefixed(episodeNumber, "Episode ");
        }
        return "";
    }

    /**
     * Chooses the shown text by list type: a show uses its cleaned original name, a season its
     * season label, a series episode its cleaned title unless that adds nothing over the original
     * name, and anything else its cleaned title. Wherever cleaning leaves nothing, the raw text is
     * returned instead.
     */
    public String displayTitle() {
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
            // The original name wins when there is no season or episode label, when the cleaned
            // title is empty, or when the cleaned title equals the original name ignoring case.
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

    /**
     * Returns "" for blank input. Otherwise it returns the result of the first prefix removal that
     * changes the text, trimmed, or the normalized text unchanged; a name starting with "IRAN " in
     * any case takes the last removal.
     */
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
        // The middle step removes a trailing parenthesized tag of up to about 48 characters that
        // contains a whole word such as HD, 4K, Dub or Persian, in any case, with at least one
        // character before that word inside the brackets. That step alone turns "News (Persian
        // Dub)" into "News", but leaves "(HD)" as it is.
        return normalize.replaceAll("", "").trim().replaceAll("(?i)\\s*\\([^)]{1,48}\\b(HD|FHD|UHD|4K|Multi|Dub|Sub|Arabic|Persian|English|Turkish)\\b[^)]*\\)\\s*$", "").trim().replaceAll("", "").trim();
    }
}
