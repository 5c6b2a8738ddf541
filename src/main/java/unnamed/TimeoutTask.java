package unnamed;

/**
 * Timer of the stream resolver. Kind 0 ends the wait for more captured streams and plays the best
 * one; kind 1 ends the wait for the page to play by itself and lets the user interact with it.
 */
public final class TimeoutTask implements Runnable {
    public final byte kind;
    public final ErrorReporter callback;
    public final ChannelSourceResolver resolver;
    public final ChannelSource source;

    public TimeoutTask(byte kind, ErrorReporter callback, ChannelSourceResolver resolver, ChannelSource source) {
        this.kind = kind;
        this.callback = callback;
        this.resolver = resolver;
        this.source = source;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            if (resolver.captureTimeout == this) {
                resolver.captureTimeout = null;
            }
            resolver.pickAndCapture(callback, source);
            return;
        }
        if (resolver.interactiveTimeout == this) {
            resolver.interactiveTimeout = null;
        }
        resolver.recoverPopupInteraction(callback, source, null);
    }
}
