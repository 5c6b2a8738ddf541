package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Player;

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.io.IOException;

/**
 * State of an ad tag whose first ad is being preloaded while content plays: the player, the
 * content position the preload waits for, the moment waiting began and the error that ended it.
 * -9223372036854775807 (C.TIME_UNSET) marks an unset time.
 */
public class AdPreloadSession {
    public final AdPreloadConfig config;
    public Player player;
    public long preloadPositionMs = C.TIME_UNSET;
    public long preloadStartMs = C.TIME_UNSET;
    public boolean preloadPending;
    public IOException preloadError;

    public AdPreloadSession(AdPreloadConfig config) {
        this.config = config;
    }

    /**
     * The content progress reported to the ad SDK: the pending preload position while one is set,
     * else the player's position. Without a player or a known duration it is not ready.
     */
    public VideoProgressUpdate currentTimeline() {
        Player current = player;
        if (current == null) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        long durationMs = current.getDuration();
        if (durationMs == C.TIME_UNSET) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        long positionMs = preloadPositionMs != C.TIME_UNSET ? preloadPositionMs : current.getCurrentPosition();
        return new VideoProgressUpdate(positionMs, durationMs);
    }

    public boolean isPreloadPending() {
        return preloadPending;
    }

    /** Records the failure; the preload no longer counts as pending. */
    public void onPreloadError(IOException error) {
        preloadError = error;
        preloadPending = false;
    }

    /** Drops the preload: no position is awaited any more. */
    public void releasePreload() {
        preloadPositionMs = C.TIME_UNSET;
        preloadPending = false;
    }
}
