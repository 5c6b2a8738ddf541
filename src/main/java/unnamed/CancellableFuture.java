/*
 * Reports cancellation only while the result value is a CancelledResult.
 */
package unnamed;

public abstract class CancellableFuture extends AbstractResultFuture implements ListenableResult {
    @Override
    public final boolean isCancelled() {
        return this.value instanceof CancelledResult;
    }
}
