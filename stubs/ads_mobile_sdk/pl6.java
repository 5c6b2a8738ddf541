package ads_mobile_sdk;

import android.util.Log;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the SDK's warning log.
 */
public final class pl6 {
    private pl6() {
    }

    public static void f(String message, String detail) {
        Log.w("Ads", message + (detail == null || detail.isEmpty() ? "" : ": " + detail));
    }
}
