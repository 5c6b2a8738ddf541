package unnamed;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * The app's media-session callback (the compat form): the session installs it with a handler
 * (setCallback), and it keeps the framework callback that stands for it, a weak link to the
 * session it is installed on and the handler its work runs on. lock guards those links. Kind 0 is
 * the session's own default callback; the playback notification makes one for its session.
 */
public class SessionCallback {
    public final Object lock = new Object();
    public final FrameworkSessionCallback callbackFwk;
    public WeakReference<SessionImpl> sessionImpl;
    public Handler handler;
    public final byte kind;
    /** The orphan MediaNotifier that made this callback (kind 1); typed Object so that copy stays out of the build. */
    public final Object notifier;

    public SessionCallback(byte kind) {
        this.kind = kind;
        this.notifier = null;
        this.callbackFwk = new FrameworkSessionCallback(this);
    }

    public SessionCallback(Object notifier) {
        this.kind = 1;
        this.notifier = notifier;
        this.callbackFwk = new FrameworkSessionCallback(this);
    }
}
