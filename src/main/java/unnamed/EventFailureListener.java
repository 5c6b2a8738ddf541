package unnamed;

/** Told when a loading step fails: the failure and the context it happened in (may be null). */
public interface EventFailureListener {
    void onEventFailure(Exception exception, Object context);
}
