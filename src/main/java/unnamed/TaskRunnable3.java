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
import com.applovin.mediation.MaxAdListener;
// Left out: the ImageViewUtils and LoadCpt imports of the moved cases 4-5; moved to src/main/leftout/unnamed/TaskRunnable3.txt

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
            // Left out: cases 0-2 (another version's web-page deliver, loader dispatch and section channel start; nothing
            // creates them); moved to src/main/leftout/unnamed/TaskRunnable3.txt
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
            // Left out: cases 4-7, private AppLovin / Mintegral lambdas (nothing creates them); moved to
            // src/main/leftout/unnamed/TaskRunnable3.txt
            case 23:
                // Left out: a private AppLovin lambda (moved to src/main/leftout/unnamed/TaskRunnable3.txt); MultiActionRunnable
                // posts kind 23 with MobileUpdater arguments, which never matched it, so the post does nothing.
                break;
            case 25:
                // Installs a verified update, or asks for the permission to install it.
                new ApkInstallTask((MobileUpdater) first, (Activity) second, (UpdateInfo) third, (File) fourth).run();
                break;
            // Left out: case 24, an update-check dialog through DialogHolder (in no class; nothing creates it); moved to
            // src/main/leftout/unnamed/TaskRunnable3.txt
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
                final MediaCard playlistItem = (MediaCard) fourth;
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
