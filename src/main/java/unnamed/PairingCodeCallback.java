package unnamed;

import org.json.JSONObject;

/** Answer of the TV pairing code approval; an error body that parses to JSON still counts as the answer (TaggedCallback kind 7). */
public interface PairingCodeCallback {
    void onSuccess(JSONObject response);

    /** The error key or message ApiClient built for the failed request. */
    void onError(String message);
}
