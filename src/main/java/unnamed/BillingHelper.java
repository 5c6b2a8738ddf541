package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

/**
 * Reads the store's answer from a billing activity result: the RESPONSE_CODE and DEBUG_MESSAGE
 * extras. No intent, or no code in it, is reported as an error (6).
 */
public final class BillingHelper {
    private BillingHelper() {
    }

    public static BillingResult resultFromIntent(Intent intent, String tag) {
        if (intent == null) {
            Log.w(tag, "Got null intent!");
            return BillingResult.newBuilder().setResponseCode(6).setDebugMessage("An internal error occurred.").build();
        }
        Bundle extras = intent.getExtras();
        Object code = extras == null ? null : extras.get("RESPONSE_CODE");
        int responseCode = code instanceof Integer ? (Integer) code : code instanceof Long ? (int) (long) (Long) code : 6;
        String message = extras == null ? null : extras.getString("DEBUG_MESSAGE");
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(message == null ? "" : message).build();
    }

    /** Logs a billing flow warning under the given tag. */
    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }
}
