package unnamed;

/** The image request dispatcher's side that reacts to connectivity broadcasts. */
public final class NetworkDispatcher {
    public final DispatcherHandler handler;

    public NetworkDispatcher(DispatcherHandler handler) {
        this.handler = handler;
    }
}
