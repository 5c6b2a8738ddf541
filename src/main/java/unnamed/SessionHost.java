package unnamed;

/**
 * Host of a media session's notification work: receives a finished notification request (its
 * request id, the session handle it belongs to and the listener to tell) on the host's executor.
 * TaggedRunnable tag 1 hands these over unchanged.
 */
public interface SessionHost {
    void dispatch(int requestId, SessionHandle handle, Listener listener);
}
