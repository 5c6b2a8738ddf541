/*
 * Checks a downloaded update APK, then either records it as verified and posts installation to the
 * main thread, or discards it and posts an error action. Both paths clear the downloading flag.
 * Each posts its UI step only when an activity is still available.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.File;

/**
 * Checks a downloaded update on the worker thread (size, SHA-256 and signature, by
 * InstalledVersion). A verified file is recorded and installed; a rejected one is discarded and
 * reported.
 */
public final class ApkVerifyTask implements Runnable {
    public final MobileUpdater updater;
    public final Context context;
    public final File apkFile;
    public final UpdateInfo info;
    public final Activity activity;

    public ApkVerifyTask(MobileUpdater updater, Context context, File apkFile, UpdateInfo info, Activity activity) {
        this.updater = updater;
        this.context = context;
        this.apkFile = apkFile;
        this.info = info;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // verifyApk signals rejection by throwing, and getCanonicalPath below can also throw,
            // so either failure lands in the discard branch.
            new InstalledVersion(context).verifyApk(apkFile, info);
            updater.downloading.set(false);
            // Saves the canonical path under verified_apk, removes download_id and stores the
            // update info as JSON. apply writes in the background.
            context.getSharedPreferences("mobile_direct_update", Context.MODE_PRIVATE)
                    .edit()
                    .putString("verified_apk", apkFile.getCanonicalPath())
                    .remove("download_id")
                    .putString("download_info", info.toJson().toString())
                    .apply();
            // When no activity is available, nothing is shown and the verified file stays recorded
            // in the preferences.
            Activity current = updater.getActiveActivity(activity);
            if (current != null) {
                updater.runOnMain(new ApkInstallTask(updater, current, info, apkFile));
            }
        } catch (Exception e) {
            updater.downloading.set(false);
            updater.discardDownload(context, info, true);
            Activity current = updater.getActiveActivity(activity);
            if (current != null) {
                // Kind 12 is the UpdateAction posted for a rejected download.
                updater.runOnMain(new UpdateAction((byte) 12, info, updater, current));
            }
        }
    }
}
