package unnamed;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Two roles. The static helpers report a failed check: the throw helpers build the exception the
 * check calls for (bad arguments and values IllegalArgumentException, a wrong state
 * IllegalStateException, a bad index IndexOutOfBoundsException) and throw it; log and warn only
 * log. An instance ends a billing step of the store session: kind 13 the local purchase state
 * was refreshed, kind 14 a purchase was acknowledged; a failure is logged.
 */
public final class ErrorLog implements AuthCallback, AcknowledgePurchaseResponseListener {
    private static final String TAG = "ErrorLog";

    public final byte kind;

    public ErrorLog(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onPurchasesChecked(boolean premium, String error) {
        if (error != null && !error.isEmpty()) {
            Log.w("BillingManager", "Purchase refresh failed: " + error);
        } else {
            Log.d("BillingManager", "Purchases refreshed, premium: " + premium);
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        if (result.getResponseCode() != 0) {
            Log.w("BillingManager", "Acknowledge failed: " + result.getDebugMessage());
        }
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportError(String message) {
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

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwInvalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportInvalid(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportMalformed(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void stateError(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void failIndex(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
