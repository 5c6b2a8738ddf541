/*
 * Runs one small deferred task chosen by the kind byte, using three untyped payload objects whose
 * meaning depends on that kind. Callers build an instance with a kind and three objects and hand
 * it to a handler, executor or callback; run() casts the payloads and performs the step for that
 * kind. The kinds here check and cache a premium-access result, drive a consent info request and
 * pass its result to waiting callbacks, release an audio track, cap a view's height, and forward
 * media and DRM events. Others finish a messaging intent and run one-shot reload or show steps for
 * entry and exit interstitials. Several kinds simply return.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.common.Format;
import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;
import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.DynamicSectionItemsActivity;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import org.chromium.net.CronetException;
import org.chromium.net.UrlResponseInfo;
import com.google.gson.Gson;

public final class DispatchRunnable4 implements Runnable {
    /**
     * Selects the branch in run(); the same instance always runs the same branch, since the field
     * is final.
     */
    public final byte kind;
    /**
     * Payload slot; its type is fixed per kind only by the casts in run(), so a caller must pass
     * objects matching the kind or run() throws ClassCastException.
     */
    public final Object second;
    public final Object first;
    public final Object third;

    @Override // java.lang.Runnable
    public final void run() {
        Logger logger;
        // Every branch returns, so no case falls through into the next one except where several
        // case labels share one body.
        switch (this.kind) {
            case 0:
                String str = (String) this.first;
                Context context = (Context) this.second;
                BooleanCallback booleanCallback = (BooleanCallback) this.third;
                boolean z = false;
                boolean z2 = false;
                try {
                    // The whole check is skipped when the captured scope no longer matches the
                    // current session key, leaving z2 false so no callback is posted.
                    if (TextUtils.equals(str, NetworkUtils.buildSessionKey(context))) {
                        boolean z3 = false;
                        // The VIP-plus lookup only runs for full-access accounts; anyone else gets
                        // false without building a PremiumStateManager.
                        if (NetworkUtils.isFullAccess(context)) {
                            z3 = new PremiumStateManager(context).hasVipPlus();
                        }
                        z = z3;
                        // the scope may have changed while the check was running
                        z2 = TextUtils.equals(str, NetworkUtils.buildSessionKey(context));
                        // The cache is only written when the scope is unchanged. This keeps a
                        // result computed for one session from being stored under, or delivered
                        // to, a different one.
                        if (z2) {
                            NetworkUtils.cachedVipPlusAccess = z3;
                            NetworkUtils.cachedAccessScope = str;
                            // The preference write stores the value, the current wall-clock time
                            // and the scope together, so a later reader can match all three to
                            // this scope.
                            context.getSharedPreferences("account_state_runtime", 0).edit().putBoolean("vip_plus_feature_access_cache", z).putLong("vip_plus_feature_access_cache_time", System.currentTimeMillis()).putString("vip_plus_feature_access_cache_scope", str).apply();
                        }
                    }
                } catch (Throwable th) {
                    // If anything in the check throws, the result falls back to
                    // resolveVipPlusAccess, again only while the scope still matches.
                    z2 = TextUtils.equals(str, NetworkUtils.buildSessionKey(context));
                    if (z2) {
                        z = NetworkUtils.resolveVipPlusAccess(context);
                    }
                }
                if (z2) {
                    // The callback is delivered on the main thread through MultiActionRunnable
                    // with the scope, context and result; when the scope changed, the callback is
                    // never called.
                    NetworkUtils.MAIN_HANDLER.post(new MultiActionRunnable(str, context, booleanCallback, z));
                    return;
                }
                return;
            case 1:
                AdConsentController consentManager = (AdConsentController) this.first;
                ConsentCallback consentCallback = (ConsentCallback) this.second;
                Activity activity = (Activity) this.third;
                List list = consentManager.loadCallbacks;
                Context context2 = consentManager.appContext;
                // Non-free accounts skip consent entirely and are told at once with a null error
                // and false.
                if (!NetworkUtils.isFreeAccount(context2)) {
                    consentCallback.onConsent(null, false);
                    return;
                }
                AdsConsentInfo consentState = AdsConsentInfo.get(context2);
                ConsentInformation consentInformation = consentState.info;
                // Once a finished request has set this flag, callers get the stored error and the
                // live canRequestAds value without a new request.
                if (consentManager.consentRequired) {
                    consentCallback.onConsent(consentManager.formError, consentInformation.canRequestAds());
                    return;
                } else if (consentManager.loadInProgress) {
                    list.add(consentCallback);
                    return;
                } else if (consentManager.formError != null && !consentInformation.canRequestAds() && consentManager.lastLoadTime > 0 && SystemClock.elapsedRealtime() - consentManager.lastLoadTime < 15000) {
                    consentCallback.onConsent(consentManager.formError, false);
                    return;
                } else {
                    list.add(consentCallback);
                    // The callback is queued and the flag and timestamp are set before the request
                    // is sent, so calls arriving meanwhile take the queued branch.
                    consentManager.loadInProgress = true;
                    consentManager.lastLoadTime = SystemClock.elapsedRealtime();
                    // One ConsentRequestTask (kind 0) is the error listener; the success listener
                    // (kind 17) also wraps it, so both outcomes can reach the same completion
                    // path.
                    ConsentRequestTask errorListener = new ConsentRequestTask(consentManager, consentState, (byte) 0);
                    consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(), new ConsentRequestTask(consentState, activity, errorListener, (byte) 17), errorListener);
                    return;
                }
            case 2:
                AdConsentController consentManager2 = (AdConsentController) this.first;
                FormError formError = (FormError) this.second;
                ConsentCallback2 consentCallback2 = (ConsentCallback2) this.third;
                // The error is only logged when present; the dismiss callback still receives it
                // unchanged.
                if (formError != null) {
                    Log.w("AdMobConsentController", formError.getErrorCode() + ": " + formError.getMessage());
                }
                // AdConsentController holds no loaded consent form, so there is none to drop here.
                // The dismiss callback always runs, even with a null error.
                consentCallback2.onConsentFormDismissed(formError);
                return;
            case 3:
                AdConsentController consentManager3 = (AdConsentController) this.first;
                FormError formError2 = (FormError) this.second;
                AdsConsentInfo consentState2 = (AdsConsentInfo) this.third;
                List list2 = consentManager3.loadCallbacks;
                // Stores the request outcome on the controller and clears the in-progress flag
                // before any callback runs, so a callback that asks again sees the finished state.
                consentManager3.formError = formError2;
                consentManager3.loadInProgress = false;
                boolean canRequestAds = consentState2.info.canRequestAds();
                // The flag becomes true when there was no error or ads may be requested anyway;
                // only an error with ads blocked leaves it false, which lets kind 1 retry after
                // the 15-second throttle.
                consentManager3.consentRequired = formError2 == null || canRequestAds;
                if (canRequestAds) {
                    consentManager3.postWhenReady(null);
                }
                // Callbacks are copied and the shared list cleared before calling them, so a
                // callback that queues itself again lands in the fresh list rather than the one
                // being walked.
                ArrayList arrayList = new ArrayList(list2);
                list2.clear();
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((ConsentCallback) arrayList.get(i)).onConsent(formError2, canRequestAds);
                }
                return;
            case 4:
            case 5:
                // Left out: AppLovin SDK internals (AppLovinAdServiceImpl.i/e, AppLovinError) that the served SDK 11.5.3 lacks; nothing in the app creates these kinds.
                return;
            case 6:
                // Left out: media3 audio-event dispatch through private members of the served media3 (the renderer event dispatcher's listener and the player's analytics collector); nothing in the app creates this kind.
                return;
            case 7:
                AudioTrack audioTrack = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                Releasable releasable = (Releasable) this.third;
                try {
                    // The track is flushed before release so pending audio data is dropped rather
                    // than played out.
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // Runs even if flush or release throws. The release notice is only posted
                    // while the handler's thread is alive, since posting to a dead looper would
                    // not be delivered.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new DispatchRunnable2(releasable, (byte) 14));
                    }
                    // the last user of the shared executor shuts it down
                    synchronized (SharedExecutor.lock) {
                        // Reference count on the shared executor: the caller whose decrement
                        // reaches zero shuts it down and clears the field, so a later user must
                        // create a new one.
                        if (--SharedExecutor.refCount == 0) {
                            ExecutorService executorService = SharedExecutor.executor;
                            executorService.shutdown();
                            SharedExecutor.executor = null;
                        }
                    }
                }
            case 8:
                AuthActivity authActivity = (AuthActivity) this.first;
                View view = (View) this.second;
                View view2 = (View) this.third;
                int i2 = AuthActivity.DEFAULT_FLAGS;
                int i3 = authActivity.getResources().getDisplayMetrics().heightPixels;
                // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
                boolean z4 = authActivity.getResources().getConfiguration().orientation == 2;
                // Margin in dp below the screen height: 56 on tablets, else 28 in landscape and 42
                // in portrait.
                int i4 = DeviceUtils.isTablet(authActivity) ? 56 : z4 ? 28 : 42;
                // Height cap is the screen height minus that margin, never below 360 dp; for
                // example, on a 2000-pixel-high phone in portrait where dpToPx(42) is 110, the cap
                // is 1890 unless dpToPx(360) is larger.
                int max = Math.max(authActivity.dpToPx(360.0f), i3 - authActivity.dpToPx(i4));
                // The third payload is resized when present, else the second; either view being
                // too tall triggers the cap.
                View view3 = view2 != null ? view2 : view;
                if (view3.getHeight() > max || view.getHeight() > max) {
                    ViewGroup.LayoutParams layoutParams = view3.getLayoutParams();
                    // Layout params are only reassigned when the height really changes, avoiding a
                    // needless relayout.
                    if (layoutParams != null && layoutParams.height != max) {
                        layoutParams.height = max;
                        view3.setLayoutParams(layoutParams);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                // Left out: kind 9, an uncreated step over classes not in the tree; nothing creates it; moved to src/main/leftout/unnamed/DispatchRunnable4.txt
                return;
            case 10:
                // Left out: Cronet observation-task runner of cronet-embedded (org.chromium.net.impl.CronetUrlRequestContext, not served); nothing in the app creates this kind.
                return;
            case 11:
                // Left out: datatransport scheduling through private members of the served transport-runtime (DefaultScheduler's backend registry and executor); nothing in the app creates this kind.
                return;
            case 12:
                DrmSessionEventListener.EventDispatcher resultPair = (DrmSessionEventListener.EventDispatcher) this.first;
                DrmSessionEventListener resultTarget = (DrmSessionEventListener) this.second;
                Exception exc = (Exception) this.third;
                // Forwards the DRM error to the listener with the window index and media period id
                // held by the dispatcher.
                resultTarget.onDrmSessionManagerError(resultPair.windowIndex, resultPair.mediaPeriodId, exc);
                return;
            case 13:
                MediaSourceEventListener.EventDispatcher resultPair2 = (MediaSourceEventListener.EventDispatcher) this.first;
                MediaSourceEventListener resultTarget2 = (MediaSourceEventListener) this.second;
                MediaLoadData signInCallbacks = (MediaLoadData) this.third;
                // Forwards the downstream format change to the listener with the dispatcher's
                // window index and media period id.
                resultTarget2.onDownstreamFormatChanged(resultPair2.windowIndex, resultPair2.mediaPeriodId, signInCallbacks);
                return;
            case 14:
                // Left out: kind 14, an uncreated step over classes not in the tree; nothing creates it; moved to src/main/leftout/unnamed/DispatchRunnable4.txt
                return;
            case 15:
                PresenceCallback adConfig = (PresenceCallback) this.first;
                Channel channel = (Channel) this.second;
                Intent intent = (Intent) this.third;
                // The callback's target must be a DynamicSectionItemsActivity; the channel is
                // applied before the intent starts so the activity's state is updated first.
                DynamicSectionItemsActivity dynamicSectionItemsActivity2 = (DynamicSectionItemsActivity) adConfig.target;
                int i7 = DynamicSectionItemsActivity.initState;
                dynamicSectionItemsActivity2.applyChannel(channel);
                dynamicSectionItemsActivity2.startActivity(intent);
                return;
            case 16:
                // Left out: emoji2 font metadata loading, which needs the protected EmojiCompat.Config.getMetadataRepoLoader(); only DeviceFetchHandler.load, which no app code calls, creates this kind.
                return;
            case 17:
                FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService) this.first;
                Intent intent2 = (Intent) this.second;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.third;
                try {
                    // The finally block completes the task with a null result even when
                    // handleIntent throws, so anything waiting on the task is released.
                    firebaseMessagingService.handleIntent(intent2);
                    return;
                } finally {
                    taskCompletionSource.setResult(null);
                }
            case 18:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.first;
                Context context3 = (Context) this.second;
                DispatchRunnable4 dispatchRunnable4 = (DispatchRunnable4) this.third;
                // compareAndSet makes this body run at most once per flag, however many times the
                // runnable is posted.
                if (atomicBoolean.compareAndSet(false, true)) {
                    // Clears the showing state and cancels any pending timeout before reloading,
                    // so the watchdog cannot fire for the ad that just ended.
                    EntryInterstitialAd.showing = false;
                    AdWatchdog timeoutRunnable = EntryInterstitialAd.timeoutRunnable;
                    if (timeoutRunnable != null) {
                        EntryInterstitialAd.mainHandler.removeCallbacks(timeoutRunnable);
                        EntryInterstitialAd.timeoutRunnable = null;
                    }
                    try {
                        EntryInterstitialAd.load(context3);
                        return;
                    } catch (RuntimeException e3) {
                        Log.w("EntryInterstitialAd", "Entry interstitial reload threw: " + e3.getMessage(), e3);
                        return;
                    } finally {
                        // The follow-up runnable is queued for the main thread whether the reload
                        // succeeded or threw a RuntimeException.
                        EntryInterstitialAd.runOnMainThread(dispatchRunnable4);
                    }
                } else {
                    return;
                }
            case 19:
                Reference reference = (WeakReference) this.first;
                AtomicBoolean atomicBoolean2 = (AtomicBoolean) this.second;
                Runnable showAction = (Runnable) this.third;
                // The activity is held only weakly, so a finished activity can be collected and
                // yields null here.
                Activity activity2 = (Activity) reference.get();
                // The show action runs at most once, and only while the activity still exists and
                // is alive; otherwise nothing happens.
                if (atomicBoolean2.compareAndSet(false, true) && activity2 != null && EntryInterstitialAd.isActivityAlive(activity2)) {
                    showAction.run();
                    return;
                }
                return;
            case 20:
                AtomicBoolean atomicBoolean3 = (AtomicBoolean) this.first;
                Context context4 = (Context) this.second;
                DispatchRunnable4 dispatchRunnable42 = (DispatchRunnable4) this.third;
                // Same one-shot guard as the entry interstitial: it resets the exit ad state,
                // cancels its pending task and reloads.
                if (atomicBoolean3.compareAndSet(false, true)) {
                    ExitAdManager.disabled = false;
                    AdWatchdog timeoutRunnable2 = ExitAdManager.pendingTask;
                    if (timeoutRunnable2 != null) {
                        ExitAdManager.mainHandler.removeCallbacks(timeoutRunnable2);
                        ExitAdManager.pendingTask = null;
                    }
                    try {
                        ExitAdManager.loadAd(context4);
                        return;
                    } catch (RuntimeException e4) {
                        Log.w("ExitInterstitialAd", "Exit interstitial reload threw: " + e4.getMessage(), e4);
                        return;
                    } finally {
                        // Queued on the main thread after the reload attempt, including when
                        // loadAd threw.
                        ExitAdManager.runOnMainThread(dispatchRunnable42);
                    }
                } else {
                    return;
                }
            case 21:
                Reference reference2 = (WeakReference) this.first;
                AtomicBoolean atomicBoolean4 = (AtomicBoolean) this.second;
                Runnable runnable2 = (Runnable) this.third;
                Activity activity3 = (Activity) reference2.get();
                // Runs the exit ad's action at most once, and only if the weakly held activity is
                // still alive.
                if (atomicBoolean4.compareAndSet(false, true) && activity3 != null && ExitAdManager.isAlive(activity3)) {
                    runnable2.run();
                    return;
                }
                return;
            case 22:
                // Left out: media3 player metrics session wiring through private ExoPlayerImpl members (its analytics dispatcher and player-id holder); nothing in the app creates this kind.
                return;
            case 23:
                // Left out: AppLovin SDK internal (ImageViewUtils, the non-public com.applovin.impl.sdk.l); nothing in the app creates this kind.
                return;
            case 24:
            case 25:
            case 26:
                // Left out: upload/redirect/failure steps of cronet-embedded's Java URL request (org.chromium.net.impl internals, not served); nothing in the app creates these kinds.
                return;
            case 27:
            case 28:
            default:
                // Left out: AppLovin mediation internals (private MaxFullscreenAdImpl.b, package-private MaxAdViewImpl.n, absent com.applovin.impl.i/g3) of the served SDK 11.5.3; nothing in the app creates these kinds.
                return;
        }
    }

    // Left out: the kind-11 constructor (datatransport scheduler internals, see kind 11); nothing in the app calls it.

    public DispatchRunnable4(Object obj, Object obj2, Object obj3, byte b2) {
        // Stores the payloads in argument order: first, second, third.
        this.kind = b2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * The boolean only selects this overload. Note that the first object goes into second and the
     * second into first, so callers of this constructor pass them in that swapped order.
     */
    public DispatchRunnable4(byte b, Object obj, Object obj2, Object obj3, boolean z) {
        this.kind = b;
        this.second = obj;
        this.first = obj2;
        this.third = obj3;
    }
}
