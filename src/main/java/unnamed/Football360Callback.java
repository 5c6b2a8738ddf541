/*
 * Combines several unrelated callbacks and helpers in one class, and the `kind` byte chosen by
 * each constructor decides which branch of `onSuccess` and `onError` runs. The three untyped
 * fields `handler`, `context` and `preferences` hold different objects for each kind, and the
 * matching branch casts them back. For push-token sync, a kind 5 instance reads and writes its
 * SharedPreferences in `syncPushToken`. It then hands the API client a kind 4 child, whose
 * `onSuccess()` writes the token, owner and time back through the parent. The static helpers stand
 * apart: they await a Task, rebuild a Firebase topic queue, and wrap styled attributes.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import androidx.media3.common.Format;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.webkit.WebViewStartUpResult;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import app.zaldero.com.R;
import app.zaldero.com.Search;
import app.zaldero.com.Views.VideoDetailsActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each constructor fixes `kind`, so a callback's role is set once at creation and never changes.
 */
public class Football360Callback implements PushCallback, ErrorCallback {
    // Left out: the library roles nothing creates (WorkManager system-id store, FCM topic calls, jsoup node visitor,
    // print/format helpers, TintTypedArray resolves, ViewModel store, Tink RSA key builders, media3 renderer and
    // packet steps, WebView start-up result, Dagger get, and the other version's search, watchlist, push-token and
    // comment steps) with their interfaces (ValueProvider, PlaybackCallback, ActionCallback, AnimationListener,
    // ValueHolder, DismissCallback, ResultCallback, Refreshable, TaskCallback, WebViewStartUpResult); moved to
    // src/main/leftout/unnamed/Football360Callback.txt. The app creates kind 23 (ResultRelay kind 14).
    private static final String PREF_LAST_REG_FCM_TOKEN = "last_registered_fcm_token";
    /**
     * Preference key for the user id that owned the token at the last successful sync; it is empty
     * when no user was signed in.
     */
    private static final String PREF_LAST_REG_OWNER = "last_registered_owner_key";
    /**
     * Preference key for the wall-clock millis of the last successful register or heartbeat.
     */
    private static final String PREF_LAST_SYNC_TIME = "last_push_token_sync_at";
    /**
     * 43,200,000 ms is 12 hours, the longest wait before an unchanged token is sent again as a
     * heartbeat.
     */
    private static final long SYNC_INTERVAL_MS = 43200000;
    public static Football360Callback instance;
    // Selects which of the combined behaviours this instance performs.
    public final byte kind;
    /**
     * Untyped slot; for a kind 4 child it holds the parent instance whose preferences receive the
     * sync result.
     */
    public Object handler;
    /**
     * For kind 4 this holds the token that was sent; for kinds 23 and 26 it holds a String key or
     * a ProviderConfig.
     */
    public Object context;
    /**
     * For kind 5 this holds the SharedPreferences, for kind 4 the owner id, for kind 15 the topic
     * deque and for kind 18 a TypedArray.
     */
    public Object preferences;

    /**
     * Resolves `attrs` against `attrSet`, using `defAttrRes` as the default style attribute and
     * `defaultStyle` as the default style resource. The caller must call `recycleTypedArray` when
     * done reading.
     */
    public static Football360Callback createFromAttributes(int defAttrRes, int defaultStyle, Context context, AttributeSet attrs, int[] attrSet) {
        return new Football360Callback(context, context.obtainStyledAttributes(attrs, attrSet, defAttrRes, defaultStyle));
    }

    /**
     * Blocks for at most 30 seconds. Tasks.await rejects calls made on the main thread, so this
     * must run on a worker thread.
     */
    public static Object awaitTask(Task task) throws IOException {
        try {
            return Tasks.await(task, 30L, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwraps the task's failure so that callers see the original IOException or
            // RuntimeException; any other checked cause is wrapped in a new IOException.
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            } else if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else {
                throw new IOException(e);
            }
        } catch (InterruptedException | TimeoutException e2) {
            // Both an interrupt and the 30-second timeout come out as the same IOException
            // message, so callers treat them as the service being unavailable.
            throw new IOException("SERVICE_NOT_AVAILABLE", e2);
        }
    }

    /**
     * Builds a kind 15 instance and refills its deque from the stored "topic_operation_queue"
     * string. A stored value with no comma at all leaves the queue empty.
     */
    public static Football360Callback loadTopicQueue(SharedPreferences prefs, ScheduledThreadPoolExecutor executor) {
        Football360Callback fcmPrefixProvider = new Football360Callback(prefs, executor);
        // Holds the deque's own lock so that no other holder of this deque sees a half-built
        // queue.
        synchronized ((ArrayDeque) fcmPrefixProvider.preferences) {
            ((ArrayDeque) fcmPrefixProvider.preferences).clear();
            String str = ((SharedPreferences) fcmPrefixProvider.context).getString("topic_operation_queue", "");
            if (!TextUtils.isEmpty(str) && str.contains(",")) {
                // A limit of -1 keeps trailing empty pieces, so "a,b," gives a, b and "". The
                // emptiness check below then drops the "".
                String[] split = str.split(",", -1);
                if (split.length == 0) {
                    Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
                }
                for (String str2 : split) {
                    if (!TextUtils.isEmpty(str2)) {
                        ((ArrayDeque) fcmPrefixProvider.preferences).add(str2);
                    }
                }
            }
        }
        return fcmPrefixProvider;
    }

    /**
     * Only valid on a kind 18 instance; the TypedArray must not be read after this call.
     */
    public final void recycleTypedArray() {
        ((TypedArray) this.preferences).recycle();
    }

    /**
     * Sends `str`, the FCM token, to the server when needed; `z` forces a full register. The
     * outcome is recorded only through the kind 4 child's callbacks.
     */
    public final void syncPushToken(String str, boolean z) {
        String str2;
        Context context = (Context) this.context;
        SharedPreferences sharedPreferences = (SharedPreferences) this.preferences;
        // An empty or null token sends nothing and leaves the stored state as it is.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        long jCurrentTimeMillis = System.currentTimeMillis();
        String string = sharedPreferences.getString(PREF_LAST_REG_FCM_TOKEN, "");
        try {
            // The owner is the signed-in user's id, or "" when signed out. Any failure while
            // reading the session also counts as signed out.
            AuthSessionManager authSessionManager = new AuthSessionManager(context);
            str2 = authSessionManager.hasAccessToken() ? authSessionManager.getUserId() : "";
        } catch (Exception e) {
            str2 = "";
        }
        String string2 = sharedPreferences.getString(PREF_LAST_REG_OWNER, "");
        long j = sharedPreferences.getLong(PREF_LAST_SYNC_TIME, 0L);
        boolean zEquals = TextUtils.equals(string, str);
        boolean zEquals2 = TextUtils.equals(string2, str2);
        // Example: with the same token and owner and a last sync 13 hours ago, the 12-hour check
        // passes and a heartbeat goes out. A sync 2 hours ago sends nothing. A new owner after
        // sign-in always sends a register.
        if (z || !zEquals || !zEquals2 || jCurrentTimeMillis - j >= SYNC_INTERVAL_MS) {
            ApiClient apiClient = new ApiClient(context);
            // The child records this token and owner only on success, so a failed call leaves the
            // old values and the next call retries.
            Football360Callback callback = new Football360Callback((byte) 4, this, str, str2, false);
            // A heartbeat is used only when the token and owner are both unchanged and no force
            // was asked for; all other cases register afresh.
            if (zEquals && zEquals2 && !z) {
                apiClient.registerFcmToken("api/v1/device-tokens/heartbeat", str, callback);
            } else {
                apiClient.registerFcmToken("api/v1/device-tokens/register", str, callback);
            }
        }
    }

    /**
     * Only kinds 14, 23 and 26 react here; every other kind ignores the response.
     */
    @Override
    public final void onSuccess(JSONObject jSONObject) {
        switch (this.kind) {
            // If the fragment has no view, the response is dropped; otherwise the work is posted
            // to the UI thread, since this callback may arrive off it.
            case 14:
                SettingsFragment settingsFragment = (SettingsFragment) this.handler;
                if (settingsFragment.getView() != null) {
                    Activity hostActivity = settingsFragment.requireActivity();
                    Preference preference = (Preference) this.context;
                    String str = (String) this.preferences;
                    hostActivity.runOnUiThread(new TaskRunnable3(this, jSONObject, preference, str, (byte) 28));
                    break;
                }
                break;
            // If the fetcher no longer has an access token for the key held in `context`, the
            // response is discarded and listeners get "stale_session".
            case 23:
                JSONObject jSONObject2 = (JSONObject) this.preferences;
                SubscriptionSummaryFetcher subscriptionSummaryFetcher = (SubscriptionSummaryFetcher) this.handler;
                String str2 = (String) this.context;
                if (!subscriptionSummaryFetcher.hasAccessToken(str2)) {
                    SubscriptionSummaryFetcher.notifyCallbacks(str2, false, null, null, "stale_session");
                    break;
                } else {
                    // A missing or null "capabilities" object is stored as an empty string rather
                    // than left at its old value.
                    JSONObject jSONObjectOptJSONObject = jSONObject != null ? jSONObject.optJSONObject("capabilities") : null;
                    subscriptionSummaryFetcher.prefs.storeField("user_auth_capabilities_json", jSONObjectOptJSONObject == null ? "" : jSONObjectOptJSONObject.toString());
                    // The summary captured in `preferences` when this callback was built is merged
                    // with the new capabilities before listeners are told.
                    subscriptionSummaryFetcher.syncPrefs.updateServerPremium(jSONObject2, jSONObjectOptJSONObject);
                    SubscriptionSummaryFetcher.notifyCallbacks(str2, true, jSONObject2, jSONObjectOptJSONObject, "");
                    break;
                }
            // Turns each object in the "events" array into a StreamItem for the live sports
            // section; null entries in the array are skipped.
            case 26:
                String str3 = (String) this.preferences;
                ProviderConfig providerConfig = (ProviderConfig) this.context;
                LiveSportsFragment liveSportsFragment = (LiveSportsFragment) this.handler;
                try {
                    JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("events");
                    if (jSONArrayOptJSONArray != null && jSONArrayOptJSONArray.length() != 0) {
                        ArrayList arrayList = new ArrayList();
                        for (int i = 0; i < jSONArrayOptJSONArray.length(); i++) {
                            JSONObject jSONObjectOptJSONObject2 = jSONArrayOptJSONArray.optJSONObject(i);
                            if (jSONObjectOptJSONObject2 != null) {
                                StreamItem streamItem = new StreamItem();
                                streamItem.localizedName = "FB360";
                                // Removes a fixed phrase from the title and trims it; if nothing
                                // is left, the same fixed default as a missing title is used.
                                String strReplace = jSONObjectOptJSONObject2.optString("title", "بدون عنوان").replace("پخش بازی", "").trim();
                                if (TextUtils.isEmpty(strReplace)) {
                                    strReplace = "بدون عنوان";
                                }
                                streamItem.name = strReplace;
                                streamItem.channelId = LiveSportsFragment.firstNonEmpty(jSONObjectOptJSONObject2.optString("thumbnail", ""), jSONObjectOptJSONObject2.optString("image_url", ""));
                                String strFirstNonEmpty = LiveSportsFragment.firstNonEmpty(jSONObjectOptJSONObject2.optString("event_id", ""), jSONObjectOptJSONObject2.optString("id", ""));
                                streamItem.description = strFirstNonEmpty;
                                long jOptLong = jSONObjectOptJSONObject2.optLong("start_time", 0L);
                                // `title` holds the formatted start time, while `name` holds the
                                // event title.
                                streamItem.title = ApiClient.formatTimestamp(jOptLong);
                                // start_time is in seconds; stored in milliseconds
                                streamItem.startTime = jOptLong > 0 ? 1000 * jOptLong : 0L;
                                String strFirstNonEmpty2 = LiveSportsFragment.firstNonEmpty(jSONObjectOptJSONObject2.optString("fallback_link", ""), jSONObjectOptJSONObject2.optString("link", ""), jSONObjectOptJSONObject2.optString("upstream_page_url", ""));
                                // The per-event endpoint wins; otherwise the provider's template
                                // is used, and with no provider the result is "".
                                String strFirstNonEmpty3 = LiveSportsFragment.firstNonEmpty(jSONObjectOptJSONObject2.optString("stream_endpoint", ""), providerConfig != null ? (String) providerConfig.serverStreamEndpointTemplate : "");
                                streamItem.imageUrl = strFirstNonEmpty2;
                                streamItem.tag = str3;
                                // The item is flagged when it has either an event id or a stream
                                // endpoint; it stays false only when both are empty.
                                streamItem.position = (TextUtils.isEmpty(strFirstNonEmpty) && TextUtils.isEmpty(strFirstNonEmpty3)) ? false : true;
                                streamItem.displayName = strFirstNonEmpty3;
                                streamItem.label = strFirstNonEmpty2;
                                // The stream type comes from the first non-empty of five
                                // alternative keys, tried in this order.
                                streamItem.summary = LiveSportsFragment.firstNonEmpty(jSONObjectOptJSONObject2.optString("source_type", ""), jSONObjectOptJSONObject2.optString("stream_type", ""), jSONObjectOptJSONObject2.optString("channel_url_type", ""), jSONObjectOptJSONObject2.optString("url_type", ""), jSONObjectOptJSONObject2.optString("type", ""));
                                streamItem.subtitle = jSONObjectOptJSONObject2.optString("source_mode", "");
                                jSONObjectOptJSONObject2.optBoolean("has_manual_override", false);
                                // Provider settings are applied after all the fields are filled
                                // in.
                                LiveSportsFragment.applyProvider(streamItem, providerConfig);
                                arrayList.add(streamItem);
                            }
                        }
                        // UI updates happen only while the fragment is attached and has a view;
                        // otherwise the parsed items are dropped.
                        if (liveSportsFragment.isAdded() && liveSportsFragment.getView() != null) {
                            // The list can be empty even though the array was not, when every
                            // entry was null; that case uses the fallback loader.
                            if (arrayList.isEmpty()) {
                                liveSportsFragment.loadFootball360Section(providerConfig, str3, str3);
                            } else {
                                liveSportsFragment.updateSection("fb360", liveSportsFragment.fb360Section, liveSportsFragment.fb360List, arrayList, new StreamListAdapter(null, arrayList));
                            }
                        }
                    } else {
                        // A missing or empty "events" array goes straight to the fallback loader.
                        liveSportsFragment.loadFootball360Section(providerConfig, str3, str3);
                    }
                } catch (Exception e) {
                    if (liveSportsFragment.isAdded() && liveSportsFragment.getView() != null) {
                        liveSportsFragment.loadFootball360Section(providerConfig, str3, str3);
                    }
                }
                break;
        }
    }

    /**
     * After this call the stored token is "", so the next `syncPushToken` with any non-empty token
     * does a full register.
     */
    public final void clearSyncState() {
        ((SharedPreferences) this.preferences).edit().remove(PREF_LAST_REG_FCM_TOKEN).remove(PREF_LAST_REG_OWNER).remove(PREF_LAST_SYNC_TIME).apply();
    }

    /**
     * Runs on the kind 4 child from `syncPushToken` and writes into the parent's preferences.
     * `context` is the token sent and `preferences` is the owner; apply() saves them
     * asynchronously.
     */
    @Override
    public final void onSuccess() {
        ((SharedPreferences) ((Football360Callback) this.handler).preferences).edit().putString(PREF_LAST_REG_FCM_TOKEN, (String) this.context).putString(PREF_LAST_REG_OWNER, (String) this.preferences).putLong(PREF_LAST_SYNC_TIME, System.currentTimeMillis()).apply();
    }

    @Override
    public final void onError(String message) {
        switch (this.kind) {
            // Only logged. The stored state is unchanged, so the next sync attempt sends again.
            case 4:
                Log.w("PushTokenManager", "Push token sync failed: " + message);
                break;
            case 14:
                SettingsFragment settingsFragment = (SettingsFragment) this.handler;
                if (settingsFragment.getView() != null) {
                    settingsFragment.requireActivity().runOnUiThread(new DispatchTask(this, (Preference) this.context, message, (byte) 0));
                    break;
                }
                break;
            // Session check as in onSuccess. On failure the server premium flag is updated with no
            // capabilities; listeners get the last stored capabilities and "capabilities_error"
            // when the message is empty.
            case 23:
                JSONObject jSONObject = (JSONObject) this.preferences;
                SubscriptionSummaryFetcher subscriptionSummaryFetcher = (SubscriptionSummaryFetcher) this.handler;
                String str = (String) this.context;
                if (!subscriptionSummaryFetcher.hasAccessToken(str)) {
                    SubscriptionSummaryFetcher.notifyCallbacks(str, false, null, null, "stale_session");
                    break;
                } else {
                    subscriptionSummaryFetcher.syncPrefs.updateServerPremium(jSONObject, null);
                    SubscriptionSummaryFetcher.notifyCallbacks(str, false, jSONObject, subscriptionSummaryFetcher.prefs.readJson("user_auth_capabilities_json"), TextUtils.isEmpty(message) ? "capabilities_error" : message);
                    break;
                }
            // Any error loads the fallback section, but only while the fragment is attached.
            case 26:
                LiveSportsFragment liveSportsFragment = (LiveSportsFragment) this.handler;
                if (liveSportsFragment.isAdded() && liveSportsFragment.getView() != null) {
                    ProviderConfig providerConfig = (ProviderConfig) this.context;
                    String str2 = (String) this.preferences;
                    liveSportsFragment.loadFootball360Section(providerConfig, str2, str2);
                    break;
                }
                break;
            // Every other kind is treated as a VideoDetailsActivity in `handler` and a TextView in
            // `preferences`; the message is shown on the UI thread.
            default:
                ((VideoDetailsActivity) this.handler).runOnUiThread(new DispatchTask(this, (TextView) this.preferences, message, (byte) 10));
                break;
        }
    }

    /**
     * Builds a string from a template. `context` holds the literal pieces, `preferences` the code
     * for each gap, and `handler` the format per gap. There must be one more literal than there
     * are codes. Code 1 inserts `str`, 2 formats `j`, 3 formats `i` and 4 formats `j2`; any other
     * code inserts nothing.
     */
    public final String formatMessage(String str, long j, long j2, int i) {
        ArrayList arrayList = (ArrayList) this.handler;
        ArrayList arrayList2 = (ArrayList) this.preferences;
        StringBuilder sb = new StringBuilder();
        int i2 = 0;
        while (true) {
            ArrayList arrayList3 = (ArrayList) this.context;
            if (i2 >= arrayList2.size()) {
                // The last literal comes after the final gap. Example: literals ["seg-", "-",
                // ".m4s"], codes [1, 2], format "%05d" and j=42 give "seg-abc-00042.m4s" when str
                // is "abc".
                sb.append((String) arrayList3.get(arrayList2.size()));
                return sb.toString();
            }
            sb.append((String) arrayList3.get(i2));
            if (((Integer) arrayList2.get(i2)).intValue() == 1) {
                sb.append(str);
            } else if (((Integer) arrayList2.get(i2)).intValue() == 2) {
                sb.append(String.format(Locale.US, (String) arrayList.get(i2), Long.valueOf(j)));
            } else if (((Integer) arrayList2.get(i2)).intValue() == 3) {
                sb.append(String.format(Locale.US, (String) arrayList.get(i2), Integer.valueOf(i)));
            } else if (((Integer) arrayList2.get(i2)).intValue() == 4) {
                sb.append(String.format(Locale.US, (String) arrayList.get(i2), Long.valueOf(j2)));
            }
            i2++;
        }
    }

    /**
     * General constructor; the boolean is not stored.
     */
    public Football360Callback(byte b, Object obj, Object obj2, Object obj3, boolean z) {
        this.kind = b;
        this.handler = obj;
        this.context = obj2;
        this.preferences = obj3;
    }

    /**
     * The argument order differs from the constructor above: context, preferences, then handler.
     */
    public Football360Callback(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.context = obj;
        this.preferences = obj2;
        this.handler = obj3;
    }

    public Football360Callback(byte b) {
        this.kind = b;
    }

    public Football360Callback(Context context, TypedArray typedArray) {
        this.kind = (byte) 18;
        this.context = context;
        this.preferences = typedArray;
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be built on a thread that has
     * one.
     */
    public Football360Callback(LifecycleService lifecycleService) {
        this.kind = (byte) 13;
        this.context = new DataSource2(lifecycleService);
        this.preferences = new Handler();
    }

    /**
     * Starts with an empty deque; `loadTopicQueue` fills it from the stored string.
     */
    public Football360Callback(SharedPreferences sharedPreferences, ScheduledThreadPoolExecutor executor) {
        this.kind = (byte) 15;
        this.preferences = new ArrayDeque();
        this.context = sharedPreferences;
        this.handler = executor;
    }

    /**
     * Keeps the application context so the instance does not hold an Activity, and opens the
     * private "salin_push_tokens" file used by the sync methods.
     */
    public Football360Callback(Context context) {
        this.kind = (byte) 5;
        this.handler = new Handler(Looper.getMainLooper());
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        this.preferences = applicationContext.getSharedPreferences("salin_push_tokens", 0);
    }
}
