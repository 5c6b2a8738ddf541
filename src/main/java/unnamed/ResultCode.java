/*
 * Four outcome codes, each carrying its number 0 to 3 as a byte.
 */
package unnamed;

public enum ResultCode {
    UNKNOWN(0),
    SUCCESS(1),
    FAILURE(2),
    BACKOFF(3);

    public final byte code;

    ResultCode(int code) {
        this.code = (byte) code;
    }
}
