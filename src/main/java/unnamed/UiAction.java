package unnamed;

import app.zaldero.com.PlayerActivity;

/**
 * A step posted to the player screen's UI thread. Kind 9: the source resolution started for a
 * ResultRelay (kind 2) failed; the resolving state ends and playback resets, as for a source that
 * cannot be played.
 */
public final class UiAction implements Runnable {
    public final Object owner;
    public final String message;
    public final byte kind;

    public UiAction(Object owner, String message, byte kind) {
        this.owner = owner;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ResultRelay relay = (ResultRelay) this.owner;
        PlayerActivity activity = (PlayerActivity) relay.second;
        activity.resolvingSource = false;
        activity.resetPlayback();
    }
}
