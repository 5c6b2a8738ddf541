package unnamed;

import android.util.Log;

import org.chromium.net.UrlRequest;

import java.util.concurrent.Executor;

/**
 * Runs a URL request's callbacks on the executor the caller chose (ErrorListener kind 26). A callback
 * that throws is logged under its name and does not reach the network thread.
 */
public final class CallbackDispatcher {
    public final UrlRequest request;
    public final UrlRequest.Callback callback;
    public final Executor executor;

    public CallbackDispatcher(UrlRequest request, UrlRequest.Callback callback, Executor executor) {
        this.request = request;
        this.callback = callback;
        this.executor = executor;
    }

    /** Runs a callback the request waits on (for example onReadCompleted). */
    public final void runCallback(Runnable task, String name) {
        this.executor.execute(() -> {
            try {
                task.run();
            } catch (Throwable throwable) {
                Log.e("CallbackDispatcher", "Exception in " + name + " method", throwable);
            }
        });
    }

    /** Runs a final event (onSucceeded, onFailed, onCanceled). */
    public final void runEvent(String name, Runnable task) {
        runCallback(task, name);
    }
}
