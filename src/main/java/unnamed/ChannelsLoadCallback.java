package unnamed;

import app.zaldero.com.Views.FavoritesActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the channels the server returned for the favourite codes and finishes the favourites
 * load with them. On an error the favourites are built from the local copies alone.
 */
public final class ChannelsLoadCallback implements ChannelsByCodeCallback {
    public final FavoritesActivity activity;
    public final ArrayList channelCodes;
    public final ArrayList localChannels;
    public final ArrayList vodItems;
    public final boolean success;
    public final String message;

    public ChannelsLoadCallback(FavoritesActivity activity, ArrayList channelCodes, ArrayList localChannels,
                                ArrayList vodItems, boolean success, String message) {
        this.activity = activity;
        this.channelCodes = channelCodes;
        this.localChannels = localChannels;
        this.vodItems = vodItems;
        this.success = success;
        this.message = message;
    }

    public final void onChannels(List channels) {
        ArrayList remote = channels == null ? new ArrayList() : new ArrayList(channels);
        this.activity.runOnUiThread(() -> this.activity.applyLoadedItems(
                this.activity.resolveFavoriteItems(this.channelCodes, this.localChannels, remote),
                this.vodItems, this.success, this.message));
    }

    public final void onError(String error) {
        // The server copy could not be had, so the sync counts as partial.
        this.activity.runOnUiThread(() -> this.activity.applyLoadedItems(
                this.activity.resolveFavoriteItems(this.channelCodes, this.localChannels, null),
                this.vodItems, false, error));
    }
}
