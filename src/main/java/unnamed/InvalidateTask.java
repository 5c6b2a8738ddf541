/*
 * A Runnable with two roles for an AnimatedDrawable, chosen by kind. Kind 0 invalidates the
 * drawable through its callback, doing nothing when no callback is attached. Any other kind
 * renders the current frame while holding the drawable's render lock and does nothing when there
 * is no renderer. After rendering, when asyncInvalidate is set and the drawable is running, it
 * posts a kind 0 task to the main looper. The handler and that task are created and stored on the
 * drawable on first use, so later frames reuse them.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Semaphore;

public final class InvalidateTask implements Runnable {
    public final byte kind;
    public final AnimatedDrawable target;

    public InvalidateTask(AnimatedDrawable target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        AnimatedDrawable target = this.target;
        switch (kind) {
            case 0: {
                Drawable.Callback callback = target.getCallback();
                if(callback != null) {
                    callback.invalidateDrawable(target);
                }

                break;
            }
            default: {
                Semaphore semaphore = target.renderLock;
                FrameRenderer renderer = target.frameRenderer;
                if(renderer != null) {
                    try {
                        // An interrupt while waiting for the lock ends the task without rendering
                        // the frame.
                        semaphore.acquire();
                        renderer.render(target.frameSource.currentFrame());
                        if(AnimatedDrawable.asyncInvalidate && target.running) {
                            Handler handler = target.mainHandler;
                            if(handler == null) {
                                handler = new Handler(Looper.getMainLooper());
                                target.mainHandler = handler;
                                target.invalidateTask = new InvalidateTask(target, ((byte)0));
                            }

                            handler.post(target.invalidateTask);
                        }
                    }
                    catch(InterruptedException ignored) {
                    }
                    finally {
                        semaphore.release();
                    }
                }

                return;
            }
        }
    }
}
