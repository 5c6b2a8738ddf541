package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error side of a request whose failure needs no handling of its own; kind 9 is the splash
 * country lookup, whose fallback timer carries on without an answer.
 */
public final class ErrorResponseListener implements Response.ErrorListener {
    public final byte kind;

    public ErrorResponseListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.w("Splash", "country lookup failed: " + (error == null ? "" : String.valueOf(error.getMessage())));
    }
}
