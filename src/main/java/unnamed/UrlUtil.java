package unnamed;

/** Joins the API server's base URL and an endpoint path with exactly one "/" between them. */
public final class UrlUtil {
    private UrlUtil() {
    }

    public static String join(String baseUrl, String path) {
        String base = baseUrl == null ? "" : baseUrl;
        String tail = path == null ? "" : path;
        if (base.endsWith("/") && tail.startsWith("/")) {
            return base + tail.substring(1);
        }
        if (!base.isEmpty() && !base.endsWith("/") && !tail.isEmpty() && !tail.startsWith("/")) {
            return base + "/" + tail;
        }
        return base + tail;
    }
}
