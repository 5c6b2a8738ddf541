/*
 * Runnable that drives the update flow for one UpdateInfo through MobileUpdater. The first
 * constructor sets mode 0 and the second sets mode 1, and run dispatches on that mode. Mode 0
 * compares the installed version code with the offered one. It then clears pending state, shows an
 * up-to-date notice or the update dialog, or resumes a tracked download. Mode 1 either verifies an
 * already verified APK again or starts the update.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public final class InstallClickListener implements Runnable {

    public final byte mode; // 0 = check the installed version, otherwise install or start the update
    public final MobileUpdater updater;
    public final UpdateInfo config;
    public final Activity activity;
    public final boolean force;

    public InstallClickListener(MobileUpdater updater, Activity activity, UpdateInfo config, boolean force) {
        mode = 0;
        this.updater = updater;
        this.activity = activity;
        this.config = config;
        this.force = force;
    }

    public InstallClickListener(MobileUpdater updater, boolean force, Activity activity, UpdateInfo config) {
        mode = 1;
        this.updater = updater;
        this.force = force;
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void run() {

        switch (mode) {
            case 0: {
                // Returns silently when the updater yields no activity, so no UI is shown.
                Activity activeActivity = updater.getActiveActivity(activity);
                if (activeActivity == null) return;

                Context appContext = activeActivity.getApplicationContext();
                long installedVersionCode = new InstalledVersion(appContext).getVersionCode();

                // An equal or newer installed code counts as up to date, for example installed 42
                // against offered 42. The notice appears only on a forced check.
                if (installedVersionCode >= config.versionCode) {
                    updater.clearPendingState(appContext);
                    if (force) updater.showUpToDate(activeActivity, new InstalledVersion(appContext).getVersionName());
                } else if (force || !MobileUpdater.isSnoozed(appContext.getSharedPreferences("mobile_direct_update", Context.MODE_PRIVATE), config)) {
                    if (MobileUpdater.getVerifiedApkFile(appContext) != null) {
                        updater.showUpdateDialog(activeActivity, config, true);
                    } else {
                        // A stored download_id above 0 means a download was already queued, so its
                        // progress is shown and tracked instead of a new dialog. The default -1
                        // and a stored 0 both fall through to the dialog.
                        long existingId = appContext.getSharedPreferences("mobile_direct_update", Context.MODE_PRIVATE).getLong("download_id", -1);
                        if (existingId > 0) {
                            updater.showDownloadProgress(activeActivity, config, 0, 0, config.sizeBytes);
                            updater.trackDownload(existingId, config);
                        } else {
                            updater.showUpdateDialog(activeActivity, config, false);
                        }
                    }
                }
                break;
            }
            default: {
                // Only the forced path looks for an already verified APK. A non-forced click
                // always goes through startUpdate.
                if (force) {
                    Context appContext = activity.getApplicationContext();
                    File verifiedFile = MobileUpdater.getVerifiedApkFile(appContext);
                    if (verifiedFile != null) {
                        updater.showVerifying(activity, config);
                        updater.verifyApkAsync(activity, config, verifiedFile);
                    } else {
                        updater.startUpdate(activity, config);
                    }
                } else {
                    updater.startUpdate(activity, config);
                }
                break;
            }
        }

    }
}
