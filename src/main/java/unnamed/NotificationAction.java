package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;

import app.zaldero.com.NotificationActivity;

/**
 * Work of the notification screen. Kind 0 (run off the main thread) reads the newest stored
 * notification and shows its title and message; kind 1 (posted after the screen handed over to
 * the splash screen) closes the screen.
 */
public final class NotificationAction implements Runnable {
    public final byte kind;
    public final NotificationActivity activity;

    public NotificationAction(NotificationActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            activity.finish();
            return;
        }
        DeviceFetchHandler store = new DeviceFetchHandler(activity.getApplicationContext(), (byte) 22);
        ArrayList items;
        synchronized (store) {
            items = store.loadItems();
        }
        if (items.isEmpty()) {
            return;
        }
        JSONObject latest = (JSONObject) items.get(0);
        final String title = latest.optString("title", "");
        final String message = latest.optString("body", "");
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            if (activity.titleView != null && !TextUtils.isEmpty(title)) {
                activity.titleView.setText(title);
            }
            if (activity.messageView != null && !TextUtils.isEmpty(message)) {
                activity.messageView.setText(message);
            }
        });
    }
}
