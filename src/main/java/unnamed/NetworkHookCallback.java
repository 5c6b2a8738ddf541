package unnamed;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a page of a "daddy" live source fetched directly, without the WebView. A channel page
 * leads to its player page, which is fetched next; a player page gives its best playlist link.
 * Whenever the page gives nothing usable, the resolver falls back to loading it in the WebView.
 */
public final class NetworkHookCallback implements Callback2 {
    private static final Pattern IFRAME = Pattern.compile("<iframe[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    public final ChannelSourceResolver resolver;
    public final ProbeHolder probe;
    public final String pageType;
    public final String url;
    public final Channel channel;
    public final ChannelSource source;
    public final ErrorReporter callback;
    public final boolean playerPage;
    public final int retry;

    public NetworkHookCallback(ChannelSourceResolver resolver, ProbeHolder probe, String pageType, String url,
                               Channel channel, ChannelSource source, ErrorReporter callback, boolean playerPage,
                               int retry) {
        this.resolver = resolver;
        this.probe = probe;
        this.pageType = pageType;
        this.url = url;
        this.channel = channel;
        this.source = source;
        this.callback = callback;
        this.playerPage = playerPage;
        this.retry = retry;
    }

    @Override
    public final void onResult(Exception error, Object result) {
        if (probe != resolver.directProbe || resolver.finished.get()) {
            return;
        }
        String html = (String) result;
        if (error != null || TextUtils.isEmpty(html)) {
            if (error != null) {
                ChannelSourceResolver.logTlsFailure(pageType, url, error);
            }
            resolver.fallbackToWebView(probe, channel, source, callback, pageType + "-no-page");
            return;
        }
        if (!playerPage) {
            // A channel page: its player frame is fetched next, with this page as the referer.
            Matcher matcher = IFRAME.matcher(html);
            while (matcher.find()) {
                String frame = ChannelSourceResolver.resolveAbsoluteUrl(matcher.group(1), url);
                if (resolver.isDaddyUrl(frame)) {
                    resolver.probeDaddyPage(probe, channel, source, callback, frame, url, retry + 1);
                    return;
                }
            }
            resolver.fallbackToWebView(probe, channel, source, callback, pageType + "-no-player");
            return;
        }
        LinkedHashMap<String, Integer> found = new LinkedHashMap<>();
        resolver.collectM3u8Urls(found, html, url, "(?:source|file|src)\\s*[:=]\\s*[\"']([^\"']+?\\.m3u8[^\"']*)[\"']", 120);
        resolver.collectM3u8Urls(found, html, url, "[\"'](https?://[^\"']+?\\.m3u8[^\"']*)[\"']", 80);
        String best = null;
        int bestScore = Integer.MIN_VALUE;
        for (Map.Entry<String, Integer> entry : found.entrySet()) {
            if (entry.getValue() > bestScore) {
                bestScore = entry.getValue();
                best = entry.getKey();
            }
        }
        if (TextUtils.isEmpty(best) || bestScore <= 0) {
            resolver.fallbackToWebView(probe, channel, source, callback, pageType + "-no-stream");
            return;
        }
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("Referer", ChannelSourceResolver.stripFragment(url));
        String origin = ChannelSourceResolver.originOf(url);
        if (!TextUtils.isEmpty(origin)) {
            headers.put("Origin", origin);
        }
        resolver.cancelDaddyProbe();
        resolver.onDaddyRequest(best, source, callback, headers, url);
        if (resolver.captureCount == 0 && !resolver.finished.get()) {
            // The link was not accepted as a stream: the page is played in the WebView instead.
            android.util.Log.d("ChannelSourceResolver", "Daddy direct: link refused");
            resolver.loadInWebView(channel, source, callback);
        }
    }
}
