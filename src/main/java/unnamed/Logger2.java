/*
 * Static helpers that either throw an unchecked exception of a fixed type or write a warning or
 * error to the Android log under the tag "Logger2". The throwing helpers never return normally, so
 * a caller can put one where control must not continue. Several helpers are interchangeable:
 * fail() and throwUnsupported throw the same exception, as do the four no-such-element helpers.
 */
package unnamed;

import android.util.Log;

import java.util.NoSuchElementException;

/**
 * The shared failure helpers of the library code copied into the app: the fail, throw, invalid and
 * no-such-element helpers throw the exception their name gives; the error, report, log and warn
 * helpers only log. An instance (by kind) stands for one such failure reason.
 */
public final class Logger2 {
    private static final String TAG = "Logger2";

    public final byte kind;

    public Logger2(byte kind) {
        this.kind = kind;
    }

    public static void fail() {
        throw new UnsupportedOperationException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    public static void failWithCause(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    public static void failMissing() {
        throw new IllegalStateException("missing value");
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwNull(String name) {
        throw new NullPointerException(name);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void onExhausted() {
        throw new NoSuchElementException();
    }

    public static void reportExhausted() {
        throw new NoSuchElementException();
    }

    public static void reportNullElement(String where) {
        throw new NullPointerException(where);
    }

    /** For example (5, '.', "count must be non-negative, but was ") gives "... but was 5.". */
    public static void invalidArgument(int value, int endChar, String message) {
        // The int is cast to char, so passing 46 appends '.'; the value itself is appended in
        // decimal.
        throw new IllegalArgumentException(message + value + (char) endChar);
    }

    public static void invalidState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Unlike the error overloads below, which only log, this one throws.
     */
    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }

    public static void errorWithCause(String message, Throwable cause) {
        // The cause appears twice in the output: its toString is appended to the message, and its
        // stack trace comes from the Throwable passed to Log.e.
        Log.e(TAG, message + cause, cause);
    }

    public static void report(String message, Throwable cause) {
        Log.w(TAG, message, cause);
    }

    public static void report(Throwable cause) {
        // String.valueOf turns a null cause into the text "null", so the logged message is never
        // null.
        Log.w(TAG, String.valueOf(cause), cause);
    }

    public static void log(Object event) {
        // A Throwable is logged with its stack trace; any other object, null included, is logged
        // only as its string form.
        if (event instanceof Throwable) {
            Log.w(TAG, String.valueOf(event), (Throwable) event);
        } else {
            Log.w(TAG, String.valueOf(event));
        }
    }

    public static void logUnexpected() {
        Log.w(TAG, "Unexpected state");
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void reportExistingScene() {
        Log.w(TAG, "A transition is already running on this scene root");
    }

    /** Whether the error is Cronet's QUIC protocol error. */
    public static boolean isQuicException(Exception error) {
        // instanceof answers false for a null error and for every other failure type, such as a
        // plain network error.
        return error instanceof org.chromium.net.QuicException;
    }
}
