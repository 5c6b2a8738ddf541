/*
 * Bundles many small callbacks and helpers into one class whose behaviour is picked by the variant
 * byte set in each constructor, with the two untyped slots first and second holding whatever state
 * that behaviour needs. Methods cast the slots to the types their behaviour expects, so each
 * method works only on an instance built by the matching constructor; the fragment dispatch
 * methods, for example, need the CopyOnWriteArrayList that the FragmentManager constructor stores
 * in first. One group accumulates text, keeping a String in first until a second piece arrives and
 * then moving to a pooled StringBuilder in second, which buildString or release hands back to the
 * pool. Another runs Room schema migration and the master-table write. The network, media-session,
 * image and ad callbacks route results to the object in first or second, often moving to the main
 * thread through runOnUiThread, View.post or MainThread.handler.
 */
package unnamed;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import com.google.common.util.concurrent.FutureCallback;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.media3.common.Player;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommands;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import app.zaldero.com.NewMainActivity;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.auto.SalinAutoMediaService;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.android.volley.VolleyError;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import javax.inject.Provider;

public class AppHelper implements StringResultCallback, FutureCallback, ImageLoader2, SourcesCallback,
        CompletionListener, Provider, Preference.OnPreferenceClickListener, AdLoadCallback, BitmapSource {
    // Selects which of the merged behaviours this instance performs.
    public final byte variant;
    /**
     * Variant-dependent slot holding a String, list, future, callback, configuration or array;
     * each method casts it to the type its own behaviour needs.
     */
    public Object first;
    /**
     * Companion slot, also variant-dependent; for the text accumulator it holds the pooled
     * StringBuilder, and once appendChar or appendText moves text into that builder, first is
     * cleared.
     */
    public Object second;

    /**
     * Keeps the activity in second and Play's in-app update manager in first.
     */
    public AppHelper(NewMainActivity activity) {
        variant = 29;
        this.second = activity;
        // Play's factory builds the update manager on the application context, so it does not
        // keep the activity alive.
        this.first = AppUpdateManagerFactory.create(activity);
    }

    /**
     * Skips the in-memory name ":memory:" in any letter case, and names that are empty or only
     * whitespace. SQLiteDatabase.deleteDatabase also removes the journal and other companion
     * files. Any exception is logged under the SupportSQLite tag and swallowed, so the caller
     * never sees a failure.
     */
    public static void deleteDatabaseFile(String fileName) {
        if (!fileName.equalsIgnoreCase(":memory:") && fileName.trim().length() != 0) {
            Log.w("SupportSQLite", "deleting the database file: ".concat(fileName));
            try {
                SQLiteDatabase.deleteDatabase(new File(fileName));
                return;
            } catch (Exception e) {
                Log.w("SupportSQLite", "delete failed: ", e);
                return;
            }
        }
    }

    /**
     * Walks the entries registered in first, which must be the CopyOnWriteArrayList created by the
     * FragmentManager constructor; when onlyRecursive is set, each entry is passed over.
     */
    public final void dispatchActivityCreated(boolean onlyRecursive) {
        // Left out: forwarding to the parent manager's dispatcher (FragmentManager.mParent and its dispatcher are private to androidx.fragment).
        // CopyOnWriteArrayList iterates over a snapshot, so entries removed during the walk do not
        // disturb it.
        for (FragmentEntry entry : (CopyOnWriteArrayList<FragmentEntry>) first) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }
            FragmentBinding binding = entry.kind;
        }
    }

    // Left out: resolve(LottieFrameInfo), Lottie's LottieValueCallback value lookup copy (variant 10; no caller); moved to src/main/leftout/unnamed/AppHelper.txt

    // Left out: resolveWith, Lottie's LottieValueCallback getValueInternal copy (variant 10; no caller); moved to src/main/leftout/unnamed/AppHelper.txt

    public final boolean hasText() {
        // True once either slot holds text, from the first append until release; buildString
        // leaves its result in first, so this stays true afterwards.
        return (StringBuilder) second != null || (String) first != null;
    }

    // Applies the migration path between the two versions, or recreates the schema when destructive migration is allowed.
    public final void migrate(SupportSQLiteDatabase db, int from, int to) {
        // Second must be the Room open-helper delegate and first the DatabaseConfiguration; a null
        // configuration skips the path search and ends in the exception at the bottom.
        RoomOpenHelper.Delegate delegate = (RoomOpenHelper.Delegate) this.second;
        DatabaseConfiguration config = (DatabaseConfiguration) this.first;
        int required = 1;
        int index = 0;
        if (config != null) {
            RoomDatabase.MigrationContainer migrationIndex = config.migrationContainer;
            List list;
            // The labelled block yields the migration list: empty when the versions match, the
            // chained path when one reaches the target, or null when some step has no usable
            // migration.
            findPath: {
                if (from != to) {
                    int upgrade;
                    // The direction decides both the loop bound and the order in which end
                    // versions are searched below.
                    if (to > from) {
                        upgrade = 1;
                    } else {
                        upgrade = 0;
                    }
                    ArrayList path = new ArrayList<>();
                    int current = from;
                    while (upgrade != 0 ? current < to : current > to) {
                        // The container maps a start version to a sorted map of end version to
                        // migration; a start version with no entry ends the search with no path.
                        TreeMap targets = (TreeMap) migrationIndex.getMigrations().get(current);
                        if (targets != null) {
                            // Upgrades scan end versions from highest down and downgrades scan
                            // upward, so each step jumps as far as allowed. Example: from 1 to 4
                            // with migrations 1→2, 1→3 and 3→4, version 1 yields key 3 first
                            // because 3 ≤ 4, then version 3 yields 4, giving the path [1→3, 3→4].
                            Iterator iterator = (upgrade != 0 ? targets.descendingKeySet() : targets.keySet()).iterator();
                            int found;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    found = 0;
                                    break;
                                }
                                Integer key = (Integer) iterator.next();
                                int target = key;
                                // A target is usable only if it moves toward the goal without
                                // overshooting it: current < target ≤ to for upgrades, and to ≤
                                // target < current for downgrades.
                                if (upgrade != 0 ? target <= to && target > current : target >= to && target < current) {
                                    path.add(targets.get(key));
                                    found = 1;
                                    current = target;
                                    break;
                                }
                            }
                            if (found != 0) {
                                continue;
                            }
                        }
                        // No usable target from this version means no complete path; null sends
                        // control to the destructive-migration check below.
                        list = null;
                        break findPath;
                    }
                    list = path;
                } else {
                    // With equal versions there is nothing to run, but the trigger drop, schema
                    // validation and master-table write below still happen.
                    list = Collections.EMPTY_LIST;
                }
            }
            if (list != null) {
                ArrayList triggers = new ArrayList<>();
                // All trigger names are collected and the cursor is closed before any trigger is
                // dropped, so no DROP runs while the query cursor is open.
                Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        triggers.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                int size = triggers.size();
                while (index < size) {
                    Object item = triggers.get(index);
                    index++;
                    String triggerName = (String) item;
                    // Only triggers whose names carry the room_fts_content_sync_ prefix are
                    // dropped before the migrations run; all other triggers stay.
                    if (triggerName.startsWith("room_fts_content_sync_")) {
                        db.execSQL("DROP TRIGGER IF EXISTS ".concat(triggerName));
                    }
                }
                // Steps run in path order, each on the same database handle.
                for (Migration migration : (List<Migration>) list) {
                    migration.migrate(db);
                }
                // Validation runs after every step; only a valid schema gets the identity row
                // written, and otherwise the exception message lists what was expected and what
                // was found.
                RoomOpenHelper.ValidationResult result = delegate.onValidateSchema(db);
                if (result.isValid) {
                    createMasterTable(db);
                    return;
                }
                throw new IllegalStateException("Migration didn't properly handle: " + result.expectedFoundMsg);
            }
        }
        // Reached when no path exists or the configuration is null.
        DatabaseConfiguration config1 = (DatabaseConfiguration) this.first;
        // The ternary binds loosest, so the test reads ((from > to &&
        // allowDestructiveMigrationOnDowngrade) || !requireMigration) ? 0 : 1, and the tables are
        // rebuilt on 0. Example: from 5 to 3 with downgrade destruction allowed gives 0 and drops
        // the tables; from 3 to 5 with requireMigration set gives 1 and throws.
        if (config1 != null && (from > to && config1.allowDestructiveMigrationOnDowngrade || !config1.requireMigration ? 0 : required) == 0) {
            // Each known table is dropped by name with IF EXISTS, so an absent table does not fail
            // the step; the delegate then recreates the full schema.
            db.execSQL("DROP TABLE IF EXISTS `Dependency`");
            db.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
            db.execSQL("DROP TABLE IF EXISTS `WorkTag`");
            db.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
            db.execSQL("DROP TABLE IF EXISTS `WorkName`");
            db.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
            db.execSQL("DROP TABLE IF EXISTS `Preference`");
            // Left out: the database callbacks' walk (RoomDatabase.mCallbacks is protected and the delegate's database is not public).
            delegate.createAllTables(db);
            return;
        }
        // Thrown when the configuration is null, or when no path was found and destructive
        // migration is not permitted for this direction.
        throw new IllegalStateException("A migration from " + from + " to " + to
                + " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods.");
    }

    /**
     * A builder holding at most 8192 chars is emptied and offered back to the shared pool, and a
     * larger one is dropped instead. Both slots are then nulled, so hasText becomes false and the
     * instance can accumulate again from empty.
     */
    public final void release() {
        StringBuilder builder = (StringBuilder) this.second;
        if (builder != null) {
            String[] table = StringBuilderPool.table;
            if (builder.length() <= 8192) {
                // The builder is emptied before pooling, so the next acquire starts from an empty
                // builder.
                builder.delete(0, builder.length());
                StringBuilderPool.pool.offer(builder);
            }
            this.second = null;
        }
        first = null;
    }

    /**
     * CREATE TABLE IF NOT EXISTS makes this repeatable, and because the row id is fixed, INSERT OR
     * REPLACE keeps a single row and overwrites its hash on each call.
     */
    public final void createMasterTable(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    /**
     * A builder's contents become the String in first and the builder returns to the pool, so a
     * later append starts a new pooled builder seeded with that String. With nothing appended this
     * returns "" and changes no state.
     */
    public final String buildString() {
        StringBuilder builder = (StringBuilder) this.second;
        if (builder != null) {
            this.first = builder.toString();
            StringBuilderPool.recycle((StringBuilder) this.second);
            this.second = null;
            return (String) this.first;
        }
        String text = (String) this.first;
        if (text != null) {
            return text;
        }
        return "";
    }

    @Override
    public final ListenableFuture loadUri(Uri uri) {
        return Futures.transform(((BitmapSource) first).loadUri(uri), new BitmapResultMapper(this), MoreExecutors.directExecutor());
    }

    @Override
    public final void onLoadFailed() {
        ImageRequest request = (ImageRequest) this.second;
        // The cover is hidden only while the request still points at this callback's ImageView; a
        // failure arriving for a view the request no longer uses changes nothing.
        if (request.coverView == (ImageView) first) {
            request.hideCover();
        }
    }

    /**
     * Handles three states. With nothing yet, the char becomes a one-character String in first.
     * With a String in first, that String moves into a pooled builder and the char is appended.
     * With a builder already present, the builder just grows. Example: appendText("ab") then
     * appendChar('c') leaves "abc" in the builder in second and first null.
     */
    public final void appendChar(char ch) {
        StringBuilder builder = (StringBuilder) this.second;
        if (builder != null) {
            builder.append(ch);
            return;
        }
        // The builder is taken only when a second piece arrives, so single-piece text never
        // touches the pool.
        if ((String) first != null) {
            StringBuilder pooled = StringBuilderPool.acquire();
            this.second = pooled;
            pooled.append((String) first);
            first = null;
            ((StringBuilder) this.second).append(ch);
            return;
        }
        first = String.valueOf(ch);
    }

    @Override
    public final void onStringResponse(String body) {
        // Network bodies take the same variant-selected path as onSuccess(String).
        onSuccess(body);
    }

    @Override
    public final void handleError(VolleyError request, int code, String body) {
        // The body here belongs to an error response, and each branch still tries to use it before
        // reporting failure.
        switch (variant) {
            case 4:
                {
                    SimpleCallback callback = (SimpleCallback) this.first;
                    // Failure is reported when the body is empty or the search parser does not
                    // accept it; this call passes a null key, whereas successful responses use
                    // "search_parse_error".
                    if (TextUtils.isEmpty(body) || !((ApiClient) this.second).handleSearchResponse(body, callback, null)) {
                        callback.onFailure();
                    }
                    return;
                }
            case 5:
                {
                    DetailsCallback callback = (DetailsCallback) this.first;
                    if (!TextUtils.isEmpty(body)) {
                        try {
                            ((ApiClient) this.second).getClass();
                            // A body that parses counts as loaded even though the request itself
                            // failed.
                            callback.onLoaded(ApiClient.parseRadioHub(body));
                            return;
                        } catch (Exception e) {
                            // Unparsable body is reported as a failure below.
                        }
                    }
                    callback.onFailed();
                    return;
                }
            default:
                {
                    ProtocolHandler callback = (ProtocolHandler) this.first;
                    // A non-empty body is parsed asynchronously, with the status code carried in
                    // the wrapper. An empty one reports a key with the code appended; for example,
                    // code 503 gives "page_section_items_network_error:503".
                    if (!TextUtils.isEmpty(body)) {
                        ((ApiClient) this.second).parseJsonAsync(false, body, new DemPrimitive(callback, code, (byte) 3));
                    } else {
                        callback.onError("page_section_items_network_error:" + code);
                    }
                    return;
                }
        }
    }

    /**
     * The info and the extras from first are handed to the UI thread together; runOnUiThread runs
     * the task at once when already on that thread and queues it otherwise.
     */
    public final void onPlaybackInfo(PlaybackInfo info) {
        Activity activity = (PlayerActivity) this.second;
        Bundle extras = (Bundle) this.first;
        activity.runOnUiThread(new DispatchRunnable3(this, info, extras, (byte) 17));
    }

    // Left out: onException(Exception), a load-state failure step whose interface is gone (ErrorSink is not in the tree; nothing calls it on an AppHelper); moved to src/main/leftout/unnamed/AppHelper.txt

    @Override
    public final void onComplete(Exception e, Object value) {
        // An error goes straight to fail with no value, and a successful result is delivered only
        // on the main thread.
        ResultValue result = (ResultValue) value;
        PendingLoad request = (PendingLoad) this.first;
        if (e != null) {
            request.fail(e, null, null);
            return;
        }
        // Off the main thread, the result and this instance are posted to MainThread.handler, so
        // delivery happens later rather than within this call.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            MainThread.handler.post(new DeliverTask(this, result, false, (byte) 9));
            return;
        }
        ((ResultDeliverer) second).deliver(result, request);
    }

    @Override
    public final Object get() {
        // Each call builds a new ContextBinding from the context held in the first box and a value
        // freshly obtained from the second provider.
        Context context = (Context) ((ProviderBox) this.first).value;
        Object config = ((ProviderBox) second).get();
        return new ContextBinding(context, config);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ((PreferenceGroup) first).setInitialExpandedChildrenCount(Integer.MAX_VALUE);
        // The limit is first raised to Integer.MAX_VALUE so every child counts as initially shown;
        // the adapter then rebuilds its list for the clicked preference, and returning true marks
        // the click as handled.
        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) this.second;
        adapter.onPreferenceHierarchyChange(preference);
        return true;
    }

    /**
     * The message reaches UiAction on the activity's UI thread, immediately if already there.
     */
    public final void onMessage(String message) {
        ((PlayerActivity) second).runOnUiThread(new UiAction(this, message, (byte) 6));
    }

    @Override
    public final ListenableFuture loadMetadata(MediaDetails details) {
        // A null from the source is returned as null rather than wrapped, while loadUri and
        // decodeBytes always wrap the source's future.
        ListenableFuture future = ((BitmapSource) first).loadMetadata(details);
        if (future == null) {
            return null;
        }
        return Futures.transform(future, new BitmapResultMapper(this), MoreExecutors.directExecutor());
    }

    @Override
    public final ListenableFuture decodeBytes(byte[] data) {
        return Futures.transform(((BitmapSource) first).decodeBytes(data), new BitmapResultMapper(this), MoreExecutors.directExecutor());
    }

    /**
     * Uses the same three-state accumulation as appendChar, with a String in place of a char.
     */
    public final void appendText(String text) {
        StringBuilder builder = (StringBuilder) this.second;
        if (builder != null) {
            builder.append(text);
            return;
        }
        if ((String) this.first != null) {
            StringBuilder pooled = StringBuilderPool.acquire();
            this.second = pooled;
            pooled.append((String) this.first);
            this.first = null;
            ((StringBuilder) this.second).append(text);
            return;
        }
        // If the text is null, first stays null and the next append starts from empty again.
        this.first = text;
    }

    public final void dispatchActivityStarted(boolean onlyRecursive) {
        // Left out: forwarding to the parent manager's dispatcher (FragmentManager.mParent and its dispatcher are private to androidx.fragment).
        for (FragmentEntry entry : (CopyOnWriteArrayList<FragmentEntry>) first) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }
            FragmentBinding binding = entry.kind;
        }
    }

    public final void dispatchActivityResumed(boolean onlyRecursive) {
        FragmentManager manager = (FragmentManager) this.second;
        // Left out: forwarding to the parent manager's dispatcher (FragmentManager.mParent and its dispatcher are private to androidx.fragment).
        for (FragmentEntry entry : (CopyOnWriteArrayList<FragmentEntry>) this.first) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }
            FragmentBinding binding = entry.kind;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError failure) {
        // A null container means the fragment's banner view is gone, so only the loading flag is
        // cleared and the failure is dropped.
        RadioFragment host = (RadioFragment) this.second;
        View view = host.adBannerContainer;
        if (view == null) {
            host.adLoading = false;
            return;
        }
        AdView adView = (AdView) this.first;
        // Otherwise the handling is posted to the container view, which runs it on the UI thread
        // with the AdView from first and the error.
        view.post(new DispatchRunnable3(this, adView, failure, (byte) 14));
    }

    @Override
    public final void onAdLoaded(Object ad) {
        BannerAd banner = (BannerAd) ad;
        RadioFragment host = (RadioFragment) this.second;
        View view = host.adBannerContainer;
        if (view == null) {
            host.adLoading = false;
            return;
        }
        // The banner is handed to the UI thread through the container view's post queue.
        view.post(new TaskRunnable4(this, banner, (byte) 9));
    }

    @Override
    public final void onError(String message) {
        // Only the default branch uses the message; variants 2 and 3 report a plain failure to the
        // target in first.
        switch (variant) {
            case 2:
                ((ResponseTarget) first).onFailed();
                return;
            case 3:
                ((SubtitleRequest) first).onFailed();
                return;
            default:
                ((PlayerActivity) second).runOnUiThread(new TaskRunnable4(this, message, (byte) 16));
                return;
        }
    }

    @Override
    public final void onFailure(Throwable e) {
        switch (variant) {
            case 12:
                {
                    // The rejection is stored before the ConditionVariable in second opens, so the
                    // thread released by open reads the rejection rather than an empty reference.
                    AtomicReference reference = (AtomicReference) this.first;
                    // The rejected result is media3's: not accepted, empty session and player
                    // commands, empty layouts and extras.
                    reference.set(MediaSession.ConnectionResult.reject());
                    ((ConditionVariable) second).open();
                    return;
                }
            // Any other variant completes the future in first with an error result.
            default:
                {
                    ((SettableFuture) this.first).set(LibraryResult.ofError(-3));
                    return;
                }
        }
    }

    @Override
    public final void onSuccess(String response) {
        // Each branch turns the body into its own result and reports to the object in first; in
        // variants 3 and 5, any parse exception becomes an onFailed call instead of propagating.
        switch (this.variant) {
            case 2:
                {
                    ApiClient repository = ((ApiResponseCallback) this.second).requester;
                    ResponseTarget target = (ResponseTarget) this.first;
                    Handler handler = MainThread.handler;
                    repository.getClass();
                    // The parsed result goes straight into the target from first.
                    ApiClient.parseInto(response, target);
                    return;
                }
            case 3:
                {
                    ApiClient repository = ((ApiResponseCallback) this.second).requester;
                    SubtitleRequest request = (SubtitleRequest) this.first;
                    Handler handler = MainThread.handler;
                    repository.getClass();
                    try {
                        // The body must be a JSON object whose "success" flag is true; a missing
                        // flag counts as false.
                        JSONObject object = new JSONObject(response);
                        if (!object.optBoolean("success", false)) {
                            request.onFailed();
                        } else {
                            // The track comes from "data", else "subtitle", else the top-level
                            // object itself when it has "url". Example:
                            // {"success":true,"url":"a.vtt"} has neither child, so the whole
                            // object is parsed.
                            JSONObject data = object.optJSONObject("data");
                            if (data == null) {
                                data = object.optJSONObject("subtitle");
                            }
                            Subtitle track = ApiClient.parseSubtitle(data != null || !object.has("url") ? data : object);
                            // A missing track or a track without a URL counts as a failure.
                            if (track != null && !TextUtils.isEmpty(track.getUrl())) {
                                track.setReady(true);
                                track.setCachedLocally(false);
                                // An empty status or "remote" in any letter case becomes "ready",
                                // and any other status is kept.
                                if (TextUtils.isEmpty(track.getStatus()) || "remote".equalsIgnoreCase(track.getStatus())) {
                                    track.setStatus("ready");
                                }
                                Subtitle current = (Subtitle) request.current;
                                String label = (String) request.label;
                                LinearLayout container = (LinearLayout) request.container;
                                TextView titleView = (TextView) request.titleView;
                                TextView statusView = (TextView) request.statusView;
                                // Caching runs on a named background thread so this callback
                                // returns at once; the task receives the request's current track,
                                // label and views.
                                SubtitleCacheTask task = new SubtitleCacheTask(request, current, track, label, container, titleView, statusView);
                                new Thread(task, "vod-subtitle-prepare-cache").start();
                            } else {
                                request.onFailed();
                            }
                        }
                    } catch (Exception e) {
                        // Covers malformed JSON and any exception from parsing or from setting up
                        // the task.
                        request.onFailed();
                    }
                    return;
                }
            // The search parser reports its own outcome, with "search_parse_error" as its failure
            // key.
            case 4:
                {
                    ((ApiClient) this.second).handleSearchResponse(response, (SimpleCallback) this.first, "search_parse_error");
                    return;
                }
            case 5:
                {
                    DetailsCallback callback = (DetailsCallback) this.first;
                    try {
                        ((ApiClient) this.second).getClass();
                        callback.onLoaded(ApiClient.parseRadioHub(response));
                    } catch (IllegalStateException e) {
                        callback.onFailed();
                    } catch (Exception e) {
                        callback.onFailed();
                    }
                    return;
                }
            default:
                {
                    ApiClient repository = (ApiClient) this.second;
                    ProtocolHandler callback = (ProtocolHandler) this.first;
                    // The callback is wrapped so the asynchronous parse result reaches it.
                    repository.parseJsonAsync(false, response, new AuthSessionManager(callback, (byte) 20));
                    return;
                }
        }
    }

    public final void dispatchActivityPaused(boolean onlyRecursive) {
        // Left out: forwarding to the parent manager's dispatcher (FragmentManager.mParent and its dispatcher are private to androidx.fragment).
        for (FragmentEntry entry : (CopyOnWriteArrayList<FragmentEntry>) first) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }
            FragmentBinding binding = entry.kind;
        }
    }

    public final void dispatchActivityStopped(boolean onlyRecursive) {
        // Left out: forwarding to the parent manager's dispatcher (FragmentManager.mParent and its dispatcher are private to androidx.fragment).
        for (FragmentEntry entry : (CopyOnWriteArrayList<FragmentEntry>) first) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }
            FragmentBinding binding = entry.kind;
        }
    }

    public final void dispatchActivitySaveState(boolean onlyRecursive) {
        // Left out: forwarding to the parent manager's dispatcher (FragmentManager.mParent and its dispatcher are private to androidx.fragment).
        for (FragmentEntry entry : (CopyOnWriteArrayList<FragmentEntry>) first) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }
            FragmentBinding binding = entry.kind;
        }
    }

    public final void dispatchActivityDestroyed(boolean onlyRecursive) {
        // Left out: forwarding to the parent manager's dispatcher (FragmentManager.mParent and its dispatcher are private to androidx.fragment).
        for (FragmentEntry entry : (CopyOnWriteArrayList<FragmentEntry>) first) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }
            FragmentBinding binding = entry.kind;
        }
    }

    public final void dispatchFragmentCreated(boolean onlyRecursive) {
        FragmentManager manager = (FragmentManager) this.second;
        // Left out: forwarding to the parent manager's dispatcher (FragmentManager.mParent and its dispatcher are private to androidx.fragment).
        for (FragmentEntry entry : (CopyOnWriteArrayList<FragmentEntry>) this.first) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }
            FragmentBinding binding = entry.kind;
        }
    }

    @Override
    public final String toString() {
        switch (variant) {
            case 18:
                {
                    MatrixValues matrix = (MatrixValues) this.first;
                    String s = "[ ";
                    if (matrix != null) {
                        // Appends the nine values of the matrix in first, each followed by a
                        // space, then the object's own string after the closing bracket.
                        for (int i = 0; i < 9; i++) {
                            s = new StringBuilder(s).append(((MatrixValues) this.first).values[i]).append(" ").toString();
                        }
                    }
                    return new StringBuilder(s).append("] ").append((MatrixValues) this.first).toString();
                }
            case 28:
                {
                    // Unlike buildString, this reads the text without moving it out of the builder
                    // or recycling the builder, so the state is left unchanged.
                    StringBuilder builder = (StringBuilder) this.second;
                    String s;
                    if (builder != null) {
                        s = builder.toString();
                    } else {
                        s = (String) this.first;
                        if (s == null) {
                            s = "";
                        }
                    }
                    return s;
                }
            default:
                // Any other variant falls back to Object's class-name-and-hash form.
                return super.toString();
        }
    }

    public final void dispatchFragmentStarted(boolean onlyRecursive) {
        // Left out: forwarding to the parent manager's dispatcher (FragmentManager.mParent and its dispatcher are private to androidx.fragment).
        for (FragmentEntry entry : (CopyOnWriteArrayList<FragmentEntry>) first) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }
            FragmentBinding binding = entry.kind;
        }
    }

    public final void dispatchFragmentResumed(boolean onlyRecursive) {
        // Left out: forwarding to the parent manager's dispatcher (FragmentManager.mParent and its dispatcher are private to androidx.fragment).
        for (FragmentEntry entry : (CopyOnWriteArrayList<FragmentEntry>) first) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }
            FragmentBinding binding = entry.kind;
        }
    }

    public final void dispatchFragmentPaused(boolean onlyRecursive) {
        // Left out: forwarding to the parent manager's dispatcher (FragmentManager.mParent and its dispatcher are private to androidx.fragment).
        for (FragmentEntry entry : (CopyOnWriteArrayList<FragmentEntry>) first) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }
            FragmentBinding binding = entry.kind;
        }
    }

    public final void dispatchFragmentStopped(boolean onlyRecursive) {
        // Left out: forwarding to the parent manager's dispatcher (FragmentManager.mParent and its dispatcher are private to androidx.fragment).
        for (FragmentEntry entry : (CopyOnWriteArrayList<FragmentEntry>) first) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }
            FragmentBinding binding = entry.kind;
        }
    }

    public final void dispatchFragmentDestroyed(boolean onlyRecursive) {
        // Left out: forwarding to the parent manager's dispatcher (FragmentManager.mParent and its dispatcher are private to androidx.fragment).
        for (FragmentEntry entry : (CopyOnWriteArrayList<FragmentEntry>) first) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }
            FragmentBinding binding = entry.kind;
        }
    }

    /**
     * An entry whose binding names this fragment as primary is removed, and the new view is put
     * into the binding's FrameLayout.
     */
    public final void dispatchFragmentViewCreated(Fragment fragment, View view, boolean onlyRecursive) {
        // Left out: forwarding to the parent manager's dispatcher (FragmentManager.mParent and its dispatcher are private to androidx.fragment).
        for (FragmentEntry entry : (CopyOnWriteArrayList<FragmentEntry>) first) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }
            FragmentBinding binding = entry.kind;
            FragmentManager manager = (FragmentManager) this.second;
            if (fragment == (Fragment) binding.primary) {
                // Unregister this one-shot entry, then move the created view into its container.
                AppHelper dispatcher = this;
                synchronized ((CopyOnWriteArrayList) dispatcher.first) {
                    int size = ((CopyOnWriteArrayList) dispatcher.first).size();
                    for (int i = 0; i < size; i++) {
                        if (((FragmentEntry) ((CopyOnWriteArrayList) dispatcher.first).get(i)).kind == binding) {
                            ((CopyOnWriteArrayList) dispatcher.first).remove(i);
                            break;
                        }
                    }
                }
                // The binding's secondary slot must be the FrameLayout that receives the view.
                FragmentViews.addViewToContainer(view, (FrameLayout) binding.secondary);
            }
        }
    }

    /**
     * The argument order is reversed: the first argument lands in second and the second argument
     * in first.
     */
    public AppHelper(Object secondValue, Object firstValue, byte variant) {
        this.variant = variant;
        first = firstValue;
        second = secondValue;
    }

    /**
     * The arguments land in first and second in the order given, unlike the three-argument form;
     * the boolean only tells this overload apart.
     */
    public AppHelper(Object firstValue, Object secondValue, boolean ordered, byte variant) {
        this.variant = variant;
        first = firstValue;
        second = secondValue;
    }

    /**
     * Both slots start null, so hasText is false and buildString returns "" for such an instance.
     */
    public AppHelper(byte variant) {
        this.variant = variant;
    }

    /**
     * Builds a variant-10 instance with a new LottieFrameInfo in first.
     */
    public AppHelper() {
        variant = 10;
        first = new LottieFrameInfo();
        second = null;
    }

    // Left out: the variant-10 constructor, Lottie's LottieValueCallback copy (nothing passes a ValueSource); moved to src/main/leftout/unnamed/AppHelper.txt

    public AppHelper(MatrixSource source) {
        // The source goes into second and first stays null.
        variant = 18;
        this.second = source;
    }

    /**
     * Each executor gets its own new task queue.
     */
    public AppHelper(ExecutorService executor) {
        variant = 20;
        second = new java.util.ArrayDeque();
        this.first = executor;
    }

    /**
     * Keeps the array reference it is given in first.
     */
    public AppHelper(byte[] data) {
        variant = 11;
        this.first = data;
    }

    public AppHelper(FragmentManager manager) {
        // The empty CopyOnWriteArrayList in first is the registry that the dispatch methods walk
        // and that dispatchFragmentViewCreated removes entries from.
        variant = 0;
        first = new CopyOnWriteArrayList<>();
        this.second = manager;
    }

    public AppHelper(ArrayList colors, ArrayList positions) {
        variant = 1;
        // The array length follows colors, so positions needs at least as many entries, and a null
        // element fails when unboxed. Example: two colors with positions [0.0, 1.0] give a
        // two-element int array in first and {0.0f, 1.0f} in second.
        int size = colors.size();
        first = new int[size];
        second = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) first)[i] = (Integer) colors.get(i);
            ((float[]) second)[i] = (Float) positions.get(i);
        }
    }

    public AppHelper(int startColor, int endColor) {
        variant = 1;
        // Places the two stops at both ends of the range.
        first = new int[]{startColor, endColor};
        second = new float[]{0.0F, 1.0F};
    }

    public AppHelper(int startColor, int centerColor, int endColor) {
        variant = 1;
        // Uses three stops, with the center color at the midpoint 0.5.
        first = new int[]{startColor, centerColor, endColor};
        second = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * Starts the cover animation on the ImageView in first through the request in second.
     */
    @Override
    public final void onSuccess() {
        ((ImageRequest) second).startCoverAnimation((ImageView) first);
    }

    @Override
    public final void onSuccess(Object value) {
        // Variant 12 hands a connection result to a waiting thread; any other variant answers a
        // library request for one channel.
        switch (variant) {
            case 12:
                {
                    // The result is stored before open, so the released thread sees it.
                    MediaSession.ConnectionResult state = (MediaSession.ConnectionResult) value;
                    ((AtomicReference) this.first).set(state);
                    ((ConditionVariable) second).open();
                    return;
                }
            default:
                {
                    Channel entry = (Channel) value;
                    SettableFuture future = (SettableFuture) this.first;
                    // A null channel becomes an error result; otherwise the service in second
                    // builds the station item, which is wrapped with null params.
                    if (entry == null) {
                        future.set(LibraryResult.ofError(-3));
                    } else {
                        future.set(LibraryResult.ofItem(AutoBrowseHelper.buildStationItem((SalinAutoMediaService) ((ServiceExecutor) second).service, entry, null), null));
                    }
                    return;
                }
        }
    }
}
