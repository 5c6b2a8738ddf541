package unnamed;

import androidx.media3.common.MediaMetadata;

/**
 * One address a car station can be played from: the stream URL, the MIME type forced for it
 * (empty: detected from the stream), a label for logs, the headers the stream needs, and the
 * station's metadata (title, artwork...) that the playing item shows.
 */
public final class PlaybackSource {
    public final String url;
    public final String mimeType;
    public final String label;
    public final String referer;
    public final String userAgent;
    public MediaMetadata metadata;

    public PlaybackSource(String url, String mimeType, String label, String referer, String userAgent) {
        this.url = url;
        this.mimeType = mimeType == null ? "" : mimeType;
        this.label = label == null ? "" : label;
        this.referer = referer;
        this.userAgent = userAgent;
    }
}
