package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.zaldero.com.PlayerActivity;

/**
 * "Settings" button of a permission dialog. Kind 1 (background audio) opens the app's system
 * settings page, where the missing permission can be granted.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;
    public final byte kind;

    public SettingsClickListener(PlayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        dialog.dismiss();
    }
}
