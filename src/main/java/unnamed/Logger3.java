package unnamed;

import android.util.Log;

import java.security.GeneralSecurityException;

/**
 * Shared failure helpers of the crypto and serialization code: the throw helpers build the
 * exception the callers' checks call for (a GeneralSecurityException for key, parameter and
 * ciphertext checks, thrown without a throws clause) and throw it. An instance holds a line
 * separator (of).
 */
public final class Logger3 {
    private static final String TAG = "Logger3";

    public final String separator;

    public Logger3(String separator) {
        this.separator = separator;
    }

    public static Logger3 of(String separator) {
        return new Logger3(separator);
    }

    public static void raise(String message) {
        throw Logger3.<RuntimeException>sneaky(new GeneralSecurityException(message));
    }

    public static void fail(String message) {
        throw Logger3.<RuntimeException>sneaky(new GeneralSecurityException(message));
    }

    public static void error(String message) {
        throw Logger3.<RuntimeException>sneaky(new GeneralSecurityException(message));
    }

    public static void logError(String message) {
        throw Logger3.<RuntimeException>sneaky(new GeneralSecurityException(message));
    }

    public static void failWithCause(String message, Exception cause) {
        throw Logger3.<RuntimeException>sneaky(new GeneralSecurityException(message, cause));
    }

    public static void error(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void logError(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void rethrow(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void reportUnexpected(String message) {
        throw new RuntimeException(message);
    }

    public static void illegalState() {
        throw new IllegalStateException();
    }

    public static void logUnexpectedState() {
        throw new IllegalStateException();
    }

    /** An index or size outside the buffer: the formatted message names them. */
    public static void i(String format, Object[] args) {
        throw new ArrayIndexOutOfBoundsException(String.format(format, args));
    }

    public static void log() {
        Log.w(TAG, "Unexpected call");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
