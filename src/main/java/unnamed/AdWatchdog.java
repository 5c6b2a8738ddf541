package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches an interstitial after show() was called, so the player never waits forever on an ad
 * that did not come up. Kind 0 is the entry interstitial, kind 1 the exit interstitial. It first
 * runs 500 ms after the show. While the ad covers the screen the activity has no window focus and
 * the watchdog keeps checking; once the ad callbacks settled the show, it stops. If the activity
 * is gone, or still holds the window focus on two checks in a row (the ad never came up), it
 * marks the show as timed out and runs the settle action itself.
 */
public final class AdWatchdog implements Runnable {
    /** Longest time an ad that never covered the screen is waited for. */
    public static final long MAX_UNCOVERED_MS = 1500L;

    public final AtomicBoolean settled;
    public final WeakReference activityRef;
    public final Runnable settleAction;
    public final AtomicBoolean uncoveredSeen;
    public final long startedAt;
    public final AtomicBoolean timedOut;
    public final byte kind;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AdWatchdog(AtomicBoolean settled, WeakReference activityRef, Runnable settleAction, AtomicBoolean uncoveredSeen,
            long startedAt, AtomicBoolean timedOut, byte kind) {
        this.settled = settled;
        this.activityRef = activityRef;
        this.settleAction = settleAction;
        this.uncoveredSeen = uncoveredSeen;
        this.startedAt = startedAt;
        this.timedOut = timedOut;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (settled.get()) {
            return;
        }
        Activity activity = (Activity) activityRef.get();
        boolean alive = activity != null && !activity.isFinishing() && !activity.isDestroyed();
        if (alive && !activity.hasWindowFocus()) {
            // The ad covers the screen: its own callbacks end the show.
            uncoveredSeen.set(false);
            handler.postDelayed(this, 1000L);
            return;
        }
        if (alive && !uncoveredSeen.get() && SystemClock.elapsedRealtime() - startedAt < MAX_UNCOVERED_MS) {
            uncoveredSeen.set(true);
            handler.postDelayed(this, 500L);
            return;
        }
        timedOut.set(true);
        settleAction.run();
    }
}
