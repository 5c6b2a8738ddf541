package unnamed;

import android.webkit.WebView;

/**
 * Checks the best captured stream before it is played: its playlist is fetched, and a stream
 * that does not answer with an HLS playlist is blocked so that the next best one is taken.
 */
public final class MediaProbeRunnable implements Callback2 {
    public final ChannelSourceResolver resolver;
    public final WebView view;
    public final Capture capture;
    public final ChannelSource source;
    public final ErrorReporter callback;
    private boolean done;

    public MediaProbeRunnable(ChannelSourceResolver resolver, WebView view, Capture capture, ChannelSource source,
                              ErrorReporter callback) {
        this.resolver = resolver;
        this.view = view;
        this.capture = capture;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void onResult(Exception error, Object result) {
        boolean playlist = error == null && CallRegistry.parseResult((String) result) != 1;
        finish(!playlist);
    }

    /** Records the check once and lets the resolver pick again; a failed stream is blocked. */
    public final void finish(boolean failed) {
        if (done) {
            return;
        }
        done = true;
        resolver.resolving = false;
        synchronized (resolver.checkedUrls) {
            resolver.checkedUrls.add(capture.url.trim());
        }
        if (failed) {
            resolver.blockUrl(capture.url);
        }
        if (resolver.finished.get() || view != resolver.webView) {
            return;
        }
        resolver.pickAndCapture(callback, source);
    }
}
