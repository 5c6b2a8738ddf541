package unnamed;

import android.text.TextUtils;

import app.zaldero.com.PlayerActivity;

/**
 * Answer of the VOD playback start report: the session the server opened becomes the one the
 * heartbeats and the stop report use, and progress tracking starts. A concurrent stream limit
 * error shows the limit dialog; other errors leave playback alone (the report is retried with
 * the next start).
 */
public final class PlaybackStartCallback implements PlaybackCallback {
    public final PlayerActivity activity;

    public PlaybackStartCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setSession(String sessionUuid) {
        if (TextUtils.isEmpty(sessionUuid) || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.vodSessionUuid = sessionUuid;
        activity.startProgressTracking();
    }

    @Override
    public final void onError(String message) {
        if (PlayerActivity.isConcurrentStreamLimitError(message) && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.showConcurrentStreamLimit();
        }
    }
}
