package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Asks the update server, on the updater's worker thread, whether a newer release exists. A
 * release is stored as the pending update and offered; no release clears the pending state; a
 * manual check also reports "up to date" and failures.
 */
public final class UpdateManifestTask implements Runnable {
    public final MobileUpdater updater;
    public final Context context;
    public final boolean manualCheck;
    public final Activity activity;

    public UpdateManifestTask(MobileUpdater updater, Context context, boolean manualCheck, Activity activity) {
        this.updater = updater;
        this.context = context;
        this.manualCheck = manualCheck;
        this.activity = activity;
    }

    @Override
    public final void run() {
        InstalledVersion installedVersion = new InstalledVersion(context);
        try {
            UpdateInfo updateInfo = installedVersion.fetchUpdate(
                    context.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString("language", "fa"));
            // The checking flag is cleared on both success and failure, so another check can
            // start afterwards; the check time counts even when nothing was found.
            updater.checking.set(false);
            MobileUpdater.getPrefs(context).edit().putLong("last_check_at", System.currentTimeMillis()).apply();
            if (updateInfo == null) {
                updater.clearPendingState(context);
                if (manualCheck) {
                    updater.runOnMain(new UpdateAction((byte) 14, null, updater, activity));
                }
                return;
            }
            UpdateInfo pendingUpdate = MobileUpdater.loadPendingUpdate(context);
            // A stored pending update that differs from the fetched one is discarded first.
            if (pendingUpdate != null && !pendingUpdate.matches(updateInfo)) {
                updater.clearPendingState(context);
            }
            try {
                MobileUpdater.getPrefs(context).edit().putString("download_info", updateInfo.toJson().toString()).apply();
            } catch (Exception ignored) {
            }
            updater.runOnMain(new InstallClickListener(updater, activity, updateInfo, manualCheck));
        } catch (Exception e) {
            updater.checking.set(false);
            if (manualCheck) {
                updater.runOnMain(new UpdateAction((byte) 13, MobileUpdater.loadPendingUpdate(context), updater, activity));
            }
        }
    }
}
