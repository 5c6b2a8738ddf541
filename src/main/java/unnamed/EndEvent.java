package unnamed;

/** A run of the engine has ended: the time it happened (ms). */
public final class EndEvent {
    public final long timeMs;

    public EndEvent(long timeMs) {
        this.timeMs = timeMs;
    }
}
