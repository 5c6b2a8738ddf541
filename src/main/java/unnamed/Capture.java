package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A stream URL seen while a page played, with the headers to request it and its score. */
public final class Capture {
    public final String url;
    public final LinkedHashMap<String, String> headers;
    public final int score;
    /** Found by replaying a page request rather than seen as a media URL. */
    public final boolean embedded;

    public Capture(String url, Map<String, String> headers, int score, boolean embedded) {
        this.url = url;
        this.headers = headers == null ? new LinkedHashMap<>() : new LinkedHashMap<>(headers);
        this.score = score;
        this.embedded = embedded;
    }
}
