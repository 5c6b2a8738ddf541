/*
 * Gson maps the snake_case keys onto private fields, and the getters return them as read. The
 * exception is the four optional Boolean flags, whose getters treat a missing flag as true.
 * Callers can use hasPlayableFlag and hasAccessFlag to tell a missing flag from an explicit true.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One playable source of a VOD title or cinema item as the server lists it: where it plays from (url,
 * stream/backup URL or an embed code) and the request values it needs, its server and label, DRM values,
 * its subtitles, and the access values the player checks (access level, VIP-only, tags, activation,
 * the optional playable/accessible flags). JSON keys are snake_case like the other API models.
 */
public final class VodSource implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("url")
    private String url;
    @SerializedName("embed_code")
    private String embedCode;
    @SerializedName("title")
    private String title;
    @SerializedName("source_type")
    private String sourceType;
    @SerializedName("type")
    private String type;
    @SerializedName("group")
    private String group;
    @SerializedName("referer")
    private String referer;
    @SerializedName("origin")
    private String origin;
    @SerializedName("user_agent")
    private String userAgent;
    /**
     * Extra request headers as a name-to-value map; null when the key is absent, so callers must
     * check before iterating.
     */
    @SerializedName("headers")
    private java.util.Map<String, String> headers;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("source_name")
    private String sourceName;
    /**
     * This Boolean and the other three below are boxed so that an absent key stays null, which
     * their getters read as a yes.
     */
    @SerializedName("is_available")
    private Boolean available;
    @SerializedName("stream_url")
    private String streamUrl;
    @SerializedName("backup_url")
    private String backupUrl;
    @SerializedName("access_level")
    private String accessLevel;
    @SerializedName("is_vip_only")
    private boolean vipOnly;
    @SerializedName("tags")
    private List<String> tags;
    @SerializedName("is_active")
    private Boolean active;
    /**
     * Zero when the server sends no duration, since the primitive long defaults to 0.
     */
    @SerializedName("duration_ms")
    private long durationMs;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("disable_online_subtitles")
    private boolean onlineSubtitlesDisabled;
    @SerializedName("quality")
    private String quality;
    /**
     * cookie, referer, origin and userAgent are plain strings passed on as the server wrote them;
     * nothing here checks or splits them.
     */
    @SerializedName("cookie")
    private String cookie;
    @SerializedName("language")
    private String language;
    @SerializedName("drm_scheme")
    private String drmScheme;
    @SerializedName("drm_license_url")
    private String drmLicenseUrl;
    @SerializedName("drm_key_id")
    private String drmKeyId;
    @SerializedName("drm_key")
    private String drmKey;
    /**
     * Unlike headers, the DRM headers arrive as one string rather than a map, so whoever uses them
     * has to parse it.
     */
    @SerializedName("drm_headers")
    private String drmHeaders;
    @SerializedName("drm_multi_session")
    private boolean drmMultiSession;
    /**
     * Defaults to 0 when absent; this class itself never sorts or compares sources by it.
     */
    @SerializedName("priority")
    private int priority;
    @SerializedName("is_embedded")
    private boolean embedded;
    @SerializedName("label")
    private String label;
    @SerializedName("description")
    private String description;
    @SerializedName("resolution")
    private String resolution;
    /**
     * Null when the subtitles key is missing; an empty list is kept as given.
     */
    @SerializedName("subtitles")
    private List<SubtitleTrack> subtitles;
    @SerializedName("requires_activation")
    private boolean requiresActivation;
    @SerializedName("is_playable")
    private Boolean playable;
    @SerializedName("is_accessible")
    private Boolean accessible;

    public final long getId() {
        return id;
    }

    public final String getUrl() {
        return url;
    }

    public final String getEmbedCode() {
        return embedCode;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSourceType() {
        return sourceType;
    }

    public final String getType() {
        return type;
    }

    public final String getGroup() {
        return group;
    }

    public final String getReferer() {
        return referer;
    }

    public final String getOrigin() {
        return origin;
    }

    public final String getUserAgent() {
        return userAgent;
    }

    public final java.util.Map<String, String> getHeaders() {
        return headers;
    }

    public final String getServerName() {
        return serverName;
    }

    public final String getSourceName() {
        return sourceName;
    }

    public final boolean isAvailable() {
        // Absent means yes; only an explicit false turns the source off.
        return available == null || available;
    }

    public final String getStreamUrl() {
        return streamUrl;
    }

    public final String getBackupUrl() {
        return backupUrl;
    }

    public final String getAccessLevel() {
        return accessLevel;
    }

    /**
     * A plain boolean, so a missing is_vip_only reads as false.
     */
    public final boolean isVipOnly() {
        return vipOnly;
    }

    public final List<String> getTags() {
        return tags;
    }

    public final boolean isActive() {
        // Absent means yes; only an explicit false turns the source off.
        return active == null || active;
    }

    public final long getDurationMs() {
        return durationMs;
    }

    public final String getSessionId() {
        return sessionId;
    }

    /**
     * The name is inverted: true means the server asked for online subtitles to be turned off.
     */
    public final boolean disablesOnlineSubtitles() {
        return onlineSubtitlesDisabled;
    }

    public final String getQuality() {
        return quality;
    }

    public final String getCookie() {
        return cookie;
    }

    public final String getLanguage() {
        return language;
    }

    public final String getDrmScheme() {
        return drmScheme;
    }

    public final String getDrmLicenseUrl() {
        return drmLicenseUrl;
    }

    public final String getDrmKeyId() {
        return drmKeyId;
    }

    public final String getDrmKey() {
        return drmKey;
    }

    public final String getDrmHeaders() {
        return drmHeaders;
    }

    public final boolean getDrmMultiSession() {
        return drmMultiSession;
    }

    public final int getPriority() {
        return priority;
    }

    public final boolean isEmbedded() {
        return embedded;
    }

    public final String getLabel() {
        return label;
    }

    public final String getDescription() {
        return description;
    }

    public final String getResolution() {
        return resolution;
    }

    public final List<SubtitleTrack> getSubtitles() {
        return subtitles;
    }

    /**
     * A plain boolean, so unlike the Boolean flags a missing requires_activation reads as false,
     * not true.
     */
    public final boolean requiresActivation() {
        return requiresActivation;
    }

    /** Whether the server said if the source can be played at all. */
    public final boolean hasPlayableFlag() {
        // True only when is_playable was present with a value, whether true or false; isPlayable
        // alone cannot show this because it turns a missing flag into true.
        return playable != null;
    }

    public final boolean isPlayable() {
        // Null and true both give true. For example, JSON without is_playable gives
        // hasPlayableFlag false and isPlayable true, while is_playable false gives true and false.
        return playable == null || playable;
    }

    /** Whether the server said if this account may open the source. */
    public final boolean hasAccessFlag() {
        return accessible != null;
    }

    public final boolean isAccessible() {
        // Same rule as isPlayable: only an explicit is_accessible false gives false, while a
        // missing key or a JSON null reads as true.
        return accessible == null || accessible;
    }
}
