package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import app.zaldero.com.Views.NotificationsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Clicks on the notification inbox: kind 0 closes the screen, kind 1 marks every stored
 * notification read and redraws the list.
 */
public final class ListClickListener implements View.OnClickListener {
    public final NotificationsActivity activity;
    public final byte kind;

    public ListClickListener(NotificationsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            default:
                DeviceFetchHandler store = this.activity.notifications;
                // One load and one save under the store's lock, like markAsRead does for a single
                // item.
                synchronized (store) {
                    ArrayList items = store.loadItems();
                    long now = System.currentTimeMillis();
                    for (Object entry : items) {
                        JSONObject item = (JSONObject) entry;
                        if (item.optBoolean("read", false)) continue;
                        try {
                            item.put("read", true);
                            item.put("read_at", now);
                        } catch (JSONException ignored) {
                            // the item stays unread
                        }
                    }
                    store.saveItems(items);
                }
                this.activity.updateList();
                return;
        }
    }
}
