package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.session.LibraryResult;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.SettableFuture;

import java.util.List;

import org.json.JSONObject;

/**
 * Kind 5: the car's item lookup (ActionDispatcher.onGetItem for a station id). The catalog lists
 * the station under its own id; the first item found completes the lookup, an empty list is an
 * unknown id (-3) and a failed load an I/O error (-5).
 * Kind 10: the library pull of UserLibrarySync (owner); the answer is the library, which the sync
 * applies once nothing local is left to push; a failed pull reports its error code to the sync
 * callback (target) as an unsuccessful result.
 */
public final class ControllerService implements FutureCallback<Object> {
    public final Object owner;
    public final Object target;
    public final byte kind;

    public ControllerService(Object owner, Object target, byte kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 10) {
            ((UserLibrarySync) owner).pushDirty((JSONObject) result, (SyncCallback) target);
            return;
        }
        SettableFuture resultFuture = (SettableFuture) target;
        List items = (List) result;
        if (items == null || items.isEmpty()) {
            resultFuture.set(LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE));
            return;
        }
        resultFuture.set(LibraryResult.ofItem((MediaItem) items.get(0), null));
    }

    public void onError(String message) {
        UserLibrarySync.notifyCallback((SyncCallback) target, false, message);
    }

    @Override
    public void onFailure(Throwable error) {
        ((SettableFuture) target).set(LibraryResult.ofError(LibraryResult.RESULT_ERROR_IO));
    }
}
