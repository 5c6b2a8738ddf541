package unnamed;

/**
 * A load waiting for its completion (AppHelper's completion role): fail reports the error with the
 * partial result and response, if any, to the waiting callback once.
 */
public class PendingLoad {
    public CompletionListener callback;
    public boolean done;

    public final void fail(Exception e, Object result, Object response) {
        if (done) {
            return;
        }
        done = true;
        if (callback != null) {
            callback.onComplete(e, result);
        }
    }
}
