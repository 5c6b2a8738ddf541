/*
 * Handles the string returned by a script run in a WebView and picks where the channel page goes
 * next. onReceiveValue decodes that string into a URL and resolves it against the channel URL. It
 * then does one of three things: it keeps a daddyMode player in place, it reloads the WebView at
 * the new URL with hooks and headers set, or it hands control back to the resolver's
 * onPageFinished. Every step reads and writes shared state on the ChannelSourceResolver, such as
 * finished, webView, forceHook, retryIndex and currentPageUrl.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;

public final class ChannelSourceCallback implements ValueCallback {
    public final ChannelSourceResolver resolver;
    public final WebView webView;
    public final String channelUrl;
    public final ChannelSource provider;
    public final ErrorReporter callback;

    public ChannelSourceCallback(ChannelSourceResolver resolver, WebView webView, String channelUrl,
                                 ChannelSource provider, ErrorReporter callback) {
        this.resolver = resolver;
        this.webView = webView;
        this.channelUrl = channelUrl;
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object result) {
        String value = (String) result;
        // A result is dropped if it arrives after the resolver has finished or after the resolver
        // has moved to another WebView, so a late script reply cannot change the current run.
        if (resolver.finished.get() || webView != resolver.webView) {
            return;
        }
        String resolvedUrl;
        // An empty reply or the literal "null" becomes an empty URL, which shouldForceMediaHook
        // rejects, so the flow falls through to onPageFinished.
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            resolvedUrl = "";
        } else {
            try {
                resolvedUrl = new JSONArray("[" + value + "]").optString(0, "");
            } catch (Exception ignored) {
                // If the reply is not valid JSON, one pair of surrounding quotes is stripped by
                // hand and only the \/, \" and \\ escapes are undone, in that order, before
                // trimming.
                resolvedUrl = (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")
                        ? StringUtils2.trimEnds(1, 1, value) : value)
                        .replace("\\/", "/").replace("\\\"", "\"")
                        .replace("\\\\", "\\").trim();
            }
        }
        // Relative results such as "/embed/1" are made absolute against the channel URL before any
        // of the checks below compare or load them.
        resolvedUrl = ChannelSourceResolver.resolveAbsoluteUrl(resolvedUrl, channelUrl);

        // Daddy player pages stay in their original iframe instead of being loaded directly.
        if (resolver.daddyMode && resolver.isDaddyPlayerUrl(resolvedUrl)) {
            // The fragment-free player URL is recorded as the current page, and no new load is
            // started.
            resolver.currentPageUrl = ChannelSourceResolver.stripFragment(resolvedUrl);
            Log.d("ChannelSourceResolver", "Daddy: keeping player in its original iframe");
            resolver.onPageFinished(webView, provider, callback);
            return;
        }

        // Only a real, non-ad URL that differs from both the channel page and the provider page
        // makes the WebView navigate away.
        boolean shouldForceMediaHook = shouldForceMediaHook(resolvedUrl, channelUrl, provider);
        if (shouldForceMediaHook) {
            // Setting forceHook and resetting retryIndex to 0 gives the new page a fresh retry
            // count.
            resolver.forceHook = true;
            resolver.retryIndex = 0;
            // Failures while changing settings are swallowed so that popup blocking and hook
            // injection still run.
            try {
                if (!resolver.interactiveMode) {
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                    webView.getSettings().setSupportMultipleWindows(resolver.daddyMode);
                }
            } catch (Exception ignored) {
            }
            if (!resolver.interactiveMode) {
                resolver.blockPopups(webView);
            }
            // The hook is injected before loadUrl so that it is in place for the new page's
            // requests.
            resolver.injectNetworkHook(webView);

            // Load the resolved URL with a Referer header (and an Origin header in Daddy mode).
            HashMap<String, String> headers = new HashMap<>();
            // In daddyMode the referer comes from playbackReferer. Otherwise it is the channel URL
            // without its fragment, or the provider URL when the channel URL is empty. An empty
            // referer means no Referer header is sent.
            String referer;
            if (resolver.daddyMode) {
                referer = ChannelSourceResolver.playbackReferer(provider, channelUrl, resolvedUrl);
            } else {
                referer = ChannelSourceResolver.stripFragment(
                        TextUtils.isEmpty(channelUrl) ? provider.getUrl() : channelUrl);
            }
            if (!TextUtils.isEmpty(referer)) {
                headers.put("Referer", referer);
            }
            // Origin is derived from the referer. If no origin can be derived, a fixed default
            // host is used instead, so daddyMode loads always carry an Origin header.
            if (resolver.daddyMode) {
                String origin = ChannelSourceResolver.originOf(referer);
                headers.put("Origin", TextUtils.isEmpty(origin) ? "https://dlive.sx" : origin);
            }
            webView.loadUrl(resolvedUrl, headers);
            // Interactive follow-up is scheduled right after the load starts. This branch returns
            // without calling onPageFinished.
            resolver.scheduleInteractive(callback, provider);
            return;
        }
        // A URL that is rejected, or that equals the current page, continues the resolver's normal
        // page-finished handling.
        resolver.onPageFinished(webView, provider, callback);
    }

    /**
     * Returns true only for a non-empty, fragment-free URL that does not use the about:, data: or
     * javascript: scheme, contains none of the blocked ad or tracking substrings (matched
     * case-insensitively), and is not the channel or provider URL.
     */
    private boolean shouldForceMediaHook(String value, String channelUrl, ChannelSource provider) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String trimmed = ChannelSourceResolver.stripFragment(value).trim();
        if (TextUtils.isEmpty(trimmed)) {
            return false;
        }
        String lower = trimmed.toLowerCase(Locale.US);
        if (lower.startsWith("about:") || lower.startsWith("data:") || lower.startsWith("javascript:")) {
            return false;
        }
        // Matching is by substring on the lowercased URL, so any URL that merely contains "popup"
        // or "analytics" anywhere is rejected as well.
        String[] blocked = new String[]{
                "doubleclick", "googlesyndication", "googleads", "google-analytics",
                "histats", "taboola", "outbrain", "adservice", "adsterra",
                "exoclick", "propeller", "onclick", "popads", "popup",
                "adsystem", "facebook.com/plugins", "twitter.com/widgets", "analytics"
        };
        for (String blockedPart : blocked) {
            if (lower.contains(blockedPart)) {
                return false;
            }
        }

        String stripped = ChannelSourceResolver.stripFragment(channelUrl);
        String providerStripped = ChannelSourceResolver.stripFragment(provider.getUrl());
        return (TextUtils.isEmpty(stripped) || !trimmed.equalsIgnoreCase(stripped))
                && (TextUtils.isEmpty(providerStripped) || !trimmed.equalsIgnoreCase(providerStripped));
    }
}
