/*
 * Turns a guide answer body into JSON programme objects held in the list shared with the screen.
 * It then hands that same list to the callback, whether or not parsing succeeded.
 */
package core;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the guide answer (a JSON array of programmes, or an object holding it under "epg" or
 * "data") into the screen's list and tells the screen's callback.
 */
public class EpgResponseListener implements Response.Listener<String> {
    public final ArrayList items;
    public final AppHelper.EpgCallback callback;

    public EpgResponseListener(ArrayList items, AppHelper.EpgCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onResponse(String body) {
        // Clearing first keeps a previous answer's programmes from mixing with this one. The
        // screen holds this same list object, so it sees it emptied.
        items.clear();
        try {
            String text = body == null ? "" : body.trim();
            JSONArray programmes;
            if (text.startsWith("[")) {
                programmes = new JSONArray(text);
            } else {
                JSONObject root = new JSONObject(text.isEmpty() ? "{}" : text);
                programmes = root.optJSONArray("epg");
                if (programmes == null) {
                    // "epg" wins over "data" when both are present. A key whose value is not an
                    // array counts as absent, so an object with neither key gives no programmes.
                    programmes = root.optJSONArray("data");
                }
            }
            for (int i = 0; programmes != null && i < programmes.length(); i++) {
                JSONObject programme = programmes.optJSONObject(i);
                // Entries that are not objects are skipped, so [{"t":1}, 5] yields one programme.
                if (programme != null) {
                    items.add(programme);
                }
            }
        } catch (Exception e) {
            // Any parse failure, even after some programmes were added, leaves the list empty.
            items.clear();
        }
        callback.onEpgLoaded(items);
    }
}
