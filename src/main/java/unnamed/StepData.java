package unnamed;

/** What one engine step produced: its value and how long it took (ms). */
public final class StepData {
    public final Object value;
    public final long durationMs;

    public StepData(Object value, long durationMs) {
        this.value = value;
        this.durationMs = durationMs;
    }
}
