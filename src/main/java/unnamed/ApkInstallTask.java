package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

import app.zaldero.com.R;

/**
 * Hands a verified update to the system installer through the app's FileProvider. Without the
 * permission to install packages, the update is kept pending and the settings dialog is shown.
 */
public final class ApkInstallTask implements Runnable {
    public final MobileUpdater surface;
    public final Activity installActivity;
    public final UpdateInfo update3;
    public final File installFile;

    public ApkInstallTask(MobileUpdater updater, Activity activity, UpdateInfo info, File apkFile) {
        this.surface = updater;
        this.installActivity = activity;
        this.update3 = info;
        this.installFile = apkFile;
    }

    @Override
    public final void run() {
        // Without permission to install packages, the update is kept pending and the
        // settings dialog is shown. It can be dismissed only when the update is optional,
        // and then offers "later" instead of "exit".
        if (!MobileUpdater.canRequestInstall(installActivity)) {
            surface.pendingUpdate = update3;
            installActivity.getSharedPreferences("Pref", 0).getString("language", "fa").toLowerCase(Locale.US).startsWith("fa");
            surface.showDialog(surface.buildDialog(installActivity,
                    installActivity.getString(R.string.mobile_update_permission_title),
                    installActivity.getString(R.string.mobile_update_permission_subtitle), null,
                    installActivity.getString(R.string.mobile_update_permission_message), null, false, 0, null,
                    installActivity.getString(R.string.mobile_update_action_open_settings),
                    new UpdateAction((byte) 6, update3, surface, installActivity),
                    installActivity.getString(update3.required ? R.string.mobile_update_action_exit
                            : R.string.mobile_update_action_later),
                    new UpdateAction((byte) 15, update3, surface, installActivity), !update3.required));
            return;
        }
        try {
            // The authority must be the package name plus ".provider" to match the
            // FileProvider entry. A file outside its paths throws here and ends in the
            // error dialog.
            final Uri uri = FileProvider.getUriForFile(installActivity, installActivity.getPackageName() + ".provider", installFile);
            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so the installer can read the
            // content URI.
            Intent installIntent = new Intent("android.intent.action.VIEW").setDataAndType(uri, "application/vnd.android.package-archive").addFlags(1).putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true).putExtra("android.intent.extra.RETURN_RESULT", true);
            // Falls back to INSTALL_PACKAGE when no activity handles VIEW for an APK. If
            // neither resolves, the throw below shows the error dialog.
            if (installIntent.resolveActivity(installActivity.getPackageManager()) == null) {
                installIntent = new Intent("android.intent.action.INSTALL_PACKAGE").setData(uri).addFlags(1).putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true).putExtra("android.intent.extra.RETURN_RESULT", true);
            }
            if (installIntent.resolveActivity(installActivity.getPackageManager()) == null) {
                throw new IllegalStateException("installer_unavailable");
            }
            // The "installing" dialog is shown before the installer starts and can be
            // dismissed only for optional updates.
            surface.showDialog(surface.buildDialog(installActivity,
                    installActivity.getString(R.string.mobile_update_installing_title),
                    installActivity.getString(R.string.mobile_update_installing_subtitle),
                    installActivity.getString(R.string.mobile_update_version_badge, update3.versionName),
                    installActivity.getString(R.string.mobile_update_installing_message), null, false, 0, null,
                    installActivity.getString(R.string.mobile_update_action_continue), new DefaultAction((byte) 4),
                    null, null, !update3.required));
            installActivity.startActivity(installIntent);
        }
        catch (Exception ex2) {
            surface.showErrorDialog(installActivity, update3, installActivity.getString(R.string.mobile_update_install_error), update3.required, new UpdateAction((byte) 7, update3, surface, installActivity));
        }
    }
}
