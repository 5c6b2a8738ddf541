package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.zaldero.com.Views.VideoDetailsActivity;

/**
 * Receives the first page of a title's comments (kind 14), or the radio tab's hub (kind 8). Only
 * the answer to the screen's latest request, for the user it was made for, is shown.
 */
public final class RadioLoadCallback implements ErrorCallback {
    public final Object owner;
    public final int requestId;
    public final String token;
    public final byte kind;

    public RadioLoadCallback(Object owner, int requestId, String token, byte kind) {
        this.owner = owner;
        this.requestId = requestId;
        this.token = token;
        this.kind = kind;
    }

    private boolean isCurrent(VideoDetailsActivity activity) {
        return requestId == activity.requestCounter
                && TextUtils.equals(token, activity.lastRequestToken)
                && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        switch (kind) {
            case 8:
                applyHub(response);
                return;
            default:
                break;
        }
        VideoDetailsActivity activity = (VideoDetailsActivity) owner;
        ArrayList<JSONObject> items = new ArrayList<>();
        int total = 0;
        try {
            JSONObject root = response != null ? response : new JSONObject();
            JSONArray data = root.optJSONArray("data");
            if (data == null && root.optJSONObject("data") != null) {
                data = root.optJSONObject("data").optJSONArray("items");
            }
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject comment = data.optJSONObject(i);
                    if (comment != null) {
                        items.add(comment);
                    }
                }
            }
            JSONObject meta = root.optJSONObject("meta");
            total = meta != null ? meta.optInt("total", items.size()) : items.size();
        } catch (Exception e) {
            onError("vod_comments_parse_error");
            return;
        }
        final int commentTotal = total;
        activity.runOnUiThread(() -> {
            if (!isCurrent(activity)) {
                return;
            }
            activity.comments.clear();
            activity.comments.addAll(items);
            activity.commentsLoading = false;
            activity.commentsError = null;
            activity.commentAdapter.setComments(activity.comments);
            activity.updateCommentsView();
            activity.updateCommentsCount(commentTotal);
        });
    }

    @Override
    public final void onError(String message) {
        switch (kind) {
            case 8:
                // DispatchTask6 kind 6 shows the error and the retry button if the load is still current.
                Activity host = ((RadioFragment) owner).getActivity();
                if (host != null) {
                    host.runOnUiThread(new DispatchTask6(this, requestId, token, (byte) 6));
                }
                return;
            default:
                break;
        }
        VideoDetailsActivity activity = (VideoDetailsActivity) owner;
        activity.runOnUiThread(() -> {
            if (!isCurrent(activity)) {
                return;
            }
            activity.commentsLoading = false;
            activity.commentsError = activity.errorMessage(message);
            activity.updateCommentsView();
        });
    }

    /**
     * Kind 8: the hub (categories, featured and all stations) becomes the payload the radio tab
     * applies (TaggedRunnable tag 5, which drops it unless requestId and the session key are still
     * current). The chips and the selection compare a menu entry's title with the menu key, so a
     * category's key is its title. Stations are known to the tab by their code: the hub's unique code.
     */
    private void applyHub(JSONObject response) {
        RadioHub hub;
        try {
            hub = ApiClient.parseRadioHub(String.valueOf(response));
        } catch (Exception e) {
            hub = null;
        }
        if (hub == null) {
            onError("radio_hub_parse_error");
            return;
        }
        RadioPayload payload = new RadioPayload();
        payload.menu = new ArrayList<>();
        for (Object entry : hub.categories) {
            RadioCategory category = (RadioCategory) entry;
            ContentInfo item = new ContentInfo();
            item.key = item.title = category.getId();
            item.menuId = item.pageCount = category.menuItemId;
            item.englishTitle = category.getEnglishName();
            item.localTitle = category.labelFarsi;
            item.countryCode = category.getCountryCode();
            payload.menu.add(item);
        }
        ArrayList<Object> channels = new ArrayList<>(hub.featured);
        channels.addAll(hub.stations);
        for (Object entry : channels) {
            Channel channel = (Channel) entry;
            if (TextUtils.isEmpty(channel.code)) {
                channel.code = channel.uniqueCode;
            }
        }
        payload.featured = hub.featured;
        payload.channels = hub.stations;
        payload.selectedKey = hub.selectedKey;
        Activity host = ((RadioFragment) owner).getActivity();
        if (host != null) {
            host.runOnUiThread(new TaggedRunnable(this, requestId, token, payload, (byte) 5));
        }
    }
}
