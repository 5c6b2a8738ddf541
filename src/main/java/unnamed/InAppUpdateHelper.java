/*
 * Acts on update information handed in by the caller: when Play reports an update available and
 * the activity is still alive, the immediate flow is started if allowed, otherwise the flexible
 * one. The outcome comes back to the activity under the request code passed with the flow.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Play in-app updates for installs from Google Play: when Play reports an update, an immediate
 * update is started if allowed (request code 100), otherwise a flexible one (request code 101).
 */
public final class InAppUpdateHelper {
    public final Activity activity;
    public final AppUpdateManager updateClient;

    public InAppUpdateHelper(Activity activity) {
        this.activity = activity;
        this.updateClient = AppUpdateManagerFactory.create(activity);
    }

    public final void onUpdateInfo(AppUpdateInfo info) {
        if (info == null || info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) {
            return;
        }
        // The update flow is started for result from this activity, so a finishing or destroyed
        // activity is skipped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            // Immediate is tried first; when neither type is allowed nothing starts.
            if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                updateClient.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 100);
            } else if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                updateClient.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 101);
            }
        } catch (Exception e) {
            // A failed start is only logged, and the app carries on.
            Log.e("UpdateManager", "Update flow could not start: " + e.getMessage());
        }
    }
}
