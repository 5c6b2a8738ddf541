package unnamed;

/** A running task that can be stopped. */
public interface CancellableTask {
    void cancel();
}
