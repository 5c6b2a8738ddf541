package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.navigation.NavigationBarView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import app.zaldero.com.MyService;
import app.zaldero.com.R;
import app.zaldero.com.Views.DynamicSectionItemsActivity;
import app.zaldero.com.auto.SalinAutoMediaService;
import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAdListener;
import com.mbridge.msdk.config.component.load.LoadCpt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Runs one of many small tasks, chosen by kind. The meaning and type of first to fourth depend on
 * kind, so each constructor must fill the slots in the order the matching case in run() casts
 * them.
 */
public final class TaskRunnable3 implements Runnable {

    public final byte kind;
    public final Object first, second, third, fourth;

    /**
     * The slot order differs from the parameter order: case 1 reads the token from fourth, the
     * media from second and the listener from third.
     */
    public TaskRunnable3(ChannelLoader store, String token, ChannelSource media, ErrorReporter listener) {
        kind = 1;
        first = store;
        this.fourth = token;
        second = media;
        third = listener;
    }

    // Left out: the constructors of kinds 8, 10 and 14 (media3 session stub internals, no callers); moved to
    // src/main/leftout/unnamed/TaskRunnable3.txt

    /**
     * The kind must name a case in run() whose casts match o1 to o4, or run() throws
     * ClassCastException. A kind with no case of its own falls to the default branch.
     */
    public TaskRunnable3(Object o1, Object o2, Object o3, Object o4, byte kind) {
        this.kind = kind;
        first = o1;
        second = o2;
        third = o3;
        this.fourth = o4;
    }

    @Override
    public final void run() {
        byte b = kind;
        // Left out: the direct executor (Identity) that only the moved session cases used.
        final Object fourth = this.fourth;
        final Object third = this.third;
        final Object second = this.second;
        final Object first = this.first;
        switch (b) {
            case 0:
                ((WebHandler) first).pageLoader.deliverPage((ErrorReporter) third, (ChannelSource) second, ((WebView) fourth) != null ? ((WebView) fourth).getUrl() : ((ChannelSource) second).getUrl());
                break;
            case 1:
                final ChannelLoader sessionWorker = (ChannelLoader) first;
                final String headers = (String) fourth;
                final ChannelSource media = (ChannelSource) second;
                final ErrorReporter listener = (ErrorReporter) third;
                sessionWorker.worker.dispatchLoad(listener, media, headers);
                break;
            case 2:
                final PresenceCallback presenceCallback = (PresenceCallback) first;
                final Channel channel = (Channel) second;
                final Intent intent = (Intent) third;
                final ArrayList sources = (ArrayList) fourth;
                final DynamicSectionItemsActivity sectionActivity = (DynamicSectionItemsActivity) presenceCallback.target;
                final int requestCode = DynamicSectionItemsActivity.REQUEST_CODE;
                sectionActivity.applyChannel(channel);
                // MyService is stopped only when it is reported running, before the player
                // activity starts.
                if (ServiceUtils.isServiceRunning(sectionActivity)) {
                    sectionActivity.stopService(new Intent(sectionActivity, MyService.class));
                }
                intent.putExtra("channelSourcesList", sources);
                // Position 0 makes the first entry of the source list the selected one.
                intent.putExtra("selectedSourcePosition", 0);
                sectionActivity.startActivity(intent);
                break;
            case 3:
                final GooglePlaySyncManager googlePlaySyncManager = (GooglePlaySyncManager) first;
                final AtomicBoolean timedOut = (AtomicBoolean) second;
                final SyncCallback syncCallback = (SyncCallback) third;
                final String roomAccessToken = (String) fourth;
                final AuthSessionManager userSession = googlePlaySyncManager.userSession;
                // Only the first caller to flip the flag reports a timeout. If the flag is already
                // set, this task does nothing.
                if (timedOut.compareAndSet(false, true)) {
                    // Clears the global in-progress flag so a later sync can start.
                    GooglePlaySyncManager.syncInProgress.set(false);
                    if (syncCallback != null) {
                        // The cached summary is reported only while the access token is unchanged.
                        // Otherwise the callback gets a null summary and "session_changed".
                        if (googlePlaySyncManager.isAccessTokenCurrent(roomAccessToken)) {
                            final JSONObject summary = userSession.readJson("user_auth_subscription_summary_json");
                            userSession.readJson("user_auth_capabilities_json");
                            syncCallback.onSyncResult(false, false, false, summary, "billing_query_timeout");
                        } else {
                            syncCallback.onSyncResult(false, false, false, null, "session_changed");
                        }
                    }
                }
                break;
            case 4:
                // Cases 4 to 7 and 23 only forward the slots to library helpers, so slot order
                // must match their parameter order.
                ImageViewUtils.d((String) first, (com.applovin.impl.sdk.l) second, (ImageView) third, (Uri) fourth);
                break;
            case 5:
                LoadCpt.t((LoadCpt) first, (String) second, (com.mbridge.msdk.config.component.load.model.a) third, (com.mbridge.msdk.config.component.base.b) fourth);
                break;
            case 6:
                MaxFullscreenAdImpl.t((MaxFullscreenAdImpl) first, (Activity) second, (Context) third, (com.applovin.impl.i) fourth);
                break;
            case 7:
                MaxFullscreenAdImpl.o((MaxFullscreenAdImpl) first, (String) second, (String) third, (Activity) fourth);
                break;
            // Left out: cases 8-22, media3 session stub and legacy-stub internals (its package-private controller
            // sessions, binder and command plumbing; nothing creates these kinds); moved to src/main/leftout/unnamed/TaskRunnable3.txt
            case 23:
                MediationServiceImpl.h((MediationServiceImpl) first, (com.applovin.impl.h3) second, (Long) third, (MaxAdListener) fourth);
                break;
            case 25:
                // Installs a verified update, or asks for the permission to install it.
                new ApkInstallTask((MobileUpdater) first, (Activity) second, (UpdateInfo) third, (File) fourth).run();
                break;
            case 24:
                final DialogHolder checkDialogs = (DialogHolder) first;
                final Activity checkActivity = (Activity) second;
                final UpdateInfo checkUpdate = (UpdateInfo) third;
                final Context appContext = (Context) fourth;
                final Activity foundActivity = checkDialogs.findActivity(checkActivity);
                // Nothing is shown when no live activity is found.
                if (foundActivity != null) {
                    // The stored language defaults to "fa" when unset, so the non-English text is
                    // used unless another language is saved.
                    checkDialogs.showDialog(foundActivity, checkUpdate,
                            appContext.getSharedPreferences("Pref", 0).getString("language", "fa").toLowerCase(Locale.US).startsWith("fa")
                                    ? "\u0628\u0631\u0631\u0633\u06cc \u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f. \u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f."
                                    : "The update check failed. Check your internet connection.",
                            checkUpdate != null && checkUpdate.required,
                            new ActionRunnable(checkDialogs, foundActivity, (byte) 22));
                }
                break;
            case 26:
                final View view = (View) first;
                final View.OnLayoutChangeListener listener2 = (View.OnLayoutChangeListener) second;
                final ViewGroup overlay = (ViewGroup) third;
                final Drawable item2 = (Drawable) fourth;
                // Removes the listener from both views and the drawable from the overlay, undoing
                // both registrations.
                view.removeOnLayoutChangeListener(listener2);
                overlay.removeOnLayoutChangeListener(listener2);
                overlay.getOverlay().remove(item2);
                break;
            case 27:
                final NavigationBarView menu = (NavigationBarView) first;
                final ColorStateList saved = (ColorStateList) second;
                final ColorStateList list = (ColorStateList) third;
                final ColorStateList savedActiveIndicator = (ColorStateList) fourth;
                menu.setItemIconTintList(saved);
                menu.setItemTextColor(list);
                // Without a saved indicator color, the current one is left as it is.
                if (savedActiveIndicator != null) {
                    menu.setItemActiveIndicatorColor(savedActiveIndicator);
                }
                break;
            case 28:
                final HomeFragment home = (HomeFragment) first;
                final ContinueWatchingAdapter resolver2 = (ContinueWatchingAdapter) second;
                final View resolutionFuture2 = (View) third;
                final VodPlaybackProgressUiModel update5 = (VodPlaybackProgressUiModel) fourth;
                // A detached fragment ignores the update.
                if (!home.isAdded()) {
                    return;
                }
                // When the adapter or row is no longer the current one, or the row is off-window,
                // a full refresh replaces the partial update.
                if (resolver2 == null || resolver2 != home.continueAdapter || resolutionFuture2 == null || resolutionFuture2 != home.continueView || !resolutionFuture2.isAttachedToWindow()) {
                    home.fillContinueWatchingSection();
                    break;
                }
                // The dismissed item leaves the row; the row is hidden once it is empty.
                if (resolver2.removeItem(update5) == 0) {
                    resolutionFuture2.setVisibility(View.GONE);
                }
                home.resumeToken = home.watchHistory.getRevision();
                break;
            default:
                final PresenceCallback exportHelper = (PresenceCallback) first;
                final String text = (String) second;
                List<CollectionItem> content = (List<CollectionItem>) third;
                final CollectionItem playlistItem = (CollectionItem) fourth;
                final HomeFragment frag = (HomeFragment) exportHelper.target;
                // Clears the loading mark before caching, so the key can be loaded again.
                frag.loadingKeys.remove(text);
                if (content == null) {
                    content = new ArrayList<>();
                } else {
                    // The cache gets its own copy, and a null result is stored as an empty list,
                    // so the caller's list is never shared.
                    content = new ArrayList<>(content);
                }
                frag.sectionCache.put(text, content);
                frag.showStreamServers(playlistItem, content);
                break;
        }
    }

}
