/*
 * BaseError variant that treats error codes -358 and -352 as immediately retryable, in addition to
 * whatever the base class already allows.
 */
package unnamed;

public final class RetryableError extends BaseError {

    public RetryableError(String type, int code, int severity) {
        super(type, code, severity);
    }

    @Override
    public boolean immediatelyRetryable() {
        int errorCode = this.errorCode;
        return errorCode == -358 || errorCode == -352 || super.immediatelyRetryable();
    }
}
