/*
 * Single-argument callback whose action depends on kind. Kind 0 runs an editor step on a
 * DiskLruCache under the cache's lock. Any other kind removes a queued task from a
 * HandlerDispatcher's handler. Both paths return Unit.INSTANCE.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.cache.DiskLruCache;

public final class DispatchingCallback2 implements FunctionOneArg {
    public final byte kind;
    public final Object owner;
    public final Object argument;

    public DispatchingCallback2(Object owner, Object argument, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                DiskLruCache diskLruCache = (DiskLruCache)owner;
                DiskLruCache.Editor editor = (DiskLruCache.Editor)argument;
                ((IOException)obj).getClass();
                synchronized (diskLruCache) {
                    editor.c();
                }
                return Unit.INSTANCE;
            default:
                HandlerDispatcher dispatcher = (HandlerDispatcher)owner;
                TaskRunnable5 taskRunnable5 = (TaskRunnable5)argument;
                Throwable throwable = (Throwable)obj;
                // The throwable is not inspected; only the pending callback is removed.
                dispatcher.handler.removeCallbacks(taskRunnable5);
                return Unit.INSTANCE;
        }
    }
}
