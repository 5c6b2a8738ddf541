package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account's content state: whether ads apply (not for premium accounts, and only while the
 * server turned ads on), whether the account is active, and the content scope, which names the
 * account and tier that decide what the tabs show, so a change can rebuild them.
 */
public final class AccountState {
    public static final String RUNTIME_PREFS = "account_state_runtime";
    public static final String KEY_REFRESH_VERSION = "content_scope_refresh_version";

    private AccountState() {
    }

    public static boolean isAdsEnabled(Context context) {
        if (new PremiumStateManager(context.getApplicationContext(), (byte) 3).isPremium()) {
            return false;
        }
        return AppStateUtils.getPrefs(context).getBoolean("admob", false);
    }

    public static boolean isActive(Context context) {
        return AppStateUtils.updateActiveStatus(context);
    }

    public static String getContentScope(Context context) {
        String tier;
        if (AccessChecker.hasSubscription(context)) {
            tier = "premium";
        } else if (AccessChecker.isActivated(context)) {
            tier = "active";
        } else {
            tier = "free";
        }
        long version = context.getApplicationContext().getSharedPreferences(RUNTIME_PREFS, Context.MODE_PRIVATE).getLong(KEY_REFRESH_VERSION, 0L);
        return OwnerResolver.resolveOwner(context) + "|" + tier + "|" + version;
    }

    /**
     * Drops the cached access answers, so the rebuilt tabs ask again for the new account.
     */
    public static void resetContentCache(Context context) {
        AccessChecker.clearSession(context);
    }
}
