/*
 * Coalesces user-profile refreshes per access token. The first caller for a token marks it in
 * flight, stores its callback and sends one request to api/v1/user/me. Later callers with the same
 * token only add their callbacks to the list. The static lock guards the shared map and set across
 * all instances. runPendingCallbacks clears a token's entries and then runs its queued tasks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Menjalankan callback setelah data pengguna dimuat ulang dari server;
 * permintaan untuk token yang sama digabungkan menjadi satu.
 */
public final class UserCacheClearer {
    /**
     * Static rather than per instance, so that callers holding different UserCacheClearer objects
     * still share one in-flight record.
     */
    public static final Object lock = new Object();
    public static final HashMap pendingCallbacks = new HashMap();
    public static final HashSet inFlightTokens = new HashSet();

    public final ApiClient accountManager;
    public final Context appContext;
    public final AuthSessionManager sessionPrefs;

    public UserCacheClearer(Context context) {
        this.appContext = context.getApplicationContext();
        this.sessionPrefs = new AuthSessionManager(this.appContext);
        this.accountManager = new ApiClient(this.appContext);
    }

    public static void runPendingCallbacks(String str) {
        List<PendingCallback2> list;
        synchronized (lock) {
            // Both entries are removed together under the lock, so the next runAfterAuth for this
            // token starts a fresh request. The tasks run after the lock is released, so other
            // threads are not held up.
            list = (List<PendingCallback2>) pendingCallbacks.remove(str);
            inFlightTokens.remove(str);
        }
        // A null list means nothing is registered for this token, for example on a second call,
        // and then nothing runs.
        if (list != null) {
            for (PendingCallback2 pendingCallback2 : list) {
                if (pendingCallback2 != null) {
                    pendingCallback2.task.run();
                }
            }
        }
    }

    public final void runAfterAuth(PendingCallback2 pendingCallback2) {
        // With no access token stored, the callback runs at once and no request is made.
        if (!this.sessionPrefs.hasAccessToken()) {
            if (pendingCallback2 != null) {
                pendingCallback2.task.run();
                return;
            }
            return;
        }
        // When offline, the callback runs without a server request.
        if (!ApiClient.checkNetworkConnection(this.appContext)) {
            if (pendingCallback2 != null) {
                this.sessionPrefs.getUserJson();
                pendingCallback2.task.run();
                return;
            }
            return;
        }
        // The stored token is the key that merges concurrent refreshes.
        String readField = this.sessionPrefs.readField("user_auth_access_token");
        if (TextUtils.isEmpty(readField)) {
            if (pendingCallback2 != null) {
                pendingCallback2.task.run();
                return;
            }
            return;
        }
        synchronized (lock) {
            HashSet hashSet = inFlightTokens;
            // The token is already in flight, so the callback joins the existing list and no
            // second request is sent.
            if (hashSet.contains(readField)) {
                if (pendingCallback2 != null) {
                    HashMap hashMap = pendingCallbacks;
                    List arrayList = (List) hashMap.get(readField);
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                        hashMap.put(readField, arrayList);
                    }
                    arrayList.add(pendingCallback2);
                    return;
                }
                return;
            }
            hashSet.add(readField);
            // The first caller creates the list; a null callback is left out, but the token still
            // counts as in flight.
            ArrayList arrayList2 = new ArrayList();
            if (pendingCallback2 != null) {
                arrayList2.add(pendingCallback2);
            }
            pendingCallbacks.put(readField, arrayList2);
        }
        long currentTimeMillis = System.currentTimeMillis();
        // SavedState carries the start time and token and is handed to the request's listeners.
        SavedState savedState = new SavedState(currentTimeMillis, this, readField);
        ApiClient accountManager = this.accountManager;
        String accessToken = accountManager.getAccessToken();
        // The token is checked again here because the ApiClient may lack one even though the
        // stored field had it; this failure also goes through SavedState.
        if (TextUtils.isEmpty(accessToken)) {
            savedState.onError("user_not_logged_in");
            return;
        }
        String serverBaseUrl = accountManager.getServerBaseUrl();
        String joinStrings = UrlUtils.concat(serverBaseUrl, "api/v1/user/me");
        PresenceRequest jsonRequest3 = new PresenceRequest(accountManager, joinStrings, new ResponseListenerAdapter(savedState, (byte) 20), new MultiCallback(accountManager, savedState, accessToken, serverBaseUrl, (byte) 21), accessToken, (byte) 5);
        // Caching is turned off, so each refresh reaches the server.
        jsonRequest3.setShouldCache(false);
        jsonRequest3.setRetryPolicy(new TimeoutRetryPolicy(10000, 1.0f, 1));
        accountManager.enqueueRequest(jsonRequest3);
    }
}
