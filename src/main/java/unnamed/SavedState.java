package unnamed;

import androidx.media3.common.MediaItem;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.SettableFuture;

/**
 * The car's voice or search request: once the catalog has found the station a query names, the
 * station is resolved and played under the request id the query was given (ActionDispatcher
 * deliverResult drops it if a newer request came meanwhile); a query that names no station fails
 * the request.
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
}
