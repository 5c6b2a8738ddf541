/*
 * Takes the filled-in URL of one candidate: a rejected URL moves on to the candidate at index plus
 * one, a usable one rewrites the source into a playlist entry with referer and origin and ends the
 * capture.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

/**
 * Next step after the token placeholders of one candidate stream URL were filled: a usable
 * stream is played, otherwise the next candidate is tried.
 */
public final class PlaceholderTokenCallback implements TokenCallback {
    public final ChannelSourceResolver resolver;
    public final Channel channel;
    public final ChannelSource source;
    public final ErrorReporter callback;
    public final List<String> urls;
    public final int index;
    public final byte kind;

    public PlaceholderTokenCallback(ChannelSourceResolver resolver, Channel channel, ChannelSource source,
                                    ErrorReporter callback, List<String> urls, int index, byte kind) {
        this.resolver = resolver;
        this.channel = channel;
        this.source = source;
        this.callback = callback;
        this.urls = urls;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onToken(String url) {
        // Once the resolver has finished, late answers are dropped.
        if (resolver.finished.get()) {
            return;
        }
        // A URL still holding a placeholder could not be completed.
        if (TextUtils.isEmpty(url) || url.contains("__") || !ChannelSourceResolver.isMediaUrl(url, true)) {
            resolver.resolvePlaceholders(channel, source, callback, urls, index + 1);
            return;
        }
        // The page URL is taken before source.url is overwritten, as a fallback base for the
        // origin.
        String page = ChannelSourceResolver.stripFragment(source.getUrl());
        source.url = ChannelSourceResolver.toPlaylistUrl(url);
        source.sourceType = ChannelSourceResolver.classifyMediaType(url);
        // Referer and origin already on the source are kept; only empty ones are filled.
        if (TextUtils.isEmpty(source.getReferer())) {
            source.referer = "https://cloudorchestranova.com/";
        }
        if (TextUtils.isEmpty(source.getOrigin())) {
            source.origin = ChannelSourceResolver.originOf(TextUtils.isEmpty(source.getReferer()) ? page : source.getReferer());
        }
        // The capture count is raised before finishCapture receives the rewritten source.
        resolver.captureCount++;
        resolver.finishCapture(callback, source);
    }
}
