package core;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the settings answer (a JSON array of setting objects, or an object holding it under
 * "settings" or "data", or a single setting object) into the screen's list and tells the
 * screen's callback.
 */
public class SettingsResponseListener implements Response.Listener<String> {
    public final ArrayList items;
    public final SettingsCallback callback;

    public SettingsResponseListener(ArrayList items, SettingsCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onResponse(String body) {
        items.clear();
        try {
            String text = body == null ? "" : body.trim();
            JSONArray settings;
            if (text.startsWith("[")) {
                settings = new JSONArray(text);
            } else {
                JSONObject root = new JSONObject(text.isEmpty() ? "{}" : text);
                settings = root.optJSONArray("settings");
                if (settings == null) {
                    settings = root.optJSONArray("data");
                }
                if (settings == null && root.length() > 0) {
                    settings = new JSONArray().put(root);
                }
            }
            for (int i = 0; settings != null && i < settings.length(); i++) {
                JSONObject setting = settings.optJSONObject(i);
                if (setting != null) {
                    items.add(setting);
                }
            }
        } catch (Exception e) {
            items.clear();
        }
        callback.onSettingsLoaded(items);
    }
}
