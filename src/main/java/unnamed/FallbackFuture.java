/*
 * A RecoveringFuture whose fallback calls a FallbackFunction with the failure's Throwable, and
 * whose result is set on this future as is.
 */
package unnamed;

public final class FallbackFuture extends RecoveringFuture {
    @Override
    public final Object applyFallback(Object obj, Throwable th) {
        return ((FallbackFunction) obj).apply(th);
    }

    @Override
    public final void setResult(Object obj) {
        set(obj);
    }

    public FallbackFuture(InputFuture input, Class cls, Object obj) {
        super(input, cls, obj);
    }
}
