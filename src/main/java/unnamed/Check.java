package unnamed;

import android.util.Log;

/** Reports a broken expectation that the caller handles itself (ByteArrayHolder.of answers null after it). */
public final class Check {
    private Check() {
    }

    public static void warn(String message) {
        Log.w("Check", message);
    }
}
