package unnamed;

import androidx.media3.common.MediaItem;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.SettableFuture;

import org.json.JSONObject;

/**
 * An answer awaited under a request id or a request time, with what it is for:
 * <ul>
 * <li>owner ActionDispatcher (the car's voice or search request): once the catalog has found the
 * station a query names, the station is resolved and played under the request id (deliverResult
 * drops it if a newer request came meanwhile); a query that names no station fails the request
 * (result, a SettableFuture);</li>
 * <li>owner UserCacheClearer (the user reload started at requestId, a time): the fresh user of
 * api/v1/user/me is saved, then every callback waiting on the access token (result) runs; on an
 * error they run with the user kept.</li>
 * </ul>
 */
public final class SavedState implements FutureCallback<Object> {
    public final long requestId;
    public final Object owner;
    public final Object result;

    public SavedState(long requestId, Object owner, Object result) {
        this.requestId = requestId;
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onSuccess(Object station) {
        ((ActionDispatcher) owner).deliverResult((MediaItem) station, requestId, (SettableFuture) result);
    }

    @Override
    public void onFailure(Throwable error) {
        ((SettableFuture) result).setException(error);
    }

    public void onResponse(JSONObject response) {
        JSONObject user = response == null ? null : response.optJSONObject("user");
        if (user != null) {
            ((UserCacheClearer) owner).sessionPrefs.saveUserJson(user);
        }
        UserCacheClearer.runPendingCallbacks((String) result);
    }

    public void onError(String message) {
        UserCacheClearer.runPendingCallbacks((String) result);
    }
}
