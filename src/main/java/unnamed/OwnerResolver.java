package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The owner of per-account state on this device: "u:" plus the account id for a signed-in
 * account, "g:" plus the id for a device guest, and "anon" with no session. State stored for one
 * owner (activation, server premium flags) is only trusted while the owner stays the same.
 */
public final class OwnerResolver {
    public static final String ANONYMOUS = "anon";

    private OwnerResolver() {
    }

    public static String resolveOwner(Context context) {
        AuthSessionManager session = new AuthSessionManager(context);
        if (!session.hasAccessToken()) {
            return ANONYMOUS;
        }
        String userId = session.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return ANONYMOUS;
        }
        return (session.isDeviceGuest() ? "g:" : "u:") + userId;
    }

    /**
     * True when the owner recorded under key in store is the given owner; nothing recorded counts
     * as another owner.
     */
    public static boolean isOwnedBy(Context context, SharedPreferences store, String key, String owner) {
        String recorded = store.getString(key, "");
        return !TextUtils.isEmpty(recorded) && recorded.equals(owner);
    }
}
