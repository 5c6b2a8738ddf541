/*
 * Runs one of many small deferred steps, chosen by the kind byte. Each step reads its inputs from
 * three untyped slots, target, payload and extra, and casts them to the types it expects. The
 * steps start an episode-source fetch from the home screen, resize and scroll radio-screen views,
 * drop failed banner ads and move focus on a profile screen. Others complete or withdraw pending
 * futures and route channel picks and settings errors to the UI. The casts are unchecked, so the
 * kind must match the objects passed in; a mismatch fails with ClassCastException only when run is
 * called. Kinds 10, 15, 17 and 21 return at once, and kinds with no case, including any above 28,
 * fall to the default future-completing branch.
 */
package unnamed;

import com.google.common.util.concurrent.SettableFuture;

import androidx.media3.exoplayer.source.MediaSource;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.com.Search;
import app.zaldero.com.Views.ProfileActivity;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchRunnable3 implements Runnable {
    /**
     * Fixed at construction; picks the case that run takes.
     */
    public final byte kind;
    /**
     * The three slots have no fixed meaning; each case casts them to its own types.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;

    public DispatchRunnable3(Object target, Object payload, Object extra, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    // The first argument is not stored.
    public DispatchRunnable3(Object unused, Object target, Object payload, Object extra, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Same slots as the first constructor, but extra comes second and payload, typed as a String,
     * third.
     */
    public DispatchRunnable3(Object target, Object extra, String payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Left out: kinds 0-8, media3 session/controller, load-event and Mintegral/Play update internals (their classes are private to served libraries or absent; nothing creates these kinds).
            case 9:
                HomeFragment hf9 = (HomeFragment) this.target;
                String categoryKey = (String) this.payload;
                MediaCard fullCategory = (MediaCard) this.extra;
                // The key is recorded in loadingKeys before the fetch starts, and PresenceCallback
                // kind 24 gets the fragment, key and full category to handle the outcome.
                hf9.loadingKeys.add(categoryKey);
                Context hfContext = hf9.requireContext();
                ToastUtils.show(hfContext, R.string.Loading_data, 0);
                ApiClient ac = hf9.apiClient;
                PresenceCallback cb9 = new PresenceCallback(hf9, categoryKey, fullCategory, (byte) 24);
                ac.fetchEpisodeSources(categoryKey, false, cb9);
                return;
            case 10:
                // Left out: kind 10, the home channel row's failure step (nothing creates it; Context2Callback.onFailure does it); moved to src/main/leftout/unnamed/DispatchRunnable3.txt
                return;
            case 11:
                RadioFragment rf = (RadioFragment) this.target;
                Dialog sheet = (Dialog) this.payload;
                RecyclerView topView = (RecyclerView) this.extra;
                // Acts only if this sheet is still the fragment's current source sheet and is
                // still shown, so a late post for a replaced or dismissed sheet does nothing.
                if (sheet == rf.sourceSheet && sheet.isShowing()) {
                    List<?> srcList = rf.sheetSources;
                    // With no source list there is nothing to size.
                    if (srcList == null) return;
                    int count = srcList.size();
                    // The list's parent must be a View; it is resized together with the list,
                    // using the source count.
                    View wrapper = (View) topView.getParent();
                    rf.resizeSourceList(wrapper, topView, count);
                }
                return;
            case 12:
                RadioFragment rf2 = (RadioFragment) this.target;
                NestedScrollView activityScrollView = (NestedScrollView) this.payload;
                RecyclerView centerTarget = (RecyclerView) this.extra;
                // Each check drops the step if the view is gone or the fragment now holds
                // different scroll or list views than when the step was posted.
                if (!rf2.isViewReady()) return;
                if (activityScrollView != rf2.scrollView) return;
                if (centerTarget != rf2.stationsList) return;
                int scrollX = activityScrollView.getScrollX();
                // smoothScrollBy takes deltas. For example, scrollX 30 gives -30 back to the left
                // edge, and a list top at 800 with scrollY 200 scrolls 600 further down, bringing
                // the list top to the top of the viewport.
                int offsetX = centerTarget.getTop() - activityScrollView.getScrollY();
                activityScrollView.smoothScrollBy(0 - scrollX, offsetX);
                return;
            case 13:
                RadioFragment rf3 = (RadioFragment) this.target;
                NestedScrollView scrollToTarget = (NestedScrollView) this.payload;
                LinearLayout miniPlayer = (LinearLayout) this.extra;
                if (!rf3.isViewReady()) return;
                if (scrollToTarget != rf3.scrollView) return;
                if (miniPlayer != rf3.miniPlayerLayout) return;
                int currentX = scrollToTarget.getScrollX();
                // Same delta scheme, but aimed at the mini player's bottom edge: a bottom of 1200
                // with scrollY 400 scrolls 800 further.
                int offsetY = miniPlayer.getBottom() - scrollToTarget.getScrollY();
                scrollToTarget.smoothScrollBy(0 - currentX, offsetY);
                return;
            case 14:
                AppHelper aph = (AppHelper) this.target;
                AdView view = (AdView) this.payload;
                com.google.android.libraries.ads.mobile.sdk.common.LoadAdError error = (com.google.android.libraries.ads.mobile.sdk.common.LoadAdError) this.extra;
                RadioFragment rf4 = (RadioFragment) aph.second;
                // The loading flag is cleared on every failure, even one reported for a view that
                // is no longer current.
                rf4.adLoading = false;
                // Only the fragment's current banner is released; a failure from an older view
                // leaves a newer banner in place.
                if (rf4.adView == view) {
                    rf4.releaseAd();
                }
                Log.w("NewMainRadioFragment", "Radio banner failed: code=" + error.getCode() + ", message=" + error.getMessage() + ", responseInfo=" + error.getResponseInfo());
                return;
            case 15:
                // Left out: kind 15, another version's subtitle-attach step (nothing creates it; its PlayerActivity members are absent here); moved to src/main/leftout/unnamed/DispatchRunnable3.txt
                return;
            case 16:
                MultiTypeHolder playerHolder = (MultiTypeHolder) this.target;
                com.google.android.libraries.ads.mobile.sdk.common.LoadAdError failCause = (com.google.android.libraries.ads.mobile.sdk.common.LoadAdError) this.payload;
                AdView attachedView = (AdView) this.extra;
                Log.w("app.zaldero.com.PlayerActivity", "Player banner failed: code=" + failCause.getCode() + ", message=" + failCause.getMessage() + ", responseInfo=" + failCause.getResponseInfo());
                // The activity comes from the holder's secondary slot; as in kind 14, only a
                // matching current banner is released.
                PlayerActivity pa2 = (PlayerActivity) playerHolder.secondary;
                if (pa2.adView == attachedView) {
                    pa2.releaseBannerAd();
                }
                return;
            case 17:
                // Left out: kind 17, another version's restart after playback info (AppHelper.onPlaybackInfo, its only creator, has no caller); moved to src/main/leftout/unnamed/DispatchRunnable3.txt
                return;
            // Left out: kind 18, a surface attach step (library internal copy; nothing creates this kind).
            case 19:
                ProfileActivity tvActivity = (ProfileActivity) this.target;
                MaterialButton button = (MaterialButton) this.payload;
                MaterialButton button2 = (MaterialButton) this.extra;
                int requestCode = ProfileActivity.REQUEST_CODE;
                // A finishing activity gets no focus change.
                if (tvActivity.isFinishing()) return;
                // The first button takes focus except on a TV device, where the second one does.
                if (!DeviceUtils.isTvDevice(tvActivity)) {
                    button.requestFocus();
                } else {
                    button2.requestFocus();
                }
                return;
            // Left out: kind 20, a settings-screen icon cache update (library internal copy; nothing creates this kind).
            case 21:
                // Left out: kind 21, another version's Android Auto radio category list (nothing creates it; ChannelLoader has no handler here); moved to src/main/leftout/unnamed/DispatchRunnable3.txt
                return;
            case 22:
                PlaybackErrorSink ps22 = (PlaybackErrorSink) this.target;
                Runnable callbackRunnable = (Runnable) this.payload;
                SettableFuture callback22 = (SettableFuture) this.extra;
                Handler sinkHandler = (Handler) ps22.handler;
                // Removing the posted runnable and dropping the future from pendingRequests
                // withdraws the request together; the future itself is neither completed nor
                // cancelled here.
                sinkHandler.removeCallbacks(callbackRunnable);
                ((ConcurrentHashMap.KeySetView) ps22.pendingRequests).remove(callback22);
                return;
            case 23:
                ResultsAdapter favoritesHandler = (ResultsAdapter) this.target;
                Channel pinned = (Channel) this.payload;
                SearchResultViewHolder pendingView = (SearchResultViewHolder) this.extra;
                // The order is: clear the selection, undim the row, then call playChannel with the
                // same holder and true.
                favoritesHandler.clearSelection(pinned);
                ResultsAdapter.setItemDimmed(pendingView, false);
                favoritesHandler.playChannel(pinned, pendingView, true);
                return;
            case 24:
                PushTokenManager tokenHolder = (PushTokenManager) this.target;
                Channel channelId = (Channel) this.payload;
                Intent intent = (Intent) this.extra;
                // The adapter is reached through the manager's tertiary slot, and its activity is
                // cast to Search, so this case works only for an adapter owned by that screen.
                ResultsAdapter favHolder = (ResultsAdapter) tokenHolder.tertiary;
                favHolder.clearSelection(channelId);
                // The channel goes to the started screen under the selectedChannel extra, after
                // the selection is cleared.
                intent.putExtra("selectedChannel", channelId);
                Search sourceAct = (Search) favHolder.activity;
                sourceAct.startActivity(intent);
                return;
            // Left out: kind 25, a Compose-style composition holder binding renderers to a timeline result (library internal copy; nothing creates this kind).
            case 26:
                PushTokenManager holder26 = (PushTokenManager) this.target;
                Preference categoryPref = (Preference) this.extra;
                String errorMessage = (String) this.payload;
                SettingsFragment fragment26 = (SettingsFragment) holder26.tertiary;
                // The summary is refreshed before any alert, whatever the error.
                fragment26.updateScreenSizeSummary(categoryPref);
                // A null message becomes empty and so falls through to the network-error alert.
                String lower = errorMessage == null ? "" : errorMessage.toLowerCase();
                // Matching is on lowercased text, so USER_NOT_LOGGED_IN and a message containing
                // :403 both pick the login alert. The login test runs first, so a message holding
                // both invalid and :403 also gets the login alert.
                if (lower.contains("user_not_logged_in") || lower.contains(":403")) {
                    ToastUtils.showAlert(fragment26.getActivity(), null, fragment26.getString(R.string.screen_size_login_required), 1);
                } else if (lower.contains("invalid") || lower.contains(":422")) {
                    ToastUtils.showAlert(fragment26.getActivity(), null, fragment26.getString(R.string.screen_size_invalid), 1);
                } else {
                    ToastUtils.showAlert(fragment26.getActivity(), null, fragment26.getString(R.string.screen_size_network_error), 1);
                }
                return;
            case 27:
                RewardAdCallback unlock = (RewardAdCallback) this.target;
                Activity activity27 = (Activity) this.payload;
                Runnable successRunnable = (Runnable) this.extra;
                RewardAdManager manager = unlock.manager;
                // If rewardDismissed is not set, only the watch-required toast appears and
                // successRunnable never runs.
                if (manager.rewardDismissed) {
                    Context ctx27 = manager.context;
                    // The unlock time is stored in epoch milliseconds, and the flag is reset so
                    // that a second run of this step falls to the watch-required branch.
                    manager.prefs.edit().putLong("vod_rewarded_unlock_last_at", System.currentTimeMillis()).apply();
                    manager.rewardDismissed = false;
                    ToastUtils.show(ctx27, R.string.reward_content_unlocked, 0);
                    // A live activity gets the follow-up through UnlockRunnable on its UI thread;
                    // a finishing or destroyed one has successRunnable run directly on the current
                    // thread instead.
                    if (!activity27.isFinishing() && !activity27.isDestroyed()) {
                        activity27.runOnUiThread(new UnlockRunnable(manager, activity27, successRunnable, (byte) 0));
                        return;
                    }
                    successRunnable.run();
                } else {
                    Context ctx27 = manager.context;
                    ToastUtils.show(ctx27, R.string.reward_watch_required, 0);
                }
                return;
            case 28:
                com.google.common.util.concurrent.ListenableFuture source28 = (com.google.common.util.concurrent.ListenableFuture) this.target;
                SettableFuture transform28 = (SettableFuture) this.payload;
                Transform transformFn = (Transform) this.extra;
                Object value;
                try {
                    // getDone needs source28 to be finished already. A pending future makes it
                    // throw IllegalStateException, which the RuntimeException branch turns into a
                    // failure of transform28.
                    value = com.google.common.util.concurrent.Futures.getDone(source28);
                } catch (CancellationException cancelled) {
                    // Cancellation passes on as cancellation; false asks for no interrupt.
                    transform28.cancel(false);
                    return;
                } catch (ExecutionException failed) {
                    // The cause is unwrapped so transform28 fails with the source's own exception;
                    // the wrapper is used only when it has no cause.
                    Throwable throwable28 = failed.getCause();
                    transform28.setException(throwable28 != null ? throwable28 : failed);
                    return;
                } catch (RuntimeException | Error failed) {
                    transform28.setException(failed);
                    return;
                }
                // The transform runs in its own try, so anything it throws fails transform28
                // instead of escaping run.
                try {
                    Object applied = transformFn.apply(value);
                    transform28.set(applied);
                } catch (Throwable throwable) {
                    transform28.setException(throwable);
                }
                return;
            default:
                // Kinds with no case land here and must carry a future, a runnable and a result
                // value.
                SettableFuture outcomeFuture = (SettableFuture) this.target;
                Runnable pending = (Runnable) this.payload;
                ResultValue resultValue = (ResultValue) this.extra;
                try {
                    // A future already completed elsewhere (set or cancelled) is left alone.
                    boolean active = outcomeFuture.isDone();
                    if (!active) {
                        // pending runs before set, so the future completes only after the
                        // runnable's work; if either throws, the future fails with that throwable.
                        pending.run();
                        outcomeFuture.set(resultValue);
                    }
                } catch (Throwable throwable) {
                    outcomeFuture.setException(throwable);
                }
                return;
        }
    }
}
