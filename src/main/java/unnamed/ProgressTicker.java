package unnamed;

import app.zaldero.com.PlayerActivity;

/**
 * The player's periodic VOD progress task: saves the local progress, sends the playback heartbeat and
 * schedules itself again through startProgressTracking.
 */
public final class ProgressTicker implements Runnable {
    public final PlayerActivity activity;

    public ProgressTicker(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlayerActivity player = this.activity;
        if (player.isFinishing() || player.isDestroyed()) {
            return;
        }
        player.saveWatchProgress();
        player.sendHeartbeat(false);
        player.startProgressTracking();
    }
}
