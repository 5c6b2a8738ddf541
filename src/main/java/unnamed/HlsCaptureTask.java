package unnamed;

import android.webkit.WebView;

import java.util.LinkedHashMap;

/**
 * Hands a media request seen by the page client to the resolver on the main thread: kind 0 for a
 * "daddy" page, kind 1 for an interactive page, with the request's headers and the page URL.
 */
public final class HlsCaptureTask implements Runnable {
    public final StreamWebViewClient client;
    public final String url;
    public final ChannelSource source;
    public final ErrorReporter callback;
    public final LinkedHashMap<String, String> headers;
    public final byte kind;

    public HlsCaptureTask(StreamWebViewClient client, String url, ChannelSource source, ErrorReporter callback,
                          LinkedHashMap<String, String> headers, byte kind) {
        this.client = client;
        this.url = url;
        this.source = source;
        this.callback = callback;
        this.headers = headers;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ChannelSourceResolver resolver = client.playerController;
        if (resolver.finished.get() || resolver.captureCount != 0) {
            return;
        }
        WebView view = resolver.webView;
        String pageUrl = view != null ? view.getUrl() : source.getUrl();
        if (kind == 0) {
            resolver.onDaddyRequest(url, source, callback, headers, pageUrl);
        } else {
            resolver.onNetworkUrl(url, source, callback, headers, "request", pageUrl);
        }
    }
}
