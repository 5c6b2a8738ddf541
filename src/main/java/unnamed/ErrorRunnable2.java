package unnamed;

/**
 * Hands a resolver error to the main thread. Made with the message first, it only tells the
 * callback (the resolver has already finished); made with the callback first, it runs the
 * resolver's error path there.
 */
public final class ErrorRunnable2 implements Runnable {
    public final ChannelSourceResolver resolver;
    public final ErrorReporter callback;
    public final String message;
    public final boolean notifyOnly;

    public ErrorRunnable2(ChannelSourceResolver resolver, String message, ErrorReporter callback) {
        this.resolver = resolver;
        this.message = message;
        this.callback = callback;
        this.notifyOnly = true;
    }

    public ErrorRunnable2(ChannelSourceResolver resolver, ErrorReporter callback, String message) {
        this.resolver = resolver;
        this.callback = callback;
        this.message = message;
        this.notifyOnly = false;
    }

    @Override
    public final void run() {
        if (notifyOnly) {
            callback.onError(message);
        } else {
            resolver.reportError(callback, message);
        }
    }
}
