package unnamed;

import android.text.TextUtils;

import app.zaldero.com.PlayerActivity;

/**
 * Answer of a VOD playback heartbeat. A session id the server hands back replaces the one kept; a
 * concurrent stream limit error shows the limit dialog.
 */
public final class HeartbeatCallback implements PlaybackCallback {
    public final PlayerActivity activity;

    public HeartbeatCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setSession(String sessionUuid) {
        if (!TextUtils.isEmpty(sessionUuid)) {
            activity.vodSessionUuid = sessionUuid;
        }
    }

    @Override
    public final void onError(String message) {
        if (PlayerActivity.isConcurrentStreamLimitError(message) && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.showConcurrentStreamLimit();
        }
    }
}
