package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

/**
 * Receiver of a cached generic API read (ApiClient.fetchWithCache): the body goes to the caller;
 * on failure a stale cached body still counts as an answer, else the caller gets the error with
 * its status.
 */
public final class CachedFetchCallback implements SourcesCallback {
    public final StringResultCallback callback;
    public final byte kind;

    public CachedFetchCallback(StringResultCallback callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onStringResponse(String body) {
        callback.onSuccess(body);
    }

    @Override
    public final void handleError(VolleyError error, int statusCode, String staleBody) {
        if (!TextUtils.isEmpty(staleBody)) {
            callback.onSuccess(staleBody);
            return;
        }
        callback.onError("api_request_error:" + statusCode);
    }
}
