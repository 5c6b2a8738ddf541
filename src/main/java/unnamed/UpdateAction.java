package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

import app.zaldero.com.R;

/**
 * A step of the self-update shown on the main thread; the kind tells which.
 * 4, 5 and 7: try the update again. 6: open the setting that lets the app install packages.
 * 8: the download finished and is being verified. 9 and 11: offer the update (a verified APK is
 * installed at once, otherwise it is downloaded first). 10: a download is running. 12: the
 * downloaded file failed verification. 13: the update check failed. 14: the app is up to date.
 * 15: "later" (the offer is snoozed) or "exit" for a required update. 16: "close" or "exit".
 * Made without a kind, it is the button of the download dialog: it cancels the download, or
 * leaves the app when the update is required.
 */
public final class UpdateAction implements Runnable {
    public final byte kind;
    public final UpdateInfo info;
    public final MobileUpdater updater;
    public final Activity activity;
    private final boolean cancelDownload;

    public UpdateAction(byte kind, UpdateInfo info, MobileUpdater updater, Activity activity) {
        this.kind = kind;
        this.info = info;
        this.updater = updater;
        this.activity = activity;
        this.cancelDownload = false;
    }

    public UpdateAction(MobileUpdater updater, UpdateInfo info, Activity activity) {
        this.kind = 0;
        this.info = info;
        this.updater = updater;
        this.activity = activity;
        this.cancelDownload = true;
    }

    @Override
    public final void run() {
        if (cancelDownload) {
            if (info.required) {
                activity.finishAffinity();
                return;
            }
            updater.discardDownload(activity.getApplicationContext(), info, true);
            closeDialog();
            return;
        }
        switch (kind) {
            case 4:
            case 5:
            case 7:
                updater.startUpdate(activity, info);
                return;
            case 6: {
                updater.pendingUpdate = info;
                Intent settings;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + activity.getPackageName()));
                } else {
                    settings = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                }
                try {
                    activity.startActivity(settings);
                } catch (Exception e) {
                    activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
                return;
            }
            case 8:
                updater.showVerifying(activity, info);
                return;
            case 9:
            case 11:
                updater.showUpdateDialog(activity, info, MobileUpdater.canRequestInstall(activity));
                return;
            case 10:
                updater.showDownloadProgress(activity, info, 0, 0L, info.sizeBytes);
                return;
            case 12:
                updater.showErrorDialog(activity, info, activity.getString(R.string.mobile_update_verify_error),
                        info.required, new UpdateAction((byte) 4, info, updater, activity));
                return;
            case 13:
                updater.showErrorDialog(activity, info, activity.getString(R.string.mobile_update_check_error),
                        info != null && info.required, () -> updater.checkForUpdates(activity, true));
                return;
            case 14: {
                Context context = activity.getApplicationContext();
                updater.showUpToDate(activity, new InstalledVersion(context).getVersionName());
                return;
            }
            case 15:
                if (info.required) {
                    activity.finishAffinity();
                    return;
                }
                MobileUpdater.snoozeUpdate(activity.getApplicationContext(), info);
                closeDialog();
                return;
            default:
                if (info != null && info.required) {
                    activity.finishAffinity();
                    return;
                }
                closeDialog();
        }
    }

    private void closeDialog() {
        AlertDialog dialog = updater.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
