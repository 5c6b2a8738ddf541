/*
 * Handles a tap on a home-screen item by either opening the item's deep link externally or
 * building a JSON parameter object and passing it to BillingSupport.dispatchPayload. The mode byte
 * chosen at construction decides the path, and the fragment supplies every helper used along the
 * way. On the dispatch path, the item's free-form action_payload is copied first and then overlaid
 * with a fixed set of item fields, a normalized action key and the deep link.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import app.zaldero.com.R;

import java.util.Iterator;

import org.json.JSONObject;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the click behaviour: 1 builds and dispatches parameters, while 0 and every other
     * value open the deep link.
     */
    public final byte mode;
    public final HomeFragment fragment;
    public final JSONObject item;

    public ActionClickListener(HomeFragment homeFragment, JSONObject item, byte b) {
        this.mode = b;
        this.fragment = homeFragment;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte mode = this.mode;
        JSONObject item = this.item;
        HomeFragment homeFragment = this.fragment;
        switch (mode) {
            case 0:
                homeFragment.openExternalUrl(HomeFragment.deepLinkOf(item));
                return;
            case 1:
                // Nothing happens when the network check fails or the fragment is detached;
                // checking isAdded here keeps the later requireContext calls from throwing.
                if (homeFragment.checkNetworkAvailable(null, null) && homeFragment.isAdded()) {
                    JSONObject params = new JSONObject();
                    JSONObject payload = item.optJSONObject("action_payload");
                    if (payload != null) {
                        Iterator<String> keys = payload.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            Object value = payload.opt(key);
                            // Entries with an empty key, a null value or JSONObject.NULL are
                            // skipped, so a payload {"a":1,"":2,"b":null} contributes only "a":1;
                            // a failing put is ignored and the loop continues.
                            if (!TextUtils.isEmpty(key) && value != null && !JSONObject.NULL.equals(value)) {
                                try {
                                    params.put(key, value);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                    // These item fields are written after the payload copy, so they decide what
                    // those keys end up holding.
                    HomeFragment.putString(params, "action_type", item.optString("action_type", ""));
                    HomeFragment.putString(params, "screen", item.optString("screen", ""));
                    HomeFragment.putString(params, "type", item.optString("type", ""));
                    HomeFragment.putString(params, "target_code", item.optString("target_code", ""));
                    HomeFragment.putString(params, "content_code", item.optString("content_code", ""));
                    HomeFragment.putString(params, "vod_unique_code", item.optString("vod_unique_code", ""));
                    HomeFragment.putString(params, "unique_code", item.optString("unique_code", ""));
                    HomeFragment.putString(params, "channel_code", item.optString("channel_code", ""));
                    HomeFragment.putString(params, "radio_code", item.optString("radio_code", ""));
                    HomeFragment.putString(params, "episode_code", item.optString("episode_code", ""));
                    HomeFragment.putString(params, "category_id", item.optString("category_id", ""));
                    HomeFragment.putString(params, "category_name", item.optString("category_name", ""));
                    HomeFragment.putString(params, "title", item.optString("title", ""));
                    HomeFragment.putString(params, "name", item.optString("name", ""));
                    // The action is derived from action_type, screen and type through
                    // firstNonEmpty, then normalized and written back to both action_type and
                    // screen.
                    String resolvedAction = HomeFragment.firstNonEmpty(params.optString("action_type", ""), params.optString("screen", ""), params.optString("type", ""));
                    String action = HomeFragment.normalizeKey(resolvedAction);
                    HomeFragment.putString(params, "action_type", action);
                    HomeFragment.putString(params, "screen", action);
                    String url = HomeFragment.deepLinkOf(item);
                    HomeFragment.putString(params, "url", url);
                    HomeFragment.putString(params, "deep_link", url);
                    // The key is recomputed from the updated params; if it comes out empty, the
                    // deep link is opened externally instead of being dispatched.
                    String actionType = HomeFragment.normalizeKey(HomeFragment.firstNonEmpty(params.optString("action_type", ""), params.optString("screen", ""), params.optString("type", "")));
                    String targetUrl = HomeFragment.deepLinkOf(item);
                    if (TextUtils.isEmpty(actionType)) {
                        homeFragment.openExternalUrl(targetUrl);
                        return;
                    }
                    try {
                        // These steps only fill keys that are still empty; existing action_type,
                        // screen, url and deep_link values are left unchanged.
                        if (TextUtils.isEmpty(params.optString("action_type", ""))) {
                            params.put("action_type", actionType);
                        }
                        if (TextUtils.isEmpty(params.optString("screen", ""))) {
                            params.put("screen", actionType);
                        }
                        if (!TextUtils.isEmpty(targetUrl) && TextUtils.isEmpty(params.optString("url", ""))) {
                            params.put("url", targetUrl);
                        }
                        if (!TextUtils.isEmpty(targetUrl) && TextUtils.isEmpty(params.optString("deep_link", ""))) {
                            params.put("deep_link", targetUrl);
                        }
                        BillingSupport.dispatchPayload(homeFragment.requireContext(), params); // the app's payload router (action_type, screen, url, deep_link)
                        return;
                    } catch (Exception ignored) {
                        // Any exception from the puts or the dispatch is reported with a generic
                        // error toast rather than being passed on.
                        ToastUtils.show(homeFragment.requireContext(), R.string.error_message_text, 0);
                        return;
                    }
                }
                return;
            default:
                homeFragment.openExternalUrl(HomeFragment.deepLinkOf(item));
                return;
        }
    }
}
