package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The answer to the first sync's migration of the local channel favourites to the server (kind
 * 24): on success the sync goes on with the watchlist upload (then the library pull); a failure
 * ends the sync with the error.
 */
public final class MigrationCallback implements ErrorCallback {
    public final byte kind;
    public final UserLibrarySync sync;
    public final ArrayList watchList;
    public final SyncCallback callback;
    public final boolean flag;

    public MigrationCallback(byte kind, UserLibrarySync sync, ArrayList watchList, SyncCallback callback, boolean flag) {
        this.kind = kind;
        this.sync = sync;
        this.watchList = watchList;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        sync.pushWatchlist(watchList, callback);
    }

    @Override
    public final void onError(String error) {
        UserLibrarySync.notifyCallback(callback, false, error);
    }
}
