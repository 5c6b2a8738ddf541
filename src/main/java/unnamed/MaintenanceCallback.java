/*
 * Turns one Volley reply into exactly one call on the status callback: either onStatus with a
 * non-null settings object or onError with a code. A successful body and a 503 error body pass
 * through the same settings lookup, so both forms of payload are read the same way.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Reads the maintenance status answer. The settings are taken from data.maintenance, data, the
 * root's "maintenance" or the root itself, in that order; "enabled" (or "is_enabled", or
 * settings.maintenance_mode) says whether maintenance is on. A 503 reply means maintenance is on.
 */
public final class MaintenanceCallback implements Response.Listener<String>, Response.ErrorListener {
    public final MaintenanceStatusCallback callback;

    public MaintenanceCallback(MaintenanceStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String body) {
        JSONObject root;
        try {
            // A null or blank body is read as {}, so maintenance counts as off rather than as a
            // parse failure.
            root = new JSONObject(body == null || body.trim().isEmpty() ? "{}" : body);
        } catch (Exception e) {
            callback.onError("maintenance_status_parse_error");
            return;
        }
        callback.onStatus(isEnabled(settingsOf(root)), settingsOf(root));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // -1 means there was no HTTP status, for example after a timeout, and is reported as
        // maintenance_status_error:-1.
        int status = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
        if (status == 503) {
            // A 503 counts as on even when its body cannot be parsed; the settings are then an
            // empty object.
            JSONObject body = ApiClient.parseErrorBody(error);
            JSONObject settings = body != null ? settingsOf(body) : new JSONObject();
            callback.onStatus(true, settings);
            return;
        }
        callback.onError("maintenance_status_error:" + status);
    }

    private static JSONObject settingsOf(JSONObject root) {
        JSONObject data = root.optJSONObject("data");
        if (data != null) {
            JSONObject maintenance = data.optJSONObject("maintenance");
            return maintenance != null ? maintenance : data;
        }
        JSONObject maintenance = root.optJSONObject("maintenance");
        return maintenance != null ? maintenance : root;
    }

    private static boolean isEnabled(JSONObject settings) {
        JSONObject nested = settings.optJSONObject("settings");
        boolean fallback = nested != null && nested.optBoolean("maintenance_mode", false);
        // The first key present wins: {"enabled":false,"maintenance_mode":true} gives false,
        // because "enabled" is checked before "is_enabled", "maintenance_mode" and
        // settings.maintenance_mode.
        return settings.optBoolean("enabled", settings.optBoolean("is_enabled",
                settings.optBoolean("maintenance_mode", fallback)));
    }
}
