/*
 * Pairs an integer status code with a wrapped exception through the base class.
 */
package unnamed;

public final class CodedException extends CodedExceptionBase {
    public CodedException(int statusCode, Exception e) {
        super(statusCode, e);
    }
}
