/*
 * Runs one loading step for a VipPlusActivity, chosen by the action byte. Action 0 and any unknown
 * value report a load error, but only while requestId is still the activity's current
 * loadRequestId. Action 1 decides which filter applies and queues a ChannelLoadTask. Action 2
 * counts favorite channels, reads the stored favorite URLs, and then queues a FavoritesLoadTask.
 * Results return through postIfActive and carry the same requestId.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;

public final class VipPlusTask implements Runnable {
    public final byte action;
    public final VipPlusActivity activity;
    public final long requestId;

    public VipPlusTask(VipPlusActivity vipPlusActivity, long requestId, byte action) {
        this.action = action;
        this.activity = vipPlusActivity;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        byte action = this.action;
        long requestId = this.requestId;
        VipPlusActivity vipPlusActivity = this.activity;
        switch (action) {
            case 0:
                ExecutorService executorService = VipPlusActivity.sharedWorker;
                // A result for an older request is dropped, so only the current load can change
                // the screen.
                if (requestId == vipPlusActivity.loadRequestId) {
                    vipPlusActivity.loadingPage = false;
                    vipPlusActivity.hasMorePages = false;
                    vipPlusActivity.setLoading(false);
                    vipPlusActivity.channelsStateText.setText(R.string.vip_plus_error_loading);
                    vipPlusActivity.updateEmptyState();
                    return;
                }
                return;
            case 1:
                ExecutorService executorService2 = VipPlusActivity.sharedWorker;
                // Filters apply only when the stored playlist_owner meta equals accessKey and
                // AccessChecker2 grants access; otherwise an empty FilterState is used. A null
                // meta value also fails the equals check.
                FilterState filterState = (!vipPlusActivity.accessKey.equals(vipPlusActivity.channelStore.getMeta("playlist_owner")) || !AccessChecker2.hasAccess(vipPlusActivity, vipPlusActivity.accessKey)) ? new FilterState() : vipPlusActivity.buildFilterState();
                ChannelLoadTask channelLoadTask = new ChannelLoadTask(vipPlusActivity, requestId, filterState, (byte) 7);
                vipPlusActivity.postIfActive(channelLoadTask);
                return;
            case 2:
                ExecutorService executorService3 = VipPlusActivity.sharedWorker;
                PlaylistCache channelStore = vipPlusActivity.channelStore;
                int countChannels = channelStore.countChannels(null, new ChannelSet("favorites", "", "Favorites", 0), null, "");
                SQLiteOpenHelper helper = vipPlusActivity.channelStore;
                HashSet set = new HashSet();
                // Try-with-resources closes the cursor even if a read throws, and the HashSet
                // collapses duplicate URLs.
                try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT url FROM vip_plus_favorites", null)) {
                    while (cursor.moveToNext()) {
                        set.add(cursor.getString(0));
                    }
                }
                FavoritesLoadTask favoritesLoadTask = new FavoritesLoadTask(vipPlusActivity, requestId, countChannels, set);
                vipPlusActivity.postIfActive(favoritesLoadTask);
                return;
            // Same as action 0, except that updateEmptyState is not called.
            default:
                ExecutorService executorService4 = VipPlusActivity.sharedWorker;
                if (requestId == vipPlusActivity.loadRequestId) {
                    vipPlusActivity.loadingPage = false;
                    vipPlusActivity.hasMorePages = false;
                    vipPlusActivity.setLoading(false);
                    vipPlusActivity.channelsStateText.setText(R.string.vip_plus_error_loading);
                    return;
                }
                return;
        }
    }
}
