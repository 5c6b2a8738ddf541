package unnamed;

import android.text.TextUtils;
import android.view.View;

import app.zaldero.com.NewMainActivity;
import app.zaldero.com.Search;
import app.zaldero.com.Views.NotificationsActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Built on a notification entry: kind 0 opens the notification; any other kind deletes every
 * stored entry with the same local_id. Built on a screen: see the second constructor.
 */
public final class ClickHandler implements View.OnClickListener, NotificationListHost {
    public final byte kind;
    public final DeviceListAdapter adapter;
    public final JSONObject item;

    public final Object owner;

    public ClickHandler(DeviceListAdapter adapter, JSONObject item, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.owner = null;
    }

    /**
     * Clicks of a screen: on the search screen kind 0 goes back and kind 1 clears the query; on
     * the main screen kind 21 (a TV tab) opens the tab; on the notifications screen it is the host of
     * the list's rows (onNotificationOpened).
     */
    public ClickHandler(Object owner, byte kind) {
        this.kind = kind;
        this.adapter = null;
        this.item = null;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner instanceof NewMainActivity) {
            ((NewMainActivity) this.owner).selectTab(view.getId());
            return;
        }
        if (this.owner instanceof Search) {
            Search search = (Search) this.owner;
            if (this.kind == 0) {
                search.getOnBackPressedDispatcher().onBackPressed();
            } else if (search.searchInput != null) {
                search.searchInput.setText("");
                search.searchInput.requestFocus();
            }
            return;
        }
        switch (this.kind) {
            case 0:
                {
                    ActivityHolder holder = (ActivityHolder) adapter.host;
                    String localId = item.optString("local_id", "");
                    NotificationsActivity notificationsActivity = (NotificationsActivity) holder.activity;
                    notificationsActivity.notifications.markAsRead(localId);
                    JSONObject payload;
                    try {
                        // A payload that cannot be parsed falls back to an empty object, so the
                        // refresh and opening still run.
                        payload = new JSONObject(item.optString("payload", "{}"));
                    } catch (Exception e) {
                        payload = new JSONObject();
                    }
                    notificationsActivity.updateList();
                    BillingSupport.openPayload(notificationsActivity, payload);
                    return;
                }
            default:
                {
                    ActivityHolder holder = (ActivityHolder) adapter.host;
                    DeviceFetchHandler listener = ((NotificationsActivity) holder.activity).notifications;
                    String localId = item.optString("local_id", "");
                    // Locked on the store so that load, filter and save run as one step against
                    // other code synchronized on it.
                    synchronized (listener) {
                        // An empty id deletes nothing, but the list is still refreshed.
                        if (!TextUtils.isEmpty(localId)) {
                            ArrayList entries = listener.loadItems();
                            // Walks backwards, so removing an entry never shifts the ones not yet
                            // visited.
                            for (int size = entries.size() - 1; size >= 0; size--) {
                                if (TextUtils.equals(localId, ((JSONObject) entries.get(size)).optString("local_id", ""))) {
                                    entries.remove(size);
                                }
                            }
                            listener.saveItems(entries);
                        }
                    }
                    ((NotificationsActivity) holder.activity).updateList();
                    return;
                }
        }
    }

    /**
     * The notifications screen's rows (MixedListAdapter kind 7, owner the NotificationsActivity):
     * the row or its action button marks the entry read, refreshes the list and opens the
     * entry's payload, as kind 0 does for a stored entry.
     */
    @Override
    public final void onNotificationOpened(JSONObject notification, boolean fromAction) {
        NotificationsActivity notificationsActivity = (NotificationsActivity) this.owner;
        notificationsActivity.notifications.markAsRead(notification.optString("local_id", ""));
        JSONObject payload;
        try {
            payload = new JSONObject(notification.optString("payload", "{}"));
        } catch (Exception e) {
            payload = new JSONObject();
        }
        notificationsActivity.updateList();
        BillingSupport.openPayload(notificationsActivity, payload);
    }
}
