/*
 * Carries a byte tag and three captured values, and run switches on the tag to pick the work. Tags
 * 5 and 6 finish a comment submission on the VideoDetailsActivity reached through the callback's
 * tertiary field. On success the new comment goes to the top of the list and the screen refreshes.
 * On failure the submit button is re-enabled and a message chosen from the error text is shown.
 * Tags 8 and 9 toggle a key in a LinkedHashSet, then run a follow-up Runnable; every other tag
 * returns at once.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.common.Format;
import androidx.appcompat.app.AlertDialog;
import com.google.gson.reflect.TypeToken;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;
import app.zaldero.com.Views.VideoDetailsActivity;
import app.zaldero.com.Views.VodBrowseActivity;

import com.applovin.sdk.AppLovinPostbackListener;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import com.google.gson.Gson;

public final class TaskRunnable5 implements Runnable {
    /**
     * The role of first, second and third depends on type, and run casts them without checks, so a
     * creator must pass the types its tag expects or run throws ClassCastException.
     */
    public final Object first;
    public final byte type;
    public final Object second;
    public final Object third;

    /**
     * Fixes the tag at 16, which run sends to the default branch.
     */
    public TaskRunnable5(String thirdValue, String firstValue, String secondValue) {
        this.type = 16;
        this.third = thirdValue;
        this.first = firstValue;
        this.second = secondValue;
    }

    // Runs the work selected by the type tag with the captured values.
    public final void run() {
        byte type = this.type;
        boolean subtitlesFlag = true;
        Object third = this.third;
        Object first = this.first;
        Object second = this.second;
        switch (type) {
            // Left out: cases 0-4, another version's sources screen and episode steps (SourcesLoadListener, SourcesFragment,
            // SourceClickHandler, EpisodeLoadCallback, ItemRef are in no class; nothing in the app creates these kinds);
            // moved to src/main/leftout/unnamed/TaskRunnable5.txt
            case 5:
                // Success path: second holds the server response and third the open input dialog.
                PushTokenManager commentCallback = (PushTokenManager) first;
                JSONObject response = (JSONObject) second;
                AlertDialog dialog = (AlertDialog) third;
                // The response must contain a "data" object; if it doesn't, optJSONObject returns
                // null and toString throws before the list is touched.
                CommentModel comment = (CommentModel) new Gson().fromJson(
                        response.optJSONObject("data")
                                .toString(),
                        TypeToken.get(CommentModel.class)
                );
                VideoDetailsActivity commentActivity = (VideoDetailsActivity) commentCallback.tertiary;
                ArrayList comments = commentActivity.comments;
                // Removing entries the matcher accepts before inserting means a comment already in
                // the list is not shown twice after the refresh.
                comments.removeIf(new CommentMatcher(comment, (byte) 2));
                // Index 0 puts the newest comment first, ahead of the entries already loaded.
                comments.add(0, comment);
                commentActivity.commentAdapter.setComments(comments);
                commentActivity.updateCommentsView();
                dialog.dismiss();
                ToastUtils.show(
                        commentActivity,
                        null,
                        commentActivity.getString(R.string.vod_comment_submitted),
                        1
                );
                // Falls back to 0 when no video is loaded, so the count update never dereferences
                // null.
                commentActivity.updateCommentsCount(commentActivity.currentVod != null ? commentActivity.currentVod.getCommentCount() : 0);
                return;
            case 6:
                PushTokenManager submitCallback = (PushTokenManager) first;
                TextView submitButton = (TextView) second;
                String error = (String) third;
                // Restores the button's enabled state and full opacity before the message appears.
                submitButton.setEnabled(true);
                submitButton.setAlpha(1.0f);
                VideoDetailsActivity failedActivity = (VideoDetailsActivity) submitCallback.tertiary;
                int failureScreenId = VideoDetailsActivity.DEFAULT_ID;
                // The error text picks the message in order. Empty text gives the generic error,
                // and "user_not_logged_in" or a ":401" suffix asks the user to log in. A ":403"
                // suffix gives the premium notice, ":422" the short validation notice, and
                // anything else the generic submit failure. For example, "HTTP:403" yields the
                // premium message.
                ToastUtils.showMessage(
                        failedActivity,
                        null,
                        TextUtils.isEmpty(error) ? failedActivity.getString(R.string.error_message_text) : "user_not_logged_in".equals(
                                error
                        ) ? failedActivity.getString(R.string.vod_comment_login_required) : error.endsWith(":401") ? failedActivity.getString(
                                R.string.vod_comment_login_required
                        ) : error.endsWith(":403") ? failedActivity.getString(R.string.vod_comment_premium_required) : error.endsWith(
                                ":422"
                        ) ? failedActivity.getString(R.string.vod_comment_validation_short) : failedActivity.getString(R.string.vod_comment_submit_failed),
                        0,
                        2400L
                );
                return;
            case 7:
                // Left out: ExoPlayerImpl video-format event dispatch (player internals; nothing creates kind 7); moved to src/main/leftout/unnamed/TaskRunnable5.txt
                return;
            case 8:
                AbstractCollection toggledKeys = (LinkedHashSet) first;
                String toggledKey = (String) third;
                Runnable reloadAction = (Runnable) second;
                // Toggles membership. With {"a","b"} and key "a" the set becomes {"b"}; toggling
                // "a" again gives {"b","a"}, because a LinkedHashSet appends re-added keys at the
                // end.
                if (toggledKeys.contains(toggledKey)) {
                    toggledKeys.remove(toggledKey);
                } else {
                    toggledKeys.add(toggledKey);
                }
                // Runs only after the set has changed, so the reload sees the new selection.
                reloadAction.run();
                return;
            case 9:
                AbstractCollection selectedKeys = (LinkedHashSet) first;
                String selectedKey = (String) third;
                Runnable runnable = (Runnable) second;
                // Same toggle as tag 8, followed by the captured action.
                if (selectedKeys.contains(selectedKey)) {
                    selectedKeys.remove(selectedKey);
                } else {
                    selectedKeys.add(selectedKey);
                }
                runnable.run();
                return;
            case 10:
                // Left out: next-gen ads SDK initialization routing (SDK internals; nothing creates kind 10); moved to src/main/leftout/unnamed/TaskRunnable5.txt
                return;
            // Left out: kinds 11-28 and the old default, forwards to AppLovin/Mintegral/ads SDK internals (nothing creates them); moved to src/main/leftout/unnamed/TaskRunnable5.txt
            default:
                return;
        }
    }

    /**
     * The String parameter is taken as third, matching the key position tags 8 and 9 read.
     */
    public TaskRunnable5(Object first, String third, Object second, byte type) {
        this.type = type;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    public TaskRunnable5(Object first, Object second, Object third, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
