package unnamed;

import android.content.Context;

/**
 * VIP Plus access for playback. A login is the VIP Plus access key (AccessChecker2) that the
 * caller was given when it opened VIP Plus; it stays valid only while the current key is the same.
 */
public final class SubscriptionAccess {
    public static final SubscriptionAccess INSTANCE = new SubscriptionAccess();

    private SubscriptionAccess() {
    }

    public static boolean isLoginValid(Context context, String login) {
        return AccessChecker2.hasAccess(context, login);
    }

    public static AccessStatus getStatus(Context context) {
        boolean granted = NetworkUtils.resolveVipPlusAccess(context);
        // resolveVipPlusAccess leaves false in the cache only when the answer for the current
        // session is known; a cleared cache means not known.
        boolean restricted = !granted && Boolean.FALSE.equals(NetworkUtils.cachedVipPlusAccess);
        return new AccessStatus(granted, restricted);
    }
}
