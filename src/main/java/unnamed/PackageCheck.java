/*
 * Tells whether the app should update itself: true when the recorded installer is anything other
 * than PLAY_STORE, including none at all; false for a null context or any failed lookup.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Whether the app updates itself: only copies that were not installed from Google Play do. */
public final class PackageCheck {
    private static final String PLAY_STORE = "com.android.vending";

    private PackageCheck() {
    }

    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            PackageManager manager = context.getPackageManager();
            String installer;
            // From API 30 the install source info is read; older releases use the older
            // installer-name query.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                installer = manager.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            } else {
                installer = manager.getInstallerPackageName(context.getPackageName());
            }
            return !PLAY_STORE.equals(installer);
        } catch (Exception e) {
            return false;
        }
    }
}
