/*
 * Chains two task completion sources. Each outcome that reaches this listener is offered first to
 * first, and second is then completed to record whether first accepted it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletionPair implements TaskListener, Callback2 {
    public final TaskCompletionSource2 first;
    public final TaskCompletionSource2 second;

    public CompletionPair(TaskCompletionSource2 taskCompletionSource2, TaskCompletionSource2 taskCompletionSource22) {
        this.first = taskCompletionSource2;
        this.second = taskCompletionSource22;
    }

    @Override
    public final void onError(Exception exc, Object obj) {
        // trySetResult returns false when first was already completed; second then receives a
        // CancellationException as its error, otherwise it gets a null error.
        this.second.trySetResult(this.first.trySetResult(exc, obj, null) ? null : new CancellationException(), null, null);
    }

    @Override
    public final void onComplete(Exception exc, Object obj, Football360Callback football360Callback) {
        // Works like onError, but the value and the callback are also passed on to second.
        this.second.trySetResult(this.first.trySetResult(exc, obj, football360Callback) ? null : new CancellationException(), obj, football360Callback);
    }
}
