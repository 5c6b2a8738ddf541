package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Answer of one videasy source API for a scraped title: the best stream link of its result is
 * played; an error, an explicit status other than 200 or no link moves on to the next API.
 */
public final class VideasyApiCallback implements Callback2 {
    public final ChannelSourceResolver resolver;
    public final Channel channel;
    public final ChannelSource source;
    public final ErrorReporter callback;
    public final MediaTarget target;
    public final int index;
    public final String label;

    public VideasyApiCallback(ChannelSourceResolver resolver, Channel channel, ChannelSource source,
                              ErrorReporter callback, MediaTarget target, int index, String label) {
        this.resolver = resolver;
        this.channel = channel;
        this.source = source;
        this.callback = callback;
        this.target = target;
        this.index = index;
        this.label = label;
    }

    @Override
    public final void onResult(Exception error, Object result) {
        // A reply after another attempt finished the capture is dropped.
        if (resolver.finished.get()) {
            return;
        }
        String body = (String) result;
        String mediaUrl = "";
        if (error == null && !TextUtils.isEmpty(body)) {
            try {
                JSONObject response = new JSONObject(body);
                if (!response.has("status") || response.optInt("status", 0) == 200) {
                    JSONObject found = response.optJSONObject("result");
                    if (found != null) {
                        ArrayList<String> urls = new ArrayList<>();
                        ChannelSourceResolver.collectMediaUrls(found, urls);
                        mediaUrl = resolver.pickBestCandidate(urls);
                    }
                }
            } catch (Exception ignored) {
                mediaUrl = "";
            }
        }
        if (TextUtils.isEmpty(mediaUrl)) {
            resolver.tryVideasySource(channel, source, callback, target, index + 1);
            return;
        }
        ChannelSourceResolver.applyVideasySource(source, mediaUrl);
        resolver.finishCapture(callback, source);
    }
}
