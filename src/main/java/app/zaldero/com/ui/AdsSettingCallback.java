package app.zaldero.com.ui;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Kind 29: stores the server's VAST settings (vast_tag, vast_tag_wait_time in minutes) in "Prefs",
 * where the player reads them. The answer is an object, or an array whose first entry is one.
 */
public class AdsSettingCallback implements Response.Listener<String> {
    public final FirstFragment fragment;
    public final int kind;

    public AdsSettingCallback(FirstFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResponse(String body) {
        try {
            String text = body.trim();
            JSONObject settings = text.startsWith("[") ? new JSONArray(text).optJSONObject(0) : new JSONObject(text);
            if (settings == null) {
                return;
            }
            SharedPreferences.Editor editor = fragment.preferencesEditor;
            if (editor == null) {
                return;
            }
            editor.putString("vast_tag", settings.optString("vast_tag", ""));
            editor.putInt("vast_tag_wait_time", settings.optInt("vast_tag_wait_time", 0));
            editor.apply();
        } catch (Exception e) {
            Log.w("FirstFragment", "ad settings not read", e);
        }
    }
}
