/*
 * ListenableFuture whose listener registration is forwarded to a delegate that subclasses supply.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class ForwardingFuture2 extends ForwardingFutureBase implements com.google.common.util.concurrent.ListenableFuture {
    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        // Listeners attach to the delegate future, so they fire when the delegate completes.
        delegate().addListener(runnable, executor);
    }

    @Override
    public Future asFuture() {
        throw null;
    }

    public abstract com.google.common.util.concurrent.ListenableFuture delegate();
}
