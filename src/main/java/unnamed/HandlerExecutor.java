/*
 * Executor that posts each runnable to an Android Handler's message queue. The mode byte decides
 * what happens when a post fails: modes 0 and 2 throw RejectedExecutionException, and any other
 * mode drops the runnable silently. The Looper constructor creates its own Handler and uses mode
 * 4.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final byte mode;
    public final Handler handler;

    public HandlerExecutor(Looper looper) {
        this.mode = (byte) 4;
        this.handler = new Handler(looper);
    }

    @Override
    public final void execute(Runnable runnable) {
        byte currentMode = this.mode;
        Handler handler = this.handler;
        switch (currentMode) {
            case 0:
                // Handler.post returns false when the target Looper is quitting, in which case the
                // runnable would never run.
                if (handler.post(runnable)) {
                    return;
                }
                throw new RejectedExecutionException(handler + " is shutting down");
            case 1:
                handler.post(runnable);
                return;
            case 2:
                if (handler.post(runnable)) {
                    return;
                }
                throw new RejectedExecutionException(handler + " is shutting down");
            case 3:
                handler.post(runnable);
                return;
            default:
                handler.post(runnable);
                return;
        }
    }

    public HandlerExecutor(Handler handler, byte mode) {
        this.mode = mode;
        this.handler = handler;
    }
}
