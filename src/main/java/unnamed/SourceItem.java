package unnamed;

import java.io.Serializable;

/**
 * One playback source of a title, as the source list shows it and the player receives it.
 */
public class SourceItem implements Serializable {
    public long id;
    /** The name shown for the source. */
    public String name;
    /** The server's own name, before numbering. */
    public String sourceName;
    public String fallbackName;
    /** The link given to the player. */
    public String url;
    public String quality;
    /** Audio languages, comma separated. */
    public String languages;
    public boolean persianDub;
    public boolean premium;
    public boolean subscriptionOnly;
    public boolean trial;
    public String accessTier;
    public String status;
    public boolean requiresActivation;
    public boolean requiresUnlock;
    public boolean unlocked;
    public boolean requiresCheck;
    public boolean checkPassed;
    public String sourceType;
    public String sourceGroup;
    public String embedCode;
    public boolean embedded;
    public String referer;
    public String origin;
    public String userAgent;
    public String customHeaders;
    public boolean externalSubtitlesDisabled;
    public String subtitleTag;
    public String payloadJson;
    public String host;
    public String mimeType;
    public String videoCodec;
    public String audioCodec;
    public int width;
    public int height;
    public long bitrate;

    // Fields the home and section lists set for their own source pickers.
    public String kind;
    public String category;
    public String extrasJson;
    public String streamUrl;
    public String label;
    public String language;
    public String format;
    public boolean hls;
    public boolean drm;
    public String headers;
    public String headersJson;
    public String subtitleUrl;
    public String mime;
    public boolean selected;
    public String title;
    public String description;
    public boolean vip;
    public String licenseUrl;
    public String licenseKey;
    public String keyId;
    public String key;
    public String cookie;
    public int priority;
    public boolean external;
    public boolean locked;
}
