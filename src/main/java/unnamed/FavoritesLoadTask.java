package unnamed;

import app.zaldero.com.Views.VipPlusActivity;

import java.util.Set;

/**
 * Kind 2 (worker): reads the next page of the VIP Plus list from offset for the page callback.
 * The 4-argument form (UI) applies a fresh favourites count and the set of favourite URLs: the
 * count shows on the favourites tab and every loaded row's heart follows the set. Both apply only
 * while their load id is current.
 */
public final class FavoritesLoadTask implements Runnable {
    public final VipPlusActivity activity;
    public final ChannelPageCallback callback;
    public final int offset;
    public final long requestId;
    public final int favoritesCount;
    public final Set favoriteUrls;
    public final byte kind;

    public FavoritesLoadTask(VipPlusActivity activity, ChannelPageCallback callback, int offset, long requestId, byte kind) {
        this.activity = activity;
        this.callback = callback;
        this.offset = offset;
        this.requestId = requestId;
        this.favoritesCount = 0;
        this.favoriteUrls = null;
        this.kind = kind;
    }

    public FavoritesLoadTask(VipPlusActivity activity, long requestId, int favoritesCount, Set favoriteUrls) {
        this.activity = activity;
        this.callback = null;
        this.offset = 0;
        this.requestId = requestId;
        this.favoritesCount = favoritesCount;
        this.favoriteUrls = favoriteUrls;
        this.kind = 4;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            ChannelLoadTask.loadPage(activity, callback, offset, requestId);
            return;
        }
        if (requestId != activity.loadRequestId) {
            return;
        }
        activity.favoritesCount = favoritesCount;
        for (Object item : activity.channelsAdapter.items) {
            Channel channel = (Channel) item;
            // A VIP Plus row keeps its playback URL in id.
            channel.favorite = favoriteUrls.contains(channel.id);
        }
        activity.channelsAdapter.notifyDataSetChanged();
        activity.updateTabs();
    }
}
