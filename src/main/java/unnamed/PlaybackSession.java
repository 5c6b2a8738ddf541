package unnamed;

/**
 * One listener's attachment to an access watcher, as a screen or service holds it while it plays;
 * close() detaches exactly that listener, so the watcher stops checking once nobody listens.
 */
public final class PlaybackSession {
    public final AccessWatcher watcher;
    public final AccessListener listener;

    public PlaybackSession(AccessWatcher watcher, AccessListener listener) {
        this.watcher = watcher;
        this.listener = listener;
    }

    public void close() {
        watcher.remove(listener);
    }
}
