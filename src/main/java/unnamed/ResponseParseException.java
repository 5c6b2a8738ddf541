package unnamed;

/** A response body of the sign-in service that could not be read. */
public final class ResponseParseException extends Exception {
    public ResponseParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
