package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The answer to an upload of dirty library data: kind 0 the favourites, kind 1 the watchlist.
 * When no newer edit arrived during the upload (the generation is unchanged) the dirty flag and
 * the sent removals are cleared; the sync then goes on with the next dirty list or the library
 * pull. A failure ends the sync with the error.
 */
public final class DirtyPushCallback implements ErrorCallback {
    public final UserLibrarySync sync;
    public final long generation;
    public final SyncCallback callback;
    public final byte kind;

    public DirtyPushCallback(UserLibrarySync sync, long generation, SyncCallback callback, byte kind) {
        this.sync = sync;
        this.generation = generation;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        boolean favourites = this.kind == 0;
        boolean cleared = favourites
                ? sync.clearDirtyIfGeneration(generation, "dirty_favorites", "dirty_favorites_generation")
                : sync.clearDirtyIfGeneration(generation, "dirty_watchlist", "dirty_watchlist_generation");
        // Removals queued after the upload started keep their generation moved, so they are only
        // dropped when nothing newer arrived; removals sent twice are harmless.
        if (cleared) {
            sync.writeStoredList(favourites ? "pending_remove_favorites" : "pending_remove_watchlist", new ArrayList());
        }
        sync.pushDirty((JSONObject) null, callback);
    }

    @Override
    public final void onError(String error) {
        UserLibrarySync.notifyCallback(callback, false, error);
    }
}
