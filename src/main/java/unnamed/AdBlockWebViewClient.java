/*
 * Watches a WebView's resource loads and intercepted requests, and hands any URL that
 * ChannelSourceResolver.isMediaUrl accepts to the shared resolver, along with the ChannelSource,
 * ErrorReporter and current page URL. WebView calls shouldInterceptRequest off the UI thread, so
 * resolver work from there is posted to the resolver's main Handler, while onLoadResource calls
 * the resolver directly. After each page finishes, a mute script is injected and a fetch hook is
 * installed, unless vsembed mode already has its hook.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.LinkedHashMap;

public final class AdBlockWebViewClient extends WebViewClient {

    public final ChannelSource context;
    public final ErrorReporter tab;
    public final CallRegistry tracker;
    public final WebView webView;
    public final ChannelSourceResolver filter;

    public AdBlockWebViewClient(ChannelSourceResolver filter, ChannelSource context, ErrorReporter tab, CallRegistry tracker, WebView webView) {
        super();
        this.context = context;
        this.tab = tab;
        this.tracker = tracker;
        this.webView = webView;
        this.filter = filter;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        ChannelSource context = this.context;
        ErrorReporter tab = this.tab;
        ChannelSourceResolver filter = this.filter;
        // tryAparat runs first, and the URL is reported as "popup-resource" only when tryAparat
        // returns false and the media check passes; the page URL is null when view is null.
        if (!filter.tryAparat(tab, context, url) && ChannelSourceResolver.isMediaUrl(url, true)) {
            String url2 = view != null ? view.getUrl() : null;
            filter.onNetworkUrl(url, this.context, this.tab, null, "popup-resource", url2);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ChannelSourceResolver filter = this.filter;
        filter.injectMuteScript(view);
        // In vsembed mode the hook is installed only until hookInstalled is set; in any other mode
        // it is installed again on every finished page.
        if (filter.vsembedMode && filter.hookInstalled) {
            return;
        }
        filter.installFetchHook(view);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri uri;
        ChannelSourceResolver channelSourceResolver = this.filter;
        Handler handler = channelSourceResolver.mainHandler;
        if (request != null && (uri = request.getUrl()) != null) {
            String url = uri.toString();
            // Adele HLS URLs go to tryAparat on the main thread, but the request still runs
            // through the checks below whatever that call returns.
            if (ChannelSourceResolver.isAdeleHls(url)) {
                handler.post(() -> channelSourceResolver.tryAparat(this.tab, this.context, url));
            }
            ChannelSource context = this.context;
            ErrorReporter tab = this.tab;
            channelSourceResolver.onInterceptRequest(this.tracker, view, request, context, tab);
            if (ChannelSourceResolver.isMediaUrl(url, true)) {
                // The header map is built here, on the request thread, from the URL and the
                // request headers, so the posted task captures a finished map.
                LinkedHashMap headers = ChannelSourceResolver.withCookies(url, request.getRequestHeaders());
                handler.post(() -> channelSourceResolver.onNetworkUrl(url, this.context, this.tab, headers, "popup-request",
                        this.webView != null ? this.webView.getUrl() : null));
            }
        }
        // This always defers to the default result, so no request is blocked or replaced here and
        // each one is only observed.
        return super.shouldInterceptRequest(view, request);
    }
}
