/*
 * Watches requests made by a page's service worker and never replaces a response. For a path
 * ending in .m3u8, it posts the URL and its cookie-merged headers to the resolver's main handler.
 * There, capture fills in Referer, Origin and User-Agent, points the channel source at the
 * playlist and finishes the resolver. Both steps skip work once the resolver is finished or
 * captureCount is nonzero, so a later playlist cannot overwrite the first capture.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ServiceWorkerClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Watches the requests that a page's service worker makes while the resolver plays it: a playlist
 * request is handed to the resolver with its headers, the way the page client does for the page's
 * own requests. Requests themselves are left to go through.
 */
public final class ServiceWorkerClientAdapter extends ServiceWorkerClient {
    /**
     * The resolver is read through owner.playerController on each call rather than kept here.
     */
    public final StreamWebViewClient owner;
    public final ChannelSource source;
    public final ErrorReporter callback;

    public ServiceWorkerClientAdapter(StreamWebViewClient owner, ChannelSource source, ErrorReporter callback) {
        this.owner = owner;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        ChannelSourceResolver resolver = owner.playerController;
        Uri uri = request == null ? null : request.getUrl();
        // Skipping at this point avoids posting work that capture would only throw away.
        if (uri == null || resolver.finished.get() || resolver.captureCount != 0) {
            return null;
        }
        String url = uri.toString();
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path) && path.toLowerCase(Locale.US).endsWith(".m3u8")) {
            LinkedHashMap headers = ChannelSourceResolver.withCookies(url, request.getRequestHeaders());
            // The work moves to the main handler because the WebView calls this method off the
            // main thread.
            resolver.mainHandler.post(() -> capture(url, headers));
        }
        // Returning null lets the WebView load the request normally, playlist or not.
        return null;
    }

    /**
     * Plays the playlist of a service worker request: the link is unwrapped, and the referer,
     * origin and user agent come from the request, else from the source, else from the page.
     */
    public final void capture(String url, LinkedHashMap cookieMap) {
        ChannelSource src = this.source;
        ErrorReporter errorReporter = this.callback;
        ChannelSourceResolver controller = owner.playerController;
        String pageUrl;
        if (controller.webView != null) {
            pageUrl = controller.webView.getUrl();
        } else {
            pageUrl = src.getUrl();
        }
        // The checks are repeated because another capture may have run between posting and running
        // this one.
        if (!controller.finished.get() && controller.captureCount == 0 && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path) && path.toLowerCase(Locale.US).endsWith(".m3u8")) {
                String finalReferer;
                if (!TextUtils.isEmpty(pageUrl)) {
                    finalReferer = ChannelSourceResolver.stripFragment(pageUrl);
                } else {
                    finalReferer = ChannelSourceResolver.stripFragment(src.getUrl());
                }

                // An empty unwrapped link ends the capture with the source left unchanged.
                String embeddedUrl = controller.unwrapEmbeddedUrl(src, url.trim());
                if (TextUtils.isEmpty(embeddedUrl)) {
                    return;
                }

                String playlistUrl = ChannelSourceResolver.toPlaylistUrl(embeddedUrl);
                LinkedHashMap finalHeaders = ChannelSourceResolver.withCookies(playlistUrl, cookieMap);
                String currentReferer = ChannelSourceResolver.getHeaderIgnoreCase("Referer", finalHeaders);
                // A Referer already in the headers is kept unless it equals the fixed default.
                // Otherwise the source's referer is used when it starts with "http" and is not
                // that default. Failing that, the page URL without its fragment is used, and an
                // empty result leaves the header unset.
                if (TextUtils.isEmpty(currentReferer) || "https://streamapp.example/".equalsIgnoreCase(currentReferer)) {
                    String candidateReferer = src.getReferer();
                    if (!TextUtils.isEmpty(candidateReferer) && candidateReferer.trim().startsWith("http") && !"https://streamapp.example/".equalsIgnoreCase(candidateReferer.trim())) {
                        currentReferer = candidateReferer.trim();
                    } else {
                        currentReferer = finalReferer;
                    }

                    if (!TextUtils.isEmpty(currentReferer)) {
                        finalHeaders.put("Referer", currentReferer);
                    }
                }

                String currentOrigin = ChannelSourceResolver.getHeaderIgnoreCase("Origin", finalHeaders);
                if (TextUtils.isEmpty(currentOrigin) || "https://streamapp.example".equalsIgnoreCase(currentOrigin)) {
                    String candidateOrigin = src.getOrigin();
                    if (!TextUtils.isEmpty(candidateOrigin) && candidateOrigin.trim().startsWith("http") && !"https://streamapp.example".equalsIgnoreCase(candidateOrigin.trim())) {
                        currentOrigin = candidateOrigin.trim();
                    } else {
                        // The origin is derived from the Referer settled above, so this block must
                        // stay after the Referer block.
                        currentOrigin = ChannelSourceResolver.originOf(currentReferer);
                    }

                    if (!TextUtils.isEmpty(currentOrigin)) {
                        finalHeaders.put("Origin", currentOrigin);
                    }
                }

                // A User-Agent from the request wins. The source's own trimmed value comes next,
                // then a fixed desktop browser string.
                if (TextUtils.isEmpty(ChannelSourceResolver.getHeaderIgnoreCase("User-Agent", finalHeaders))) {
                    finalHeaders.put("User-Agent", !TextUtils.isEmpty(src.getUserAgent()) ? src.getUserAgent().trim() : "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36");
                }

                // The source takes the playlist URL and the m3u8 type before applyHeaders, so the
                // headers are stored against the final URL.
                src.url = playlistUrl;
                src.sourceType = "m3u8";
                ChannelSourceResolver.applyHeaders(src, playlistUrl, finalHeaders);
                // The count is raised before finishCapture, so any capture already queued sees it
                // nonzero and does nothing.
                ++controller.captureCount;
                controller.finishCapture(errorReporter, src);
            }
        }
    }
}
