package unnamed;

import android.util.Log;

import java.util.ConcurrentModificationException;

/**
 * Shared failure helpers. Each throw helper builds the exception its callers' checks call for
 * and throws it: bad arguments and values IllegalArgumentException, a wrong state
 * IllegalStateException, a concurrent change ConcurrentModificationException; a caught checked
 * exception is rethrown wrapped in a RuntimeException. log, warn and logWarning only log.
 */
public final class Log2 {
    private static final String TAG = "Log2";

    private Log2() {
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void raise(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    /** The message followed by the number, e.g. ("invalid key size, want 256 bits got ", 128). */
    public static void raise(int value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    /** The prefix, the number, then the suffix. */
    public static void raise(int value, String prefix, String suffix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }

    /** The message followed by the detail. */
    public static void raiseWithDetail(String detail, String message) {
        throw new IllegalArgumentException(message + detail);
    }

    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void argumentError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportInvalidValue(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void invalidState(String message) {
        throw new IllegalStateException(message);
    }

    public static void stateError(String message) {
        throw new IllegalStateException(message);
    }

    public static void concurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void rethrow(Throwable cause) {
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        throw new RuntimeException(cause);
    }

    public static void reportException(Exception cause) {
        rethrow(cause);
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }
}
