package unnamed;

import android.util.Log;

import org.json.JSONObject;

/**
 * End of a fire-and-forget presence call (kind 13: the radio's presence stop). Nothing waits for
 * it; a failure is only logged, the server closes stale sessions on its own.
 */
public final class PresenceResultCallback implements ErrorCallback {
    public final byte kind;

    public PresenceResultCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Log.d("MyService", "presence stop sent");
    }

    @Override
    public void onError(String error) {
        Log.w("MyService", "presence stop failed: " + error);
    }
}
