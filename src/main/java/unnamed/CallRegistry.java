package unnamed;

import android.text.TextUtils;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.LinkedHashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The page requests that the stream resolver replays outside the WebView to see whether they
 * answer with a playlist, keyed by URL, for one page load.
 */
public final class CallRegistry {
    /** Replays share the app's HTTP connections. */
    public static final OkHttpClient sharedClient = HttpRequest.sharedClient;
    private static final String[] STATIC_SUFFIXES = {".js", ".css", ".png", ".jpg", ".jpeg", ".gif", ".svg", ".webp",
            ".ico", ".woff", ".woff2", ".ttf", ".otf", ".mp4", ".m4v", ".ts", ".m4s", ".aac", ".vtt", ".srt", ".html", ".htm"};

    /** The app's HTTP client, for streams that must share its connections and cookies. */
    public static final OkHttpClient httpClient = sharedClient;
    /** A tokenised playlist path ("/pl/..."): group 1 is everything after the prefix. */
    public static final Pattern PATTERN = Pattern.compile("^/pl/(.+)$");
    /** The same path split into the stream's folder (group 1) and its name (group 2). */
    public static final Pattern pathPattern = Pattern.compile("^/pl/([^/]+)/(.+)$");

    public final LinkedHashMap<String, Call> calls = new LinkedHashMap<>();

    /** The URL as a java.net.URI, or null when it is empty or malformed. */
    public static URI parseUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return new URI(url.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the text parses as a URI (see parseUri). */
    public static boolean isValidUri(String url) {
        return parseUri(url) != null;
    }

    /** The token query parameter ("token" or "t") of the URI, or null when it has none. */
    public static String extractToken(URI uri) {
        String query = uri != null ? uri.getRawQuery() : null;
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        Matcher matcher = HlsEmbedSource.pattern.matcher("?" + query);
        return matcher.find() ? matcher.group(3) : null;
    }

    /** An absolute http or https URL with a host. */
    public static boolean isValidUrl(String url) {
        URI uri = parseUri(url);
        if (uri == null || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * A page request that may answer with a playlist: a valid URL that is not a static asset, a
     * media segment or an ad.
     */
    public static boolean isCapturable(String url) {
        if (!isValidUrl(url) || AdBlocker.isAdHost(url)) {
            return false;
        }
        String path = parseUri(url).getPath();
        String lower = path == null ? "" : path.toLowerCase(Locale.US);
        for (String suffix : STATIC_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads a replayed response body: 2 for a master playlist (it lists variant streams), 3 for a
     * media playlist, and 1 for anything that is not an HLS playlist.
     */
    public static int parseResult(String body) {
        if (body == null) {
            return 1;
        }
        String text = body.trim();
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        if (!text.startsWith("#EXTM3U")) {
            return 1;
        }
        return text.contains("#EXT-X-STREAM-INF") ? 2 : 3;
    }
}
