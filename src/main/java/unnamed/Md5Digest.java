/*
 * Creates one shared MD5 MessageDigest at class load. If the algorithm is unavailable, the failure
 * is logged at debug level when that level is enabled, and digest stays null, so callers must
 * check it.
 */
package unnamed;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Digest {
    public static final String TAG = MediationLogger.class.getSimpleName();
    public static final MessageDigest digest;

    static {
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            String tag = TAG;
            if (Log.isLoggable(tag, 3)) {
                KeyTemplates.logError(tag, "Error while instantiating messageDigest", e);
            }

            instance = null;
        }

        digest = instance;
    }
}
