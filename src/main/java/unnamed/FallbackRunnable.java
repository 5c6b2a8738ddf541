package unnamed;

/**
 * The next step of the stream resolver when a lookup gives up. Kind 0 follows a failed seeded
 * source lookup: the title is looked up on the other source APIs. Kind 1 ends the direct fetch of
 * a "daddy" page that took too long: the page is loaded in the WebView.
 */
public final class FallbackRunnable implements Runnable {
    public final ChannelSourceResolver resolver;
    public final Channel channel;
    public final ChannelSource source;
    public final ErrorReporter callback;
    public final MediaTarget target;
    public final ProbeHolder probe;
    public final byte kind;

    public FallbackRunnable(ChannelSourceResolver resolver, Channel channel, ChannelSource source, ErrorReporter callback,
                            MediaTarget target, byte kind) {
        this.resolver = resolver;
        this.channel = channel;
        this.source = source;
        this.callback = callback;
        this.target = target;
        this.probe = null;
        this.kind = kind;
    }

    public FallbackRunnable(ChannelSourceResolver resolver, ProbeHolder probe, Channel channel, ChannelSource source,
                            ErrorReporter callback) {
        this.resolver = resolver;
        this.probe = probe;
        this.channel = channel;
        this.source = source;
        this.callback = callback;
        this.target = null;
        this.kind = 1;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            resolver.fallbackToWebView(probe, channel, source, callback, "budget");
            return;
        }
        if (resolver.finished.get()) {
            return;
        }
        resolver.tryVideasySource(channel, source, callback, target, 0);
    }
}
