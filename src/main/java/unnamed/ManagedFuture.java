/*
 * Future-like object whose done and cancelled flags are guarded by its own monitor, with an
 * optional delegate future. Whichever of complete or cancel succeeds first fixes the outcome, and
 * the other then returns false. A successful cancel also cancels the delegate and calls the
 * onCancelled hook once.
 */
package unnamed;

public class ManagedFuture implements FutureListenable
{
    public boolean cancelled;
    public FutureListenable delegate;
    public boolean done;

    static
    {
        // Completes one throwaway instance and cancels another when the class initializes; the
        // results are discarded.
        new SimpleManagedFuture().complete();
        new SimpleManagedFuture().cancel();
    }

    public final boolean cancel(boolean mayInterruptIfRunning)
    {
        return cancel();
    }

    @Override
    public boolean cancel()
    {
        FutureListenable toCancel;

        synchronized (this)
        {
            if (done)
            {
                return false;
            }
            if (cancelled)
            {
                // A second cancel returns true without cancelling the delegate again or calling
                // onCancelled again.
                return true;
            }
            cancelled = true;
            // The delegate is taken and cleared under the lock but cancelled after it is released,
            // so its cancel never runs while this monitor is held.
            toCancel = delegate;
            this.delegate = null;
        }

        if (toCancel != null)
        {
            toCancel.cancel();
        }
        onCancelled();
        return true;
    }

    /**
     * Hook for subclasses, called after the first successful cancel; it does nothing by default.
     */
    public void onCancelled()
    {
    }

    @Override
    public final boolean isCancelled()
    {
        boolean result;

        synchronized (this)
        {
            result = cancelled;
            if (!result)
            {
                FutureListenable delegateInterruptibleFuture = delegate;
                if (delegateInterruptibleFuture != null)
                {
                    // A future not cancelled itself still counts as cancelled when its delegate
                    // is.
                    result = delegateInterruptibleFuture.isCancelled();
                }
            }
        }
        return result;
    }

    public final boolean isDone() {
        return done;
    }

    public boolean complete()
    {
        synchronized (this)
        {
            if (cancelled)
            {
                return false;
            }
            if (done)
            {
                return false;
            }
            done = true;
            // Completion drops the delegate, so later isCancelled calls read only the local flag.
            delegate = null;
            return true;
        }
    }

    public final boolean setDelegate(FutureListenable future)
    {
        synchronized (this)
        {
            // Once complete, no delegate can be attached.
            if (done)
                return false;
            delegate = future;
            return true;
        }
    }
}
