/*
 * Completes a future from outside its producer. setResult writes the result into the handle's
 * future with a compare-and-set from null, then drops its references. If the object is finalized
 * while the future is still pending, finalize fails the future with a StatusException that names
 * the tag. If setResult never ran, finalize also resolves the delegate future with null.
 */
package unnamed;

public final class FutureCompleter {
    public Object tag;
    public FutureHandle completer;
    public DelegateFuture delegateFuture;
    public boolean completed;

    public FutureCompleter() {}

    public final void setResult(Object result) {
        // completed is set even when no handle is attached, so finalize will not resolve the
        // delegate afterwards.
        completed = true;
        FutureHandle completer = this.completer;
        if (completer != null) {
            CompleterFuture future = completer.future;
            future.getClass();
            // A null result is stored as the BaseFuture.NULL sentinel, because the compare-and-set
            // uses null to mean "not yet set".
            Object value = (result == null) ? BaseFuture.NULL : result;
            // Only a CAS from null succeeds. If the future already holds a value, nothing changes
            // and the references are kept.
            if (BaseFuture.ATOMIC_HELPER.casValue(future, null, value)) {
                BaseFuture.complete(future);
                tag = null;
                this.completer = null;
                this.delegateFuture = null;
            }
        }
    }

    // Si el completer se recolecta sin haber terminado, el futuro falla en lugar de quedar pendiente
    @Override
    public final void finalize() {
        FutureHandle completer = this.completer;
        if (completer != null) {
            BaseFuture future = completer.future;
            if (!future.isDone()) {
                StatusException exception =
                        new StatusException(
                                "The completer object was garbage collected - this future would"
                                        + " otherwise never complete. The tag was: "
                                        + this.tag, (byte) 5);
                FailureValue failure = new FailureValue(exception);
                // The CAS from null lets a future completed meanwhile keep its value instead of
                // being overwritten with the failure.
                if (BaseFuture.ATOMIC_HELPER.casValue(future, null, failure)) {
                    BaseFuture.complete(future);
                }
            }
        }
        if (!completed) {
            DelegateFuture delegateFuture = this.delegateFuture;
            if (delegateFuture != null) {
                delegateFuture.resolve(null);
            }
        }
    }
}
