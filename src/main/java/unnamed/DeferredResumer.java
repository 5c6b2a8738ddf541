/*
 * Completion handler that passes the awaited job's final state to a callback. Failure states are
 * delivered as they are; any other state is first unwrapped with StateBoxes.unbox.
 */
package unnamed;

public final class DeferredResumer extends CompletionNode {

    public final AwaitedJob deferred;
    public final ResumeTarget callback;

    public DeferredResumer(AwaitedJob deferred, ResumeTarget callback) {
        this.deferred = deferred;
        this.callback = callback;
    }

    @Override
    public final boolean invokesOnCancelling() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        AwaitedJob deferred = this.deferred;
        Object state = deferred.getState();
        if (!(state instanceof FailureState)) {
            state = StateBoxes.unbox(state);
        }
        this.callback.deliver(deferred, state);
    }
}
