/*
 * Tracks how long an app operation stays active: an activation records the start time in the
 * shared ListenerState, and a deactivation adds the elapsed interval to its running total.
 */
package unnamed;

import android.app.AppOpsManager;

public final class AppOpListener implements AppOpsManager.OnOpActiveChangedListener {
    public final ListenerState state;

    public AppOpListener(ListenerState state) {
        this.state = state;
    }

    @Override
    public final void onOpActiveChanged(String op, int uid, String packageName, boolean active) {
        if (active) {
            // The start time goes into activeSince, which the stop branch reads.
            state.activeSince = System.currentTimeMillis();
            state.active = true;
        } else {
            long previous = state.activeSince;
            final long now = System.currentTimeMillis();

            final long interval;
            // A stop with no recorded start (activeSince 0), or with a clock that moved backward,
            // adds nothing; e.g. start 1000 and stop 1500 add 500.
            if (previous > 0 && now >= previous) {
                interval = now - previous;
                state.totalDuration += interval;
            }

            state.active = false;
        }
    }
}
