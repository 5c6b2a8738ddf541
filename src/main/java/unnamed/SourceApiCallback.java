package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of one source API asked for a scraped title. For the vidnest servers (made with the
 * server name and the list of links found so far) the links of the answer are added and the next
 * server is asked. For the seeded source APIs (made with the seed) a plain stream link in the
 * answer is played, and otherwise the next API is asked; answers sent encoded are not read.
 */
public final class SourceApiCallback implements Callback2 {
    public final ChannelSourceResolver resolver;
    public final String label;
    public final String seed;
    public final ArrayList<Candidate> results;
    public final MediaTarget target;
    public final Channel channel;
    public final ChannelSource source;
    public final ErrorReporter callback;
    public final int index;
    public final FallbackRunnable fallback;

    /** A seeded source API; on failure the next one is asked, then the fallback runs. */
    public SourceApiCallback(ChannelSourceResolver resolver, String seed, MediaTarget target, Channel channel,
                             ChannelSource source, ErrorReporter callback, int index, FallbackRunnable fallback, String label) {
        this.resolver = resolver;
        this.seed = seed;
        this.target = target;
        this.channel = channel;
        this.source = source;
        this.callback = callback;
        this.index = index;
        this.fallback = fallback;
        this.label = label;
        this.results = null;
    }

    /** A vidnest server; its links are gathered in results. */
    public SourceApiCallback(ChannelSourceResolver resolver, String server, ArrayList<Candidate> results,
                             ChannelSource source, ErrorReporter callback, Channel channel, MediaTarget target, int index) {
        this.resolver = resolver;
        this.label = server;
        this.results = results;
        this.source = source;
        this.callback = callback;
        this.channel = channel;
        this.target = target;
        this.index = index;
        this.seed = null;
        this.fallback = null;
    }

    @Override
    public final void onResult(Exception error, Object result) {
        if (resolver.finished.get()) {
            return;
        }
        String body = (String) result;
        JSONObject root = null;
        if (error == null && !TextUtils.isEmpty(body)) {
            try {
                root = new JSONObject(body);
            } catch (Exception ignored) {
                root = null;
            }
        }
        if (results != null) {
            if (root != null) {
                ChannelSourceResolver.collectLinkArray(root, label, results);
                JSONArray sources = root.optJSONArray("sources");
                if (sources != null) {
                    for (int i = 0; i < sources.length(); i++) {
                        JSONObject item = sources.optJSONObject(i);
                        if (item != null) {
                            ChannelSourceResolver.addCandidate(results, item.optString("url", item.optString("file", "")),
                                    item.optString("quality", ""), item.optString("type", ""), label);
                        }
                    }
                }
            }
            resolver.tryVidnestSources(channel, source, callback, target, index + 1, results);
            return;
        }
        String mediaUrl = "";
        if (root != null) {
            ArrayList<String> urls = new ArrayList<>();
            ChannelSourceResolver.collectMediaUrls(root, urls);
            mediaUrl = resolver.pickBestCandidate(urls);
        }
        if (TextUtils.isEmpty(mediaUrl)) {
            resolver.tryKnownSource(channel, source, callback, target, seed, index + 1, fallback);
            return;
        }
        ChannelSourceResolver.applyVideasySource(source, mediaUrl);
        resolver.finishCapture(callback, source);
    }
}
