/*
 * Wraps the Throwable that a future failed with.
 */
package unnamed;

public final class FailureResult
{
    public static final FailureResult FAILURE = new FailureResult(new ExceptionReason("Failure occurred while trying to finish a future.", (byte) 1));
    public final Throwable cause;

    public FailureResult(Throwable throwable)
    {
        // getClass throws on a null throwable, so a null cause is rejected here.
        throwable.getClass();
        this.cause = throwable;
    }
}
