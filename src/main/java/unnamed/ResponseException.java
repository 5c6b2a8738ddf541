/*
 * CodedException subtype with no extra state; its constructor forwards the code and cause.
 */
package unnamed;

public final class ResponseException extends CodedException {
    public ResponseException(int code, Exception cause) {
        super(code, cause);
    }
}
