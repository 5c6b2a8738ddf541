package unnamed;

import android.os.Handler;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import app.zaldero.com.auto.SalinAutoMediaService;

/**
 * Watches the car player: when the current source fails, one fallback to the next source of the
 * playback plan is scheduled on the player thread (tryFallbackSource drops it if the plan moved on).
 */
public final class AutoPlayerListener implements Player.Listener {
    public final SalinAutoMediaService service;

    public AutoPlayerListener(SalinAutoMediaService service) {
        this.service = service;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        PlaybackPlan plan;
        long version;
        synchronized (service.stateLock) {
            plan = service.playbackPlan;
            version = service.planVersion;
            if (plan == null || service.fallbackPending || !plan.canRetry(error)) {
                return;
            }
            service.fallbackPending = true;
        }
        Handler handler = service.playbackHandler;
        if (handler != null) {
            handler.post(() -> service.tryFallbackSource(plan, version));
        }
    }
}
