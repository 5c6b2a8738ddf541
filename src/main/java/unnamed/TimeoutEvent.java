package unnamed;

/** An engine run that did not finish within its limit (ms). */
public final class TimeoutEvent {
    public final long limitMs;

    public TimeoutEvent(long limitMs) {
        this.limitMs = limitMs;
    }
}
