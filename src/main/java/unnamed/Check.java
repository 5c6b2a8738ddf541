package unnamed;

import android.util.Log;

/**
 * Broken expectations: warn logs one the caller handles itself (ByteArrayHolder.of answers null after it); throwEmpty,
 * noSuchElement and fail throw the exception the library copies that call them expect.
 */
public final class Check {
    private Check() {
    }

    public static void warn(String message) {
        Log.w("Check", message);
    }

    /** An empty collection was read from (SegmentBuffer's segment deque): the read cannot go on. */
    public static void throwEmpty() {
        throw new java.util.NoSuchElementException();
    }

    /** An iterator was asked for an element past its end (EntryIterator.next). */
    public static void noSuchElement() {
        throw new java.util.NoSuchElementException();
    }

    /** A required argument was null (OnPreDrawAction.runOnNextDraw: "view == null"). */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
