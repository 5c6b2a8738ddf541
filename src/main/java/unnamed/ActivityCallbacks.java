/*
 * Runs a deferred action on the screen held in target. Only kind 24 does anything: it closes the
 * playback screen because its access changed, and any other kind does nothing.
 */
package unnamed;

import app.zaldero.com.tvv2.playback.TvPlaybackActivity;

/** Kind 24: the playback screen closes because its access changed. */
public final class ActivityCallbacks implements Runnable {
    public final Object target;
    public final byte kind;

    public ActivityCallbacks(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 24) {
            ((TvPlaybackActivity) target).closeOnAccessChanged();
        }
    }
}
