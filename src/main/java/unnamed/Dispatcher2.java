package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to one thread through its handler (NoisyAudioReceiver's noisy-audio trigger, SwitchTask's
 * value updates); callers check handler's looper thread is still alive before posting.
 */
public final class Dispatcher2 {
    public final Handler handler;

    public Dispatcher2(Handler handler) {
        this.handler = handler;
    }

    public Dispatcher2(Looper looper) {
        this(new Handler(looper));
    }

    public final boolean post(Runnable runnable) {
        return this.handler.post(runnable);
    }
}
