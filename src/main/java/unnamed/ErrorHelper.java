package unnamed;

import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

/** Throw helpers: each builds the exception its callers expect and throws it. */
public final class ErrorHelper {

    private ErrorHelper() {
    }

    /** A value of the wrong kind for a key. */
    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A value that cannot be handled: the message is followed by the value. */
    public static void fail(Object value, String message) {
        throw ErrorHelper.<RuntimeException>sneaky(new GeneralSecurityException(message + value));
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    public static void failNoElement() {
        throw new NoSuchElementException();
    }

    /** Rethrows a caught exception unchanged, checked or not. */
    public static void propagate(Exception exception) {
        throw ErrorHelper.<RuntimeException>sneaky(exception);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
