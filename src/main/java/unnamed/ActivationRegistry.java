package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-process registry of the trust checks of media browser callers (Android Auto, the Google
 * app, the Assistant): AppStateUtils.isTrustedCaller asks it once the caller's uid matches the
 * installed package. A package is trusted when it is a system app or is signed with the
 * platform's key. Results are kept per package name.
 */
public final class ActivationRegistry {
    private static ActivationRegistry instance;

    private final Context appContext;
    private final Map<String, CallerCheck> checks = new HashMap<>();

    private ActivationRegistry(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static synchronized ActivationRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ActivationRegistry(context);
        }
        return instance;
    }

    public synchronized CallerCheck getCheck(String packageName) {
        CallerCheck check = checks.get(packageName);
        if (check == null) {
            check = new CallerCheck(appContext, packageName);
            checks.put(packageName, check);
        }
        return check;
    }

    /** The trust check of one caller package; valid is set by verify(). */
    public static final class CallerCheck {
        private final Context context;
        public final String packageName;
        public boolean verified;
        public boolean valid;

        CallerCheck(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        public synchronized void verify() {
            if (verified) {
                return;
            }
            PackageManager packageManager = context.getPackageManager();
            boolean trusted;
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                trusted = (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0
                        || packageManager.checkSignatures("android", packageName) == PackageManager.SIGNATURE_MATCH;
            } catch (PackageManager.NameNotFoundException e) {
                trusted = false;
            }
            valid = trusted;
            verified = true;
        }
    }
}
