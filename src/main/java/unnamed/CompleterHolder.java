/*
 * Holds the state behind one completer (the completer, its future and a tag) and completes the
 * delegate future with a value or an exception. A set or setException that the delegate accepts
 * clears all three references. If the holder is finalized while still holding them, it fails an
 * unfinished delegate with a FutureError naming the tag, and sets the future to null if neither
 * set method ran.
 */
package unnamed;

public final class CompleterHolder {
    public CancellationFuture future;
    public FutureCompleter completer;
    public Object tag;
    public boolean completed;

    public final void set(Object obj) {
        // completed is set before the delegate call, so even a result the delegate rejects counts
        // as completion for finalize.
        this.completed = true;
        FutureCompleter completer = this.completer;
        if (completer != null && completer.delegate.set(obj)) {
            // Clearing the references once the delegate accepts the result lets finalize skip both
            // of its branches.
            this.tag = null;
            this.completer = null;
            this.future = null;
        }
    }

    public final void setException(Throwable th) {
        this.completed = true;
        FutureCompleter completer = this.completer;
        if (completer != null && completer.delegate.setException(th)) {
            this.tag = null;
            this.completer = null;
            this.future = null;
        }
    }

    @Override
    public final void finalize() {
        FutureCompleter completer = this.completer;
        if (completer != null && !completer.delegate.isDone()) {
            completer.setException(new FutureError("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.tag, (byte) 3));
        }
        if (!this.completed) {
            ResolvableFutureBase future = this.future;
            if (future != null) {
                future.set(null);
            }
        }
    }
}
