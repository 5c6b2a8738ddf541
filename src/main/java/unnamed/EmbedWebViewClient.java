package unnamed;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.zaldero.com.PlayerActivity;

import java.util.Locale;

/**
 * The player's client for an embed page it loads hidden: it watches the page's requests for the
 * media stream the page's own player asks for. The first one found cancels the activity's embed
 * timeout and is played by the activity's player as a plain source (the page's URL as referer).
 * A failed main page runs the timeout's action at once. Links to other schemes are not followed.
 */
public final class EmbedWebViewClient extends WebViewClient {
    public final PlayerActivity activity;
    public final ChannelSource source;
    public final Runnable onTimeout;
    public boolean streamFound;

    public EmbedWebViewClient(PlayerActivity activity, ChannelSource source, Runnable onTimeout) {
        this.activity = activity;
        this.source = source;
        this.onTimeout = onTimeout;
    }

    /** The source type the player's factory picks for a request URL; null for a non-stream request. */
    public static String streamTypeOf(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return null;
        }
        path = path.toLowerCase(Locale.US);
        if (path.endsWith(".m3u8")) {
            return "m3u8";
        }
        if (path.endsWith(".mpd")) {
            return "dash";
        }
        if (path.endsWith(".mp4")) {
            return "direct";
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        return !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        final String url = request.getUrl().toString();
        final String type = streamTypeOf(url);
        if (type != null) {
            synchronized (this) {
                if (streamFound) {
                    return null;
                }
                streamFound = true;
            }
            final String pageUrl = source.getUrl();
            activity.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    playFoundStream(url, type, pageUrl);
                }
            });
        }
        // The page's own request goes on unchanged.
        return null;
    }

    public final void playFoundStream(String url, String type, String pageUrl) {
        if (activity.isFinishing()) {
            return;
        }
        activity.cancelPendingRunnable();
        ChannelSource found = source.copy();
        found.url = url;
        found.sourceType = type;
        if (found.referer == null || found.referer.isEmpty()) {
            found.referer = pageUrl;
        }
        WebView webView = activity.webView;
        if (webView != null) {
            webView.stopLoading();
            webView.setVisibility(View.GONE);
        }
        activity.loadPlayerContent(found, null);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (!request.isForMainFrame() || streamFound || activity.isFinishing()) {
            return;
        }
        streamFound = true;
        activity.cancelPendingRunnable();
        onTimeout.run();
    }
}
