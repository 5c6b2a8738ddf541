package unnamed;

/** An event read back from the event store: its row id, the transport context it was stored for and the event. */
public final class PersistedEvent {
    public final long id;
    public final Object transportContext;
    public final Object event;

    public PersistedEvent(long id, Object transportContext, Object event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }
}
