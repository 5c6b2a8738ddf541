/*
 * CodedException that passes its message, cause and integer error code unchanged to the
 * superclass.
 */
package unnamed;

public final class WrappedException extends CodedException {
    public WrappedException(String message, Exception cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
