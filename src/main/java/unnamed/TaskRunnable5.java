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

/**
 * Runnable that carries up to three captured values. The type tag picks which piece of work run
 * performs with them.
 */
public final class TaskRunnable5 implements Runnable {
    public final Object first;
    public final byte type;
    public final Object second;
    public final Object third;

    /**
     * Always uses tag 16. Note that the arguments are stored in the order third, first, second.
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
            case 0:
                SourcesLoadListener loadListener = (SourcesLoadListener) first;
                ArrayList primarySources = (ArrayList) second;
                String primaryKey = (String) third;
                SourcesFragment fragment = loadListener.fragment;
                // Drops the result if the fragment was detached or has no view while loading. Tag
                // 0 also needs the list and its container.
                if (fragment.isAdded() && fragment.getView() != null) {
                    RecyclerView rv = fragment.primaryList;
                    if (rv != null && fragment.primaryContainer != null) {
                        fragment.showSources(
                                "koshti",
                                fragment.primaryContainer,
                                rv,
                                primarySources,
                                new SourceClickHandler(0, (Object) primaryKey, (Object) primarySources)
                        );
                        return;
                    }
                    return;
                }
                return;
            case 1:
                SourcesLoadListener embedListener = (SourcesLoadListener) first;
                ArrayList secondarySources = (ArrayList) second;
                String secondaryKey = (String) third;
                SourcesFragment embedFragment = embedListener.fragment;
                if (embedFragment.isAdded() && embedFragment.getView() != null) {
                    embedFragment.showSources(
                            "embedhd",
                            embedFragment.secondaryContainer,
                            embedFragment.secondaryList,
                            secondarySources,
                            new SourceClickHandler(0, (Object) secondaryKey, (Object) secondarySources)
                    );
                    return;
                }
                return;
            case 2:
                EpisodeLoadCallback episodeCallback = (EpisodeLoadCallback) first;
                String requestKey = (String) third;
                List list = (List) second;
                VideoDetailsActivity episodeActivity = (VideoDetailsActivity) episodeCallback.activity;
                int detailsScreenId = VideoDetailsActivity.DEFAULT_ID;
                String activeKey = episodeActivity.activeSourceKey;
                ArrayList secondaryItems = episodeActivity.subtitles;
                ArrayList primaryItems = episodeActivity.sources;
                String currentKey = requestKey;
                // A response whose key no longer matches the active request is stale and is
                // ignored.
                if (!TextUtils.equals(activeKey, currentKey)) {
                    return;
                } else {
                    episodeActivity.sourcesLoading = false;
                    episodeActivity.finishSourceLoading(currentKey);
                    // The subtitles flag is sticky: once true it stays true, and it only turns
                    // true when the new list contains subtitles.
                    if (!episodeActivity.persianSourcesFound && !SubtitleUtils.containsPersian(list)) {
                        subtitlesFlag = false;
                    }
                    episodeActivity.persianSourcesFound = subtitlesFlag;
                    // The lists are cleared and refilled in place, so any holder of these list
                    // objects sees the new items.
                    primaryItems.clear();
                    primaryItems.addAll(episodeActivity.toSourceItems(list));
                    secondaryItems.clear();
                    secondaryItems.addAll(episodeActivity.toSubtitleItems(list));
                    episodeActivity.showServerDialog(episodeActivity.contentItem, primaryItems, secondaryItems);
                    return;
                }
            case 3:
                EpisodeLoadCallback errorCallback = (EpisodeLoadCallback) first;
                String errorKey = (String) third;
                String errorText = (String) second;
                VideoDetailsActivity errorActivity = (VideoDetailsActivity) errorCallback.activity;
                int errorScreenId = VideoDetailsActivity.DEFAULT_ID;
                String errorActiveKey = errorActivity.activeSourceKey;
                String errorCurrentKey = errorKey;
                // Errors from stale requests are ignored, just like stale successes.
                if (!TextUtils.equals(errorActiveKey, errorCurrentKey)) {
                    return;
                } else {
                    errorActivity.sourcesLoading = false;
                    errorActivity.finishSourceLoading(errorCurrentKey);
                    ToastUtils.showMessage(
                            errorActivity,
                            null,
                            errorActivity.errorMessage(errorText),
                            0,
                            2400L
                    );
                    return;
                }
            case 4:
                SyncResult syncResult = (SyncResult) first;
                ItemRef itemRef = (ItemRef) second;
                String messageKey = (String) third;
                VideoDetailsActivity itemActivity = (VideoDetailsActivity) syncResult.activity;
                itemActivity.requestedSeasons.remove(itemRef.getId());
                // The shown items are cleared only when the removed item is the one currently
                // selected.
                if (itemActivity.selectedSeasonCode == itemRef.getId()) {
                    itemActivity.bindEpisodes(new ArrayList());
                }
                ToastUtils.showMessage(
                        itemActivity,
                        null,
                        itemActivity.errorMessage(messageKey),
                        0,
                        2400L
                );
                return;
            case 5:
                PushTokenManager commentCallback = (PushTokenManager) first;
                JSONObject response = (JSONObject) second;
                AlertDialog dialog = (AlertDialog) third;
                CommentModel comment = (CommentModel) new Gson().fromJson(
                        response.optJSONObject("data")
                                .toString(),
                        TypeToken.get(CommentModel.class)
                );
                VideoDetailsActivity commentActivity = (VideoDetailsActivity) commentCallback.tertiary;
                ArrayList comments = commentActivity.comments;
                // Drops any matching comment before inserting at index 0, so the entry is not
                // duplicated and the newest comment comes first.
                comments.removeIf(new CommentMatcher(comment, (byte) 2));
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
                commentActivity.updateCommentsCount(commentActivity.currentVod != null ? commentActivity.currentVod.getCommentCount() : 0);
                return;
            case 6:
                PushTokenManager submitCallback = (PushTokenManager) first;
                TextView submitButton = (TextView) second;
                String error = (String) third;
                // Restores the submit button whatever the error was.
                submitButton.setEnabled(true);
                submitButton.setAlpha(1.0f);
                VideoDetailsActivity failedActivity = (VideoDetailsActivity) submitCallback.tertiary;
                int failureScreenId = VideoDetailsActivity.DEFAULT_ID;
                // Messages are chosen in order: empty error, then "user_not_logged_in" or a ":401"
                // suffix, then ":403", then ":422". For example, "post:403" shows the
                // premium-required message, and anything unmatched shows the generic failure.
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
                PlayerHolder playerHolder = (PlayerHolder) first;
                Format format = (Format) second;
                MetadataSource metadataSource = (MetadataSource) third;
                PlayerWrapper wrapper = playerHolder.wrapper;
                String tag = PlayerLog.TAG;
                ExoPlayer player = wrapper.player;
                // The format is stored on the player before dispatching, so listeners read the new
                // value.
                player.videoFormat = format;
                PlayerEventDispatcher dispatcher = player.eventDispatcher;
                EventContext eventContext = dispatcher.currentEventContext();
                dispatcher.dispatch(
                        eventContext,
                        1017,
                        new FormatListener(eventContext, format, metadataSource, (byte) 0)
                );
                return;
            case 8:
                AbstractCollection toggledKeys = (LinkedHashSet) first;
                String toggledKey = (String) third;
                ReloadAction reloadAction = (ReloadAction) second;
                // Toggles the key's membership in the set, then reloads so the change is
                // reflected.
                if (toggledKeys.contains(toggledKey)) {
                    toggledKeys.remove(toggledKey);
                } else {
                    toggledKeys.add(toggledKey);
                }
                reloadAction.run();
                return;
            case 9:
                AbstractCollection selectedKeys = (LinkedHashSet) first;
                String selectedKey = (String) third;
                Runnable runnable = (Runnable) second;
                if (selectedKeys.contains(selectedKey)) {
                    selectedKeys.remove(selectedKey);
                } else {
                    selectedKeys.add(selectedKey);
                }
                runnable.run();
                return;
            case 10:
                AdConfig config = (AdConfig) first;
                ads_mobile_sdk.sa adCallback = (ads_mobile_sdk.sa) second;
                Context context = (Context) third;
                AdsInitializer.ensureInitialized();
                if (FeatureFlags.backgroundRouting.isEnabled()) {
                    AdsRouter.INSTANCE.route(config, new ChannelSink(adCallback, (byte) 3));
                } else {
                    // Called only for its side effect; the returned user agent is discarded.
                    if (config.preloadUserAgent) {
                        WebSettings.getDefaultUserAgent(context.getApplicationContext());
                    }
                    // In this path the callback always runs on the main thread.
                    new Handler(Looper.getMainLooper()).post(new RunnableDispatcher(
                            adCallback,
                            (byte) 10
                    ));
                }
                return;
            // Tags 11 to 25 and 28, plus any tag not listed here through default, only forward the
            // captured values to library methods.
            case 11:
                com.mbridge.msdk.config.dynamic.binddata.wrapper.a.i(
                        (com.mbridge.msdk.config.dynamic.binddata.wrapper.d) first, (String) third, second);
                return;
            case 12:
                com.mbridge.msdk.config.manager.a.h((com.mbridge.msdk.config.manager.a) first, (Context) second,
                        (String) third);
                return;
            case 13:
                // Left out: a private AppLovin ad-view lambda (not public in the served AppLovin); nothing creates kind 13.
                return;
            case 14:
                com.applovin.impl.a1.g((com.applovin.impl.a1) first, (com.applovin.impl.w0) second, (Activity) third);
                return;
            case 15:
                com.applovin.impl.sdk.network.b.g((com.applovin.impl.sdk.network.b) first,
                        (com.applovin.impl.sdk.network.d) second, (AppLovinPostbackListener) third);
                return;
            case 16:
                com.mbridge.msdk.config.component.common.util.d.c((String) third, (String) first, (String) second);
                return;
            case 17:
                com.applovin.impl.sdk.d.c((com.applovin.impl.sdk.d) first, (com.applovin.impl.sdk.ad.b) second,
                        (com.applovin.impl.sdk.d.b) third);
                return;
            case 18:
                com.applovin.impl.g1.d((com.applovin.impl.g1) first, (com.applovin.impl.h1) second,
                        (ResultCallback) third);
                return;
            case 19:
                com.applovin.impl.g1.c((com.applovin.impl.g1) first, (List) second, (ResultCallback) third);
                return;
            case 20:
                com.applovin.impl.mediation.h.o((com.applovin.impl.mediation.h) first, (com.applovin.impl.d3) second,
                        (Runnable) third);
                return;
            case 21:
                com.applovin.impl.mediation.h.z((com.applovin.impl.mediation.h) first, (String) third,
                        (Runnable) second);
                return;
            case 22:
                com.applovin.impl.j2.f((com.applovin.impl.j2) first, (com.applovin.impl.i2) second, (List) third);
                return;
            case 23:
                com.applovin.impl.l4.E((com.applovin.impl.l4) first, (String) third, (Runnable) second);
                return;
            case 24:
                com.applovin.impl.l4.G((com.applovin.impl.l4) first, (View) second, (List) third);
                return;
            case 25:
                com.applovin.impl.sdk.o.f((com.applovin.impl.sdk.o) first, (Long) second, third);
                return;
            case 26:
                ads_mobile_sdk.on3 touchHandler = (ads_mobile_sdk.on3) first;
                ads_mobile_sdk.pw1 touchSink = (ads_mobile_sdk.pw1) second;
                MotionEvent motionEvent = (MotionEvent) third;
                // The event is recycled in finally, so it is released even when handling fails and
                // must not be used afterwards.
                try {
                    touchSink.a(motionEvent);
                } catch (ads_mobile_sdk.r84 e) {
                    ads_mobile_sdk.b34 reporter = touchHandler.d;
                    ads_mobile_sdk.is0 eventId = ads_mobile_sdk.is0.EVENT_ID_UNSPECIFIED;
                    reporter.a.a(15004, -1L, e, null);
                } finally {
                    motionEvent.recycle();
                }
                return;
            case 27:
                ads_mobile_sdk.sn3 signalSource = (ads_mobile_sdk.sn3) first;
                HashMap params = (HashMap) second;
                Context requestContext = (Context) third;
                ads_mobile_sdk.ov3 signalRegistry = signalSource.g;
                // Collectors write into a separate map that is merged afterwards.
                HashMap collected = new HashMap();
                for (SignalCollector collector : (Set<SignalCollector>) signalRegistry.a) {
                    collector.collect(collected);
                }
                params.putAll(collected);
                signalSource.a(params);
                // These keys are written last, so they replace any same-named values added by the
                // collectors or by the call above.
                params.put("f", "q");
                params.put("ctx", requestContext);
                return;
            case 28:
                com.applovin.impl.t7.e((com.applovin.impl.sdk.l) first, (String) third,
                        (com.applovin.impl.sdk.ad.b) second);
                return;
            default:
                com.applovin.impl.u8.e((com.applovin.impl.u8) first, (com.applovin.impl.sdk.network.e) second,
                        (AppLovinPostbackListener) third);
                return;
        }
    }

    /**
     * Here third must be a String. The tag is supplied by the caller.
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
