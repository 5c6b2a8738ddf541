/*
 * Completes a linked future once with a value, and if collected while that future is still
 * pending, fails it with an AppException naming the tag. complete stores the value by
 * compare-and-set and then drops its references, so the finalizer has nothing left to do. wasSet
 * records that complete ran even when the set lost the race, which stops the fallback future from
 * being signalled.
 */
package unnamed;

public final class FutureSetter {
    public boolean wasSet;
    public CompleterFuture completer;
    public CancellationFuture fallback;
    public Object tag;

    public final void complete(Object value) {
        wasSet = true;
        CompleterFuture current = completer;
        if (current != null) {
            DelegatingFuture futureToComplete = current.future;
            // The compare-and-set expects null as the unset state, so a null result is stored as
            // NULL_VALUE to keep it distinct from unset.
            Object v = value == null ? ResolvableFutureBase.NULL_VALUE : value;
            if (ResolvableFutureBase.casHelper.casValue(futureToComplete, null, v)) {
                ResolvableFutureBase.complete(futureToComplete);
            } else {
                return;
            }
        } else {
            return;
        }
        tag = null;
        completer = null;
        fallback = null;
    }

    @Override
    public final void finalize() {
        CompleterFuture future = completer;
        if (future != null) {
            ResolvableFutureBase futureToComplete = future.future;
            if (!futureToComplete.isDone()) {
                AppException cause = new AppException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.tag, (byte) 5);
                FailureResult cancelled = new FailureResult(cause);
                if (ResolvableFutureBase.casHelper.casValue(futureToComplete, null, cancelled)) {
                    ResolvableFutureBase.complete(futureToComplete);
                }
            }
        }
        // The fallback is set only when complete never ran, even if the future was finished by
        // other means.
        if (!wasSet) {
            CancellationFuture onAbandonedFuture = fallback;
            if (onAbandonedFuture != null) {
                onAbandonedFuture.set(null);
            }
        }
    }
}
