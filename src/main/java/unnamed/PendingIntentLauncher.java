/*
 * Launches the PendingIntent that an UpdateInfo holds for a chosen update type, through an
 * activity's startIntentSenderForResult. The constructor only stores its collaborators; the static
 * startResolution uses none of them. The UpdateInfo's intentUsed flag is the shared state,
 * allowing only one launch per UpdateInfo.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import app.zaldero.com.NewMainActivity;

public final class PendingIntentLauncher {
    public final Context context;
    public final UpdateNavigator messenger;
    public final UpdateServiceClient controller;

    public PendingIntentLauncher(UpdateServiceClient controller, UpdateNavigator navigator, Context context) {
        new Handler(Looper.getMainLooper());
        this.controller = controller;
        this.messenger = navigator;
        this.context = context;
    }

    public static void startResolution(UpdateInfo intentProvider, int groupId, NewMainActivity activity, int reqCode) throws IntentSender.SendIntentException {
        UpdateInfo eventEmitter = intentProvider;
        PendingIntent intent = null;
        PendingIntent intent3 = eventEmitter.immediateIntent;
        PendingIntent intent4 = eventEmitter.flexibleIntent;
        // groupId 0 picks flexibleIntent and 1 picks immediateIntent; any other value, or a
        // missing intent, leaves intent null and nothing starts.
        if (groupId == 0) {
            intent = intent4 != null ? intent4 : null;
        } else if (groupId == 1 && intent3 != null) {
            intent = intent3;
        }
        // Each update intent is started at most once
        if (intent != null && !eventEmitter.intentUsed) {
            // Set before launching, so a later call on the same UpdateInfo does nothing.
            eventEmitter.intentUsed = true;
            // Re-derives the same intent chosen above, so it is non-null here.
            PendingIntent pendingIntent = groupId == 0 ? (intent4 != null ? intent4 : null) : (groupId == 1 && intent3 != null ? intent3 : null);
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), reqCode, null, 0, 0, 0, null);
        }
    }
}
