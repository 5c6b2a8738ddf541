/*
 * Runnable bound to a VipPlusActivity that does one of two jobs by mode: mode 0 moves focus back
 * to the channel list, and any other value rechecks the access key. Each branch first checks that
 * the activity can still be used before touching it.
 */
package unnamed;

import android.view.View;

import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;

import java.util.concurrent.ExecutorService;

public final class VipPlusRefocusTask implements Runnable {

    public final byte mode;
    public final VipPlusActivity activity;

    public VipPlusRefocusTask(VipPlusActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        VipPlusActivity activity = this.activity;
        switch (mode) {
            case 0: {
                ExecutorService service = VipPlusActivity.sharedWorker;
                if (!activity.destroyed && activity.channelsRecycler.getVisibility() == View.VISIBLE) {
                    activity.channelsRecycler.requestFocus();
                }
                break;
            }
            default: {
                ExecutorService service = VipPlusActivity.sharedWorker;
                // A missing settingsPrefs is treated like a finished activity, and the access
                // check is skipped.
                if (activity.isFinishing() || activity.isDestroyed() || activity.settingsPrefs == null) {
                    return;
                }
                String currentKey = AccessChecker2.getAccessKey(activity);
                // When the stored key no longer matches the current one from AccessChecker2, an
                // error is shown. A new non-empty key recreates the activity, while an empty key
                // clears the stored one, so the next check matches and shows no error.
                if (!activity.accessKey.equals(currentKey)) {
                    activity.showStatusError(R.string.vip_plus_status_no_access);
                    if (!currentKey.isEmpty()) {
                        activity.recreate();
                    } else {
                        activity.accessKey = "";
                    }
                }
                break;
            }
        }
    }
}
