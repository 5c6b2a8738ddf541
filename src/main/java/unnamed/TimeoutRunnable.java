package unnamed;

import java.util.concurrent.Future;

import app.zaldero.com.R;
import app.zaldero.com.Splash;

/**
 * Delayed task of the app; the kind tells what it ends.
 * For the stream resolver (made with the resolver and its callback): kind 0 tells the callback
 * that the user cancelled the resolution; kinds 1 to 4 are the time limits of the interactive
 * page, the popup recovery, the embed page and a normal resolution, and end it with the server
 * problem message. For the splash screen: kind 0 is the longest wait before leaving the splash
 * and kind 1 the end of the shortest stay. Kind 20 gives up a pending request future.
 */
public final class TimeoutRunnable implements Runnable {
    public final Object owner;
    public final Object callback;
    public final byte kind;

    public TimeoutRunnable(Object owner, byte kind) {
        this(owner, null, kind);
    }

    public TimeoutRunnable(Object owner, Object callback, byte kind) {
        this.owner = owner;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (owner instanceof ChannelSourceResolver) {
            ChannelSourceResolver resolver = (ChannelSourceResolver) owner;
            ErrorReporter reporter = (ErrorReporter) callback;
            if (kind == 0) {
                reporter.onError(resolver.activity.getString(R.string.player_resolver_cancelled));
                return;
            }
            resolver.reportError(reporter, resolver.activity.getString(R.string.player_stream_server_problem));
            return;
        }
        if (owner instanceof Splash) {
            Splash splash = (Splash) owner;
            if (kind == 0) {
                splash.onDelayElapsed();
            } else {
                splash.tryNavigateToMain();
            }
            return;
        }
        if (kind == 20 && owner instanceof Future) {
            ((Future) owner).cancel(false);
        }
    }
}
