package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Volley success listener of the API requests: it hands the answer to the callback it was built
 * with, and kind names the callback's type and which of its methods takes the answer. The answer
 * is a JSONObject for the JSON requests and the body text for the text requests (kind 3).
 */
public final class ResponseListenerAdapter implements Response.Listener {
    public final Object target;
    public final byte kind;

    public ResponseListenerAdapter(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Object response) {
        switch (kind) {
            // Stripe checkout session of the subscription screen.
            case 0:
                ((ClientCallbackAdapter) target).onJsonMessage((JSONObject) response);
                return;
            // Stripe billing portal session of the subscription screen.
            case 1:
                ((ResponseCallback) target).onSuccess((JSONObject) response);
                return;
            // Body of a sources fetch.
            case 3:
                ((SourcesCallback) target).onStringResponse((String) response);
                return;
            // Firebase token exchanged for an app session (sign-in screen).
            case 5:
                ((AuthSessionManager) target).onResult((JSONObject) response);
                return;
            // Device guest session (sign-in screen).
            case 9:
                ((KeyHandle) target).onJsonResult((JSONObject) response);
                return;
            // Account state of the profile screen.
            case 4:
                ((DemPrimitive) target).onResponse((JSONObject) response);
                return;
            // Google Play purchases uploaded to the server.
            case 6:
                ((SyncUploadCallback) target).onSuccess((JSONObject) response);
                return;
            // Playback library of the user.
            case 7:
                ((SyncResultHandler) target).onResponse((JSONObject) response);
                return;
            // Devices list, profile name update.
            case 8:
            case 29:
                ((DeviceFetchHandler) target).onSuccess((JSONObject) response);
                return;
            // Avatar removal, device deactivation.
            case 11:
            case 28:
                ((DeviceDeactivateHandler) target).onSuccess((JSONObject) response);
                return;
            // Device limit resolved: the answer carries the new session.
            case 14:
                ((TypedHolder) target).onResult((JSONObject) response);
                return;
            // Bootstrap of the app.
            case 13:
                ((BootstrapCallback) target).onBootstrapLoaded((JSONObject) response);
                return;
            // Stream health, comments and user data fetches.
            case 16:
            case 19:
            case 21:
                ((ErrorCallback) target).onSuccess((JSONObject) response);
                return;
            // Playback dismissal and subscription summary.
            case 17:
            case 27:
                ((ResultRelay) target).onResponse((JSONObject) response);
                return;
            // User profile reload.
            case 20:
                ((SavedState) target).onResponse((JSONObject) response);
                return;
            // Push token registration: the server accepted the token.
            case 23:
                ((PushCallback) target).onSuccess();
                return;
            // TV pairing code approval.
            default:
                ((DevicePairingHandler) target).onJsonReceived((JSONObject) response);
                return;
        }
    }
}
