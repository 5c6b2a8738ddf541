/*
 * Handles a fetched channel page in the resolver's capture flow. Unless the resolver has already
 * finished, it scans the HTML with two m3u8 patterns and keeps the highest-scored link. It then
 * points the source at that link, with the page as referer and its origin, counts the capture and
 * hands the source to finishCapture. A failed fetch, an empty page or no match reports the
 * stream-server error instead.
 */
package unnamed;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.zaldero.com.R;

/** Reads a smotret.tv channel page and plays the best playlist link found in it. */
public final class SmotretCallback implements Callback2 {
    public final ChannelSourceResolver resolver;
    public final ErrorReporter callback;
    public final ChannelSource source;
    public final byte kind;

    public SmotretCallback(ChannelSourceResolver resolver, ErrorReporter callback, ChannelSource source, byte kind) {
        this.resolver = resolver;
        this.callback = callback;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void onResult(Exception error, Object result) {
        // Another path has already completed this lookup, so a late answer must not overwrite or
        // report anything.
        if (resolver.finished.get()) {
            return;
        }
        String html = (String) result;
        String page = ChannelSourceResolver.stripFragment(source.getUrl());
        String best = null;
        if (error == null && !TextUtils.isEmpty(html)) {
            LinkedHashMap<String, Integer> found = new LinkedHashMap<>();
            // Player-config keys (file, src or source assigned a quoted .m3u8 link) are passed a
            // score of 120, above the 80 given to any bare quoted http(s) .m3u8 link.
            resolver.collectM3u8Urls(found, html, page, "(?:file|src|source)\\s*[:=]\\s*[\"']([^\"']+?\\.m3u8[^\"']*)[\"']", 120);
            resolver.collectM3u8Urls(found, html, page, "[\"'](https?://[^\"']+?\\.m3u8[^\"']*)[\"']", 80);
            int bestScore = Integer.MIN_VALUE;
            for (Map.Entry<String, Integer> entry : found.entrySet()) {
                // The strict comparison keeps the first link found on ties; with scores 120 and
                // 120, the earlier entry in the LinkedHashMap's insertion order wins.
                if (entry.getValue() > bestScore) {
                    bestScore = entry.getValue();
                    best = entry.getKey();
                }
            }
        }
        if (TextUtils.isEmpty(best)) {
            resolver.reportError(callback, resolver.activity.getString(R.string.player_stream_server_problem));
            return;
        }
        source.url = best;
        source.sourceType = "m3u8";
        source.referer = page;
        source.origin = ChannelSourceResolver.originOf(page);
        resolver.captureCount++;
        resolver.finishCapture(callback, source);
    }
}
