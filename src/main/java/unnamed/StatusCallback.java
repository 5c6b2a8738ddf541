package unnamed;

import android.text.TextUtils;
import android.view.View;

import app.zaldero.com.Views.ProfileActivity;

/**
 * Answer of a VIP Plus access check (NetworkUtils.fetchAccessState), delivered on the main thread.
 * Kind 3: the profile screen's VIP Plus card. The answer counts only for the latest fetch of a
 * screen that is still open (requestToken equals the screen's refreshSequence) and while the
 * session key read before the fetch (sessionKey) is still the current one; the card is then shown
 * exactly when the account has VIP Plus access.
 */
public final class StatusCallback implements BooleanCallback {
    public final Object host;
    public final long requestToken;
    public final String sessionKey;
    public final byte kind;

    public StatusCallback(Object host, long requestToken, String sessionKey, byte kind) {
        this.host = host;
        this.requestToken = requestToken;
        this.sessionKey = sessionKey;
        this.kind = kind;
    }

    @Override
    public final void onToggled(boolean enabled) {
        ProfileActivity activity = (ProfileActivity) host;
        if (activity.isFinishing() || activity.isDestroyed()
                || requestToken != activity.refreshSequence
                || !TextUtils.equals(sessionKey, NetworkUtils.buildSessionKey(activity))) {
            return;
        }
        if (activity.vipPlusCard != null) {
            activity.vipPlusCard.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }
}
