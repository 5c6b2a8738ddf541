/*
 * Coroutine context that pairs a Throwable with another context and forwards fold, get, minusKey
 * and plus to that context unchanged. None of these read the exception, and the results of
 * minusKey and plus no longer carry it.
 */
package unnamed;

public final class ExceptionalCoroutineContext implements CoroutineContextRef {
    public final CoroutineContextRef context;
    public final Throwable exception;

    public ExceptionalCoroutineContext(CoroutineContextRef context, Throwable exception) {
        this.context = context;
        this.exception = exception;
    }

    @Override
    public Object fold(Object initial, SuspendFunction operation) {
        return context.fold(initial, operation);
    }

    @Override
    public ContextElement get(ContextKey key) {
        return context.get(key);
    }

    @Override
    public CoroutineContextRef minusKey(ContextKey key) {
        return context.minusKey(key);
    }

    @Override
    public CoroutineContextRef plus(CoroutineContextRef other) {
        return context.plus(other);
    }
}
