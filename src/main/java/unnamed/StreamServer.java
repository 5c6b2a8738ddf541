package unnamed;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** One playback server of a title as the server sends it. */
public class StreamServer implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("is_active")
    private boolean active;
    @SerializedName("source_name")
    private String sourceName;
    @SerializedName("name")
    private String fallbackName;
    @SerializedName("label")
    private String label;
    @SerializedName("title")
    private String titleStr;
    @SerializedName("player_type")
    private String playerType;
    @SerializedName("subtitle_tag")
    private String subtitleTag;
    @SerializedName("direct_url")
    private String directUrl;
    @SerializedName("payload")
    private java.util.Map<String, Object> payload;
    @SerializedName("host")
    private String host;
    @SerializedName("domain")
    private String hostAlt;
    @SerializedName("mime_type")
    private String mimeType;
    @SerializedName("quality_label")
    private String qualityLabel;
    @SerializedName("access_tier")
    private String tier;
    @SerializedName("video_codec")
    private String videoCodec;
    @SerializedName("audio_codec")
    private String audioCodec;
    @SerializedName("is_trial")
    private boolean trial;
    @SerializedName("subscription_only")
    private boolean subscriptionOnly;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("bitrate")
    private long bitrate;
    @SerializedName("is_embedded")
    private boolean embedded;
    @SerializedName("is_persian_dubbed")
    private boolean persianDubbed;
    @SerializedName("lang")
    private String lang;
    @SerializedName("lang_code")
    private String langCode;
    @SerializedName("tags")
    private java.util.ArrayList<String> tags;
    @SerializedName("files")
    private java.util.ArrayList<StreamFile> files;
    @SerializedName("category")
    private String category;
    @SerializedName("stream_url")
    private String streamUrl;
    @SerializedName("format")
    private String format;
    @SerializedName("is_hls")
    private boolean hls;
    @SerializedName("is_drm")
    private boolean drm;
    @SerializedName("headers_json")
    private String headers;
    @SerializedName("referer")
    private String referer;
    @SerializedName("user_agent")
    private String userAgent;
    @SerializedName("subtitle_url")
    private String subtitleUrl;
    @SerializedName("is_selected")
    private boolean selected;

    public final long getId() {
        return id;
    }

    public final boolean isActive() {
        return active;
    }

    public final String getSourceName() {
        return sourceName;
    }

    public final String getFallbackName() {
        return fallbackName;
    }

    public final String getLabel() {
        return label;
    }

    public final String getTitleStr() {
        return titleStr;
    }

    public final String getPlayerType() {
        return playerType;
    }

    public final String getSubtitleTag() {
        return subtitleTag;
    }

    public final String getDirectUrl() {
        return directUrl;
    }

    public final java.util.Map<String, Object> getPayload() {
        return payload;
    }

    public final String getHost() {
        return host;
    }

    public final String getHostAlt() {
        return hostAlt;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final String getQualityLabel() {
        return qualityLabel;
    }

    public final String getTier() {
        return tier;
    }

    public final String getVideoCodec() {
        return videoCodec;
    }

    public final String getAudioCodec() {
        return audioCodec;
    }

    public final boolean isTrial() {
        return trial;
    }

    public final boolean isSubscriptionOnly() {
        return subscriptionOnly;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final long getBitrate() {
        return bitrate;
    }

    public final boolean isEmbedded() {
        return embedded;
    }

    public final boolean isPersianDubbed() {
        return persianDubbed;
    }

    public final String getLang() {
        return lang;
    }

    public final String getLangCode() {
        return langCode;
    }

    public final java.util.ArrayList<String> getTags() {
        return tags;
    }

    public final java.util.ArrayList<StreamFile> getFiles() {
        return files;
    }


    public final String getCategory() {
        return category;
    }

    public final String getStreamUrl() {
        return streamUrl;
    }

    public final String getFormat() {
        return format;
    }

    public final boolean isHls() {
        return hls;
    }

    public final boolean isDrm() {
        return drm;
    }

    public final String getHeaders() {
        return headers;
    }

    public final String getReferer() {
        return referer;
    }

    public final String getUserAgent() {
        return userAgent;
    }

    public final String getSubtitleUrl() {
        return subtitleUrl;
    }

    public final boolean isSelected() {
        return selected;
    }

    /** The picture height as "1080p", or empty when the server gives no size. */
    public final String getResolution() {
        return height > 0 ? height + "p" : "";
    }

    // The fields TaskRunnable (the section page's server list) copies into a SourceItem. Plain links and names come
    // from the fields above; DRM keys, cookie, origin, priority and such extras from the server's payload map.
    public final String getUrl() {
        return directUrl;
    }

    public final String getQuality() {
        return qualityLabel != null && !qualityLabel.isEmpty() ? qualityLabel : getResolution();
    }

    public final String getLanguage() {
        return lang != null && !lang.isEmpty() ? lang : langCode;
    }

    public final String getName() {
        return sourceName != null && !sourceName.isEmpty() ? sourceName : fallbackName;
    }

    public final String getTitle() {
        return titleStr;
    }

    public final String getServerName() {
        return label != null && !label.isEmpty() ? label : host;
    }

    public final String getDescription() {
        return payloadString("description");
    }

    public final String getFallbackUserAgent() {
        return payloadString("user_agent");
    }

    public final String getLicenseUrl() {
        return payloadString("license_url");
    }

    public final String getLicenseKey() {
        return payloadString("license_key");
    }

    public final String getKeyId() {
        return payloadString("key_id");
    }

    public final String getKey() {
        return payloadString("key");
    }

    public final String getCookie() {
        return payloadString("cookie");
    }

    public final String getOrigin() {
        return payloadString("origin");
    }

    /** The server's order among the title's servers (payload "priority"), 0 when not given. */
    public final int getPriority() {
        Object value = payload != null ? payload.get("priority") : null;
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value != null ? Integer.parseInt(value.toString().trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the link opens outside the app's player (payload "external"). */
    public final boolean isExternal() {
        Object value = payload != null ? payload.get("external") : null;
        return value instanceof Boolean ? (Boolean) value : value != null && "true".equalsIgnoreCase(value.toString());
    }

    private String payloadString(String key) {
        Object value = payload != null ? payload.get(key) : null;
        return value != null ? value.toString() : null;
    }
}
