/*
 * Applies a loaded PageResult to a VipPlusActivity as a Runnable, with kind choosing the action: 0
 * replaces the list with a first page, and any other value appends a further page. Both paths drop
 * the result when token no longer equals the activity's requestId. Otherwise they clear the
 * loading flags, update loadedCount and hasMore against the total, refresh the adapter and call
 * updateSummary. The append path compares against totalCount, which only the kind-0 path sets
 * here.
 */
package unnamed;

import app.zaldero.com.Views.VipPlusActivity;

import java.util.ArrayList;

public final class PlusTask implements Runnable {
    public final byte kind;
    public final VipPlusActivity activity;
    public final long token;
    public final PageResult result;

    public PlusTask(VipPlusActivity plusActivity, long token, PageResult resultData, byte kind) {
        this.kind = kind;
        this.activity = plusActivity;
        this.token = token;
        this.result = resultData;
    }

    @Override
    public final void run() {
        PageResult resultData;
        VipPlusActivity plusActivity;
        switch (this.kind) {
            default: {
                plusActivity = this.activity;
                int mode = VipPlusActivity.MODE_DEFAULT;
                // A mismatch means a different request is now current, so this page is discarded
                // without touching any state.
                if (this.token != plusActivity.requestId) {
                    return;
                }
                resultData = this.result;
                plusActivity.pageLoading = false;
                plusActivity.setInlineLoading(false);
                plusActivity.loadedCount += ((ArrayList)resultData.target).size();
                // Example: with totalCount 50 and 20 already loaded, a page of 20 gives
                // loadedCount 40 and hasMore true, and a further page of 10 gives 50 and false.
                plusActivity.hasMore = plusActivity.loadedCount < plusActivity.totalCount;
                ChannelAdapter adapter = plusActivity.channelAdapter;
                ArrayList added = (ArrayList)resultData.target;
                ArrayList items = adapter.items;
                // Only the new range after the old size is announced, so existing rows stay in
                // place, and an empty page sends no notification.
                if (!added.isEmpty()) {
                    int size = items.size();
                    items.addAll(added);
                    adapter.notifyItemRangeInserted(size, added.size());
                }
                plusActivity.updateSummary();
                return;
            }
            case 0: {
                plusActivity = this.activity;
                int mode = VipPlusActivity.MODE_DEFAULT;
                if (this.token != plusActivity.requestId) {
                    return;
                }
                resultData = this.result;
                // A first page sets loadedCount from its own size instead of adding to it, and
                // hasMore compares against result.count, which is also stored as totalCount.
                plusActivity.totalCount = resultData.count;
                plusActivity.loadedCount = ((ArrayList)resultData.target).size();
                plusActivity.hasMore = plusActivity.loadedCount < resultData.count;
                plusActivity.pageLoading = false;
                plusActivity.setInlineLoading(false);
                plusActivity.channelAdapter.setItems((ArrayList)resultData.target);
                plusActivity.updateSummary();
            }
        }
    }
}
