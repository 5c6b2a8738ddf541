package unnamed;

import org.json.JSONObject;

/**
 * Answer of the maintenance status endpoint: whether maintenance is on, with its settings object
 * (never null), or an error code when the status could not be read.
 */
public interface MaintenanceStatusCallback {
    void onStatus(boolean enabled, JSONObject maintenance);

    void onError(String error);
}
