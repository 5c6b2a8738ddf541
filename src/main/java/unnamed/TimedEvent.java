package unnamed;

/** An event with its type and time (SdkUtils.toEventBundles turns a list of them into bundles). */
public final class TimedEvent {
    public final int type;
    public final long timestamp;

    public TimedEvent(int type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }
}
