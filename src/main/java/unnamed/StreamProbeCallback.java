package unnamed;

import android.text.TextUtils;

/**
 * The answer to StreamResolver's request for a candidate stream address: an HLS playlist (its text
 * starts with #EXTM3U) confirms the address and the next resolver takes it as the stream; an
 * error, an empty answer or any other page gives the next resolver an empty address, so it moves
 * on to the next candidate.
 */
public final class StreamProbeCallback implements Callback2 {
    public final ChannelSourceResolver resolver;
    public final StreamResolver next;
    public final String url;

    public StreamProbeCallback(ChannelSourceResolver resolver, StreamResolver next, String url) {
        this.resolver = resolver;
        this.next = next;
        this.url = url;
    }

    @Override
    public final void onResult(Exception error, Object result) {
        if (resolver.finished.get()) {
            return;
        }
        String body = result instanceof String ? ((String) result).trim() : "";
        boolean playlist = error == null && !TextUtils.isEmpty(body) && body.startsWith("#EXTM3U");
        String found = playlist ? url : "";
        resolver.mainHandler.post(() -> next.resolveUrl(found));
    }
}
