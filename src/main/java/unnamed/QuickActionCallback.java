package unnamed;

import android.content.Context;
import android.text.TextUtils;

import app.zaldero.com.R;

/**
 * Answer of the background VIP Plus access check started by HomeFragment.refreshQuickActions: the
 * IPTV chip follows it, but only while the check is the latest one and the session it was started
 * for is still the current one.
 */
public final class QuickActionCallback implements AccessChecker.Listener {
    public final HomeFragment fragment;
    public final long requestId;
    public final String expectedToken;
    public final byte kind;

    public QuickActionCallback(HomeFragment fragment, long requestId, String expectedToken, byte kind) {
        this.fragment = fragment;
        this.requestId = requestId;
        this.expectedToken = expectedToken;
        this.kind = kind;
    }

    @Override
    public final void onAccessResult(boolean result) {
        Context context = fragment.getContext();
        if (context == null || !fragment.isAdded() || requestId != fragment.quickActionRequestId
                || !TextUtils.equals(expectedToken, AccessChecker.getSessionKey(context))) {
            return;
        }
        fragment.setQuickActionEnabled(R.id.quickActionIptv, AccessChecker.isLoggedIn(context) && result);
    }
}
