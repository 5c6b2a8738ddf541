package unnamed;

/** A logged analytics event as the measurement side keeps it: name, params, origin, time and duration. */
public final class InternalEvent {
    public final String name;
    public final AnalyticsEventParams params;
    public final String origin;
    public final long timestamp;
    public final long duration;

    public InternalEvent(String name, AnalyticsEventParams params, String origin, long timestamp, long duration) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
        this.duration = duration;
    }
}
