/*
 * Applies the result of a favorite toggle to the channel screen. It copies four tab counts into
 * the activity and sets the new favorite flag on every adapter row for the channel. If the channel
 * was unfavorited while the favorites list is showing, its rows are removed and the totals and
 * paging are updated; otherwise the tabs are refreshed. It ends with a toast and queues a filter
 * refresh on the activity's executor.
 */
package unnamed;

import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;

import java.util.List;

public final class FavoriteUpdateTask implements Runnable {

    public final VipPlusActivity activity;

    public final int liveCount;

    public final int movieCount;

    public final int seriesCount;

    public final int favoriteCount;

    public final Channel entry;

    public final boolean favorite;

    public FavoriteUpdateTask(final VipPlusActivity activity, final int liveCount, final int movieCount, final int seriesCount,
            final int favoriteCount, final Channel entry, final boolean favorite) {
        this.activity = activity;
        this.liveCount = liveCount;
        this.movieCount = movieCount;
        this.seriesCount = seriesCount;
        this.favoriteCount = favoriteCount;
        this.entry = entry;
        this.favorite = favorite;
    }

    @Override
    public final void run() {
        this.activity.liveCount = this.liveCount;
        this.activity.movieCount = this.movieCount;
        this.activity.seriesCount = this.seriesCount;
        this.activity.favoriteCount = this.favoriteCount;
        List<Channel> items = this.activity.channelAdapter.items;
        final String channel_id = this.entry.channelId;

        // The loop does not stop at the first match, so every row with this channelId changes, and
        // each change is reported by its position.
        for (int i = 0; i < items.size(); i++) {
            if (channel_id.equals(items.get(i).channelId)) {
                final Channel ch = items.get(i);
                ch.favorite = this.favorite;
                this.activity.channelAdapter.notifyItemChanged(i);
            }
        }

        if (!this.favorite && this.activity.isFavorites()) {
            // Walks backwards so removing row i does not shift rows still to be checked; for
            // example, matches at 2 and 5 are removed as 5, then 2.
            for (int i = items.size() - 1; i >= 0; i--) {
                if (channel_id.equals(items.get(i).channelId)) {
                    items.remove(i);
                    this.activity.channelAdapter.notifyItemRemoved(i);
                }
            }
            // Both counts drop by one per toggle, even when several rows were removed, and never
            // go below zero.
            this.activity.totalCount = Math.max(0, this.activity.totalCount - 1);
            this.activity.loadedCount = Math.max(0, this.activity.loadedCount - 1);
            this.activity.updateSummary();
            if (this.activity.hasMore)
                this.activity.loadMore();
        } else {
            this.activity.updateTabs();
        }

        ToastUtils.show(this.activity, this.favorite ? R.string.vip_plus_favorite_added : R.string.vip_plus_favorite_removed, 0);
        this.activity.executor.execute(new FilterSetupTask(this.activity, (byte) 2));
    }
}
