package unnamed;

import android.media.session.MediaSession;

import java.lang.ref.WeakReference;

/**
 * The framework session callback that stands for an app session callback; it keeps a weak link
 * to that callback so the framework session does not keep it alive.
 */
public class FrameworkSessionCallback extends MediaSession.Callback {
    public final WeakReference<SessionCallback> owner;

    public FrameworkSessionCallback(SessionCallback owner) {
        this.owner = new WeakReference<>(owner);
    }
}
