package unnamed;

/** Settings shared by every access watcher. */
public final class WatcherDefaults {
    public static final WatcherDefaults INSTANCE = new WatcherDefaults();

    /** How long a watcher waits between two checks while someone listens. */
    public final long checkIntervalMs = 60_000L;

    private WatcherDefaults() {
    }
}
