/*
 * Holds one channel's display and badge data as a serializable record. Static helpers turn null,
 * blank, "null" or "undefined" into an empty string and pick the first usable value, and the text
 * getters use them to choose a label. selectActiveBadge reads the shared TvBadgeScheduler instance
 * and its schedule config to pick one badge from this channel's badge ids. It sets the schedule's
 * dirty flag when the config is stale or an id has no badge. Badge ids are copied on the way in
 * and on the way out.
 */
package unnamed;

import android.os.SystemClock;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Channel2 implements Serializable {

    public String category;
    public String language;
    public String country;
    public String logo;
    public String badgeText;
    public String source;
    public String tag;
    public String provider;
    public String region;
    public String format;
    @SerializedName("badge_ids")
    private long[] badgeIds;
    public int id;
    public boolean isNew;
    public String quality;
    public String guideId;
    public String note;
    public int position;
    public int rank;
    public boolean favorite;
    public String description;
    public String summary;
    public Integer sortOrder;
    public int number;
    public String uniqueCode;
    public String groupId;
    public String title;
    public String fullName;
    public int size;
    public ArrayList items;
    public String subtitle;
    public String name;
    public String displayName;

    public Channel2() {}

    public Channel2(int i) {}

    /**
     * Example: "  null " trims to "null", which matches case-insensitively, so the result is ""; "
     * ab " gives "ab".
     */
    public static String normalize(String str) {
        if (str == null) {
            return "";
        }
        String trim = str.trim();
        return (trim.isEmpty() || "null".equalsIgnoreCase(trim) || "undefined".equalsIgnoreCase(trim)) ? "" : trim;
    }

    /**
     * Values are tried in order and each is normalized first, so a value such as "undefined" is
     * skipped. Returns "" when nothing is left, including when no arguments are given.
     */
    public static String firstNonEmpty(String... values) {
        for (String str : values) {
            String normalized = normalize(str);
            if (!normalized.isEmpty()) {
                return normalized;
            }
        }
        return "";
    }

    public final String getPrimaryText() {
        return firstNonEmpty(this.fullName, this.displayName, this.name, "");
    }

    public final String getFallbackText(String str) {
        // The name-first order is used only when str is non-null and trims to empty; any other
        // str, including null, tries displayName first. "-" comes back when all three fields
        // normalize to empty.
        return (str == null || !str.trim().equalsIgnoreCase("")) ? firstNonEmpty(this.displayName, this.name, this.fullName, "-") : firstNonEmpty(this.name, this.displayName, this.fullName, "-");
    }

    public final ArrayList getItems() {
        // Creates the list lazily so callers never get null. The stored list itself is returned,
        // so changes made by the caller show in the channel.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        return this.items;
    }

    public final String getGroupIdOrDefault() {
        String str = this.groupId;
        // Only null maps to "default"; an empty groupId is returned as it is.
        return str != null ? str : "default";
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Channel{id=");
        sb.append(this.id);
        sb.append(",name='");
        sb.append(this.name);
        sb.append("',uniqueCode='");
        return StringUtils3.concat(sb, this.uniqueCode, "'}");
    }

    /**
     * Picks the badge of this channel that is active now: the highest priority wins, then the
     * latest start, then the lowest campaign id.
     */
    public final BannerConfig selectActiveBadge() {
        // A non-empty badgeText overrides everything, so neither a scheduled badge nor the new
        // badge is returned.
        if (this.badgeText != null && !this.badgeText.isEmpty()) {
            return null;
        }
        long[] ids = this.badgeIds;
        boolean markedNew = this.isNew;
        TvBadgeScheduler scheduler = TvBadgeScheduler.instance;
        // With no scheduler instance there is no badge, even when isNew is set.
        if (scheduler == null) {
            return null;
        }
        JsonFieldReader schedule = scheduler.schedule;
        // Both clocks are read once, so the freshness check and the computed time use the same
        // moment.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long currentTimeMillis = System.currentTimeMillis();
        long lastRefreshMillis = scheduler.lastRefreshMillis;
        ThemeConfig themeConfig = schedule.config;
        // Scheduled badges are used only when ids exist and the config enables badges; otherwise
        // only the isNew flag decides.
        if (ids != null && themeConfig != null && themeConfig.badgesEnabled) {
            boolean fresh = themeConfig.isFresh(elapsedRealtime, currentTimeMillis, lastRefreshMillis);
            if (!fresh) {
                // A stale config is still used for the scan below, but the schedule is marked
                // dirty.
                schedule.dirty.set(true);
            }
            long generatedAt = themeConfig.generatedAt;
            // Maps the monotonic clock onto the config's time base: with generatedAt 1000,
            // baseLocalTime 200 and elapsedRealtime 500, now is 1300.
            long now = (generatedAt - themeConfig.baseLocalTime) + elapsedRealtime;
            BannerConfig managedChannelBadge = null;
            for (long badgeId : ids) {
                BannerConfig candidate = (BannerConfig) themeConfig.badgesByChannel.get(badgeId);
                if (candidate != null) {
                    // While the config is stale, only badges with no time bounds (start
                    // Long.MIN_VALUE, end Long.MAX_VALUE) stay eligible.
                    if (fresh || (candidate.startsAt == Long.MIN_VALUE && candidate.endsAt == Long.MAX_VALUE)) {
                        long startsAt = candidate.startsAt;
                        // The window is half-open, so a badge whose endsAt equals now is excluded.
                        if (now >= startsAt && now < candidate.endsAt) {
                            // Example: two active badges of priority 2 start at 100 and 300; the
                            // one starting at 300 wins, and equal starts fall back to the smaller
                            // campaignId.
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
                    // An id missing from the map marks the schedule dirty but does not stop the
                    // scan.
                    schedule.dirty.set(true);
                }
            }
            // May be null when no id matches; isNew is not consulted on this path.
            return managedChannelBadge;
        }
        if (!markedNew) {
            return null;
        }
        return JsonFieldReader.NEW_BADGE;
    }

    public final long[] getBadgeIds() {
        if (this.badgeIds == null) {
            return null;
        }
        return (long[]) this.badgeIds.clone();
    }

    public final void setBadgeIds(long[] ids) {
        this.badgeIds = ids == null ? null : (long[]) ids.clone();
    }

    public final void setSubtitle(String str) {
        this.subtitle = str;
        // The subtitle fills title only when title is null or blank; a null subtitle never clears
        // it.
        if ((this.title == null || this.title.trim().isEmpty()) && str != null) {
            this.title = str;
        }
    }
}
