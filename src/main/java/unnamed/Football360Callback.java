/*
 * Bundles many unrelated callbacks and helpers into one class: each constructor sets the kind byte
 * and fills the three untyped slots handler, context and preferences, and the instance methods
 * cast those slots back to the types that constructor stored. Methods that implement a shared
 * interface, such as onSuccess, onError, onFailure and get, switch on kind to pick a behaviour.
 * The push token path runs from syncPushTokenSafely on a kind-5 instance into syncPushToken, which
 * creates a kind-4 callback whose onSuccess writes the sync record back into the owner's
 * preferences. Other groups cover topic subscription requests, a persisted topic queue, system ID
 * rows in a work database, styled attribute lookups, RSA public key building, view model caching,
 * media sample writing and result futures.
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

public class Football360Callback implements ValueProvider, PlaybackCallback, ActionCallback, AnimationListener, PushCallback, ValueHolder, DismissCallback, ErrorCallback, ResultCallback, Refreshable, TaskCallback, WebViewStartUpResult {
    /**
     * These three keys hold the last successful push registration: the token, the owner it was
     * sent for, and the time in milliseconds. syncPushToken compares against them, the kind-4
     * onSuccess writes them, and clearSyncState removes them.
     */
    private static final String PREF_LAST_REG_FCM_TOKEN = "last_registered_fcm_token";
    private static final String PREF_LAST_REG_OWNER = "last_registered_owner_key";
    private static final String PREF_LAST_SYNC_TIME = "last_push_token_sync_at";
    /**
     * 43,200,000 ms / 3,600,000 ms per hour = 12 hours. An unchanged token and owner are re-sent
     * as a heartbeat once this much time has passed since the last recorded sync.
     */
    private static final long SYNC_INTERVAL_MS = 43200000;
    public static Football360Callback instance;
    // Selects which of the combined behaviours this instance performs.
    public final byte kind;
    /**
     * The meaning of this slot and the next two depends on kind. Calling a method on an instance
     * built by a different constructor fails with ClassCastException, or works on an unrelated
     * object, because every access is an unchecked cast.
     */
    public Object handler;
    public Object context;
    public Object preferences;

    /**
     * Resolves the attributes against the given default attribute and style and wraps the result
     * as a kind-18 instance for the resolve* methods. The caller owns the TypedArray and has to
     * call recycleTypedArray when it is done.
     */
    public static Football360Callback createFromAttributes(int defAttrRes, int defaultStyle, Context context, AttributeSet attrs, int[] attrSet) {
        return new Football360Callback(context, context.obtainStyledAttributes(attrs, attrSet, defAttrRes, defaultStyle));
    }

    /**
     * Blocks for up to 30 seconds, so it cannot run on the main thread; Tasks.await rejects that.
     * The task's own failure is unwrapped: an IOException or RuntimeException cause is rethrown
     * unchanged, and any other cause is wrapped in a new IOException.
     */
    public static Object awaitTask(Task task) throws IOException {
        try {
            return Tasks.await(task, 30L, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            } else if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else {
                throw new IOException(e);
            }
        } catch (InterruptedException | TimeoutException e2) {
            // Interruption and timeout both become the same "SERVICE_NOT_AVAILABLE" IOException,
            // so callers can't tell them apart from a network failure.
            throw new IOException("SERVICE_NOT_AVAILABLE", e2);
        }
    }

    /**
     * Builds a kind-15 instance and fills its deque from the stored comma-separated string while
     * holding the deque's lock, so a concurrent reader never sees a partly loaded queue.
     */
    public static Football360Callback loadTopicQueue(SharedPreferences prefs, ScheduledThreadPoolExecutor executor) {
        Football360Callback fcmPrefixProvider = new Football360Callback(prefs, executor);
        synchronized ((ArrayDeque) fcmPrefixProvider.preferences) {
            ((ArrayDeque) fcmPrefixProvider.preferences).clear();
            String str = ((SharedPreferences) fcmPrefixProvider.context).getString("topic_operation_queue", "");
            // Only a value that contains a comma is parsed. The -1 limit keeps trailing empty
            // pieces, and the loop drops them: "a,b," splits into "a", "b", "" and queues only a
            // and b.
            if (!TextUtils.isEmpty(str) && str.contains(",")) {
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
     * The adapter in the preferences slot writes the row. The call in finally runs whether or not
     * the insert throws, so the calls made before the try stay paired with it.
     */
    public final void insertSystemIdInfo(SystemIdInfo systemIdInfo) {
        WorkDatabase workDatabase = (WorkDatabase_Impl) this.context;
        workDatabase.b();
        workDatabase.c();
        try {
            ((SystemIdInfoInsertAdapter) this.preferences).insert(systemIdInfo);
            workDatabase.j();
        } finally {
            workDatabase.g();
        }
    }

    /**
     * Sends one topic subscription request. str3 becomes the registration segment of the path, str
     * and str4 are joined with ':' as the last segment, str2 goes out as the installations auth
     * header, and the project ID and API key come from the app options.
     */
    public final void subscribeTopic(String str, String str2, String str3, String str4) throws IOException {
        AppHolder firebaseInstallations = (AppHolder) this.preferences;
        // A missing auth token or installation ID is reported before any options are read or a
        // connection is opened.
        if (str2 == null || str3 == null) {
            RequestOptions.throwIoException("FIS auth token or FIS ID is empty");
            return;
        }
        firebaseInstallations.checkInitialized();
        AppOptions options = firebaseInstallations.options;
        String str5 = options.projectId;
        firebaseInstallations.checkInitialized();
        String str6 = options.apiKey;
        // Only the project ID is null-checked here. The API key is passed on to the header as it
        // is.
        if (str5 == null) {
            RequestOptions.throwIoException("Project ID or API Key is missing");
            return;
        }
        URL url = new URL(SqlUtils.joinUrl(SqlUtils.joinToBuilder("https://fcmregistrations.googleapis.com/v1/projects/", str5, "/registrations/", str3, "/topicSubscriptions/"), str, ":", str4));
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", SqlUtils.joinToBuilder("Topic ", str4, " for: ", str, " with url: ").append(url).toString());
        }
        HttpURLConnection urlConnectionCreateUrlConnection = (HttpURLConnection) url.openConnection();
        urlConnectionCreateUrlConnection.setRequestMethod("POST");
        urlConnectionCreateUrlConnection.setRequestProperty("x-goog-api-key", str6);
        urlConnectionCreateUrlConnection.setRequestProperty("x-goog-firebase-installations-auth", str2);
        // The POST carries no request body; everything the server needs is in the URL and the two
        // headers.
        urlConnectionCreateUrlConnection.setDoOutput(false);
        int responseCode;
        String responseMessage;
        try {
            // A transport failure while reading the status is rethrown as "SERVICE_NOT_AVAILABLE",
            // the same code awaitTask uses for timeouts.
            responseCode = urlConnectionCreateUrlConnection.getResponseCode();
            responseMessage = urlConnectionCreateUrlConnection.getResponseMessage();
        } catch (IOException e) {
            throw new IOException("SERVICE_NOT_AVAILABLE", e);
        } finally {
            // Runs on both success and failure: it closes whichever of the input and error streams
            // exists, ignores close errors, and disconnects, so no connection is left open.
            try {
                InputStream inputStream = urlConnectionCreateUrlConnection.getInputStream();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e2) {
            }
            try {
                InputStream errorStream = urlConnectionCreateUrlConnection.getErrorStream();
                if (errorStream != null) {
                    errorStream.close();
                }
            } catch (IOException e3) {
            }
            urlConnectionCreateUrlConnection.disconnect();
        }
        // Any 2xx status counts as success and the method returns with no result; the debug log is
        // the only trace of it.
        if (responseCode >= 200 && responseCode < 300) {
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", Hasher.format("Topic ", str4, " for: ", str, " succeeded."));
                return;
            }
            return;
        }
        // 403 and 404 carry the server's response message into the failure text. Other statuses
        // below 500, such as 429, throw "failed with status: 429", and 500 or above, such as 503,
        // is reported as "INTERNAL_SERVER_ERROR".
        if (responseCode == 404 || responseCode == 403) {
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Topic " + str4 + " failed: " + responseMessage);
            }
            RequestOptions.throwIoException(SqlUtils.joinMessage("Topic ", str4, " failed: ", responseMessage));
            return;
        }
        if (responseCode < 500) {
            throw new IOException("Topic " + str4 + " failed with status: " + responseCode);
        }
        RequestOptions.throwIoException("INTERNAL_SERVER_ERROR");
    }

    /**
     * Before replacing the stored runnable, invokes the previous one directly on the calling
     * thread, so it has run at least once before the new event is queued. The new runnable goes to
     * the front of the handler's queue, ahead of messages already waiting.
     */
    public final void postAtFront(Lifecycle.Event lifecycleEvent) {
        LifecycleRunnable lifecycleRunnable = (LifecycleRunnable) this.handler;
        if (lifecycleRunnable != null) {
            lifecycleRunnable.run();
        }
        LifecycleRunnable lifecycleRunnable2 = new LifecycleRunnable((DataSource2) this.context, lifecycleEvent);
        this.handler = lifecycleRunnable2;
        ((Handler) this.preferences).postAtFrontOfQueue(lifecycleRunnable2);
    }

    @Override
    public final void visitHead(MarkupNode node, int depth) {
        // The check compares the exact class, so a subclass of RowItem does not take this path. It
        // falls through to the ProgressRecord check and then to the XmlNode cast.
        if (node.getClass() == RowItem.class) {
            bindRow((RowItem) node, 0, depth);
            return;
        }
        if (node instanceof ProgressRecord) {
            bindWithSurface((ProgressRecord) node, depth);
            return;
        }
        // Every node that is neither a RowItem nor a ProgressRecord is cast to XmlNode; any other
        // MarkupNode type throws ClassCastException here.
        bindOther((XmlNode) node, depth);
    }

    @Override
    public final void visitTail(MarkupNode node, int depth) {
        // Only ProgressRecord nodes produce output when a node is left. All other node types write
        // everything in visitHead.
        if (node instanceof ProgressRecord) {
            bindTail((ProgressRecord) node, depth);
        }
    }

    /**
     * This and the other bind methods write into the output held in preferences, using the print
     * settings held in handler. The depth argument is not used by any of them.
     */
    public void bindTail(ProgressRecord progressRecord, int i) {
        progressRecord.writeTail((AdsUtil) this.preferences, (PrintSettings) this.handler);
    }

    /**
     * After this call the TypedArray is returned to the framework's pool, so the resolve* methods
     * must not be called again on this instance.
     */
    public final void recycleTypedArray() {
        ((TypedArray) this.preferences).recycle();
    }

    /**
     * The statement comes from the delete adapter and is returned to it in finally, even when the
     * delete throws. A null ID is bound as SQL NULL rather than as a string.
     */
    public final void deleteSystemIdInfo(String str) {
        WorkDatabase workDatabase = (WorkDatabase_Impl) this.context;
        workDatabase.b();
        SystemIdInfoDeleteAdapter adapter = (SystemIdInfoDeleteAdapter) this.handler;
        SqlStatement sqlStatementAcquire = adapter.acquire();
        if (str == null) {
            sqlStatementAcquire.bindNull(1);
        } else {
            sqlStatementAcquire.bindString(1, str);
        }
        workDatabase.c();
        try {
            sqlStatementAcquire.executeUpdateDelete();
            workDatabase.j();
        } finally {
            workDatabase.g();
            adapter.release(sqlStatementAcquire);
        }
    }

    public void bindWithSurface(ProgressRecord progressRecord, int i) {
        progressRecord.writeToSurface((AdsUtil) this.preferences, (PrintSettings) this.handler);
    }

    public void bindRow(RowItem rowItem, int flags, int i2) {
        // Bit 0 is always set on the flags passed on: visitHead passes 0, which becomes 1.
        EntityEscaper.escapeRow((AdsUtil) this.preferences, rowItem.getLabel(), (PrintSettings) this.handler, flags | 1);
    }

    public void bindOther(XmlNode xmlNode, int i) {
        xmlNode.writeTo((AdsUtil) this.preferences, (PrintSettings) this.handler);
    }

    @Override
    public final void bindRenderer(PlaybackClock clock, RendererFactory rendererFactory, RenderContext renderContext) {
        // The clock is stored first because applyPlaybackState reads it from this slot for every
        // packet.
        this.preferences = clock;
        // The render context is prepared and validated before its surface is read to create the
        // renderer.
        renderContext.prepare();
        renderContext.validate();
        Renderer rendererCreateRenderer = rendererFactory.createRenderer(renderContext.surface, 5);
        this.handler = rendererCreateRenderer;
        // Gives the renderer the Format built by the kind-0 constructor. applyPlaybackState
        // replaces that Format later when the timestamp offset changes.
        rendererCreateRenderer.setFormat((Format) this.context);
    }

    /**
     * Both this method and showResults hop onto the search activity's UI thread and pass along the
     * channel and intent stored in context and preferences.
     */
    @Override
    public final void runOnSearchThread() {
        ((Search) ((ResultsAdapter) this.handler).activity).runOnUiThread(new TaskRunnable4(this, (Channel) this.context, (Intent) this.preferences, (byte) 28));
    }

    @Override
    public final void showResults(ArrayList arrayList) {
        ((Search) ((ResultsAdapter) this.handler).activity).runOnUiThread(new TaskRunnable3(this, (Channel) this.context, (Intent) this.preferences, arrayList, (byte) 27));
    }

    /**
     * Decides whether to report the push token, and to which endpoint. The owner is the signed-in
     * user's ID, or "" when there is no access token or reading the session throws, so signing in
     * or out counts as an owner change.
     */
    public final void syncPushToken(String str, boolean z) {
        String str2;
        Context context = (Context) this.context;
        SharedPreferences sharedPreferences = (SharedPreferences) this.preferences;
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The time is read before the stored record, and it is compared only against the last
        // successful sync time.
        long jCurrentTimeMillis = System.currentTimeMillis();
        String string = sharedPreferences.getString(PREF_LAST_REG_FCM_TOKEN, "");
        try {
            AuthSessionManager authSessionManager = new AuthSessionManager(context);
            str2 = authSessionManager.hasAccessToken() ? authSessionManager.getUserId() : "";
        } catch (Exception e) {
            str2 = "";
        }
        String string2 = sharedPreferences.getString(PREF_LAST_REG_OWNER, "");
        long j = sharedPreferences.getLong(PREF_LAST_SYNC_TIME, 0L);
        boolean zEquals = TextUtils.equals(string, str);
        boolean zEquals2 = TextUtils.equals(string2, str2);
        // A request is sent when it is forced, when the token or owner changed, or when 12 hours
        // have passed. Example: last sync at T and a call at T + 13 h with the same token and
        // owner sends a heartbeat, while the same call at T + 2 h sends nothing.
        if (z || !zEquals || !zEquals2 || jCurrentTimeMillis - j >= SYNC_INTERVAL_MS) {
            ApiClient apiClient = new ApiClient(context);
            // The kind-4 callback keeps this instance in handler and the token and owner in
            // context and preferences. Its onSuccess records exactly these values, not ones read
            // again later.
            Football360Callback callback = new Football360Callback((byte) 4, this, str, str2, false);
            // Only the interval-expired case uses the heartbeat endpoint. A first run always
            // registers, because the stored token defaults to "" and an empty token returned
            // early.
            if (zEquals && zEquals2 && !z) {
                apiClient.registerFcmToken("api/v1/device-tokens/heartbeat", str, callback);
            } else {
                apiClient.registerFcmToken("api/v1/device-tokens/register", str, callback);
            }
        }
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        // The stored slot types differ per kind: 14 is a settings fragment, 23 a subscription
        // fetcher, 24 a library sync, 26 the live sports fragment, and every other kind a video
        // details activity.
        switch (this.kind) {
            case 14:
                SettingsFragment settingsFragment = (SettingsFragment) this.handler;
                // A settings fragment without a view gets no update; otherwise the work moves to
                // the UI thread, because this callback is not assumed to run there.
                if (settingsFragment.getView() != null) {
                    Activity hostActivity = settingsFragment.requireActivity();
                    Preference preference = (Preference) this.context;
                    String str = (String) this.preferences;
                    hostActivity.runOnUiThread(new TaskRunnable3(this, jSONObject, preference, str, (byte) 28));
                    break;
                }
                break;
            case 23:
                JSONObject jSONObject2 = (JSONObject) this.preferences;
                SubscriptionSummaryFetcher subscriptionSummaryFetcher = (SubscriptionSummaryFetcher) this.handler;
                String str2 = (String) this.context;
                // Checks again whether the user ID captured in context still has an access token,
                // so a result that arrives after a sign-out or account switch is reported as
                // "stale_session" instead of being stored.
                if (!subscriptionSummaryFetcher.hasAccessToken(str2)) {
                    SubscriptionSummaryFetcher.notifyCallbacks(str2, false, null, null, "stale_session");
                    break;
                } else {
                    JSONObject jSONObjectOptJSONObject = jSONObject != null ? jSONObject.optJSONObject("capabilities") : null;
                    // The capabilities are stored as a JSON string, or as "" when the response has
                    // none, so a later onError can read the last known value back.
                    subscriptionSummaryFetcher.prefs.storeField("user_auth_capabilities_json", jSONObjectOptJSONObject == null ? "" : jSONObjectOptJSONObject.toString());
                    subscriptionSummaryFetcher.syncPrefs.updateServerPremium(jSONObject2, jSONObjectOptJSONObject);
                    SubscriptionSummaryFetcher.notifyCallbacks(str2, true, jSONObject2, jSONObjectOptJSONObject, "");
                    break;
                }
            case 24:
                ((UserLibrarySync) this.handler).pushWatchlist((ArrayList) this.context, (SyncRequest) this.preferences);
                break;
            case 26:
                String str3 = (String) this.preferences;
                ProviderConfig providerConfig = (ProviderConfig) this.context;
                LiveSportsFragment liveSportsFragment = (LiveSportsFragment) this.handler;
                try {
                    // Each event object becomes one StreamItem. Entries that are not objects are
                    // skipped, and a missing or empty "events" array goes straight to the fallback
                    // loader.
                    JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("events");
                    if (jSONArrayOptJSONArray != null && jSONArrayOptJSONArray.length() != 0) {
                        ArrayList arrayList = new ArrayList();
                        for (int i = 0; i < jSONArrayOptJSONArray.length(); i++) {
                            JSONObject jSONObjectOptJSONObject2 = jSONArrayOptJSONArray.optJSONObject(i);
                            if (jSONObjectOptJSONObject2 != null) {
                                StreamItem streamItem = new StreamItem();
                                streamItem.localizedName = "FB360";
                                // A fixed phrase is removed from the title and the rest trimmed. A
                                // title that is missing, or empty after stripping, falls back to
                                // the fixed placeholder title.
                                String strReplace = jSONObjectOptJSONObject2.optString("title", "بدون عنوان").replace("پخش بازی", "").trim();
                                if (TextUtils.isEmpty(strReplace)) {
                                    strReplace = "بدون عنوان";
                                }
                                streamItem.name = strReplace;
                                // firstNonEmpty picks the first non-empty argument, so thumbnail
                                // wins over image_url, and event_id wins over id in the next line.
                                streamItem.channelId = LiveSportsFragment.firstNonEmpty(jSONObjectOptJSONObject2.optString("thumbnail", ""), jSONObjectOptJSONObject2.optString("image_url", ""));
                                String strFirstNonEmpty = LiveSportsFragment.firstNonEmpty(jSONObjectOptJSONObject2.optString("event_id", ""), jSONObjectOptJSONObject2.optString("id", ""));
                                streamItem.description = strFirstNonEmpty;
                                // Example: start_time 1700000000 is stored as 1700000000000 ms,
                                // while 0 or a negative value is stored as 0.
                                long jOptLong = jSONObjectOptJSONObject2.optLong("start_time", 0L);
                                streamItem.title = ApiClient.formatTimestamp(jOptLong);
                                // start_time is in seconds; stored in milliseconds
                                streamItem.startTime = jOptLong > 0 ? 1000 * jOptLong : 0L;
                                // The link is tried in the order fallback_link, link,
                                // upstream_page_url. The endpoint prefers the event's own
                                // stream_endpoint, then the provider's template, and is "" when
                                // there is no provider config.
                                String strFirstNonEmpty2 = LiveSportsFragment.firstNonEmpty(jSONObjectOptJSONObject2.optString("fallback_link", ""), jSONObjectOptJSONObject2.optString("link", ""), jSONObjectOptJSONObject2.optString("upstream_page_url", ""));
                                String strFirstNonEmpty3 = LiveSportsFragment.firstNonEmpty(jSONObjectOptJSONObject2.optString("stream_endpoint", ""), providerConfig != null ? (String) providerConfig.serverStreamEndpointTemplate : "");
                                streamItem.imageUrl = strFirstNonEmpty2;
                                streamItem.tag = str3;
                                // The flag is true when the item has either an ID or a stream
                                // endpoint. It is false only when both are empty.
                                streamItem.position = (TextUtils.isEmpty(strFirstNonEmpty) && TextUtils.isEmpty(strFirstNonEmpty3)) ? false : true;
                                streamItem.displayName = strFirstNonEmpty3;
                                streamItem.label = strFirstNonEmpty2;
                                // The type comes from the first non-empty of five alternative
                                // keys, checked in the order written.
                                streamItem.summary = LiveSportsFragment.firstNonEmpty(jSONObjectOptJSONObject2.optString("source_type", ""), jSONObjectOptJSONObject2.optString("stream_type", ""), jSONObjectOptJSONObject2.optString("channel_url_type", ""), jSONObjectOptJSONObject2.optString("url_type", ""), jSONObjectOptJSONObject2.optString("type", ""));
                                streamItem.subtitle = jSONObjectOptJSONObject2.optString("source_mode", "");
                                jSONObjectOptJSONObject2.optBoolean("has_manual_override", false);
                                LiveSportsFragment.applyProvider(streamItem, providerConfig);
                                arrayList.add(streamItem);
                            }
                        }
                        // The list is applied only while the fragment is attached and has a view.
                        // An events array whose entries all failed to parse ends up empty and also
                        // triggers the fallback loader.
                        if (liveSportsFragment.isAdded() && liveSportsFragment.getView() != null) {
                            if (arrayList.isEmpty()) {
                                liveSportsFragment.loadFootball360Section(providerConfig, str3, str3);
                            } else {
                                liveSportsFragment.updateSection("fb360", liveSportsFragment.fb360Section, liveSportsFragment.fb360List, arrayList, new StreamListAdapter(null, arrayList));
                            }
                        }
                    } else {
                        liveSportsFragment.loadFootball360Section(providerConfig, str3, str3);
                    }
                } catch (Exception e) {
                    if (liveSportsFragment.isAdded() && liveSportsFragment.getView() != null) {
                        liveSportsFragment.loadFootball360Section(providerConfig, str3, str3);
                    }
                }
                break;
            default:
                ((VideoDetailsActivity) this.handler).runOnUiThread(new DispatchTask(this, (AlertDialog2) this.context, jSONObject, (byte) 11));
                break;
        }
    }

    @Override
    public final void refresh() {
        // Registers the token with the tracker first. If the token's count is zero afterwards, the
        // tracker is cleared and the scheduler cancelled.
        Scheduler scheduler = (Scheduler) this.handler;
        Tracker tracker = (Tracker) this.context;
        Token token = (Token) this.preferences;
        tracker.register(token);
        if (token.count == 0) {
            tracker.clear(null);
            scheduler.cancel(null);
        }
    }

    /**
     * Forgetting all three keys makes the next syncPushToken call send a full register request,
     * because the stored token then reads as "".
     */
    public final void clearSyncState() {
        ((SharedPreferences) this.preferences).edit().remove(PREF_LAST_REG_FCM_TOKEN).remove(PREF_LAST_REG_OWNER).remove(PREF_LAST_SYNC_TIME).apply();
    }

    /**
     * Runs on the kind-4 callback: handler is the kind-5 instance that created it, and its
     * preferences slot holds the token store. Recording the current time restarts the 12-hour
     * heartbeat interval.
     */
    @Override
    public final void onSuccess() {
        ((SharedPreferences) ((Football360Callback) this.handler).preferences).edit().putString(PREF_LAST_REG_FCM_TOKEN, (String) this.context).putString(PREF_LAST_REG_OWNER, (String) this.preferences).putLong(PREF_LAST_SYNC_TIME, System.currentTimeMillis()).apply();
    }

    @Override
    public final void onError(String message) {
        // Mirrors onSuccess(JSONObject) kind by kind, and adds kind 4, which only logs because
        // nothing is recorded on a failed push sync.
        switch (this.kind) {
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
            case 23:
                JSONObject jSONObject = (JSONObject) this.preferences;
                SubscriptionSummaryFetcher subscriptionSummaryFetcher = (SubscriptionSummaryFetcher) this.handler;
                String str = (String) this.context;
                // Handles a stale session exactly as the success path does. Otherwise premium
                // state is updated with no capabilities, and the callbacks get the previously
                // stored capabilities string with "capabilities_error" standing in for an empty
                // message.
                if (!subscriptionSummaryFetcher.hasAccessToken(str)) {
                    SubscriptionSummaryFetcher.notifyCallbacks(str, false, null, null, "stale_session");
                    break;
                } else {
                    subscriptionSummaryFetcher.syncPrefs.updateServerPremium(jSONObject, null);
                    SubscriptionSummaryFetcher.notifyCallbacks(str, false, jSONObject, subscriptionSummaryFetcher.prefs.readField("user_auth_capabilities_json"), TextUtils.isEmpty(message) ? "capabilities_error" : message);
                    break;
                }
            case 24:
                // An empty error message is replaced with "favorite_migration_error" so the
                // callback always receives a reason.
                UserLibrarySync.notifyCallback((SyncRequest) this.preferences, false, TextUtils.isEmpty(message) ? "favorite_migration_error" : message);
                break;
            case 26:
                LiveSportsFragment liveSportsFragment = (LiveSportsFragment) this.handler;
                if (liveSportsFragment.isAdded() && liveSportsFragment.getView() != null) {
                    ProviderConfig providerConfig = (ProviderConfig) this.context;
                    String str2 = (String) this.preferences;
                    liveSportsFragment.loadFootball360Section(providerConfig, str2, str2);
                    break;
                }
                break;
            default:
                ((VideoDetailsActivity) this.handler).runOnUiThread(new DispatchTask(this, (TextView) this.preferences, message, (byte) 10));
                break;
        }
    }

    @Override
    public final void applyPlaybackState(PacketReader packetReader) {
        ((PlaybackClock) this.preferences).getClass();
        String str = ArrayUtil.EMPTY;
        PlaybackClock clock = (PlaybackClock) this.preferences;
        long jNowUs;
        // -9223372036854775807L marks an unset time
        synchronized (clock) {
            long lastTimestampUs = clock.lastTimestampUs;
            jNowUs = lastTimestampUs != -9223372036854775807L ? lastTimestampUs + clock.offsetUs : clock.firstTimestampUs();
        }
        PlaybackClock offsetClock = (PlaybackClock) this.preferences;
        long offsetUs;
        synchronized (offsetClock) {
            offsetUs = offsetClock.offsetUs;
        }
        // Until both the time and the offset are known, the packet is dropped: nothing is written
        // and the renderer's format is unchanged.
        if (jNowUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            Format format = (Format) this.context;
            // A changed offset first produces a new Format, which is stored in context and sent to
            // the renderer before the sample, so the sample is written under the new offset.
            if (offsetUs != format.timestampOffset) {
                FormatBuilder formatBuilderBuildUpon = format.buildUpon();
                formatBuilderBuildUpon.timestampOffset = offsetUs;
                Format format2 = new Format(formatBuilderBuildUpon);
                this.context = format2;
                ((Renderer) this.handler).setFormat(format2);
            }
            // The whole packet is written as one sample and committed at the computed time with
            // the packet's full size.
            int iSize = packetReader.size();
            ((Renderer) this.handler).writeSample(iSize, packetReader);
            ((Renderer) this.handler).commit(jNowUs, 1, iSize, 0, null);
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        // Kind 2 hides the placeholder view (8 is View.GONE) when the replacement view could not
        // be produced. Every other kind fails the future stored in context.
        switch (this.kind) {
            case 2:
                ((View) this.context).setVisibility(8);
                break;
            case 8:
                ((ResultFuture) this.context).setException(th);
                break;
            default:
                ((ResultFuture) this.context).setException(th);
                break;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            // Kind 2 swaps the placeholder in context for the produced view at the same child
            // index, taking over its layout params and a fixed ID, and then asks the dialog
            // controller to show it.
            case 2:
                View view = (View) obj;
                ViewGroup viewGroup = (ViewGroup) this.preferences;
                View view2 = (View) this.context;
                ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                // Without layout params the placeholder stays in place and only a warning is
                // logged.
                if (layoutParams != null) {
                    view.setId(R.id.exo_media_route_button_placeholder);
                    view.setLayoutParams(layoutParams);
                    int iIndexOfChild = viewGroup.indexOfChild(view2);
                    viewGroup.removeView(view2);
                    viewGroup.addView(view, iIndexOfChild);
                    view.setVisibility(0);
                    DialogController dialogController = (DialogController) this.handler;
                    dialogController.presenter.showView(view, true);
                } else {
                    ErrorLog.warn("The media route button placeholder missing layout params.");
                }
                break;
            case 8:
                ErrorCodes errorCodes = (ErrorCodes) obj;
                ResultSink resultSink = (ResultFuture) this.context;
                ErrorSentinelHolder errorSentinelHolder = (ErrorSentinelHolder) this.handler;
                String str = (String) this.preferences;
                // A null result is replaced with the unknown sentinel, so the future is always
                // given a value from errorFor, never null.
                if (errorCodes == null) {
                    ErrorInfo errorInfo = ErrorCodes.defaultInfo;
                    errorCodes = ErrorSentinel.unknown;
                }
                resultSink.set(errorSentinelHolder.errorFor(str, errorCodes));
                break;
            default:
                Channel channel = (Channel) obj;
                ResultFuture resultFuture = (ResultFuture) this.context;
                // A missing channel fails the future with "station_not_found" and returns, so no
                // timeout is registered.
                if (channel == null) {
                    resultFuture.setException(new IllegalArgumentException("station_not_found"));
                    return;
                }
                PlayerContext playerContext = (PlayerContext) this.handler;
                String code = (String) this.preferences;
                // The future is added to the pending set and a runnable is posted to run after
                // 30,000 ms. The listener added next is built from the same runnable and future
                // and runs on whichever thread completes the future.
                ToastRunnable toastRunnable = new ToastRunnable(resultFuture, (byte) 20);
                ((ConcurrentHashMap.KeySetView) playerContext.pendingSet).add(resultFuture);
                ((Handler) playerContext.handler).postDelayed(toastRunnable, 30000L);
                resultFuture.addListener(new TaskRunnable4(playerContext, toastRunnable, resultFuture, (byte) 26), com.google.common.util.concurrent.MoreExecutors.directExecutor());
                // If the executor has already been shut down, the future is cancelled at once. The
                // isDone check below then skips loading.
                if (((ExecutorService) playerContext.executor).isShutdown()) {
                    resultFuture.cancel(false);
                }
                if (!resultFuture.isDone()) {
                    // Only the channel's ID and unique code are copied into a fresh Channel for
                    // the source lookup, and the original channel is passed to the result holder.
                    Channel channel2 = new Channel();
                    channel2.channelId = channel.channelId;
                    channel2.uniqueCode = channel.uniqueCode;
                    ((ApiClient) playerContext.loader).loadChannelSources(channel2, new ContentUiHolder((Object) playerContext, (Object) toastRunnable, channel, code, resultFuture, (byte) 14, false), false);
                }
                break;
        }
    }

    /**
     * Builds a string from a template: context holds literal segments, preferences holds one type
     * code per gap, and handler holds one format pattern per gap. Code 1 inserts str as it is,
     * code 2 formats j, code 3 formats i, code 4 formats j2, and any other code inserts nothing.
     */
    public final String formatMessage(String str, long j, long j2, int i) {
        ArrayList arrayList = (ArrayList) this.handler;
        ArrayList arrayList2 = (ArrayList) this.preferences;
        StringBuilder sb = new StringBuilder();
        int i2 = 0;
        while (true) {
            ArrayList arrayList3 = (ArrayList) this.context;
            // The segment list must have exactly one more entry than the code list, because the
            // last segment is appended after the loop. Example: segments "a/", "/b", "", codes 1
            // and 2, pattern "%05d", str "x" and j 42 give "a/x/b00042".
            if (i2 >= arrayList2.size()) {
                sb.append((String) arrayList3.get(arrayList2.size()));
                return sb.toString();
            }
            sb.append((String) arrayList3.get(i2));
            if (((Integer) arrayList2.get(i2)).intValue() == 1) {
                sb.append(str);
            } else if (((Integer) arrayList2.get(i2)).intValue() == 2) {
                // Locale.US keeps the formatted digits ASCII whatever the device locale is.
                sb.append(String.format(Locale.US, (String) arrayList.get(i2), Long.valueOf(j)));
            } else if (((Integer) arrayList2.get(i2)).intValue() == 3) {
                sb.append(String.format(Locale.US, (String) arrayList.get(i2), Integer.valueOf(i)));
            } else if (((Integer) arrayList2.get(i2)).intValue() == 4) {
                sb.append(String.format(Locale.US, (String) arrayList.get(i2), Long.valueOf(j2)));
            }
            i2++;
        }
    }

    // Writes a newline followed by indentation; the width is capped at 30 and short widths come from a precomputed table.
    public final void newlineAndIndent(int width) {
        AdsUtil out = ((AdsUtil) this.preferences).appendChar('\n');
        String[] padding = Padding.SPACES;
        int i1 = 0;
        // A negative width fails this check before anything is padded, but the newline has already
        // been appended on the line above.
        Validation.require("width must be >= 0", width >= 0);
        int min = Math.min(width, 30);
        String[] cached = Padding.SPACES;
        String s;
        // The table is indexed only for widths 0 to 20. Example: width 25 builds 25 spaces in a
        // char array, and width 40 is cut to 30 by the line above.
        if (min < 21) {
            s = cached[min];
        } else {
            char[] cs = new char[min];
            for (; i1 < min; i1++) {
                cs[i1] = ' ';
            }
            s = String.valueOf(cs);
        }
        out.appendText(s);
    }

    /**
     * The flag is read on every call, so changing it affects the next request created. When
     * caching is on, a new cache source is built with the configured cache, upstream and key
     * factory, and gets the listener if one is set.
     */
    @Override
    public final StreamSource createRequest() {
        ReadableSource cacheSource;
        if (((AtomicBoolean) this.handler).get()) {
            CacheSpec cacheSpec = (CacheSpec) this.preferences;
            cacheSource = new CacheSource(cacheSpec.cache, cacheSpec.upstream, cacheSpec.keyFactory);
            TransferWatcher transferListener = cacheSpec.listener;
            if (transferListener != null) {
                cacheSource.addListener(transferListener);
            }
        } else {
            cacheSource = ((DataSourceFactory) this.context).create();
        }
        return cacheSource;
    }

    /**
     * Stores the arguments in the order handler, context, preferences.
     */
    public Football360Callback(byte b, Object obj, Object obj2, Object obj3, boolean z) {
        this.kind = b;
        this.handler = obj;
        this.context = obj2;
        this.preferences = obj3;
    }

    /**
     * Takes its arguments in a different order from the five-argument constructor (context,
     * preferences, then handler), so swapping one call for the other silently mixes up the slots.
     */
    public Football360Callback(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.context = obj;
        this.preferences = obj2;
        this.handler = obj3;
    }

    /**
     * The two timing getters delegate to the boundary object in handler, while the two location
     * lists come directly from the slots.
     */
    @Override
    public final Long getMaxTimePerTaskInUiThreadMillis() {
        return ((WebViewStartUpResultBoundaryInterface) this.handler).getMaxTimePerTaskInUiThreadMillis();
    }

    @Override
    public final List getNonUiThreadBlockingStartUpLocations() {
        return (ArrayList) this.preferences;
    }

    @Override
    public final Long getTotalTimeInUiThreadMillis() {
        return ((WebViewStartUpResultBoundaryInterface) this.handler).getTotalTimeInUiThreadMillis();
    }

    @Override
    public final List getUiThreadBlockingStartUpLocations() {
        return (ArrayList) this.context;
    }

    /**
     * Used on a kind-5 instance, whose handler runs on the main looper. A call from another thread
     * is re-posted there, so syncPushToken and its preference reads run on the main thread.
     */
    public final void syncPushTokenSafely(String str, boolean z) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ((Handler) this.handler).post(new ErrorDialogTask(this, str, z, (byte) 3));
        } else {
            syncPushToken(str, z);
        }
    }

    public Football360Callback(byte b) {
        this.kind = b;
    }

    /**
     * Kind 18 wraps a TypedArray together with the context that resource IDs are resolved against.
     */
    public Football360Callback(Context context, TypedArray typedArray) {
        this.kind = (byte) 18;
        this.context = context;
        this.preferences = typedArray;
    }

    /**
     * A resource reference is loaded through ColorResources, which can resolve a selector
     * resource. An inline color, a missing attribute, or a loader that returns null falls back to
     * the TypedArray's own getColorStateList.
     */
    public final ColorStateList resolveColorStateList(int index) {
        TypedArray typedArray = (TypedArray) this.preferences;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                Context context = (Context) this.context;
                ColorStateList colorStateList = ColorResources.loadColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Same lookup as for colors, but a result from the drawable loader is returned even when it is
     * null. Only a missing value or a zero resource ID reaches the TypedArray fallback.
     */
    public final Drawable resolveDrawable(int index) {
        TypedArray typedArray = (TypedArray) this.preferences;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                Context context = (Context) this.context;
                return ParcelHelper.loadDrawable(context, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Unlike resolveDrawable, a missing attribute or an inline value returns null rather than
     * falling back to the TypedArray. The shared cache is locked for the lookup.
     */
    public final Drawable resolveCachedDrawable(int index) {
        if (((TypedArray) this.preferences).hasValue(index)) {
            int resourceId = ((TypedArray) this.preferences).getResourceId(index, 0);
            if (resourceId != 0) {
                DrawableCache drawableCache = DrawableCache.getInstance();
                Context context = (Context) this.context;
                Drawable drawable;
                synchronized (drawableCache) {
                    drawable = drawableCache.store.getDrawable(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Reuses one TypedValue, created on first use and kept in handler, across font lookups on this
     * instance. A missing font resource, or a restricted context, gives null without calling the
     * loader.
     */
    public final Typeface resolveFont(int id, int i2, FontCallback fontCallback) {
        TypedArray typedArray = (TypedArray) this.preferences;
        int resourceId = typedArray.getResourceId(id, 0);
        if (resourceId != 0) {
            TypedValue typedValue = (TypedValue) this.handler;
            if (typedValue == null) {
                typedValue = new TypedValue();
                this.handler = typedValue;
            }
            Context context = (Context) this.context;
            ThreadLocal threadLocal = TypefaceCache.threadLocalCache;
            if (!context.isRestricted()) {
                return TypefaceCache.loadFont(context, resourceId, typedValue, i2, fontCallback, true, false);
            }
        }
        return null;
    }

    public final SystemIdInfo findSystemIdInfo(String str) {
        WorkDatabase workDatabase = (WorkDatabase_Impl) this.context;
        // Fetches at most one row: the first row matched by the work spec ID, or null when nothing
        // matches. The cursor and the query are released in finally, even if reading a column
        // throws.
        PreparedQuery preparedQueryAcquire = PreparedQuery.acquire(1, "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");
        if (str == null) {
            preparedQueryAcquire.bindNull(1);
        } else {
            preparedQueryAcquire.bindString(1, str);
        }
        workDatabase.b();
        Cursor cursorI = workDatabase.i(preparedQueryAcquire);
        try {
            int columnIndex = androidx.room.util.CursorUtil.getColumnIndex(cursorI, "work_spec_id");
            int columnIndex2 = androidx.room.util.CursorUtil.getColumnIndex(cursorI, "system_id");
            SystemIdInfo systemIdInfo = null;
            if (cursorI.moveToFirst()) {
                String string = cursorI.getString(columnIndex);
                int i = cursorI.getInt(columnIndex2);
                systemIdInfo = new SystemIdInfo(string, i);
            }
            return systemIdInfo;
        } finally {
            cursorI.close();
            preparedQueryAcquire.release();
        }
    }

    /**
     * Returns the cached model under key str when it is an instance of the requested class,
     * re-attaching saved state when the factory has a lifecycle. Otherwise it creates a new one
     * with extras that carry the key.
     */
    public final ViewModelBase getOrCreateViewModel(ModelClass modelClass, String str) {
        ViewModelFactoryProvider viewModelFactoryProvider = (ViewModelFactoryProvider) this.preferences;
        ModelStore modelStore = (ModelStore) this.context;
        modelStore.getClass();
        LinkedHashMap linkedHashMap = modelStore.store;
        ViewModelBase viewModelBase = (ViewModelBase) linkedHashMap.get(str);
        if (modelClass.isInstance(viewModelBase)) {
            ViewModelFactory viewModelFactory = viewModelFactoryProvider instanceof ViewModelFactory ? (ViewModelFactory) viewModelFactoryProvider : null;
            if (viewModelFactory != null) {
                viewModelBase.getClass();
                LifecycleHolder lifecycleHolder = viewModelFactory.lifecycle;
                if (lifecycleHolder != null) {
                    SavedStateStore savedStateRegistry = viewModelFactory.registry;
                    savedStateRegistry.getClass();
                    LifecycleBinder.attach(viewModelBase, savedStateRegistry, lifecycleHolder);
                }
            }
            viewModelBase.getClass();
            return viewModelBase;
        }
        ExtrasBase extrasBase = new MutableExtras((ExtrasBase) this.handler);
        VmKey vmKey = VmKey.KEY;
        ((LinkedHashMap) extrasBase.map).put(vmKey, str);
        ViewModelBase viewModelBaseCreate;
        try {
            viewModelBaseCreate = viewModelFactoryProvider.create(modelClass, extrasBase);
        } catch (Error e) {
            // Retry without extras when creation with extras fails.
            viewModelBaseCreate = viewModelFactoryProvider.create(modelClass, EmptyExtras.INSTANCE);
        }
        viewModelBaseCreate.getClass();
        // Storing the new model replaces whatever was under the key. A previous entry of another
        // class is closed here, so the key never maps to two live models.
        ViewModelBase viewModelBase3 = (ViewModelBase) linkedHashMap.put(str, viewModelBaseCreate);
        if (viewModelBase3 != null) {
            viewModelBase3.close();
        }
        return viewModelBaseCreate;
    }

    /**
     * Checks run in a fixed order: parameters, modulus present, modulus bit length equal to the
     * parameters' size, then ID requirement consistency. Example: parameters for 2048 bits with a
     * modulus whose bitLength is 2047 throw GeneralSecurityException instead of returning null.
     */
    public final RsaSsaPkcs1PublicKey buildRsaSsaPkcs1Key() throws GeneralSecurityException {
        if (((RsaSsaPkcs1Params) this.context) == null) {
            ErrorReporter2.report("Cannot build without parameters");
            return null;
        }
        if (((BigInteger) this.preferences) == null) {
            ErrorReporter2.report("Cannot build without modulus");
            return null;
        } else if (((BigInteger) this.preferences).bitLength() != ((RsaSsaPkcs1Params) this.context).modulusBits) {
            int iBitLength = ((BigInteger) this.preferences).bitLength();
            int i = ((RsaSsaPkcs1Params) this.context).modulusBits;
            throw new GeneralSecurityException(Hasher.formatSizeMismatch(iBitLength, "Got modulus size ", i, ", but parameters requires modulus size "));
        } else if (((RsaSsaPkcs1Params) this.context).hasIdRequirement() && ((Integer) this.handler) == null) {
            ErrorReporter2.report("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        } else if (!((RsaSsaPkcs1Params) this.context).hasIdRequirement() && ((Integer) this.handler) != null) {
            ErrorReporter2.report("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        } else {
            Pkcs1Variant pkcs1Variant = ((RsaSsaPkcs1Params) this.context).variant;
            RequestSpec prefix;
            // NO_PREFIX uses the empty prefix constant, TINK and CRUNCHY share forId, LEGACY uses
            // forLegacyId, and any other variant is reported and gives null.
            if (pkcs1Variant == Pkcs1Variant.NO_PREFIX) {
                prefix = KeyPrefixes.NO_PREFIX;
            } else if (pkcs1Variant != Pkcs1Variant.TINK && pkcs1Variant != Pkcs1Variant.CRUNCHY) {
                if (pkcs1Variant != Pkcs1Variant.LEGACY) {
                    FailureListener.failWithVariant(((RsaSsaPkcs1Params) this.context).variant, "Unknown RsaSsaPkcs1Parameters.Variant: ");
                    return null;
                }
                prefix = KeyPrefixes.forLegacyId((Integer) this.handler);
            } else {
                prefix = KeyPrefixes.forId((Integer) this.handler);
            }
            return new RsaSsaPkcs1PublicKey((RsaSsaPkcs1Params) this.context, (BigInteger) this.preferences, prefix, (Integer) this.handler);
        }
    }

    /**
     * Follows the same checks and prefix choice as buildRsaSsaPkcs1Key, but reads RSA-SSA-PSS
     * parameters and variants.
     */
    public final RsaSsaPssPublicKeyProto buildRsaSsaPssKey() throws GeneralSecurityException {
        if (((RsaSsaPssParams) this.context) == null) {
            ErrorReporter2.report("Cannot build without parameters");
            return null;
        }
        if (((BigInteger) this.preferences) == null) {
            ErrorReporter2.report("Cannot build without modulus");
            return null;
        } else if (((BigInteger) this.preferences).bitLength() != ((RsaSsaPssParams) this.context).modulusBits) {
            int iBitLength = ((BigInteger) this.preferences).bitLength();
            int i = ((RsaSsaPssParams) this.context).modulusBits;
            throw new GeneralSecurityException(Hasher.formatSizeMismatch(iBitLength, "Got modulus size ", i, ", but parameters requires modulus size "));
        } else if (((RsaSsaPssParams) this.context).hasIdRequirement() && ((Integer) this.handler) == null) {
            ErrorReporter2.report("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        } else if (!((RsaSsaPssParams) this.context).hasIdRequirement() && ((Integer) this.handler) != null) {
            ErrorReporter2.report("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        } else {
            PssVariant pssVariant = ((RsaSsaPssParams) this.context).variant;
            RequestSpec prefix;
            if (pssVariant == PssVariant.NO_PREFIX) {
                prefix = KeyPrefixes.NO_PREFIX;
            } else if (pssVariant != PssVariant.TINK && pssVariant != PssVariant.CRUNCHY) {
                if (pssVariant != PssVariant.LEGACY) {
                    FailureListener.failWithVariant(((RsaSsaPssParams) this.context).variant, "Unknown RsaSsaPssParameters.Variant: ");
                    return null;
                }
                prefix = KeyPrefixes.forLegacyId((Integer) this.handler);
            } else {
                prefix = KeyPrefixes.forId((Integer) this.handler);
            }
            return new RsaSsaPssPublicKeyProto((RsaSsaPssParams) this.context, (BigInteger) this.preferences, prefix, (Integer) this.handler);
        }
    }

    /**
     * Kind 21 keeps the location manager in preferences and starts with a fresh, empty location
     * cache in handler.
     */
    public Football360Callback(Context context, LocationManager locationManager) {
        this.kind = (byte) 21;
        this.handler = new LocationCache();
        this.context = context;
        this.preferences = locationManager;
    }

    public Football360Callback(AppHolder appHolder, FirebaseMessaging firebaseMessaging, InstallationsRef installationsRef) {
        this.kind = (byte) 19;
        this.context = installationsRef;
        this.preferences = appHolder;
        this.handler = firebaseMessaging;
    }

    public Football360Callback(Object obj, DependencyProvider firstProvider, DependencyProvider secondProvider, ProviderScope scope) {
        this.kind = (byte) 12;
        this.context = obj;
        this.preferences = firstProvider;
        this.handler = secondProvider;
    }

    /**
     * The getClass calls make a null argument fail here with NullPointerException instead of
     * later, inside getOrCreateViewModel.
     */
    public Football360Callback(ModelStore modelStore, ViewModelFactoryProvider viewModelFactoryProvider, ExtrasBase extrasBase) {
        this.kind = (byte) 28;
        modelStore.getClass();
        viewModelFactoryProvider.getClass();
        extrasBase.getClass();
        this.context = modelStore;
        this.preferences = viewModelFactoryProvider;
        this.handler = extrasBase;
    }

    /**
     * Kind 17 creates one insert adapter and one delete adapter for the database at construction,
     * and the insert, delete and find methods reuse them.
     */
    public Football360Callback(WorkDatabase_Impl workDatabase) {
        this.kind = (byte) 17;
        this.context = workDatabase;
        this.preferences = new SystemIdInfoInsertAdapter(workDatabase, (byte) 2);
        this.handler = new SystemIdInfoDeleteAdapter(workDatabase, (byte) 0);
    }

    /**
     * The sample MIME type is fixed, and only the container MIME type comes from the argument.
     * Slots other than context stay null until bindRenderer fills them.
     */
    public Football360Callback(String str) {
        this.kind = (byte) 0;
        FormatBuilder formatBuilder = new FormatBuilder();
        formatBuilder.sampleMimeType = MimeTypeUtil.resolveMimeType("video/mp2t");
        formatBuilder.containerMimeType = MimeTypeUtil.resolveMimeType(str);
        this.context = new Format(formatBuilder);
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so this constructor
     * throws on a thread without a Looper.
     */
    public Football360Callback(LifecycleService lifecycleService) {
        this.kind = (byte) 13;
        this.context = new DataSource2(lifecycleService);
        this.preferences = new Handler();
    }

    /**
     * Kind 15 starts with an empty deque, which loadTopicQueue fills under its own lock.
     */
    public Football360Callback(SharedPreferences sharedPreferences, ScheduledThreadPoolExecutor executor) {
        this.kind = (byte) 15;
        this.preferences = new ArrayDeque();
        this.context = sharedPreferences;
        this.handler = executor;
    }

    @Override
    public final Object get() {
        // Only kind 10 builds the ad config. Any other kind builds the service bundle, so its
        // slots must hold the three suppliers cast below.
        switch (this.kind) {
            case 10: {
                Context context = (Context) ((KeyHandle) this.context).wrapped;
                Database database = (Database) ((ValueHolder) this.preferences).get();
                ConfigHolder configHolder = (ConfigHolder) ((SupplierRef) this.handler).get();
                return new AdConfig((byte) 15, context, database, configHolder, false);
            }
            default: {
                CoroutineKeyRef coroutineKeyRef = new CoroutineKeyRef((byte) 13);
                CoroutineKeyRef coroutineKeyRef2 = new CoroutineKeyRef((byte) 11);
                ProviderResult providerResult = (ProviderResult) ((ContentUiHolder) this.context).get();
                StoreHolder storeHolder = (StoreHolder) ((StoreSource) this.preferences).get();
                AuthStorageHolder authStorageHolder = (AuthStorageHolder) ((HolderSource) this.handler).get();
                return new ServiceBundle(coroutineKeyRef, coroutineKeyRef2, providerResult, storeHolder, authStorageHolder);
            }
        }
    }

    /**
     * Keeps the application context rather than the given one, and a handler on the main looper,
     * which syncPushTokenSafely uses. Mode 0 opens the preference file as private to the app.
     */
    public Football360Callback(Context context) {
        this.kind = (byte) 5;
        this.handler = new Handler(Looper.getMainLooper());
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        this.preferences = applicationContext.getSharedPreferences("salin_push_tokens", 0);
    }
}
