package unnamed;

import org.json.JSONObject;

/**
 * The notifications screen as MixedListAdapter kind 7 sees it: a message row was tapped
 * (fromAction false) or its action button (fromAction true).
 */
public interface NotificationListHost {
    void onNotificationOpened(JSONObject notification, boolean fromAction);
}
