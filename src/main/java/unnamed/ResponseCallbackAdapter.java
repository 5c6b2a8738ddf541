package unnamed;

import com.android.volley.VolleyError;

/**
 * Hands the outcome of a shared (in-flight) fetch to one waiting sources callback: the body on
 * success, or the error with its status and any stale body on failure.
 */
public final class ResponseCallbackAdapter implements TimeUtils.Waiter {
    public final SourcesCallback callback;

    public ResponseCallbackAdapter(SourcesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void deliverResult(String body) {
        callback.onStringResponse(body);
    }

    @Override
    public void deliverError(VolleyError error, int statusCode, String staleBody) {
        callback.handleError(error, statusCode, staleBody);
    }
}
