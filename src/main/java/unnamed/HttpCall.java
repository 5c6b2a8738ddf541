package unnamed;

/**
 * An HTTP call that can be started once with a callback and cancelled. The callback runs on the
 * main thread with the failure, or with null and the result.
 */
public abstract class HttpCall {

    public abstract void enqueue(Callback2 callback);

    public abstract void cancel();

    public final void setCallback(Callback2 callback) {
        enqueue(callback);
    }

    public final void execute(Callback2 callback) {
        enqueue(callback);
    }
}
