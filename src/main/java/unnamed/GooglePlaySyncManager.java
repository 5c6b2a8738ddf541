/*
 * Uploads the signed-in user's Google Play purchases to the app server and saves the returned
 * subscription state. startSync runs a series of gates: login, the device-guest flag and server
 * capabilities, network, install source, and a process-wide in-progress flag. It then either
 * uploads the purchases it was given or asks the billing connection to fetch them, with an
 * 8-second timeout. uploadPurchases sends one purchase per call, checks on each call that the
 * session token has not changed, and on its final call stores the server result, records or clears
 * the sync time, and reports to the callback. syncIfStale starts a sync only when the recorded
 * sync time is missing or too old.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GooglePlaySyncManager {

    /**
     * Static, so every instance in the process shares one guard, and at most one sync passes the
     * compareAndSet at a time.
     */
    public static final AtomicBoolean syncInProgress = new AtomicBoolean(false);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context appContext;
    public final BillingManager billingConnector;
    public final PremiumStateManager syncPrefs;
    public final AuthSessionManager userSession;
    public final ApiClient apiClient;

    public GooglePlaySyncManager(final Context context) {
        this.appContext = context.getApplicationContext();
        this.billingConnector = BillingManager.getInstance(appContext);
        this.syncPrefs = new PremiumStateManager(appContext, (byte) 3);
        this.userSession = new AuthSessionManager(appContext);
        this.apiClient = new ApiClient(appContext);
    }

    /**
     * On API 30 and later this prefers the installing package and falls back to the initiating
     * package. Earlier versions use the legacy installer lookup. A null result or any exception
     * gives an empty string rather than null.
     */
    public static String getInstallSource(final Context context) {
        try {
            final PackageManager packageManager = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final InstallSourceInfo sourceInfo = packageManager.getInstallSourceInfo(context.getPackageName());
                if (sourceInfo == null) {
                    return "";
                }
                final String installingPackageName = sourceInfo.getInstallingPackageName();
                if (!TextUtils.isEmpty(installingPackageName)) {
                    return installingPackageName;
                }
                final String initiatingPackageName = sourceInfo.getInitiatingPackageName();
                return initiatingPackageName == null ? "" : initiatingPackageName;
            }
            final String installerPackageName = packageManager.getInstallerPackageName(context.getPackageName());
            return installerPackageName == null ? "" : installerPackageName;
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * True only when the token is non-empty, a session token exists, and it matches the stored
     * token exactly. This lets queued upload steps notice a logout or account switch.
     */
    public final boolean isAccessTokenCurrent(final String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            return false;
        }
        final AuthSessionManager sessionManager = this.userSession;
        return sessionManager.hasAccessToken()
                && TextUtils.equals(accessToken, sessionManager.readField("user_auth_access_token"));
    }

    public final void syncIfStale() {
        final long lastSyncTimeMs = ((SharedPreferences) syncPrefs.secondary).getLong("google_play_sync_time", 0L);
        // The window is 15*60*1000 = 900000 ms. With a last sync 10 minutes ago, the difference is
        // 600000, which is not greater, so nothing starts. A missing or zero time always triggers
        // a sync.
        if (lastSyncTimeMs <= 0L || System.currentTimeMillis() - lastSyncTimeMs > 15 * 60 * 1000L) {
            startSync(false, false, null, null);
        }
    }

    public final void startSync(
            final boolean forceRefresh,
            final boolean requireGooglePlayInstalled,
            final List<Purchase> pendingPurchases,
            final SyncCallback callback
    ) {
        final AuthSessionManager session = userSession;
        if (!session.hasAccessToken()) {
            if (callback != null) callback.onSyncResult(false, false, false, null, "user_not_logged_in");
            return;
        }

        // Sync is only considered when the device-level flag is off; the server capabilities may then override it
        boolean syncAllowed = false;
        // Inside this branch defaultAllowed is always true, so sync is refused only when the
        // capabilities object explicitly sets the key to false.
        if (!session.isDeviceGuest()) {
            final boolean defaultAllowed = !session.isDeviceGuest();
            final JSONObject userJson = session.getUserJson();
            final JSONObject capabilities = userJson == null ? null : userJson.optJSONObject("capabilities");
            syncAllowed = capabilities != null && capabilities.has("can_sync_google_play_purchases")
                    ? capabilities.optBoolean("can_sync_google_play_purchases", defaultAllowed)
                    : defaultAllowed;
        }
        if (!syncAllowed) {
            if (callback != null) {
                final JSONObject subSummary = session.readJson("user_auth_subscription_summary_json");
                session.readJson("user_auth_capabilities_json");
                callback.onSyncResult(false, false, false, subSummary, "device_guest_subscription_disabled");
            }
            return;
        }

        if (!ApiClient.checkNetworkConnection(appContext)) {
            if (callback != null) {
                final JSONObject subSummary = session.readJson("user_auth_subscription_summary_json");
                session.readJson("user_auth_capabilities_json");
                callback.onSyncResult(false, false, false, subSummary, "offline");
            }
            return;
        }

        // The install-source check runs only when this flag is false. When it is true the check is
        // skipped and the sync goes ahead regardless of installer.
        if (!requireGooglePlayInstalled) {
            boolean isPlayInstall;
            try {
                final PackageManager packageManager = appContext.getPackageManager();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    isPlayInstall = "com.android.vending"
                            .equalsIgnoreCase(packageManager.getInstallerPackageName(appContext.getPackageName()));
                } else {
                    final InstallSourceInfo sourceInfo = packageManager.getInstallSourceInfo(appContext.getPackageName());
                    isPlayInstall = sourceInfo != null
                            && ("com.android.vending".equalsIgnoreCase(sourceInfo.getInstallingPackageName())
                            || "com.android.vending".equalsIgnoreCase(sourceInfo.getInitiatingPackageName()));
                }
            } catch (Exception unused) {
                isPlayInstall = false;
            }
            if (!isPlayInstall) {
                if (callback != null) {
                    final JSONObject subSummary = session.readJson("user_auth_subscription_summary_json");
                    session.readJson("user_auth_capabilities_json");
                    callback.onSyncResult(false, false, false, subSummary, "non_play_install");
                }
                return;
            }
        }

        // Every earlier rejection returns before this point, so the flag is taken only by a sync
        // that will actually run.
        if (!syncInProgress.compareAndSet(false, true)) {
            if (callback != null) {
                final JSONObject subSummary = session.readJson("user_auth_subscription_summary_json");
                session.readJson("user_auth_capabilities_json");
                callback.onSyncResult(false, false, false, subSummary, "sync_in_progress");
            }
            return;
        }

        final String accessToken = session.readField("user_auth_access_token");
        // With purchases already supplied, the billing query and its timeout are skipped, and the
        // upload chain starts at index 0 with a fresh result.
        if (pendingPurchases != null && !pendingPurchases.isEmpty()) {
            uploadPurchases(pendingPurchases, 0, new SyncResult(), accessToken, callback);
            return;
        }

        final AtomicBoolean completed = new AtomicBoolean(false);
        final TaskRunnable3 timeout = new TaskRunnable3(this, completed, callback, accessToken, (byte) 3);
        // The same completed flag and timeout runnable are passed to the fetch callback, so the
        // timeout and the fetch share that state.
        mainHandler.postDelayed(timeout, 8000L);

        final SubscriptionTask fetchCallback =
                new SubscriptionTask(this, completed, timeout, accessToken, callback, forceRefresh);
        final BillingManager billing = this.billingConnector;
        final SwitchTask task = new SwitchTask(billing, fetchCallback, (byte) 26);
        // The task runs at once only when the billing connector is ready. Otherwise it waits in
        // the queue for the connection.
        if (billing.enforceThread && billing.isReady()) {
            task.run();
            return;
        }
        // Queue the request until the billing connection is ready, starting the connection if needed
        ((ArrayDeque) billing.queue).add(task);
        // The flag is set before startConnection, so calls made while connecting only enqueue and
        // do not open a second connection.
        if (!billing.closed) {
            billing.closed = true;
            ((BillingClient) billing.listeners).startConnection(new MultiPurposeHandler(billing, (byte) 7));
        }
    }

    public final void uploadPurchases(
            final List<Purchase> purchases,
            final int index,
            final SyncResult result,
            final String expectedAccessToken,
            final SyncCallback callback
    ) {
        // Checked before each purchase. A changed token clears the in-progress flag and reports
        // session_changed with no summary.
        if (!isAccessTokenCurrent(expectedAccessToken)) {
            syncInProgress.set(false);
            if (callback != null) callback.onSyncResult(false, true, false, null, "session_changed");
            return;
        }
        // The final call, reached once the index passes the last purchase. Any server summary in
        // the result is saved, and otherwise the stored one is passed to the callback.
        if (index >= purchases.size()) {
            syncInProgress.set(false);
            JSONObject summary = (JSONObject) result.subscriptionSummary;
            final AuthSessionManager session = userSession;
            if (summary == null) {
                summary = session.readJson("user_auth_subscription_summary_json");
            }
            final JSONObject capabilitiesJson = (JSONObject) result.capabilities;
            if (capabilitiesJson == null) {
                session.readJson("user_auth_capabilities_json");
            }
            if (result.subscriptionSummary != null) {
                session.storeField("user_auth_subscription_summary_json", result.subscriptionSummary.toString());
            }
            if (capabilitiesJson != null) {
                session.storeField("user_auth_capabilities_json", capabilitiesJson.toString());
            }
            final JSONObject sub = (JSONObject) result.subscriptionSummary;
            final PremiumStateManager syncPrefs = this.syncPrefs;
            if (sub != null || capabilitiesJson != null) {
                syncPrefs.updateServerPremium(sub, capabilitiesJson);
            }

            // Success needs at least one restore and no failures. Two restored with one failed
            // gives partial_restore. None restored with an empty errorCode gives
            // google_play_sync_failed.
            boolean completeSuccess = result.restoredCount > 0 && result.failureCount == 0;

            final SharedPreferences preferences = (SharedPreferences) syncPrefs.secondary;
            if (completeSuccess) {
                preferences.edit().putLong("google_play_sync_time", System.currentTimeMillis()).apply();
            } else {
                // Removing the time makes syncIfStale read 0 and retry on its next call instead of
                // waiting out the 15-minute window.
                preferences.edit().remove("google_play_sync_time").apply();
            }
            if (callback != null) {
                String errorCode = completeSuccess
                        ? ""
                        : (result.restoredCount > 0)
                        ? "partial_restore"
                        : (TextUtils.isEmpty((String) result.errorCode))
                        ? "google_play_sync_failed"
                        : (String) result.errorCode;
                // The third argument reports whether the server returned a subscription summary or
                // capabilities during this run.
                callback.onSyncResult(completeSuccess, true,
                        result.subscriptionSummary != null || result.capabilities != null, summary, errorCode);
            }
            return;
        }
        final Purchase purchase = purchases.get(index);
        // Each request carries a one-element purchases array, so one purchase's failure stays
        // separate from the others.
        final List singlePurchase = Collections.singletonList(purchase);
        final Context context = this.appContext;
        final JSONObject payload = new JSONObject();
        final JSONArray purchasesJson = new JSONArray();
        try {
            payload.put("platform", "android");
            payload.put("distribution_channel", "google_play");
            payload.put("install_source", getInstallSource(context));
            payload.put("package_name", context.getPackageName());
            payload.put("account_binding_version", 2);
            for (Purchase item : (List<Purchase>) singlePurchase) {
                final JSONObject entry = new JSONObject();
                entry.put("purchase_token", item.getPurchaseToken());
                item.getProducts();
                entry.put("product_id", item.getProducts().isEmpty() ? "salin" : item.getProducts().get(0));
                String orderId = item.getOrderId();
                if (TextUtils.isEmpty(orderId)) {
                    // An empty order id becomes null, and JSONObject.put with a null value drops
                    // the key, so order_id is omitted.
                    orderId = null;
                }
                entry.put("order_id", orderId);
                entry.put("purchase_time_millis", item.getPurchaseTime());
                entry.put("purchase_state", item.getPurchaseState());
                entry.put("acknowledged", item.isAcknowledged());
                entry.put("auto_renewing", item.isAutoRenewing());
                entry.put("package_name", context.getPackageName());
                String obfuscatedAccountId;
                try {
                    // Missing account identifiers or a runtime exception while reading them give
                    // an empty string. The value is trimmed when present.
                    if (item.getAccountIdentifiers() != null && item.getAccountIdentifiers().getObfuscatedAccountId() != null) {
                        obfuscatedAccountId = item.getAccountIdentifiers().getObfuscatedAccountId().trim();
                    } else {
                        obfuscatedAccountId = "";
                    }
                } catch (RuntimeException unused) {
                    obfuscatedAccountId = "";
                }
                entry.put("obfuscated_account_id", obfuscatedAccountId);
                purchasesJson.put(entry);
            }
            payload.put("purchases", purchasesJson);
        } catch (Exception e) {
            Log.w("GooglePlaySyncManager", "Failed to build Google Play sync payload", e);
        }
        // The upload callback gets the list, the index and the shared result, which carry the
        // per-purchase outcome into later steps.
        final SyncUploadCallback uploadCallback =
                new SyncUploadCallback(this, expectedAccessToken, callback, result, purchase, purchases, index);
        final ApiClient client = this.apiClient;
        final String apiToken = client.getAccessToken();
        // Without an API token no request is built, and the callback's error path receives
        // user_not_logged_in.
        if (TextUtils.isEmpty(apiToken)) {
            uploadCallback.onError("user_not_logged_in");
        } else {
            final String baseUrl = client.getServerBaseUrl();
            final String url = UrlUtils.concat(baseUrl, "api/v1/user/me/google-play/sync");
            final Request request = new PresenceRequest(client, url, payload,
                    new ResponseListenerAdapter(uploadCallback, (byte) 6),
                    new MultiCallback(client, uploadCallback, apiToken, baseUrl, (byte) 19), apiToken,
                    (byte) 12);
            // Caching is off so each sync reaches the server. The Volley policy allows one 50000
            // ms attempt with no retries.
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0F));
            client.enqueueRequest(request);
        }
    }
}
