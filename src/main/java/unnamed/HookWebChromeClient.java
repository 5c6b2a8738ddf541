/*
 * Watches WebView console output and popup requests for a ChannelSourceResolver and passes
 * captured stream addresses back to it. In daddy mode, a console line starting with "NETHOOK "
 * supplies a URL that goes to onDaddyRequest after a short delay. In interactive mode, lines
 * recognised by the resolver's parse helpers go to onHookedStream or onNetworkUrl.
 * Interactive-mode popups get their own configured WebView, stored as the resolver's
 * detachedWebView and closed after 15 seconds. The handlers made for a popup share this client's
 * resolver, session and error reporter.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HookWebChromeClient extends WebChromeClient {
    /**
     * When true, onCreateWindow outside interactive mode refuses the popup.
     */
    public final boolean isChildWindow;
    public final ErrorReporter callback;
    public final ChannelSourceResolver hook;
    public final ChannelSource session;

    public HookWebChromeClient(ChannelSourceResolver enumResolver, ChannelSource enumDescriptor,
            ErrorReporter captureCallback, boolean childWindow) {
        this.session = enumDescriptor;
        this.callback = captureCallback;
        this.isChildWindow = childWindow;
        this.hook = enumResolver;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            ChannelSourceResolver hook = this.hook;
            // Daddy mode is checked first, so the interactive handlers run only when daddyMode is
            // false.
            if (hook.daddyMode) {
                String url = null;
                String message = consoleMessage.message();
                if (!TextUtils.isEmpty(message) && message.startsWith("NETHOOK ")) {
                    // The URL is the third whitespace-separated token, so "NETHOOK GET abc" yields
                    // "abc".
                    Matcher matcher = Pattern.compile("^NETHOOK\\s+\\S+\\s+(\\S+)").matcher(message);
                    if (matcher.find()) {
                        url = matcher.group(1);
                    }
                }
                // Only the first capture is pursued. Nothing is scheduled once finished is set or
                // captureCount is non-zero.
                if (!TextUtils.isEmpty(url) && !hook.finished.get() && hook.captureCount == 0 && !TextUtils.isEmpty(url)) {
                    WebView webView = hook.webView;
                    // The page URL is read now, falling back to the session's URL when the
                    // resolver has no WebView.
                    String webViewUrl = webView != null ? webView.getUrl() : this.session.getUrl();
                    // Taken a moment later, and only while the same page is still being resolved.
                    final String streamUrl = url;
                    hook.mainHandler.postDelayed(() -> {
                        // The identity check drops the capture if the resolver's WebView was
                        // replaced during the 250 ms wait.
                        if (hook.webView == webView && !hook.finished.get() && hook.captureCount == 0) {
                            hook.onDaddyRequest(streamUrl, this.session, this.callback, null, webViewUrl);
                        }
                    }, 250L);
                }
            } else if (hook.interactiveMode) {
                // Both parsers run on every message, so one console line can trigger both
                // callbacks.
                String message = ChannelSourceResolver.parseResolverReady(consoleMessage.message());
                if (!TextUtils.isEmpty(message)) {
                    WebView webView = hook.webView;
                    hook.onHookedStream(message, this.session, this.callback, webView != null ? webView.getUrl() : null);
                }
                String url = ChannelSourceResolver.parseResolverHook(consoleMessage.message());
                if (!TextUtils.isEmpty(url)) {
                    WebView webView = hook.webView;
                    String webViewUrl = webView != null ? webView.getUrl() : null;
                    hook.onNetworkUrl(url, this.session, this.callback, null, "js-hook", webViewUrl);
                }
            }
        }
        // The base class result is returned whatever the hooks did.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final boolean onCreateWindow(WebView parentWebView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        ChannelSourceResolver hook = this.hook;
        if (hook.interactiveMode) {
            ErrorReporter callback = this.callback;
            try {
                // Any earlier popup is torn down first, so the resolver holds at most one detached
                // WebView.
                hook.destroyDetachedWebView();
                WebView webView = new WebView(hook.activity);
                hook.detachedWebView = webView;
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setMediaPlaybackRequiresUserGesture(false);
                // A value of 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW.
                settings.setMixedContentMode(0);
                // Images stay blocked until the resolver has started recovery.
                settings.setBlockNetworkImage(!hook.recoveryStarted);
                settings.setAllowFileAccess(false);
                settings.setAllowContentAccess(true);
                settings.setAllowUniversalAccessFromFileURLs(false);
                ChannelSourceResolver.configureMediaSuppression(webView);
                ChannelSource session = this.session;
                // In vsembed mode the user agent comes from the session. Otherwise it is copied
                // from the main WebView, or a fixed desktop Chrome string is used when there is
                // none.
                String userAgent = hook.vsembedMode ? hook.userAgentFor(session) : (hook.webView != null ? hook.webView.getSettings().getUserAgentString() : "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36");
                settings.setUserAgentString(userAgent);
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                webView.setWebChromeClient(new ConsoleLogInterceptor(hook, session, callback, webView));
                webView.setWebViewClient(new AdBlockWebViewClient(hook, session, callback, hook.callRegistry, webView));
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(webView);
                // Sending the message hands the new WebView to the page as its popup window.
                resultMsg.sendToTarget();
                // A popup window still open after 15 seconds is closed.
                hook.mainHandler.postDelayed(() -> {
                    // The identity check stops an older timer from destroying a newer popup.
                    if (hook.detachedWebView == webView) {
                        hook.destroyDetachedWebView();
                    }
                }, 15000L);
                return true;
            } catch (Exception e) {
                // On any failure the half-built view is torn down and false declines the popup.
                hook.destroyDetachedWebView();
                return false;
            }
        }
        // Outside interactive mode, child windows and forceHook refuse popups. Otherwise the
        // decision is left to the base WebChromeClient.
        return !this.isChildWindow && !hook.forceHook && super.onCreateWindow(parentWebView, isDialog, isUserGesture, resultMsg);
    }
}
