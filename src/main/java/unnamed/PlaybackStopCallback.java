package unnamed;

import android.text.TextUtils;

import app.zaldero.com.PlayerActivity;

/**
 * Answer of the VOD playback stop report (kind 1). Once the server closed the session, the player
 * forgets it, so playing on later opens a new one with a new start report.
 */
public final class PlaybackStopCallback implements PlaybackCallback {
    public final PlayerActivity activity;
    public final byte kind;

    public PlaybackStopCallback(PlayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void setSession(String sessionUuid) {
        if (TextUtils.isEmpty(sessionUuid) || TextUtils.equals(sessionUuid, activity.vodSessionUuid)) {
            activity.vodSessionUuid = "";
        }
    }

    @Override
    public final void onError(String message) {
        // The session stays open on the server, so it is kept and a later stop may report it.
        activity.stopReported = false;
    }
}
