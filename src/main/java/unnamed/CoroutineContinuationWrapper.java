/*
 * Wraps a continuation that waits on a MutexLock and forwards every call to the delegate. The
 * exception is tryResume, which also hands the delegate a cancellation handler bound to the lock
 * and this wrapper. After a successful resume it sets the lock's OWNER field to null.
 */
package unnamed;

public final class CoroutineContinuationWrapper implements ResumableContinuation, WaiterStatus {

    public final MutexLock owner;
    public final ResumableContinuationImpl delegate;

    public CoroutineContinuationWrapper(MutexLock lockcont, ResumableContinuationImpl cont) {
        super();
        this.owner = lockcont;
        this.delegate = cont;
    }

    @Override
    public final void onEvent(QueueSegment source, int event) {
        this.delegate.onEvent(source, event);
    }

    // Al reanudar con éxito se libera el propietario del cerrojo
    @Override
    public final ResumeToken tryResume(Object value, CancelHandler onCancellation) {
        MutexLock ls = this.owner;
        // A non-null token means the resume took place, and only then is the owner cleared. A null
        // token leaves the lock untouched.
        ResumeToken token =
                this.delegate.tryResumeInternal(
                        (ScriptUndefined) value,
                        new UnlockOnCancel(ls, this));
        if (token != null) {
            MutexLock.OWNER.set(ls, null);
        }
        return token;
    }

    @Override
    public final void complete(Object token) {
        this.delegate.complete(token);
    }

    @Override
    public final ExecutionContext getContext() {
        return this.delegate.context;
    }

    @Override
    public final void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }
}
