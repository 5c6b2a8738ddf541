package unnamed;

import org.json.JSONObject;

import app.zaldero.com.PlayerActivity;

/**
 * Answer of the presence start for the live channel (kind 29). On success the online count the
 * server gives is shown and the presence heartbeat is turned on and scheduled. A concurrent stream
 * limit error shows the limit dialog; any error hides the online count.
 */
public final class PresenceStartCallback implements ErrorCallback {
    public final PlayerActivity activity;
    public final byte kind;

    public PresenceStartCallback(PlayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        PlayerActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed() || activity.presenceStopped) {
            return;
        }
        JSONObject data = response != null ? response.optJSONObject("data") : null;
        activity.updateOnlineCount(data != null ? data : response);
        activity.hasSubtitles = true;
        activity.scheduleIdleHide();
    }

    @Override
    public final void onError(String error) {
        PlayerActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.hideOnlineUsersBadge();
        if (PlayerActivity.isConcurrentStreamLimitError(error)) {
            activity.showConcurrentStreamLimit();
        }
    }
}
