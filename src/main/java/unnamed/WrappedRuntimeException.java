package unnamed;

public final class WrappedRuntimeException extends RuntimeException {
    /**
     * Constructor.
     *
     * @param message the exception message.
     */
    public WrappedRuntimeException(final String message) {
        super(message);
    }

    /**
     * Constructor.
     *
     * @param message the exception message.
     * @param source  the root cause.
     */
    public WrappedRuntimeException(final String message, final Throwable source) {
        super(message, source);
    }
}
