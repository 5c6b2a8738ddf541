/*
 * Holds a one-byte action code and three untyped objects, and on run casts those objects to the
 * types that code expects and performs one follow-up step on an app screen. The steps report
 * screen-size errors in settings, grant a rewarded-ad unlock, fill live sports sections, apply or
 * reject video source results, handle season and comment results, and toggle a string in a set
 * before a refresh. The caller must pass objects whose runtime types match the chosen code, or the
 * casts throw ClassCastException. Codes without a step return at once.
 */
package unnamed;

import androidx.media3.common.Format;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;

import app.zaldero.com.R;
import app.zaldero.com.Views.VideoDetailsActivity;
import app.zaldero.com.Views.VipPlusActivity;
import app.zaldero.com.Views.VodBrowseActivity;

import com.applovin.sdk.AppLovinPostbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

// Runs one of several queued actions, selected by the action code.
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run; values 12 to 14, 18, 19 and 21 and above all reach a plain
     * return.
     */
    public final byte action;
    /**
     * Usually the callback or holder whose fields lead to the target screen; for codes 15 and 16
     * it is the set being toggled.
     */
    public final Object receiver;
    /**
     * Its meaning depends on the action code: a preference, activity, list, text view, dialog,
     * season or refresh runnable.
     */
    public final Object payload;
    public final Object extra;

    /**
     * Takes the action code last; the other constructor takes it first and types extra as String,
     * and both fill the same four fields.
     */
    public DispatchTask(Object receiver, Object payload, Object extra, byte action) {
        this.action = action;
        this.receiver = receiver;
        this.payload = payload;
        this.extra = extra;
    }

    public DispatchTask(byte action, Object receiver, Object payload, String extra) {
        this.action = action;
        this.receiver = receiver;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Starts empty so that a null error skips every keyword match and ends in the
        // network-error toast.
        String message = "";
        switch (this.action) {
            case 0: {
            Football360Callback football360Callback = (Football360Callback) this.receiver;
            Preference preference = (Preference) this.payload;
            String error = (String) this.extra;
            SettingsFragment fragment = (SettingsFragment) football360Callback.handler;
            // The summary is refreshed before any toast, whatever the error text.
            fragment.updateScreenSizeSummary(preference);
            if (error != null) {
                message = error.toLowerCase();
            }
            // The text is lowercased first, so "USER_NOT_LOGGED_IN" matches. The checks run in
            // order, so a message holding both ":403" and "invalid" gets the login-required toast.
            if (message.contains("user_not_logged_in") || message.contains(":403")) {
                ToastUtils.showMessage(fragment.requireContext(), null, fragment.getString(R.string.screen_size_login_required), 1);
            } else if (message.contains("invalid") || message.contains(":422")) {
                ToastUtils.showMessage(fragment.requireContext(), null, fragment.getString(R.string.screen_size_invalid), 1);
            } else {
                ToastUtils.showMessage(fragment.requireContext(), null, fragment.getString(R.string.screen_size_network_error), 1);
            }
            return;
            }
            case 1: {
            final RewardCallback rewardedAdListener = (RewardCallback) this.receiver;
            final Activity activity = (Activity) this.payload;
            final Runnable onRewardEarned = (Runnable) this.extra;
            final UnlockHelper unlock = rewardedAdListener.helper;
            // A new ad is preloaded before the flag is read, so it is requested on both outcomes.
            unlock.preloadAd();
            Context context = unlock.context;
            // The unlock goes ahead only when loadFailed is true; otherwise a toast asks the user
            // to watch the reward and nothing is stored.
            if (!unlock.loadFailed) {
                ToastUtils.showResource(context, R.string.reward_watch_required, 0);
                return;
            }
            ((SharedPreferences) unlock.prefs).edit().putLong("vod_rewarded_unlock_last_at", System.currentTimeMillis()).apply();
            // Clearing the flag means this same state cannot grant a second unlock until something
            // sets it again.
            unlock.loadFailed = false;
            ToastUtils.showResource(context, R.string.reward_content_unlocked, 0);
            // A finishing or destroyed activity gets the callback run directly on the current
            // thread instead of a post to its UI thread.
            if (activity.isFinishing() || activity.isDestroyed()) {
                onRewardEarned.run();
                return;
            } else {
                // Otherwise an UnlockRunnable with code 0, carrying the helper, activity and
                // callback, is posted to the activity's UI thread.
                activity.runOnUiThread(new UnlockRunnable(unlock, activity, onRewardEarned, (byte) 0));
                return;
            }
            }
            // Left out: kinds 2-3, Guava transform-future steps (internals in no class; nothing creates them); moved to
            // src/main/leftout/unnamed/DispatchTask.txt
            case 4: {
            StreamLoadCallback streamLoadCallback = (StreamLoadCallback) this.receiver;
            final ArrayList key = (ArrayList) this.payload;
            final String source = (String) this.extra;
            // The section is updated only while the fragment is added and its views
            // still exist, because the load can finish after the views are gone.
            if (streamLoadCallback.fragment.isAdded() && streamLoadCallback.fragment.getView() != null && streamLoadCallback.fragment.koshtiList != null && streamLoadCallback.fragment.koshtiSection != null) {
                LiveSportsFragment liveSportsFragment = streamLoadCallback.fragment;
                RecyclerView recyclerView = liveSportsFragment.koshtiList;
                LinearLayout linearLayout = liveSportsFragment.koshtiSection;
                // The adapter is built from the same list that is passed as the section's items,
                // tagged with the source string.
                liveSportsFragment.updateSection("koshti", linearLayout, recyclerView, key, new StreamListAdapter(0, source, key));
            }
            return;
            }
            case 5: {
            StreamLoadCallback streamLoadCallback2 = (StreamLoadCallback) this.receiver;
            final ArrayList key2 = (ArrayList) this.payload;
            final String source2 = (String) this.extra;
            // Does the same as code 4 for the embedhd section, but checks only that the fragment
            // is added and has a view.
            if (streamLoadCallback2.fragment.isAdded() && streamLoadCallback2.fragment.getView() != null) {
                streamLoadCallback2.fragment.updateSection("embedhd", streamLoadCallback2.fragment.embedHdSection, streamLoadCallback2.fragment.embedHdList, key2, new StreamListAdapter(0, source2, key2));
            }
            return;
            }
            case 6: {
            ServiceHolder3 serviceHolder3 = (ServiceHolder3) this.receiver;
            final String key3 = (String) this.extra;
            final List list = (List) this.payload;
            final VideoDetailsActivity videoDetailsActivity = (VideoDetailsActivity) serviceHolder3.host;
            int i = VideoDetailsActivity.DEFAULT_ID;
            final String pendingEpisodeCode = videoDetailsActivity.pendingEpisodeCode;
            final ArrayList mediaItems = videoDetailsActivity.subtitles;
            final ArrayList episodeItems = videoDetailsActivity.sources;
            // Drops a result that does not belong to the episode now pending. For example, with
            // pendingEpisodeCode "s1e2" and key "s1e1", nothing changes. TextUtils.equals also
            // treats two nulls as equal.
            if (!TextUtils.equals(pendingEpisodeCode, key3)) {
                return;
            }
            // The loading state is cleared before the lists change, for matching results only.
            videoDetailsActivity.sourcesLoading = false;
            videoDetailsActivity.finishSourceLoading(key3);
            // Once true, the flag stays true. The OR short-circuits, so containsPersian is not
            // called again after that.
            videoDetailsActivity.persianSourcesFound = videoDetailsActivity.persianSourcesFound || SubtitleUtils.containsPersian(list);
            // These lists are the activity's own fields, so clearing and refilling them in place
            // updates the activity's state, not a copy.
            episodeItems.clear();
            episodeItems.addAll(videoDetailsActivity.toSourceItems(list));
            mediaItems.clear();
            mediaItems.addAll(videoDetailsActivity.toSubtitleItems(list));

            // The server dialog opens with the freshly rebuilt source and subtitle lists.
            videoDetailsActivity.showServerDialog(videoDetailsActivity.contentItem, episodeItems, mediaItems);
            return;
            }
            case 7: {
            ServiceHolder3 serviceHolder32 = (ServiceHolder3) this.receiver;
            final String key4 = (String) this.extra;
            final String fallbackMessage = (String) this.payload;
            final VideoDetailsActivity videoDetailsActivity2 = (VideoDetailsActivity) serviceHolder32.host;
            int i2 = VideoDetailsActivity.DEFAULT_ID;
            // Uses the same stale-result guard as code 6, so a failure for an earlier episode
            // leaves the current loading state untouched.
            if (!TextUtils.equals(videoDetailsActivity2.pendingEpisodeCode, key4)) {
                return;
            }
            videoDetailsActivity2.sourcesLoading = false;
            videoDetailsActivity2.finishSourceLoading(key4);
            // The toast text comes from errorMessage, given the fallback text, and shows for 2400
            // ms.
            ToastUtils.showMessageFor(videoDetailsActivity2, null, videoDetailsActivity2.errorMessage(fallbackMessage), 0, 2400L);
            return;
            }
            case 8: {
            SeasonEpisodesResult providerResultCallback = (SeasonEpisodesResult) this.receiver;
            final SeasonEntry season = (SeasonEntry) this.payload;
            final String fallbackMessage2 = (String) this.extra;
            final VideoDetailsActivity videoDetailsActivity3 = providerResultCallback.activity;
            // Removing the season id means the season no longer counts as requested.
            videoDetailsActivity3.requestedSeasons.remove(season.getSeasonId());
            // The episode list is emptied only when the failed season is still the selected one;
            // any other selection keeps its episodes.
            if (videoDetailsActivity3.selectedSeasonCode == season.getSeasonId()) {
                videoDetailsActivity3.bindEpisodes(new ArrayList());
            }
            ToastUtils.showMessageFor(videoDetailsActivity3, null, videoDetailsActivity3.errorMessage(fallbackMessage2), 0, 2400L);
            return;
            }
            case 9: {
            HttpHeaders httpHeaders = (HttpHeaders) this.receiver;
            final TextView textView = (TextView) this.payload;
            final String fallbackMessage3 = (String) this.extra;
            // The text view is made enabled and fully opaque again before the error toast shows.
            textView.setEnabled(true);
            textView.setAlpha(1.0f);
            VideoDetailsActivity videoDetailsActivity4 = (VideoDetailsActivity) httpHeaders.target;
            int i3 = VideoDetailsActivity.DEFAULT_ID;
            // Passes true to commentErrorMessage, while code 10 passes false for the same kind of
            // failure.
            ToastUtils.showMessageFor(videoDetailsActivity4, null, videoDetailsActivity4.commentErrorMessage(fallbackMessage3, true), 0, 2400L);
            return;
            }
            case 10: {
            Football360Callback football360Callback = (Football360Callback) this.receiver;
            final TextView textView2 = (TextView) this.payload;
            final String fallbackMessage4 = (String) this.extra;
            textView2.setEnabled(true);
            textView2.setAlpha(1.0f);
            VideoDetailsActivity videoDetailsActivity5 = (VideoDetailsActivity) football360Callback.handler;
            int i4 = VideoDetailsActivity.DEFAULT_ID;
            ToastUtils.showMessageFor(videoDetailsActivity5, null, videoDetailsActivity5.commentErrorMessage(fallbackMessage4, false), 0, 2400L);
            return;
            }
            case 11: {
            Football360Callback football360Callback2 = (Football360Callback) this.receiver;
            final AppCompatDialog alertDialog2 = (AlertDialog) this.payload;
            final JSONObject jSONObject = (JSONObject) this.extra;
            // The dialog is dismissed before the toast shows and before the comments reload.
            alertDialog2.dismiss();
            VideoDetailsActivity videoDetailsActivity6 = (VideoDetailsActivity) football360Callback2.handler;
            // The server's message is used only when the JSON is non-null and its "message" is
            // non-empty. For example, {"message":""} or a null object gives the
            // vod_comment_submitted string.
            ToastUtils.showMessage(videoDetailsActivity6, null, (jSONObject == null || TextUtils.isEmpty(jSONObject.optString("message", ""))) ? videoDetailsActivity6.getString(R.string.vod_comment_submitted) : jSONObject.optString("message"), 1);
            int i5 = VideoDetailsActivity.DEFAULT_ID;
            // Reloads the comment list after a successful submission.
            videoDetailsActivity6.loadComments();
            return;
            }
            // Left out: kind 12, ExoPlayer's analytics event for a decoder input format (EventDispatcher/EventInvoker
            // are its private internals), and kinds 13-14, another version's VIP Plus spinner refresh (its
            // VipPlusActivity members are not in this version); nothing in the app creates these kinds.
            case 12:
            case 13:
            case 14:
                // Codes 12 to 14 do nothing.
                return;
            case 15: {
            // Toggles the key: it is removed if present and added if absent. A LinkedHashSet keeps
            // insertion order, so a key added again moves to the end. For example, {a,b} toggled
            // on a gives {b}, and toggled again gives {b,a}.
            Set<String> set = (LinkedHashSet) this.receiver;
            final String key9 = (String) this.extra;
            Runnable refreshAction = (Runnable) this.payload;
            if (set.contains(key9)) {
                set.remove(key9);
            } else {
                set.add(key9);
            }
            // The refresh runs after every toggle, in either direction.
            refreshAction.run();
            return;
            }
            case 16: {
            // Same toggle-then-refresh as code 15, on a second set.
            Set<String> set2 = (LinkedHashSet) this.receiver;
            final String str2 = (String) this.extra;
            Runnable runnable = (Runnable) this.payload;
            if (set2.contains(str2)) {
                set2.remove(str2);
            } else {
                set2.add(str2);
            }
            runnable.run();
            return;
            }
            // Left out: kind 17: androidx.webkit WebViewCompat.startUpWebView copy (its internal feature flags and start-up delegate; nothing creates kind 17); moved to src/main/leftout/unnamed/DispatchTask.txt
            case 18:
                // Left out: a private AppLovin ad-view lambda (not public in the served AppLovin); nothing creates kind 18.
                return;
            // Left out: kinds 19, 21-28 and the default, private AppLovin lambdas (static members that the served
            // AppLovin does not make public); nothing in the app creates these kinds.
            case 19:
                // Codes 18 and 19 do nothing.
                return;
            // Left out: kind 20: GMA next-gen SDK signal-collector lambda copy (obfuscated ads_mobile_sdk a63/ub3 internals not in the stand-ins; only the SDK copy WorkTask kind 4 creates it); moved to src/main/leftout/unnamed/DispatchTask.txt
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            default:
                // Codes 21 to 28 and any unknown code do nothing.
                return;
        }
    }
}
