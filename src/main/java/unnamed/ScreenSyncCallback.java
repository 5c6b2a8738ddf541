package unnamed;

import app.zaldero.com.Views.FavoritesActivity;
import app.zaldero.com.Views.WatchHistoryActivity;

/**
 * Hands a finished sync back to the screen that started it. Kind 0: the watch history screen
 * redraws its list; kind 1: the favourites screen rebuilds from storage, reporting the sync
 * outcome and whether channels must be fetched from the server again.
 */
public final class ScreenSyncCallback implements SyncCallback {
    public final byte kind;
    public final Object screen;
    public final boolean forceRefresh;

    public ScreenSyncCallback(WatchHistoryActivity activity, byte kind) {
        this.kind = kind;
        this.screen = activity;
        this.forceRefresh = false;
    }

    public ScreenSyncCallback(byte kind, FavoritesActivity activity, boolean forceRefresh) {
        this.kind = kind;
        this.screen = activity;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void onComplete(boolean success, boolean changed) {
        WatchHistoryActivity activity = (WatchHistoryActivity) this.screen;
        activity.runOnUiThread(() -> {
            activity.setLoadingState(false);
            activity.updateEmptyState();
        });
    }

    @Override
    public final void onResult(String message, boolean success) {
        FavoritesActivity activity = (FavoritesActivity) this.screen;
        activity.runOnUiThread(() -> activity.loadFavorites(message, success, this.forceRefresh));
    }
}
