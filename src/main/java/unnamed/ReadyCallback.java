/*
 * The callback edits the resolver's shared ChannelSource in place, then hands it to
 * resolver.finishCapture; once resolver.finished is set, later results are ignored.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.ValueCallback;

/** Takes the stream address that the player script of the page returned and plays it. */
public final class ReadyCallback implements ValueCallback<String> {
    public final ChannelSourceResolver resolver;
    public final ChannelSource source;
    public final ErrorReporter callback;

    public ReadyCallback(ChannelSourceResolver resolver, ChannelSource source, ErrorReporter callback) {
        this.resolver = resolver;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(String value) {
        // A script result arrives as JSON text, so a missing result comes as the string "null";
        // nothing changes for it, or once the resolver has finished.
        if (resolver.finished.get() || TextUtils.isEmpty(value) || "null".equals(value)) {
            return;
        }
        String url = ChannelSourceResolver.unescapeUrl(value.replace("\"", "").trim());
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        // The page address is read before source.url is overwritten, so referer and origin default
        // to the page, not to the stream.
        String page = ChannelSourceResolver.stripFragment(source.getUrl());
        source.url = ChannelSourceResolver.toPlaylistUrl(url);
        source.sourceType = ChannelSourceResolver.classifyMediaType(url);
        if (TextUtils.isEmpty(source.getReferer())) {
            source.referer = page;
        }
        if (TextUtils.isEmpty(source.getOrigin())) {
            source.origin = ChannelSourceResolver.originOf(page);
        }
        resolver.captureCount++;
        resolver.finishCapture(callback, source);
    }
}
