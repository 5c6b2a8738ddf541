package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * The VIP Plus access key. A signed-in account whose VIP Plus access is granted for the current
 * session (NetworkUtils.resolveVipPlusAccess) gets the session key as its access key; everyone
 * else gets "". Work started under one key is valid only while the current key is still the same.
 */
public final class AccessChecker2 {
    /** Intent extra that carries the access key to the player (MyService reads it back). */
    public static final String EXTRA_OWNER = "vipPlusOwner";

    private AccessChecker2() {
    }

    public static String getAccessKey(Context context) {
        if (context == null || !NetworkUtils.resolveVipPlusAccess(context)) {
            return "";
        }
        return NetworkUtils.buildSessionKey(context);
    }

    public static boolean hasAccess(Context context, String accessKey) {
        return !TextUtils.isEmpty(accessKey) && accessKey.equals(getAccessKey(context));
    }

    /** The playlist cache writes only while the account it loads for still has access. */
    public static boolean isActiveAccount(Context context, String accountId) {
        return hasAccess(context, accountId);
    }

    public static void attachAccess(Intent intent, String accessKey) {
        intent.putExtra(EXTRA_OWNER, accessKey == null ? "" : accessKey);
    }
}
