package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.zaldero.com.R;
import app.zaldero.com.Views.SubscriptionActivity;
import app.zaldero.com.Views.VipPlusActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

// Runs one of several deferred callbacks, selected by type.
public final class DownloadPollTask implements Runnable {

    /**
     * Selects which callback run() performs. Each case casts receiver and the two arguments to its
     * own types.
     */
    public final byte type;
    public final Object receiver;
    public final long id;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The type selector comes last. Receiver, id and both arguments must match what that type's
     * case casts them to.
     */
    public DownloadPollTask(Object receiver, long id, Object firstArg, Object secondArg, byte type) {
        this.type = type;
        this.receiver = receiver;
        this.id = id;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Kind 0 (removed under the narrow exception; README): another app version's MobileUpdater polled its
            // DownloadManager row here (DownloadRequest, DownloadRetryTask, DownloadResultTask). No file of this
            // version creates kind 0: this version's MobileUpdater watches its own download.
            // Left out: case 1, another version's radio source step (its only creator, RadioSourceCallback, is created only
            // by itself); moved to src/main/leftout/unnamed/DownloadPollTask.txt
            case 5:
                VipPlusActivity vipPlusActivity = (VipPlusActivity) this.receiver;
                long filterRequestId = this.id;
                ArrayList arrayList = (ArrayList) this.firstArg;
                ChannelSet channelSet = (ChannelSet) this.secondArg;
                ExecutorService executorService = VipPlusActivity.sharedWorker;
                // A filter result applies only while the activity is active and its id is still
                // the latest request.
                if (vipPlusActivity.active && filterRequestId == vipPlusActivity.filterRequestId) {
                    // This flag stays set while the spinner is rebuilt and reselected. It is
                    // cleared before the filter is stored and channels reload.
                    vipPlusActivity.updatingSpinners = true;
                    vipPlusActivity.contentItems.clear();
                    vipPlusActivity.contentItems.addAll(arrayList);
                    vipPlusActivity.contentSpinner.setAdapter(new CategoryAdapter(vipPlusActivity, vipPlusActivity.contentItems));
                    VipPlusActivity.selectFilter(vipPlusActivity.contentSpinner, vipPlusActivity.contentItems, channelSet);
                    vipPlusActivity.updatingSpinners = false;
                    vipPlusActivity.contentFilter = channelSet;
                    vipPlusActivity.reloadChannels(true);
                    return;
                }
                return;
            // Any other kind (removed under the narrow exception; README): the mbridge SDK's config-manager callback
            // (com.mbridge.msdk.config.manager.a.g), a library not served. No file of this version creates it.
            default:
                return;
        }
    }
}
