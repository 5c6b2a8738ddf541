/*
 * Network I/O exception that carries a numeric error code. fromIOException picks the code from the
 * cause's type or message, and the constructors rewrite code 2000 as 2001; the constructor taking
 * an IOException and a subtype does so only when subtype is 1.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class NetworkIoException extends CodedExceptionBase {
    public final byte subtype;

    public NetworkIoException(IOException exception, int errorCodeBase, int subtype) {
        // Example: (e, 2000, 1) stores 2001, but (e, 2000, 2) keeps 2000.
        super(errorCodeBase == 2000 && subtype == 1 ? 2001 : errorCodeBase, exception);
        this.subtype = (byte) subtype;
    }

    public static NetworkIoException fromIOException(IOException exception, int subtypeToUse) {
        String message = exception.getMessage();
        int errorCode;
        // SocketTimeoutException is tested before InterruptedIOException because it is a subclass
        // and would otherwise get 1004.
        if (exception instanceof SocketTimeoutException) {
            errorCode = 2002;
        } else if (exception instanceof InterruptedIOException) {
            errorCode = 1004;
        } else if (message != null && AsciiCase.toLowerCase(message).matches("cleartext.*not permitted.*")) {
            errorCode = 2007;
        } else {
            errorCode = 2001;
        }
        // The cleartext case returns the dedicated subclass and does not use subtypeToUse.
        if (errorCode == 2007) {
            return new CleartextBlockedException(2007, exception,
                    "Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted");
        }
        return new NetworkIoException(exception, errorCode, subtypeToUse);
    }

    public NetworkIoException(int errorCode) {
        super((errorCode == 2000 ? 2001 : errorCode));
        this.subtype = 1;
    }

    public NetworkIoException(String message, int errorCode) {
        super(message, (errorCode == 2000 ? 2001 : errorCode));
        this.subtype = 1;
    }

    public NetworkIoException(int errorCode, IOException exception, String message) {
        super(message, exception, (errorCode == 2000 ? 2001 : errorCode));
        this.subtype = 1;
    }
}
