/*
 * Runs a deferred step for a ChannelSourceResolver. It acts only if the resolver is still on the
 * same CallRegistry, is not finished and holds no captures; then it adds one Capture for the url
 * and headers and schedules a follow-up with onDone and request. Mode 1 does nothing, mode 2 uses
 * timeout 1500 and every other mode uses 1300.
 */
package unnamed;

import java.util.TreeMap;

public final class DelayedRequestTask implements Runnable {
    public final ChannelSourceResolver host;
    public final CallRegistry expected;
    public final int mode;
    public final String url;
    public final TreeMap headers;
    public final ChannelSource onDone;
    public final ErrorReporter request;

    public DelayedRequestTask(ChannelSourceResolver host, CallRegistry expected, int mode, String url, TreeMap headers, ChannelSource onDone, ErrorReporter request) {
        this.host = host;
        this.expected = expected;
        this.mode = mode;
        this.url = url;
        this.headers = headers;
        this.onDone = onDone;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChannelSourceResolver channelSourceResolver = this.host;
        CallRegistry requestDispatcher = channelSourceResolver.callRegistry;
        CallRegistry expected = this.expected;
        // The reference comparison drops the task if the resolver has moved to another registry
        // since the task was queued.
        if (expected == requestDispatcher && !channelSourceResolver.finished.get() && channelSourceResolver.captureCount == 0) {
            int mode = this.mode;
            if (mode == 1) {
                return;
            }
            int timeout = mode == 2 ? 1500 : 1300;
            String url = this.url;
            channelSourceResolver.addCapture(new Capture(url, this.headers, timeout, true));
            // For isShegu urls the delay is 450 once hlsSeen is set and 2400 before it; other urls
            // wait 550.
            if (ChannelSourceResolver.isShegu(url)) {
                channelSourceResolver.scheduleCapture(this.onDone, this.request, channelSourceResolver.hlsSeen ? 450L : 2400L);
            } else {
                channelSourceResolver.scheduleCapture(this.onDone, this.request, 550L);
            }
        }
    }
}
