/*
 * Applies a title's first comments page to VideoDetailsActivity, or its error, on the UI thread.
 * The response is parsed off-thread into a list and a total. isCurrent then drops any answer whose
 * request id or token no longer matches the activity's latest request, or whose activity is
 * closing. A parse failure takes the error path.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.zaldero.com.Views.VideoDetailsActivity;

/**
 * Receives the first page of a title's comments (kind 14). Only the answer to the page's latest
 * request, for the user it was made for, is shown.
 */
public final class RadioLoadCallback implements ErrorCallback {
    /**
     * Cast to VideoDetailsActivity in both callbacks.
     */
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

    /**
     * Checked on the UI thread, where the activity updates its counter and token, so an older or
     * other user's answer is ignored.
     */
    private boolean isCurrent(VideoDetailsActivity activity) {
        return requestId == activity.requestCounter
                && TextUtils.equals(token, activity.lastRequestToken)
                && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        VideoDetailsActivity activity = (VideoDetailsActivity) owner;
        ArrayList<JSONObject> items = new ArrayList<>();
        int total = 0;
        try {
            // A null response counts as empty: zero comments and a total of 0.
            JSONObject root = response != null ? response : new JSONObject();
            // Comments come either as a top-level "data" array or as "data.items" inside a "data"
            // object.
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
            // Without meta.total the total is the number of comments read: 7 parsed comments and
            // no meta give 7.
            total = meta != null ? meta.optInt("total", items.size()) : items.size();
        } catch (Exception e) {
            // Parse failures reuse onError so the same staleness check and error display apply.
            onError("vod_comments_parse_error");
            return;
        }
        // Effectively final copy for the lambda.
        final int commentTotal = total;
        activity.runOnUiThread(() -> {
            if (!isCurrent(activity)) {
                return;
            }
            // The list is replaced, not appended to, since this is the first page.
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
        VideoDetailsActivity activity = (VideoDetailsActivity) owner;
        activity.runOnUiThread(() -> {
            if (!isCurrent(activity)) {
                return;
            }
            activity.commentsLoading = false;
            // The code string is turned into the message the view shows.
            activity.commentsError = activity.errorMessage(message);
            activity.updateCommentsView();
        });
    }
}
