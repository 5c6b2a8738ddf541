package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs a session callback's posted work on the looper the callback was installed with. */
public class CallbackHandler extends Handler {
    public final SessionCallback callback;
    public final byte kind;

    public CallbackHandler(SessionCallback callback, Looper looper, byte kind) {
        super(looper);
        this.callback = callback;
        this.kind = kind;
    }
}
