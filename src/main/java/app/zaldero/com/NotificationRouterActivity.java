package app.zaldero.com;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.BillingSupport;
import unnamed.DeviceFetchHandler;

public class NotificationRouterActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The store is created before any intent check, so it exists even when the activity was
        // started without an intent.
        super.onCreate(savedInstanceState);
        DeviceFetchHandler notifications = new DeviceFetchHandler(this, (byte) 22);
        String localId = getIntent() == null ? "" : getIntent().getStringExtra("local_notification_id");
        JSONObject found = null;
        // Look up the stored local notification whose id came with the intent
        synchronized (notifications) {
            // An empty or missing id skips the search and leaves found null.
            if (!TextUtils.isEmpty(localId)) {
                ArrayList<?> pending = notifications.loadItems();
                for (int i = 0; i < pending.size(); i++) {
                    JSONObject entry = (JSONObject) pending.get(i);
                    if (TextUtils.equals(localId, entry.optString("local_id", ""))) {
                        found = entry;
                        break;
                    }
                }
            }
        }
        JSONObject payload = null;
        if (found != null) {
            // The entry is marked shown before its payload is parsed, so a malformed payload still
            // counts as shown.
            notifications.markAsRead(localId);
            try {
                payload = new JSONObject(found.optString("payload", "{}"));
            } catch (Exception ignored) {
                // payload stays null when the stored payload is not valid JSON
            }
        } else if (getIntent() != null) {
            try {
                payload = new JSONObject();
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    // Every non-null extra other than payload_json and local_notification_id is
                    // copied as its string form, so all values in this payload are strings.
                    for (String key : extras.keySet()) {
                        Object value = extras.get(key);
                        if (value != null && !"payload_json".equals(key) && !"local_notification_id".equals(key)) {
                            payload.put(key, String.valueOf(value));
                        }
                    }
                }
                if (payload.length() > 0) {
                    // Extras that did not match a stored entry are saved, then marked shown under
                    // the id the store returned.
                    JSONObject stored = notifications.addNotification(payload);
                    notifications.markAsRead(stored.optString("local_id", ""));
                } else {
                    // Only when there are no usable extras does the raw payload_json extra apply,
                    // with an empty object when absent.
                    String payloadJson = getIntent().getStringExtra("payload_json");
                    payload = new JSONObject(payloadJson == null ? "{}" : payloadJson);
                }
            } catch (Exception ignored) {
                payload = new JSONObject();
            }
        }

        // payload can still be null here, with no intent and no match or with a stored payload
        // that is not valid JSON.
        BillingSupport.dispatchPayload(this, payload);
        finish();
    }
}
