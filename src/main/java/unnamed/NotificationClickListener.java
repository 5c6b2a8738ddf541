package unnamed;

import android.view.View;

import org.json.JSONObject;

/**
 * Clicks of a notifications row (MixedListAdapter kind 7): kind 0 the row, kind 1 its action
 * button; both hand the message to the screen.
 */
public final class NotificationClickListener implements View.OnClickListener {
    public final MixedListAdapter adapter;
    public final JSONObject notification;
    public final byte kind;

    public NotificationClickListener(MixedListAdapter adapter, JSONObject notification, byte kind) {
        this.adapter = adapter;
        this.notification = notification;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.owner instanceof NotificationListHost) {
            ((NotificationListHost) adapter.owner).onNotificationOpened(notification, kind == 1);
        }
    }
}
