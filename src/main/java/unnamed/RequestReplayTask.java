package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Replays one request of the resolver's page outside the WebView, with the page's headers, to see
 * whether it answers with an HLS playlist; the answer goes back to the resolver on the main
 * thread (mode 1: not a playlist, 2: master playlist, 3: media playlist).
 */
public final class RequestReplayTask implements Runnable {
    public final ChannelSourceResolver resolver;
    public final CallRegistry registry;
    public final WebView webView;
    public final TreeMap<String, String> headers;
    public final String url;
    public final ChannelSource source;
    public final ErrorReporter callback;

    public RequestReplayTask(ChannelSourceResolver resolver, CallRegistry registry, WebView webView,
                             TreeMap<String, String> headers, String url, ChannelSource source, ErrorReporter callback) {
        this.resolver = resolver;
        this.registry = registry;
        this.webView = webView;
        this.headers = headers;
        this.url = url;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Drops a stale capture: the registry was replaced, the resolver has finished, or a source
        // was already captured.
        if (registry != resolver.callRegistry || resolver.finished.get() || resolver.captureCount != 0) {
            return;
        }
        // Only requests from the resolver's current or detached WebView are replayed.
        if (webView != resolver.webView && webView != resolver.detachedWebView) {
            return;
        }
        // A missing Referer comes from the Origin, else from the page URL without its fragment.
        if (!headers.containsKey("Referer")) {
            String origin = ChannelSourceResolver.originOf(headers.get("Origin"));
            String referer = !TextUtils.isEmpty(origin) ? origin + '/' : ChannelSourceResolver.stripFragment(webView.getUrl());
            if (!TextUtils.isEmpty(referer)) {
                headers.put("Referer", referer);
            }
        }
        // A missing Origin comes from the Referer that may have just been added.
        if (!headers.containsKey("Origin")) {
            String origin = ChannelSourceResolver.originOf(headers.get("Referer"));
            if (!TextUtils.isEmpty(origin)) {
                headers.put("Origin", origin);
            }
        }
        // The WebView's own user agent makes the replay look like the page's request.
        if (!headers.containsKey("User-Agent")) {
            String userAgent = webView.getSettings().getUserAgentString();
            if (!TextUtils.isEmpty(userAgent)) {
                headers.put("User-Agent", userAgent);
            }
        }
        Map<String, Call> calls = registry.calls;
        // At most 4 pending replays and only one per URL; invalid URLs are skipped.
        if (!CallRegistry.isValidUrl(url) || calls.size() >= 4 || calls.containsKey(url)) {
            return;
        }
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            return;
        }
        Call call = CallRegistry.sharedClient.newCall(request);
        // Registered before enqueueing, so a second replay of the same URL is refused above.
        calls.put(url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (!failed.isCanceled()) {
                    report(1);
                }
            }

            @Override
            public void onResponse(Call done, Response response) {
                int mode = 1;
                try (ResponseBody body = response.body()) {
                    if (response.code() == 200 && body != null) {
                        mode = CallRegistry.parseResult(body.string());
                    }
                } catch (IOException e) {
                    mode = 1;
                }
                if (!done.isCanceled()) {
                    report(mode);
                }
            }
        });
    }

    private void report(int mode) {
        resolver.mainHandler.post(new DelayedRequestTask(resolver, registry, mode, url, headers, source, callback));
    }
}
