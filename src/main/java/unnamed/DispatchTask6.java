/*
 * Carries one of several deferred UI callbacks, chosen by the kind byte, together with a target
 * object, an int tag and a payload. Kinds 6 to 11 first check that the tag still names the current
 * request or generation on the owning screen, so results from a superseded load are dropped. The
 * profile kinds update cached account JSON and the UI, count down over parallel refresh steps, or,
 * when an error contains ":404" or ":405", work out which of three refreshes are stale and start
 * them with one shared counter. The subscription kinds store catalog data, reselect a plan and
 * report a finished load step.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.TextUtils;

import app.zaldero.com.R;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.SubscriptionActivity;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinPostbackListener;

import java.util.Collection;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class DispatchTask6 implements Runnable {
    /**
     * Request id, sequence or generation number that each branch compares against the owner's
     * current value before doing any work.
     */
    public final int arg;
    /**
     * Selects the switch branch in run; the last two constructors fix it, the first two take it as
     * a parameter.
     */
    public final byte kind;
    /**
     * Branch-specific data: a session id, a counter array, a JSON object or an error string, cast
     * in run according to kind.
     */
    public final Object payload;
    /**
     * Object the branch acts on, cast to the screen or holder type that the kind expects.
     */
    public final Object target;

    public DispatchTask6(Object target, int arg, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
    }

    /**
     * Same fields as the constructor above with payload and arg in swapped parameter order.
     */
    public DispatchTask6(Object target, Object payload, int arg, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.arg = arg;
    }

    /**
     * Only activity, requestId and data are stored; flag and message are not kept, and kind is
     * fixed at 10.
     */
    public DispatchTask6(SubscriptionActivity activity, int requestId, JSONObject data, boolean flag, String message) {
        this.kind = 10;
        this.target = activity;
        this.arg = requestId;
        this.payload = data;
    }

    /**
     * Stores the activity, cycle id and shared counter array with kind 7; onDone is not kept.
     */
    public DispatchTask6(ProfileActivity activity, int cycleId, int[] remaining, Runnable onDone) {
        this.kind = 7;
        this.target = activity;
        this.arg = cycleId;
        this.payload = remaining;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Left out: kinds 0-5, 12 and the default, copies of library internals (a futures result handler,
            // androidx ActivityResultRegistry dispatch, media3 ListenerSet and MediaController result delivery, AppLovin
            // MaxAdPlacer and reward/postback lambdas) whose classes or members are private to the served libraries;
            // the app creates only kinds 8-11.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return;
            case 6:
                RadioLoadCallback holder = (RadioLoadCallback) this.target;
                String sessionId = (String) this.payload;
                int requestId = this.arg;
                RadioFragment fragment = (RadioFragment) holder.owner;
                // A stale request id or session leaves the views untouched.
                if (fragment.isCurrentRequest(requestId, sessionId)) {
                    // 8 is View.GONE and 0 is View.VISIBLE: the spinner and empty message hide,
                    // and the error text and retry button show.
                    fragment.progressBar.setVisibility(8);
                    fragment.emptyText.setVisibility(8);
                    fragment.errorText.setVisibility(0);
                    fragment.errorText.setText(R.string.radio_load_failed);
                    fragment.retryButton.setVisibility(0);
                    return;
                }
                return;
            case 7:
                ProfileActivity activity = (ProfileActivity) this.target;
                int cycleId = this.arg;
                // One-element array shared by all callbacks of the same cycle, used as a mutable
                // countdown.
                int[] completedHolder = (int[]) this.payload;
                int i = ProfileActivity.DEFAULT_ZERO;
                if (activity.isStillCurrent(cycleId)) {
                    // Example: starting at {3}, three calls leave 2, 1, then 0, and only the third
                    // clears loading and refreshes the profile; a counter already at or below 0
                    // refreshes on every call.
                    completedHolder[0] = completedHolder[0] - 1;
                    if (completedHolder[0] <= 0) {
                        activity.setLoadingState(false);
                        activity.refreshProfileUi();
                        return;
                    }
                    return;
                }
                return;
            case 8:
                DemPrimitive demVar = (DemPrimitive) this.target;
                int generation = this.arg;
                JSONObject cached = (JSONObject) this.payload;
                ProfileActivity activity2 = (ProfileActivity) demVar.target;
                int i2 = ProfileActivity.DEFAULT_ZERO;
                // A newer generation means another load has started, so this result is dropped,
                // loading-state reset included.
                if (activity2.isStillCurrent(generation)) {
                    activity2.setLoadingState(false);
                    // A null payload skips every cache write but still clears loading and
                    // refreshes the UI.
                    if (cached != null) {
                        JSONObject userObject = cached.optJSONObject("user");
                        if (userObject != null) {
                            activity2.authManager.saveUserJson(userObject);
                        }
                        JSONObject summary = cached.optJSONObject("summary");
                        JSONObject caps = cached.optJSONObject("capabilities");
                        if (summary != null) {
                            AuthSessionManager authManager = activity2.authManager;
                            // Summary and capabilities are each saved as JSON text only when
                            // present.
                            authManager.storeField("user_auth_subscription_summary_json", summary.toString());
                        }
                        if (caps != null) {
                            AuthSessionManager authManager2 = activity2.authManager;
                            authManager2.storeField("user_auth_capabilities_json", caps.toString());
                        }
                        // Premium status is recomputed when at least one of the two objects
                        // arrived; the missing one is passed as null.
                        if (summary != null || caps != null) {
                            activity2.subscriptionStore.updateServerPremium(summary, caps);
                        }
                        activity2.applyActivationPayload(cached);
                    }
                    activity2.refreshProfileUi();
                    return;
                }
                return;
            case 9:
                DemPrimitive demVar2 = (DemPrimitive) this.target;
                int generation2 = this.arg;
                String error = (String) this.payload;
                ProfileActivity activity3 = (ProfileActivity) demVar2.target;
                int i3 = ProfileActivity.DEFAULT_ZERO;
                if (activity3.isStillCurrent(generation2)) {
                    // Only errors containing ":404" or ":405" take the stale-data refresh path; an
                    // empty or any other error just clears loading and refreshes.
                    if (!TextUtils.isEmpty(error) && (error.contains(":404") || error.contains(":405"))) {
                        Runnable runnable = null; // the countdown's done-step: TaskRunnable kind 8 refreshes the UI itself
                        AuthSessionManager sessionManager = activity3.authManager;
                        int profileFresh;
                        // Profile data counts as fresh only with an access token and a stored sync
                        // time above 0 that is no older than 3600000 ms, one hour.
                        if (sessionManager != null && sessionManager.hasAccessToken()) {
                            SharedPreferences prefs = (SharedPreferences) activity3.authManager.target;
                            long syncedAt;
                            try {
                                syncedAt = prefs.getLong("user_auth_profile_sync_at", 0L);
                            } catch (RuntimeException e) {
                                try {
                                    prefs.edit().remove("user_auth_profile_sync_at").apply();
                                } catch (RuntimeException ignored) {
                                }
                                syncedAt = 0L;
                            }
                            if (syncedAt > 0L && System.currentTimeMillis() - syncedAt <= 3600000L) {
                                profileFresh = 1;
                            } else {
                                profileFresh = 0;
                            }
                        } else {
                            profileFresh = 0;
                        }
                        // XOR with 1 flips a 0/1 flag, so each term of taskCount is 1 for a stale
                        // item.
                        int profileTask = profileFresh ^ 1;
                        int socialFresh = activity3.isServerSyncFresh() ? 1 : 0;
                        // Unlike socialFresh, this flag is 1 when isSyncDue returns false.
                        int activationFresh = activity3.isSyncDue() ? 0 : 1;
                        // Counts stale items, 0 to 3. Example: profile stale (1), social fresh
                        // (0), activation due (1) gives 2.
                        int taskCount = profileTask + (socialFresh ^ 1) + (activationFresh ^ 1);
                        // Nothing is stale: the UI and social activation refresh directly, with no
                        // countdown created.
                        if (taskCount == 0) {
                            activity3.refreshProfileUi();
                            activity3.refreshSocialActivation(false);
                        } else {
                            int requestSequence = activity3.requestSequence;
                            // One counter array and one TaskRunnable are created here and the same
                            // object is handed to every refresh started below.
                            int[] remaining = {taskCount};
                            TaskRunnable taskRunnable = new TaskRunnable(activity3, requestSequence, remaining, runnable, (byte) 8);
                            if (profileFresh == 0) {
                                // The spinner is shown only when no user JSON is cached, so
                                // existing profile data stays visible during the reload.
                                if (activity3.authManager.getUserJson() == null) {
                                    activity3.setLoadingState(true);
                                }
                                UserCacheClearer loader = activity3.contentLoader;
                                PendingCallback2 pendingCallback = new PendingCallback2(taskRunnable);
                                AuthSessionManager loaderAuth = loader.sessionPrefs;
                                // The loader repeats the one-hour freshness check against its own
                                // session preferences before deciding how to run the callback.
                                SharedPreferences loaderPrefs = (SharedPreferences) loaderAuth.target;
                                long loaderSyncedAt;
                                try {
                                    loaderSyncedAt = loaderPrefs.getLong("user_auth_profile_sync_at", 0L);
                                } catch (RuntimeException e) {
                                    try {
                                        loaderPrefs.edit().remove("user_auth_profile_sync_at").apply();
                                    } catch (RuntimeException ignored) {
                                    }
                                    loaderSyncedAt = 0L;
                                }
                                if (loaderSyncedAt > 0L && System.currentTimeMillis() - loaderSyncedAt <= 3600000L) {
                                    // The user JSON read here is discarded; the pending task runs
                                    // at once instead of waiting for authentication.
                                    loaderAuth.getUserJson();
                                    int i8 = ProfileActivity.DEFAULT_ZERO;
                                    pendingCallback.task.run();
                                } else {
                                    // Profile data stale by the loader's check: the callback is
                                    // handed to runAfterAuth.
                                    loader.runAfterAuth(pendingCallback);
                                }
                            }
                            if (socialFresh == 0) {
                                // getSummary reports back through a ProfileRefreshCallback
                                // wrapping the shared task.
                                activity3.viewHelper.getSummary(new ProfileRefreshCallback(taskRunnable, (byte) 0));
                            }
                            if (activationFresh == 0) {
                                // Passes false and the shared task to run once the activation
                                // refresh completes.
                                activity3.refreshActivationThen(false, taskRunnable);
                            }
                        }
                    } else {
                        activity3.setLoadingState(false);
                        activity3.refreshProfileUi();
                    }
                }
                return;
            case 10:
                SubscriptionActivity activity4 = (SubscriptionActivity) this.target;
                int requestId2 = this.arg;
                JSONObject catalog = (JSONObject) this.payload;
                int i6 = SubscriptionActivity.INITIAL_STATE;
                // A request id that is no longer current drops the result before any field
                // changes.
                if (!activity4.isCurrentRequest(requestId2)) {
                    return;
                }
                if (catalog != null) {
                    // A null payload keeps the previous account summary rather than clearing it.
                    activity4.accountSummaryJson = catalog;
                }
                activity4.renderSubscriptionState();
                // Reports this load step finished for the same request id, after rendering.
                activity4.onLoadStepDone(requestId2);
                return;
            case 11:
                DemPrimitive demVar3 = (DemPrimitive) this.target;
                int sequence = this.arg;
                JSONObject data = (JSONObject) this.payload;
                SubscriptionActivity activity5 = (SubscriptionActivity) demVar3.target;
                int i7 = SubscriptionActivity.INITIAL_STATE;
                if (!activity5.isCurrentRequest(sequence)) {
                    return;
                }
                // Unlike kind 10, a null payload clears the catalog to null.
                activity5.catalogJson = data != null ? data.optJSONObject("purchase_options") : null;
                activity5.rebuildPlanList();
                // A saved selection needs both codes; if either is empty the default plan key is
                // used, otherwise the key is product and plan joined by a bar, e.g. "basic" and
                // "year" give "basic|year".
                if (TextUtils.isEmpty(activity5.selectedProductCode) || TextUtils.isEmpty(activity5.selectedPlanCode)) {
                    activity5.selectPlan(activity5.resolveDefaultPlanKey());
                } else {
                    activity5.selectPlan(activity5.selectedProductCode + "|" + activity5.selectedPlanCode);
                }
                // The return value is not used; rendering follows.
                activity5.isSelectedPlanPurchasable();
                activity5.renderSubscriptionState();
                activity5.onLoadStepDone(sequence);
                return;
            case 12:
            default:
                return;
        }
    }
}
