/*
 * Fetches the signed-in user's subscription summary, serving stored JSON when the last server sync
 * is under an hour old and otherwise calling the subscription-summary endpoint. Concurrent
 * requests for the same stored access token share one network call: the static pendingKeys and
 * pendingCallbacks, guarded by lock, collect the waiting callbacks per token across all instances,
 * and notifyCallbacks drains them once. Each callback receives the JSON or null, an error string
 * and a success flag. Being logged out clears both caches and reports user_not_logged_in.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public final class SubscriptionSummaryFetcher {
    /**
     * Maps each token to the list of callbacks waiting on its request; requestSummary adds the
     * entry and notifyCallbacks removes it.
     */
    public static final HashMap pendingCallbacks = new HashMap();
    public static final Object lock = new Object();
    /**
     * Tokens whose request is in flight; membership decides whether a new call joins an existing
     * request or starts one.
     */
    public static final HashSet pendingKeys = new HashSet();
    public final Context context;
    public final ApiClient userStore;
    public final AuthSessionManager prefs;
    public final PremiumStateManager syncPrefs;

    public SubscriptionSummaryFetcher(Context context) {
        this.context = context.getApplicationContext();
        this.userStore = new ApiClient(this.context);
        this.prefs = new AuthSessionManager(this.context);
        this.syncPrefs = new PremiumStateManager(this.context);
    }

    /**
     * Takes the token's callbacks and clears its key under the lock, then runs them outside it, so
     * no callback executes while lock is held. A second call for the same token finds nothing and
     * notifies no one, and null callbacks are skipped.
     */
    public static void notifyCallbacks(String str, boolean z, JSONObject jSONObject, JSONObject jSONObject2, String str2) {
        List<SummaryCallback> list;
        synchronized (lock) {
            list = (List) pendingCallbacks.remove(str);
            pendingKeys.remove(str);
        }
        if (list != null) {
            for (SummaryCallback summaryCallback : list) {
                if (summaryCallback != null) {
                    summaryCallback.onResult(jSONObject, str2, z);
                }
            }
        }
    }

    public boolean hasAccessToken(String str) {
        AuthSessionManager authSessionManager = this.prefs;
        // True only when a token is stored and it equals str.
        return authSessionManager.hasAccessToken() && TextUtils.equals(str, authSessionManager.readField("user_auth_access_token"));
    }

    public final void getSummary(SummaryCallback summaryCallback) {
        AuthSessionManager authSessionManager = this.prefs;
        boolean loggedIn = authSessionManager.hasAccessToken();
        PremiumStateManager adConsentChecker = this.syncPrefs;
        if (!loggedIn) {
            authSessionManager.clearSubscriptionCache();
            adConsentChecker.clearServerCache();
            summaryCallback.onResult(null, "user_not_logged_in", false);
            return;
        }
        // The last sync time is in milliseconds, and 0 means never synced. Example: a sync 30
        // minutes ago (1,800,000 ms) is within 3,600,000, so the cached JSON is returned as a
        // success; a sync 61 minutes ago triggers a request.
        long j = ((SharedPreferences) adConsentChecker.secondary).getLong("server_sync_time", 0L);
        if (j <= 0 || System.currentTimeMillis() - j > 3600000) {
            requestSummary(summaryCallback);
            return;
        }
        JSONObject summaryJson = authSessionManager.readJson("user_auth_subscription_summary_json");
        authSessionManager.readJson("user_auth_capabilities_json");
        summaryCallback.onResult(summaryJson, "", true);
    }

    public final void requestSummary(SummaryCallback summaryCallback) {
        AuthSessionManager authSessionManager = this.prefs;
        PremiumStateManager adConsentChecker = this.syncPrefs;
        // Unlike getSummary, this method accepts a null callback, and each branch checks for it
        // before reporting.
        if (!authSessionManager.hasAccessToken()) {
            authSessionManager.clearSubscriptionCache();
            adConsentChecker.clearServerCache();
            if (summaryCallback != null) {
                summaryCallback.onResult(null, "user_not_logged_in", false);
                return;
            }
            return;
        }
        // Offline returns whatever summary is stored, flagged unsuccessful with "offline", without
        // touching the pending set.
        if (!ApiClient.checkNetworkConnection(this.context)) {
            if (summaryCallback != null) {
                JSONObject summaryJson = authSessionManager.readJson("user_auth_subscription_summary_json");
                authSessionManager.readJson("user_auth_capabilities_json");
                summaryCallback.onResult(summaryJson, "offline", false);
                return;
            }
            return;
        }
        // The stored token is the deduplication key, and an empty token is handled as logged out.
        String token = authSessionManager.readField("user_auth_access_token");
        if (TextUtils.isEmpty(token)) {
            authSessionManager.clearSubscriptionCache();
            adConsentChecker.clearServerCache();
            if (summaryCallback != null) {
                summaryCallback.onResult(null, "user_not_logged_in", false);
                return;
            }
            return;
        }
        synchronized (lock) {
            HashSet hashSet = pendingKeys;
            // A request for this token is already running, so the callback joins its list and no
            // second network call is made.
            if (hashSet.contains(token)) {
                if (summaryCallback != null) {
                    HashMap map = pendingCallbacks;
                    List arrayList = (List) map.get(token);
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                        map.put(token, arrayList);
                    }
                    arrayList.add(summaryCallback);
                }
                return;
            }
            // The first caller marks the token in flight and registers the list before the request
            // starts, so callers that arrive meanwhile join it.
            hashSet.add(token);
            ArrayList callbacks = new ArrayList();
            if (summaryCallback != null) {
                callbacks.add(summaryCallback);
            }
            pendingCallbacks.put(token, callbacks);
        }
        ApiClient apiClient = this.userStore;
        // The relay carries the token that the waiting callbacks are grouped under.
        ResultRelay resultRelay = new ResultRelay(this, token, (byte) 14);
        // The request uses ApiClient's own token, which is read separately from the key token
        // above; if it is empty, the relay's error path reports user_not_logged_in.
        String accessToken = apiClient.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            resultRelay.onError("user_not_logged_in");
            return;
        }
        String baseUrl = apiClient.getServerBaseUrl();
        String url = UrlUtil.join(baseUrl, "api/v1/user/me/subscription-summary");
        Request request = new PresenceRequest(apiClient, url, new ResponseListenerAdapter(resultRelay, (byte) 27),
                new MultiCallback(apiClient, resultRelay, accessToken, baseUrl, (byte) 4), accessToken, (byte) 8);
        request.setShouldCache(false);
        // This gives a 10 s timeout, one retry and a backoff multiplier of 1.0, so the retry keeps
        // the same timeout; caching is turned off, so every call reaches the server.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        apiClient.enqueueRequest(request);
    }
}
