package unnamed;

import app.zaldero.com.Views.VipPlusActivity;

import java.util.List;

/**
 * Receives the pages of the VIP Plus channel list read on a worker thread and applies them on the
 * UI thread, as long as no newer load has started (the load id still matches). The first page
 * (offset 0) replaces the list, later pages extend it.
 */
public final class ChannelPageCallback {
    public final VipPlusActivity activity;

    public ChannelPageCallback(VipPlusActivity activity) {
        this.activity = activity;
    }

    public final void onPage(final long requestId, final int offset, final List items, final int total) {
        activity.postIfActive(new Runnable() {
            @Override
            public void run() {
                if (requestId != activity.loadRequestId) {
                    return;
                }
                if (offset == 0) {
                    activity.channelsAdapter.setItems(items);
                } else {
                    int start = activity.channelsAdapter.items.size();
                    activity.channelsAdapter.items.addAll(items);
                    activity.channelsAdapter.notifyItemRangeInserted(start, items.size());
                }
                activity.pageOffset = offset + items.size();
                activity.totalItems = total;
                // Paging ends at the total, or earlier when a page came back empty.
                activity.hasMorePages = !items.isEmpty() && activity.pageOffset < total;
                activity.loadingPage = false;
                activity.setLoading(false);
                activity.updateHeader();
                activity.updateEmptyState();
            }
        });
    }

    /** A failed first page shows the load error and the empty state; a failed later page only stops paging. */
    public final void onError(long requestId, int offset) {
        activity.postIfActive(new VipPlusTask(activity, requestId, offset == 0 ? (byte) 0 : (byte) 3));
    }
}
