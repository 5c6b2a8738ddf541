package unnamed;

/** A run of the engine has started: the time it happened (ms). */
public final class StartEvent {
    public final long timeMs;

    public StartEvent(long timeMs) {
        this.timeMs = timeMs;
    }
}
