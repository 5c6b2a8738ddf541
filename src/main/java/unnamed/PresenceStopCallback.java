package unnamed;

import org.json.JSONObject;

import app.zaldero.com.PlayerActivity;

/**
 * Answer of the presence stop for the live channel: whatever the server says, the presence is
 * over, so the heartbeat is turned off and its pending tick removed.
 */
public final class PresenceStopCallback implements ErrorCallback {
    public final PlayerActivity activity;

    public PresenceStopCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        endHeartbeat();
    }

    @Override
    public final void onError(String error) {
        endHeartbeat();
    }

    private void endHeartbeat() {
        activity.hasSubtitles = false;
        activity.cancelErrorListener();
    }
}
