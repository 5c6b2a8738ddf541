/*
 * A serializable record for one playable channel source, holding its stream URL, request headers,
 * type, favorite/lock/VIP/HD flags, access state and optional display metadata. Most string
 * getters turn null into an empty string, so callers can compare and concatenate without null
 * checks. buildHeaders merges the referer, origin and user agent with a JSON object of extra
 * headers, skipping placeholder values. The type string is normalized before it is matched against
 * fixed sets of names, which decides whether a source counts as direct, scraped or embedded.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public final class ChannelSource implements Serializable {
    /**
     * Printed by toString as an empty quoted string when null.
     */
    public String accessDeniedReason;
    public boolean hasPlaybackAccess;
    public boolean hasSubscriptionAccess;
    /**
     * A JSON object whose members become extra request headers in buildHeaders; null or empty adds
     * none.
     */
    public String headersJson;
    public long id;
    public boolean isFavorite;
    public boolean isHd;
    public boolean isLocked;
    public boolean isVip;
    public String logoUrl;
    public String referer;
    public boolean requiresActivation;
    public boolean requiresSubscription;
    public boolean subscriptionAccessKnown;
    public boolean playbackAccessKnown;
    public String origin;
    public String sourceTitle;
    /**
     * Matched loosely: case, hyphens, underscores and spaces are removed before comparison, so
     * "Signed-HLS" and "signed hls" both count as direct.
     */
    public String sourceType;
    public String thumbnailUrl;
    public String url;
    public String group;
    public String userAgent;
    public String epgId;
    /** The stream's quality label ("HD", "1080p"...), when the server gives one. */
    public String quality;
    /** The stream's audio languages, comma separated, when the server gives them. */
    public String languages;
    /** The source's badge text ("VIP", "premium"...), when the server gives one. */
    public String badge;
    /** The stream is only reachable through a VPN (a radio source's "VPN" chip). */
    public boolean requiresVpn;
    /** The stream is standard definition (the "SD" chip). */
    public boolean isSd;
    /** The stream's language code, when the server gives one. */
    public String languageCode;
    /** The regions the stream is meant for, separated by commas, semicolons, pipes or slashes. */
    public String regionCodes;
    /** The provider whose API gave the stream, such as "aparat" or "giniko". */
    public String provider;
    /**
     * Carried over by copy but not printed by toString.
     */
    public boolean enabled;

    /**
     * Lower-cases with Locale.US so the result does not depend on the device locale, then strips
     * hyphens, underscores and spaces; "Secure_HLS" becomes "securehls". A null argument throws,
     * which is why callers pass getSourceType().
     */
    public static String normalizeType(String sourceType) {
        return sourceType.toLowerCase(Locale.US).replace("-", "").replace("_", "").replace(" ", "").trim();
    }

    /**
     * Stores the trimmed value only when it is non-null and not a placeholder (empty, "0", or
     * "not"/"null" in any case); a skipped key leaves any earlier entry for that key untouched.
     */
    public static void putIfValid(HashMap<String, String> headers, String key, String value) {
        if (value != null) {
            String trimmed = value.trim();
            if (trimmed.isEmpty() || "0".equals(trimmed) || "not".equalsIgnoreCase(trimmed) || "null".equalsIgnoreCase(trimmed)) {
                return;
            }
            headers.put(key, trimmed);
        }
    }

    /**
     * Later puts replace earlier ones, so a JSON key spelled exactly "Referer", "Origin" or
     * "User-Agent" overrides the field value; keys compare case-sensitively, so "referer" would
     * sit beside "Referer".
     */
    public final HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        putIfValid(headers, "Referer", getReferer());
        putIfValid(headers, "Origin", getOrigin());
        putIfValid(headers, "User-Agent", getUserAgent());
        if (!getHeadersJson().isEmpty()) {
            // Malformed JSON fails when the object is built and is swallowed, leaving only the
            // three field headers in the map.
            try {
                JSONObject json = new JSONObject(getHeadersJson());
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // optString gives the text form of non-string values, so a numeric 0 becomes
                    // "0" and is dropped as a placeholder.
                    putIfValid(headers, next, json.optString(next, ""));
                }
            } catch (Exception ignored) {
            }
        }
        return headers;
    }

    /**
     * Field-by-field shallow copy that carries over every declared field; a newly added field must
     * be copied here too or copies will lose it.
     */
    public final ChannelSource copy() {
        ChannelSource channelSource = new ChannelSource();
        channelSource.sourceTitle = this.sourceTitle;
        channelSource.sourceType = this.sourceType;
        channelSource.url = this.url;
        channelSource.userAgent = this.userAgent;
        channelSource.referer = this.referer;
        channelSource.logoUrl = this.logoUrl;
        channelSource.origin = this.origin;
        channelSource.group = this.group;
        channelSource.id = this.id;
        channelSource.enabled = this.enabled;
        channelSource.epgId = this.epgId;
        channelSource.provider = this.provider;
        channelSource.headersJson = this.headersJson;
        channelSource.isFavorite = this.isFavorite;
        channelSource.isLocked = this.isLocked;
        channelSource.isVip = this.isVip;
        channelSource.isHd = this.isHd;
        channelSource.thumbnailUrl = this.thumbnailUrl;
        channelSource.requiresSubscription = this.requiresSubscription;
        channelSource.hasSubscriptionAccess = this.hasSubscriptionAccess;
        channelSource.subscriptionAccessKnown = this.subscriptionAccessKnown;
        channelSource.requiresActivation = this.requiresActivation;
        channelSource.hasPlaybackAccess = this.hasPlaybackAccess;
        channelSource.playbackAccessKnown = this.playbackAccessKnown;
        channelSource.accessDeniedReason = this.accessDeniedReason;
        channelSource.quality = this.quality;
        channelSource.languages = this.languages;
        channelSource.badge = this.badge;
        channelSource.requiresVpn = this.requiresVpn;
        channelSource.isSd = this.isSd;
        channelSource.languageCode = this.languageCode;
        channelSource.regionCodes = this.regionCodes;
        return channelSource;
    }

    /**
     * Quality, languages and region codes read as empty strings when the server gave none.
     */
    public final String getQuality() {
        return this.quality != null ? this.quality : "";
    }

    public final String getLanguages() {
        return this.languages != null ? this.languages : "";
    }

    public final String getRegionCodes() {
        return this.regionCodes != null ? this.regionCodes : "";
    }

    /**
     * Unlike the other string getters, this returns the raw field and so gives null when no badge
     * was set.
     */
    public final String getBadge() {
        return this.badge;
    }

    public final String getHeadersJson() {
        return this.headersJson != null ? this.headersJson : "";
    }

    public final String getLogoUrl() {
        return this.logoUrl != null ? this.logoUrl : "";
    }

    public final String getGroup() {
        return this.group != null ? this.group : "";
    }

    public final String getOrigin() {
        return this.origin != null ? this.origin : "";
    }

    public final String getReferer() {
        return this.referer != null ? this.referer : "";
    }

    public final String getSourceTitle() {
        return this.sourceTitle != null ? this.sourceTitle : "";
    }

    public final String getSourceType() {
        return this.sourceType != null ? this.sourceType : "";
    }

    public final String getUrl() {
        return this.url != null ? this.url : "";
    }

    public final String getUserAgent() {
        return this.userAgent != null ? this.userAgent : "";
    }

    /**
     * Covers playlist, manifest and protected, signed or token stream names; for example "Token
     * HLS" normalizes to "tokenhls" and returns true.
     */
    public final boolean isDirectSource() {
        String normalizeType = normalizeType(getSourceType());
        return "m3u8".equals(normalizeType) || "hls".equals(normalizeType) || "direct".equals(normalizeType) || "directlink".equals(normalizeType) || "direct_link".equals(normalizeType) || "dash".equals(normalizeType) || "mpd".equals(normalizeType) || "protected".equals(normalizeType) || "protectedhls".equals(normalizeType) || "secure".equals(normalizeType) || "securehls".equals(normalizeType) || "secureplayback".equals(normalizeType) || "signed".equals(normalizeType) || "signedhls".equals(normalizeType) || "token".equals(normalizeType) || "tokenhls".equals(normalizeType);
    }

    /**
     * The direct, scraped and embed name sets share no entry, so at most one of the three checks
     * is true, and an empty or unknown type makes all three false.
     */
    public final boolean isScrapedSource() {
        String normalizeType = normalizeType(getSourceType());
        return "scraped".equals(normalizeType) || "scrap".equals(normalizeType) || "daddy".equals(normalizeType);
    }

    public final boolean isEmbedSource() {
        String normalizeType = normalizeType(getSourceType());
        return "webview".equals(normalizeType) || "embed".equals(normalizeType) || "iframe".equals(normalizeType);
    }

    /**
     * Prints only identification and access fields through the null-safe getters, so missing
     * strings show as empty quotes; headers, logo and display metadata are left out.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DataModelChannelSource{id=");
        sb.append(this.id);
        sb.append(", source_title='");
        sb.append(getSourceTitle());
        sb.append("', source_type='");
        sb.append(getSourceType());
        sb.append("', url='");
        sb.append(getUrl());
        sb.append("', group='");
        sb.append(getGroup());
        sb.append("', is_vip=");
        sb.append(this.isVip);
        sb.append(", requires_subscription=");
        sb.append(this.requiresSubscription);
        sb.append(", has_subscription_access=");
        sb.append(this.hasSubscriptionAccess);
        sb.append(", subscription_access_known=");
        sb.append(this.subscriptionAccessKnown);
        sb.append(", requires_activation=");
        sb.append(this.requiresActivation);
        sb.append(", has_playback_access=");
        sb.append(this.hasPlaybackAccess);
        sb.append(", playback_access_known=");
        sb.append(this.playbackAccessKnown);
        sb.append(", access_denied_reason='");
        return StringUtils2.append(sb, this.accessDeniedReason != null ? this.accessDeniedReason : "", "'}");
    }
}
