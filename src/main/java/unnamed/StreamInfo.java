package unnamed;

/**
 * One playable stream of a channel or event: its address and the request values it needs (name,
 * referer, origin, user agent, extra headers, cookie), the DRM scheme and licence URL, the
 * container format and whether it is live; for the stream lists (the streams sheet) also its
 * number, language code and whether it is HD, the server it came from, its player type, label and
 * whether it is a primary link. EmbedCandidate and StreamLink are this class under their parsers' names.
 */
public class StreamInfo {
    public String url;
    public String name;
    public String referer;
    public String origin;
    public String userAgent;
    public String drmScheme;
    public String drmLicenseUrl;
    public String headers;
    public String cookie;
    public String format;
    public boolean live;
    public int streamNumber;
    public String languageCode;
    public boolean isHd;
    public String serverUrl;
    public String type;
    public String label;
    public boolean primary;

    public StreamInfo() {
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getReferer() {
        return referer;
    }

    public final void setReferer(String referer) {
        this.referer = referer;
    }

    public final String getOrigin() {
        return origin;
    }

    public final void setOrigin(String origin) {
        this.origin = origin;
    }

    public final String getUserAgent() {
        return userAgent;
    }

    public final void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public final String getDrmScheme() {
        return drmScheme;
    }

    public final void setDrmScheme(String drmScheme) {
        this.drmScheme = drmScheme;
    }

    public final String getDrmLicenseUrl() {
        return drmLicenseUrl;
    }

    public final void setDrmLicenseUrl(String drmLicenseUrl) {
        this.drmLicenseUrl = drmLicenseUrl;
    }

    public final String getHeaders() {
        return headers;
    }

    public final void setHeaders(String headers) {
        this.headers = headers;
    }

    public final String getCookie() {
        return cookie;
    }

    public final void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public final String getFormat() {
        return format;
    }

    public final void setFormat(String format) {
        this.format = format;
    }

    public final boolean isLive() {
        return live;
    }

    public final void setLive(boolean live) {
        this.live = live;
    }
}
