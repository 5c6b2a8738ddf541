/*
 * Delivers the final cancel or success event for a request to the user's callback, then completes
 * the holder and lowers the engine's active request count. An operation of 0 selects onCanceled,
 * and any other value selects onSucceeded.
 */
package unnamed;

import org.chromium.net.UrlResponseInfo;

public final class CallbackRunnable3 implements Runnable {
    public final byte operation;
    public final CallbackHolder callback;
    public final UrlResponseInfo responseInfo;

    public CallbackRunnable3(CallbackHolder callback, UrlResponseInfo responseInfo, byte operation) {
        this.operation = operation;
        this.callback = callback;
        this.responseInfo = responseInfo;
    }

    @Override
    public final void run() {
        byte operation;
        UrlResponseInfo responseInfo;
        CallbackHolder callback;
        operation = this.operation;
        responseInfo = this.responseInfo;
        callback = this.callback;
        switch (operation) {
            case 0: {
                HttpRequest request = callback.request;
                // Exceptions thrown by the user callback are caught and passed to
                // request.onCallbackException. This way complete() and the count decrement still
                // run afterwards.
                try {
                    callback.userCallback.onCanceled(request, responseInfo);
                } catch (Exception e) {
                    request.onCallbackException("onCanceled", e);
                }
                callback.complete();
                // Runs after complete(), so each run of this runnable lowers the engine's count
                // exactly once.
                request.engine.activeRequestCount.decrementAndGet();
                return;
            }
            default: {
                HttpRequest request = callback.request;
                try {
                    callback.userCallback.onSucceeded(request, responseInfo);
                } catch (Exception e) {
                    request.onCallbackException("onSucceded", e);
                }
                callback.complete();
                request.engine.activeRequestCount.decrementAndGet();
                return;
            }
        }
    }
}
