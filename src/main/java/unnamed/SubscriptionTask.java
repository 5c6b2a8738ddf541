/*
 * Bundles several one-shot callbacks in one object. The constructor used and taskType decide what
 * the untyped fields hold and which branch of run, onSyncResult or onErrorResponse applies. As a
 * Runnable it acts on a SubscriptionActivity's loading and processing flags. As a SyncCallback it
 * finishes a Google Play purchase sync, either by reporting to a SyncCallback or by handing the
 * purchases to GooglePlaySyncManager.uploadPurchases. As a Volley ErrorListener it turns HTTP
 * failures into callback errors and, on a 401 or 403, clears the API token and retries with a
 * fresh one unless enabled marks the request as already retried.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import app.zaldero.com.Views.SubscriptionActivity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class SubscriptionTask implements Response.ErrorListener, SyncCallback, Runnable {

    /**
     * These are generic slots whose runtime types depend on the constructor, so every reader casts
     * them. An instance must only reach the methods and branches that match how it was built, or a
     * cast fails.
     */
    public final Object callback;
    public final Object completed;
    public final Object context;
    public final boolean enabled;
    public final String sessionToken;

    /**
     * Selects the branch in run and onErrorResponse. The sync constructor fixes it at 0 and the
     * action constructor at 2; the activity and seven-argument constructors take it from the
     * caller.
     */
    public final byte taskType;
    public final Object timeoutTask;

    public SubscriptionTask(GooglePlaySyncManager preferenceClearer, AtomicBoolean atomicBoolean, TaskRunnable3 taskRunnable3, String str, SyncCallback subscriptionCallback,
                            boolean isFree) {
        this.taskType = 0;
        this.context = preferenceClearer;
        this.completed = atomicBoolean;
        this.timeoutTask = taskRunnable3;
        this.sessionToken = str;
        this.callback = subscriptionCallback;
        this.enabled = isFree;
    }

    public SubscriptionTask(ApiClient channelLoader, ActionCallback actionCallback, boolean enabled, String sessionToken, String detail, String extra) {
        this.taskType = 2;
        this.context = channelLoader;
        this.completed = actionCallback;
        this.enabled = enabled;
        this.sessionToken = sessionToken;
        this.timeoutTask = detail;
        this.callback = extra;
    }

    /**
     * Timers of the subscription screen. Type 0 ends the loading overlay once the short display
     * window has passed and nothing is running any more; type 2 is the 45 s processing timeout,
     * which gives up a purchase step that never reported back.
     */
    public SubscriptionTask(SubscriptionActivity activity, byte taskType) {
        this.taskType = taskType;
        this.context = activity;
        this.completed = null;
        this.timeoutTask = null;
        this.sessionToken = null;
        this.callback = null;
        this.enabled = false;
    }

    @Override
    public final void run() {
        // Only instances made with the activity constructor may be run, because context is cast to
        // SubscriptionActivity.
        SubscriptionActivity activity = (SubscriptionActivity) this.context;
        // Type 2 resets only a step that is still processing, and it returns early so the overlay
        // logic below never runs for it.
        if (this.taskType == 2) {
            if (activity.processing) {
                activity.resetPurchaseState();
            }
            return;
        }
        // Any other type hides the overlay only when neither flag is set, so a timer that fires
        // mid-load or mid-purchase leaves it visible.
        if (!activity.processing && !activity.loading) {
            activity.loadingOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Parameter names do not match their slots: authToken goes into completed, completed into
     * timeoutTask, and timeoutTask into callback. Kind 1 reads these as a String, a JSONObject and
     * a PresenceCallback.
     */
    public SubscriptionTask(Object context, boolean isPro, String type, String authToken, Object completed, Object timeoutTask, byte taskType) {
        this.taskType = taskType;
        this.context = context;
        this.enabled = isPro;
        this.sessionToken = type;
        this.completed = authToken;
        this.timeoutTask = completed;
        this.callback = timeoutTask;
    }

    @Override
    public void onSyncResult(Object obj, String str) {
        GooglePlaySyncManager preferenceClearer = (GooglePlaySyncManager) this.context;
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.completed;
        TaskRunnable3 taskRunnable3 = (TaskRunnable3) this.timeoutTask;
        SyncCallback subscriptionCallback = (SyncCallback) this.callback;
        List list = (List) obj;
        AtomicBoolean atomicBoolean2 = GooglePlaySyncManager.syncInProgress;
        AuthSessionManager authSessionManager = preferenceClearer.userSession;
        // Only the caller that flips the shared flag from false to true continues; a repeated
        // result returns here without side effects.
        if (!atomicBoolean.compareAndSet(false, true)) {
            return;
        }
        // Cancels the pending timeout runnable on the main handler so it cannot fire after a
        // result has been handled.
        preferenceClearer.mainHandler.removeCallbacks(taskRunnable3);
        String str2 = this.sessionToken;
        // A changed access token means the result belongs to an older session. The global
        // in-progress flag is cleared so a new sync can start, and the caller receives
        // session_changed.
        if (!preferenceClearer.isAccessTokenCurrent(str2)) {
            atomicBoolean2.set(false);
            if (subscriptionCallback != null) {
                subscriptionCallback.onSyncResult(false, false, false, null, "session_changed");
                return;
            }
            return;
        }
        // A non-empty error string ends the sync as a failure and passes that string on as the
        // reason, together with the cached subscription summary.
        if (!TextUtils.isEmpty(str)) {
            atomicBoolean2.set(false);
            if (subscriptionCallback != null) {
                JSONObject summary = authSessionManager.readJson("user_auth_subscription_summary_json");
                authSessionManager.readJson("user_auth_capabilities_json");
                subscriptionCallback.onSyncResult(false, false, false, summary, str);
                return;
            }
            return;
        }
        // A null purchase list is treated as empty.
        List purchases = list != null ? list : Collections.EMPTY_LIST;
        boolean isEmpty = purchases.isEmpty();
        preferenceClearer.billingConnector.runWithAuth(new RequestOptions((byte) 9));
        // With purchases present, uploading starts at index 0 with an empty error code, and this
        // method returns without clearing syncInProgress; uploadPurchases receives the callback.
        if (!isEmpty) {
            SyncResult httpHeaders = new SyncResult();
            httpHeaders.errorCode = "";
            preferenceClearer.uploadPurchases(purchases, 0, httpHeaders, str2, subscriptionCallback);
            return;
        }
        ((SharedPreferences) preferenceClearer.syncPrefs.secondary).edit().putLong("google_play_sync_time", System.currentTimeMillis()).apply();
        atomicBoolean2.set(false);
        if (subscriptionCallback != null) {
            JSONObject summary2 = authSessionManager.readJson("user_auth_subscription_summary_json");
            authSessionManager.readJson("user_auth_capabilities_json");
            subscriptionCallback.onSyncResult(this.enabled, false, false, summary2, "no_purchases");
        }
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        switch (this.taskType) {
            case 1:
                ApiClient channelLoader = (ApiClient) this.context;
                String str = (String) this.completed;
                JSONObject jSONObject = (JSONObject) this.timeoutTask;
                PresenceCallback presenceCallback = (PresenceCallback) this.callback;
                int statusCode = channelLoader.getStatusCode(requestError);
                // Only 401 and 403 count as auth failures worth a token refresh; any other status
                // reports presence_network_error at once.
                if (statusCode != 401 && statusCode != 403) {
                    presenceCallback.onError("presence_network_error");
                    return;
                }
                // enabled marks a request that was already retried, so a second auth failure gives
                // up instead of looping.
                if (this.enabled) {
                    presenceCallback.onError("presence_network_error");
                    return;
                } else {
                    // The stale token is cleared first so that withAccessToken obtains a fresh one
                    // before the presence request is rebuilt and sent again.
                    channelLoader.clearApiToken();
                    String str2 = this.sessionToken;
                    channelLoader.withAccessToken(str2, new PresenceRequestCallback(channelLoader, str2, str, jSONObject, presenceCallback, (byte) 1));
                    return;
                }
            case 2:
                ApiClient channelLoader2 = (ApiClient) this.context;
                ActionCallback actionCallback = (ActionCallback) this.completed;
                String str3 = (String) this.timeoutTask;
                String str4 = (String) this.callback;
                String str5 = this.sessionToken;
                // A retried action gets the detailed message from describeErrorWithCode; otherwise
                // the message is built from the sessionToken slot, a colon and the HTTP status
                // code.
                if (this.enabled) {
                    actionCallback.onError(channelLoader2.describeErrorWithCode(str5, requestError, str3, str4));
                } else {
                    actionCallback.onError(StringUtils.builder(str5, ":", "").append(channelLoader2.getStatusCode(requestError)).toString());
                }
                return;
            case 3:
                // Left out: kind 3, the token-retry on a 401/403 of a ServiceHolder3 request (ServiceRetry is not in the tree; nothing creates kind 3); moved to src/main/leftout/unnamed/SubscriptionTask.txt
                return;
            default:
                // The default branch expects the seven-argument layout with a GuestAuthTask
                // context, two strings and a KeyHandle.
                GuestAuthTask guestAuthTask = (GuestAuthTask) this.context;
                String str9 = (String) this.completed;
                String str10 = (String) this.timeoutTask;
                KeyHandle keyHandle = (KeyHandle) this.callback;
                ApiClient channelLoader4 = guestAuthTask.loader;
                int statusCode3 = channelLoader4.getStatusCode(requestError);
                if (statusCode3 != 401 && statusCode3 != 403) {
                    // When the server's error body parses as JSON, it is delivered as a normal
                    // result; otherwise the status is appended, for example
                    // device_guest_auth_error:500.
                    JSONObject errorBody = channelLoader4.parseErrorBody(requestError);
                    if (errorBody != null) {
                        keyHandle.onJsonResult(errorBody);
                        return;
                    } else {
                        keyHandle.onError("device_guest_auth_error:" + channelLoader4.getStatusCode(requestError));
                        return;
                    }
                }
                if (this.enabled) {
                    JSONObject errorBody2 = channelLoader4.parseErrorBody(requestError);
                    if (errorBody2 != null) {
                        keyHandle.onJsonResult(errorBody2);
                        return;
                    } else {
                        keyHandle.onError("device_guest_auth_error:" + channelLoader4.getStatusCode(requestError));
                        return;
                    }
                }
                // After a first auth failure, the token is cleared and the guest auth is resent to
                // the server base URL through a new GuestAuthTask built with true as its last
                // argument.
                channelLoader4.clearApiToken();
                String str11 = channelLoader4.getServerBaseUrl();
                String str12 = this.sessionToken;
                channelLoader4.withAccessToken(str11, new GuestAuthTask(channelLoader4, str12, str9, str10, keyHandle, str11, true));
                return;
        }
    }
}
