package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Where the app was installed from. A direct install (a side-loaded APK, or any installer other
 * than Google Play) updates itself through the direct update path instead of Play.
 */
public final class InstallSource {
    public static final String PLAY_STORE = "com.android.vending";

    private InstallSource() {
    }

    public static String installerPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return pm.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            }
            return pm.getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isDirectInstall(Context context) {
        return !PLAY_STORE.equals(installerPackage(context));
    }
}
