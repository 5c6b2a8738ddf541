/*
 * Groups many separate behaviours in one class: the constructor used sets kind and fills the three
 * untyped slots, and every method casts those slots to the types it expects, so a method only
 * works on an instance built by the matching constructor. The push-token path runs registerToken,
 * which moves to the main thread, then syncToken, which picks register, heartbeat or skip from the
 * stored token, owner and time; a kind-2 callback instance records the result in onSuccess. Other
 * methods send Firebase topic requests, build Tink RSA public keys, resolve styled attributes,
 * access Room SystemIdInfo rows, look up ViewModels, visit HTML nodes and cache review receipts.
 * The listener callbacks switch on kind to pick their action.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import androidx.appcompat.app.AlertDialog;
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
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import app.zaldero.com.Search;
import app.zaldero.com.Splash;
import app.zaldero.com.Views.VideoDetailsActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.SystemIdInfo;

import com.google.crypto.tink.internal.OutputPrefixUtil;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.MessageLite;
import com.google.crypto.tink.signature.RsaSsaPkcs1Parameters;
import com.google.crypto.tink.signature.RsaSsaPkcs1PublicKey;
import com.google.crypto.tink.signature.RsaSsaPssParameters;
import com.google.crypto.tink.signature.RsaSsaPssPublicKey;
import com.google.crypto.tink.util.Bytes;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each listener method either switches on kind or assumes fixed slot types, so calling a callback
 * on an instance of another kind ends in a ClassCastException at the first cast.
 */
public class PushTokenManager implements HtmlNodeVisitor, com.android.volley.Response.Listener<JSONObject>, DetachListener, DismissCallback, PushCallback, FallbackListener, FutureCallback
{
    public static PushTokenManager instance;
    /**
     * The slots have no fixed type. For the push constructor, primary is the application Context,
     * secondary the SharedPreferences and tertiary a main-looper Handler. tertiary is not final
     * because postDispatch and resolveTypeface reassign it after construction.
     */
    public Object tertiary;
    public Object secondary;
    public Object primary;
    // Selects which of the merged behaviours an instance carries.
    public final byte kind;

    /**
     * Holds the application context rather than the given one, so a long-lived manager does not
     * keep an Activity alive. Binding the Handler to the main looper lets registerToken hand work
     * from any thread to the main thread. Mode 0 opens the preferences privately.
     */
    public PushTokenManager(final Context context) {
        this.kind = 3;
        this.tertiary = new Handler(Looper.getMainLooper());
        final Context applicationContext = context.getApplicationContext();
        this.primary = applicationContext;
        this.secondary = applicationContext.getSharedPreferences("salin_push_tokens", 0);
    }

    /**
     * Each part of the key is Uri-encoded before the parts are joined with "/", so a slash inside
     * a part cannot shift the boundaries. For example, section "a/b" becomes "a%2Fb". The userId
     * in tertiary is later checked against the user of each receipt, and an empty one turns
     * storeReceipt and pruneReceipts into no-ops.
     */
    public PushTokenManager(final Context context, final String section, final String contentId, final String userId) {
        this.kind = 29;
        this.tertiary = userId;
        this.primary = context.getSharedPreferences("vod_review_receipts", 0);
        this.secondary = Uri.encode(section) + "/" + Uri.encode(userId) + "/" + Uri.encode(contentId);
    }

    /**
     * The TypedArray from obtainStyledAttributes is held in a kind-17 instance for the resolve
     * methods. The caller must call recycleAttributes once it has read every attribute it needs.
     */
    public static PushTokenManager obtainStyled(final int defStyleAttr, final int defStyleRes, final Context context, final AttributeSet set, final int[] attrs) {
        return new PushTokenManager(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    /**
     * Blocks the calling thread for up to 30 seconds, so it must not run on the main thread, where
     * Tasks.await throws IllegalStateException.
     */
    public static Object awaitTask(final Task task) throws IOException {
        try {
            return Tasks.await(task, 30L, TimeUnit.SECONDS);
        }
        catch (ExecutionException e) {
            // The failure is unwrapped so callers see the task's own error. IOException and
            // RuntimeException causes are rethrown unchanged, and any other cause is wrapped in a
            // new IOException.
            final Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException)cause;
            }
            if (cause instanceof RuntimeException) {
                throw (RuntimeException)cause;
            }
            throw new IOException(e);
        }
        catch (InterruptedException | TimeoutException e) {
            // An interrupted or timed-out wait is reported with the same SERVICE_NOT_AVAILABLE
            // message as a connection failure, so callers handle both the same way.
            throw new IOException("SERVICE_NOT_AVAILABLE", e);
        }
    }

    /**
     * Restores the persisted topic-operation queue into a new kind-13 instance. The deque is
     * locked while it is filled so no other holder of the lock sees a half-loaded queue.
     */
    public static PushTokenManager createQueue(final SharedPreferences preferences, final ScheduledThreadPoolExecutor executor) {
        final PushTokenManager queue = new PushTokenManager(preferences, executor);
        synchronized ((ArrayDeque)queue.secondary) {
            ((ArrayDeque)queue.secondary).clear();
            final String stored = ((SharedPreferences)queue.primary).getString("topic_operation_queue", "");
            // A stored value with no comma at all yields an empty queue, so stored entries must
            // carry the separator.
            if (TextUtils.isEmpty(stored) || !stored.contains(",")) {
                return queue;
            }
            // The limit of -1 keeps trailing empty pieces, which the loop below then skips. For
            // example, "S!a,U!b," splits into "S!a", "U!b" and "", and only the first two are
            // queued.
            final String[] items = stored.split(",", -1);
            if (items.length == 0) {
                Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
            }
            for (final String item : items) {
                if (!TextUtils.isEmpty(item)) {
                    ((ArrayDeque)queue.secondary).add(item);
                }
            }
        }
        return queue;
    }

    /**
     * Sends a subscribe or unsubscribe POST for one topic, using the FirebaseApp held in
     * secondary. The checks run in order: a null auth token or installation ID fails first, then a
     * missing project ID.
     */
    public final void requestTopicOperation(final String topic, final String authToken, final String installationId, final String operation) throws IOException {
        final FirebaseApp app = (FirebaseApp)this.secondary;
        if (authToken != null && installationId != null) {
            final FirebaseOptions options = app.getOptions();
            final String projectId = options.getProjectId();
            final String apiKey = options.getApiKey();
            if (projectId != null) {
                // The topic and operation are placed in the path as given, with no encoding. For
                // example, project p, installation i, topic news and operation subscribe give
                // ".../projects/p/registrations/i/topicSubscriptions/news:subscribe".
                final URL url = new URL("https://fcmregistrations.googleapis.com/v1/projects/" + projectId + "/registrations/" + installationId + "/topicSubscriptions/" + topic + ":" + operation);
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Topic " + operation + " for: " + topic + " with url: " + url);
                }
                final HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("x-goog-api-key", apiKey);
                connection.setRequestProperty("x-goog-firebase-installations-auth", authToken);
                // Nothing is written to the body, so the request carries only the two headers.
                connection.setDoOutput(false);
                int responseCode;
                String responseMessage;
                try {
                    // A connection or read failure becomes SERVICE_NOT_AVAILABLE. The finally
                    // block still runs, closes both streams and disconnects before the status is
                    // examined.
                    responseCode = connection.getResponseCode();
                    responseMessage = connection.getResponseMessage();
                }
                catch (IOException e) {
                    throw new IOException("SERVICE_NOT_AVAILABLE", e);
                }
                finally {
                    try {
                        // getInputStream throws for error statuses, and getErrorStream returns
                        // null on success. Each close is guarded on its own so that one failure
                        // does not stop the other stream from closing.
                        final InputStream inputStream = connection.getInputStream();
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                    catch (IOException e) {}
                    try {
                        final InputStream errorStream = connection.getErrorStream();
                        if (errorStream != null) {
                            errorStream.close();
                        }
                    }
                    catch (IOException e) {}
                    connection.disconnect();
                }
                // Any 2xx status counts as success. Status 403 and 404 fail with the server's
                // message, other statuses below 500 fail with the number, and 5xx becomes
                // INTERNAL_SERVER_ERROR. A non-HTTP reply, where getResponseCode returns -1, ends
                // up as "failed with status: -1".
                if (responseCode >= 200 && responseCode < 300) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Topic " + operation + " for: " + topic + " succeeded.");
                    }
                    return;
                }
                if (responseCode != 404 && responseCode != 403) {
                    if (responseCode < 500) {
                        throw new IOException("Topic " + operation + " failed with status: " + responseCode);
                    }
                    throw new IOException("INTERNAL_SERVER_ERROR");
                }
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Topic " + operation + " failed: " + responseMessage);
                }
                throw new IOException("Topic " + operation + " failed: " + responseMessage);
            }
            throw new IOException("Project ID or API Key is missing");
        }
        throw new IOException("FIS auth token or FIS ID is empty");
    }

    /**
     * Used by the kind-11 instance. Before a new event is queued, the previously posted task is
     * run directly, so an event whose post has not yet executed is still delivered before the
     * newer one.
     */
    public final void postDispatch(final Lifecycle.Event event) {
        final LifecycleDispatchTask last = (LifecycleDispatchTask)this.tertiary;
        if (last != null) {
            last.run();
        }
        // The new task replaces the old one in tertiary and is posted to the front of the handler
        // queue, ahead of messages already waiting.
        final LifecycleDispatchTask runnable = new LifecycleDispatchTask((LifecycleRegistry)this.primary, event);
        this.tertiary = runnable;
        ((Handler)this.secondary).postAtFrontOfQueue(runnable);
    }

    // Re-registers when forced, when token or owner changed, or every 12 hours.
    public final void syncToken(final String s, final boolean b) {
        // Main-thread half of registerToken. An empty token is ignored. The decision compares the
        // token and owner against the values stored by the last successful sync.
        final Context context = (Context)this.primary;
        final SharedPreferences sharedPreferences = (SharedPreferences)this.secondary;
        if (TextUtils.isEmpty((CharSequence)s)) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        final String lastToken = sharedPreferences.getString("last_registered_fcm_token", "");
        // The owner key is resolved only when an access token exists. A logged-out user, or any
        // exception while resolving, gives "", so a failure to resolve the owner looks like a
        // change of owner and not like an error.
        String ownerKey;
        try {
            final AuthSessionManager authSessionManager = new AuthSessionManager(context);
            String key;
            if (authSessionManager.hasAccessToken()) {
                key = OwnerResolver.resolveOwner(context);
            }
            else {
                key = "";
            }
            ownerKey = key;
        }
        catch (Exception ex) {
            ownerKey = "";
        }
        final String lastOwner = sharedPreferences.getString("last_registered_owner_key", "");
        final long lastSync = sharedPreferences.getLong("last_push_token_sync_at", 0L);
        final boolean sameToken = TextUtils.equals((CharSequence)lastToken, (CharSequence)s);
        final boolean sameOwner = TextUtils.equals((CharSequence)lastOwner, (CharSequence)ownerKey);
        // Worked example with the 12-hour window of 43,200,000 ms: same token and owner synced 5
        // hours ago skips the sync; the same pair synced 13 hours ago triggers a heartbeat; a
        // changed owner or a forced call triggers a full register.
        int needsSync;
        if (b) {
            needsSync = 1;
        }
        else if (sameToken && sameOwner) {
            if (currentTimeMillis - lastSync < 43200000L) {
                needsSync = 0;
            }
            else {
                needsSync = 1;
            }
        }
        else {
            needsSync = 1;
        }
        if (needsSync == 0) {
            return;
        }
        final ApiClient salinApiClient = new ApiClient(context);
        // The callback is a kind-2 instance with tertiary = this manager, primary = token and
        // secondary = owner key. Its onSuccess stores these values, and its onError only logs, so
        // a failed sync stores nothing and is retried on the next call.
        final PushTokenManager callback = new PushTokenManager((byte)2, this, s, ownerKey, false);
        // A heartbeat is used only when the stored pair matches and the call is not forced,
        // meaning the 12-hour window has expired. Every other path registers again.
        if (sameToken && sameOwner && !b) {
            salinApiClient.registerFcmToken("api/v1/device-tokens/heartbeat", s, callback);
            return;
        }
        salinApiClient.registerFcmToken("api/v1/device-tokens/register", s, callback);
    }

    /**
     * Uses the kind-16 instance. The shared compiled statement is acquired and released around
     * each call, and release in the finally block returns it even when execution throws.
     */
    public final void deleteByWorkSpecId(final String s) {
        final WorkDatabase database = (WorkDatabase_Impl)this.primary;
        database.assertNotSuspendingTransaction();
        final SharedSQLiteStatement statement = (SystemIdInfoDeletion)this.tertiary;
        final SupportSQLiteStatement compiled = statement.acquire();
        // A null ID is bound as SQL NULL and not as the text "null".
        if (s == null) {
            compiled.bindNull(1);
        }
        else {
            compiled.bindString(1, s);
        }
        // The delete runs inside its own transaction. Without setTransactionSuccessful,
        // endTransaction rolls the change back.
        database.beginTransaction();
        try {
            compiled.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            statement.release(compiled);
        }
    }

    /**
     * Kind 9 forwards an empty result to the Search screen on its UI thread. Every other kind
     * treats tertiary as the Splash screen and secondary as the URL to check.
     */
    @Override
    public final void onNoResult() {
        switch (this.kind) {
            case 9: {
                final ResultsAdapter resultsAdapter = (ResultsAdapter)this.tertiary;
                final Channel channel2 = (Channel)this.primary;
                final Intent intent = (Intent)this.secondary;
                ((Search)resultsAdapter.activity).runOnUiThread((Runnable)new DispatchRunnable3(this, channel2, intent, (byte)24));
                return;
            }
            default: {
                final Splash splash = (Splash)this.tertiary;
                AppStateUtils.updateActiveStatus(splash);
                final int stage = Splash.NO_FLAGS;
                // The stored URL is cleared before the maintenance-status request starts. The
                // request's result then goes to a SplashCallback bound to the same screen.
                splash.cleanStoredUrl();
                final String url = (String)this.secondary;
                splash.apiClient.fetchMaintenanceStatus(splash.countryCode, url, new SplashCallback(splash, (byte)2));
                return;
            }
        }
    }

    /**
     * Checks run in order: parameters, modulus, modulus size, then ID requirement, then variant.
     * Most failures go to Logger3.fail, the unknown-variant failure goes to Log2.fail, and in each
     * case null is returned if that call returns.
     */
    public final RsaSsaPkcs1PublicKey buildRsaSsaPkcs1Key() throws GeneralSecurityException {
        if ((RsaSsaPkcs1Parameters)this.primary != null) {
            final BigInteger modulus = (BigInteger)this.secondary;
            if (modulus != null) {
                final int bitLength = modulus.bitLength();
                final RsaSsaPkcs1Parameters parameters = (RsaSsaPkcs1Parameters)this.primary;
                final int required = parameters.getModulusSizeBits();
                // The bit length must match exactly. For example, 2048-bit parameters with a
                // modulus whose top bit gives a length of 2047 throw GeneralSecurityException
                // instead of building a key.
                if (bitLength != required) {
                    throw new GeneralSecurityException(StringUtils2.concatInts(bitLength, required, "Got modulus size ", ", but parameters requires modulus size "));
                }
                // An ID is required exactly when the parameters say so. For example, TINK
                // parameters with no ID fail, and NO_PREFIX parameters with an ID also fail.
                if (parameters.hasIdRequirement() && (Integer)this.tertiary == null) {
                    Logger3.fail("Cannot create key without ID requirement with parameters with ID requirement");
                    return null;
                }
                if (!((RsaSsaPkcs1Parameters)this.primary).hasIdRequirement() && (Integer)this.tertiary != null) {
                    Logger3.fail("Cannot create key with ID requirement with parameters without ID requirement");
                    return null;
                }
                final RsaSsaPkcs1Parameters.Variant variant = ((RsaSsaPkcs1Parameters)this.primary).getVariant();
                Bytes prefix;
                // NO_PREFIX gets the empty prefix, CRUNCHY and LEGACY share the legacy ID prefix, and
                // TINK uses the Tink ID prefix. Any other variant is rejected.
                if (variant == RsaSsaPkcs1Parameters.Variant.NO_PREFIX) {
                    prefix = OutputPrefixUtil.EMPTY_PREFIX;
                }
                else if (variant != RsaSsaPkcs1Parameters.Variant.CRUNCHY && variant != RsaSsaPkcs1Parameters.Variant.LEGACY) {
                    if (variant != RsaSsaPkcs1Parameters.Variant.TINK) {
                        Log2.fail("Unknown RsaSsaPkcs1Parameters.Variant: ".concat(String.valueOf(variant)));
                        return null;
                    }
                    // The TINK prefix is the byte 0x01 followed by the four-byte big-endian ID,
                    // and the legacy prefix uses 0x00 instead, so ID 5 under TINK gives 01 00 00
                    // 00 05.
                    prefix = OutputPrefixUtil.getTinkOutputPrefix((Integer)this.tertiary);
                }
                else {
                    prefix = OutputPrefixUtil.getLegacyOutputPrefix((Integer)this.tertiary);
                }
                // The key's constructor is private to Tink: its public builder makes the same key (and prefix).
                return RsaSsaPkcs1PublicKey.builder().setParameters((RsaSsaPkcs1Parameters)this.primary).setModulus((BigInteger)this.secondary).setIdRequirement((Integer)this.tertiary).build();
            }
            Logger3.fail("Cannot build without modulus");
            return null;
        }
        Logger3.fail("Cannot build without parameters");
        return null;
    }

    /**
     * PSS counterpart of buildRsaSsaPkcs1Key, with the same order of checks and the same failure
     * handling, applied to RsaSsaPssParameters.
     */
    public final RsaSsaPssPublicKey buildRsaSsaPssKey() throws GeneralSecurityException {
        if ((RsaSsaPssParameters)this.primary != null) {
            final BigInteger modulus = (BigInteger)this.secondary;
            if (modulus != null) {
                final int bitLength = modulus.bitLength();
                final RsaSsaPssParameters parameters = (RsaSsaPssParameters)this.primary;
                final int required = parameters.getModulusSizeBits();
                if (bitLength != required) {
                    throw new GeneralSecurityException(StringUtils2.concatInts(bitLength, required, "Got modulus size ", ", but parameters requires modulus size "));
                }
                if (parameters.hasIdRequirement() && (Integer)this.tertiary == null) {
                    Logger3.fail("Cannot create key without ID requirement with parameters with ID requirement");
                    return null;
                }
                if (!((RsaSsaPssParameters)this.primary).hasIdRequirement() && (Integer)this.tertiary != null) {
                    Logger3.fail("Cannot create key with ID requirement with parameters without ID requirement");
                    return null;
                }
                final RsaSsaPssParameters.Variant variant = ((RsaSsaPssParameters)this.primary).getVariant();
                Bytes prefix;
                // Variant mapping as in the PKCS1 builder: NO_PREFIX is empty, CRUNCHY and LEGACY
                // share the legacy prefix, TINK uses the Tink prefix, and any other variant is
                // rejected before the key is built.
                if (variant == RsaSsaPssParameters.Variant.NO_PREFIX) {
                    prefix = OutputPrefixUtil.EMPTY_PREFIX;
                }
                else if (variant != RsaSsaPssParameters.Variant.CRUNCHY && variant != RsaSsaPssParameters.Variant.LEGACY) {
                    if (variant != RsaSsaPssParameters.Variant.TINK) {
                        Log2.fail("Unknown RsaSsaPssParameters.Variant: ".concat(String.valueOf(variant)));
                        return null;
                    }
                    prefix = OutputPrefixUtil.getTinkOutputPrefix((Integer)this.tertiary);
                }
                else {
                    prefix = OutputPrefixUtil.getLegacyOutputPrefix((Integer)this.tertiary);
                }
                // The key's constructor is private to Tink: its public builder makes the same key (and prefix).
                return RsaSsaPssPublicKey.builder().setParameters((RsaSsaPssParameters)this.primary).setModulus((BigInteger)this.secondary).setIdRequirement((Integer)this.tertiary).build();
            }
            Logger3.fail("Cannot build without modulus");
            return null;
        }
        Logger3.fail("Cannot build without parameters");
        return null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable leaves unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T)thrown;
    }

    /**
     * General constructor for kinds whose slots need no setup. The argument order matches the slot
     * order, unlike the five-argument constructor further down.
     */
    public PushTokenManager(final Object primary, final Object secondary, final Object tertiary, final byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Every character must lie between '!' and '~', so spaces, control characters and non-ASCII
     * characters are rejected. For example, "type.googleapis.com/x" passes, while "a b" fails on
     * its second character.
     */
    public static PushTokenManager fromAsciiKey(final String s, final OutputPrefixType type, final MessageLite data) {
        try {
            final byte[] array = new byte[s.length()];
            for (int i = 0; i < s.length(); ++i) {
                final char character = s.charAt(i);
                if (character < '!' || character > '~') {
                    throw new GeneralSecurityException("Not a printable ASCII character: " + character);
                }
                array[i] = (byte)character;
            }
            Bytes.copyFrom(array);
            // The result is a kind-1 instance with primary = the message, secondary = the checked
            // string and tertiary = the prefix type.
            return new PushTokenManager(data, s, type, (byte)1);
        }
        catch (Throwable thrown) {
            // Any exception, including the checked GeneralSecurityException, leaves without a
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A resource reference goes through AppCompatResources, which can inflate color-state-list
     * files on any API level. A literal value such as #FF0000 has resource ID 0, and a null from
     * AppCompat also falls through, so both are read straight from the TypedArray.
     */
    public final ColorStateList resolveColorStateList(final int n) {
        final TypedArray typedArray = (TypedArray)this.secondary;
        if (typedArray.hasValue(n)) {
            final int resourceId = typedArray.getResourceId(n, 0);
            if (resourceId != 0) {
                final ColorStateList colors = AppCompatResources.getColorStateList((Context)this.primary, resourceId);
                if (colors != null) {
                    return colors;
                }
            }
        }
        return typedArray.getColorStateList(n);
    }

    /**
     * Same route as resolveColorStateList, except that a resource reference always returns
     * AppCompat's result, including null, with no TypedArray fallback.
     */
    public final Drawable resolveDrawable(final int n) {
        final TypedArray typedArray = (TypedArray)this.secondary;
        if (typedArray.hasValue(n)) {
            final int resourceId = typedArray.getResourceId(n, 0);
            if (resourceId != 0) {
                return AppCompatResources.getDrawable((Context)this.primary, resourceId);
            }
        }
        return typedArray.getDrawable(n);
    }

    /**
     * Unlike resolveDrawable, this returns null both when the attribute is absent and when it
     * holds an inline value and not a reference. The lookup runs while holding the shared
     * manager's monitor.
     */
    public final Drawable resolveThemedDrawable(final int n) {
        if (((TypedArray)this.secondary).hasValue(n)) {
            final int resourceId = ((TypedArray)this.secondary).getResourceId(n, 0);
            if (resourceId != 0) {
                final AppCompatDrawableManager manager = AppCompatDrawableManager.get();
                final Context context = (Context)this.primary;
                synchronized (manager) {
                    return manager.getDrawable(context, resourceId);
                }
            }
        }
        return null;
    }

    /**
     * The TypedValue is created on first use and cached in tertiary, so repeated font lookups
     * reuse one scratch object. n2 is passed as the style, and rh receives the font when loading
     * finishes.
     */
    public final Typeface resolveTypeface(final int n, final int n2, final ResourcesCompat.FontCallback rh) {
        final int resourceId = ((TypedArray)this.secondary).getResourceId(n, 0);
        if (resourceId != 0) {
            TypedValue typedValue;
            if ((typedValue = (TypedValue)this.tertiary) == null) {
                typedValue = new TypedValue();
                this.tertiary = typedValue;
            }
            final Context context = (Context)this.primary;
            // A restricted context cannot load resources, so null is returned in that case, just
            // as for a missing or zero resource ID.
            if (!context.isRestricted()) {
                return ResourcesCompat.getFont(context, resourceId, typedValue, n2, rh);
            }
        }
        return null;
    }

    /**
     * The found source list is handed to the Search screen's UI thread together with the channel
     * and intent captured in this instance.
     */
    @Override
    public final void onSources(final ArrayList list) {
        ((Search)((ResultsAdapter)this.tertiary).activity).runOnUiThread((Runnable)new SectionLoadTask(this, (Channel)this.primary, (Intent)this.secondary, list, (byte)0));
    }

    // No sources (failed or offline): the result is opened without them.
    @Override
    public final void onFailure() {
        this.onNoResult();
    }

    @Override
    public final void onOffline() {
        this.onNoResult();
    }

    /**
     * The flags passed on always have the lowest bit set. From d, n is 0, so the flags are 1. The
     * writer in secondary and the settings in tertiary go along unchanged.
     */
    public void bindFrame(final HtmlTextNode uh4, final int n, final int n2) {
        HtmlText.c((HtmlWriter)this.secondary, uh4.K(), (HtmlOutputSettings)this.tertiary, n | 1);
    }

    /**
     * Called from d for element nodes. It passes the shared writer and output settings to the
     * element.
     */
    public void bindItem(final HtmlElement cz0, final int n) {
        cz0.C((HtmlWriter)this.secondary, (HtmlOutputSettings)this.tertiary);
    }

    /**
     * Called from e for element nodes. It passes the same writer and settings as bindItem but
     * calls the element's other method.
     */
    public void bindItemVariant(final HtmlElement cz0, final int n) {
        cz0.V((HtmlWriter)this.secondary, (HtmlOutputSettings)this.tertiary);
    }

    /**
     * Called from d for every node that is neither an exact text node nor an element.
     */
    public void bindOther(final HtmlLeafNode a52, final int n) {
        a52.C((HtmlWriter)this.secondary, (HtmlOutputSettings)this.tertiary);
    }

    // Left out: the datatransport providers' get() (kinds 8 and default): it builds package-private datatransport classes
    // (the event store and uploader wiring, their clocks and config) that no public member creates; nothing in the app asks for them.

    @Override
    public final void onResponse(final JSONObject response) {
        // Each kind reads its slots differently. Case 12 drops the response when the fragment has
        // lost its activity, since requireActivity would throw in that state.
        switch (this.kind) {
            case 12: {
                final Fragment fragment = (Fragment)this.tertiary;
                if (fragment.getActivity() != null) {
                    final Activity activity = fragment.requireActivity();
                    final Preference preference = (Preference)this.primary;
                    final String s = (String)this.secondary;
                    activity.runOnUiThread((Runnable)new SectionLoadTask(this, response, preference, s, (byte)1));
                }
                return;
            }
            case 15: {
                final String ownerKey = (String)this.primary;
                final Splash splash = (Splash)this.tertiary;
                // primary holds the owner key captured when the request was made. If the current
                // owner differs, activation is removed both at the top level and under "data"
                // before anything is stored, so neither the raw copy nor the parsed prefs keep it.
                if (!ownerKey.equals(OwnerResolver.resolveOwner(splash))) {
                    response.remove("activation");
                    final JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        data.remove("activation");
                    }
                }
                final SharedPreferences sharedPreferences = splash.getSharedPreferences("Pref", 0);
                final SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("bootstrap_raw_json", response.toString());
                edit.putLong("bootstrap_fetched_at", System.currentTimeMillis());
                // Every section below is looked up first in the "data" payload and then at the top
                // level, so both response shapes work. When "data" is absent, payload is the
                // response itself and the two lookups are the same.
                JSONObject payload = response.optJSONObject("data");
                if (payload == null) {
                    payload = response;
                }
                JSONObject meta = payload.optJSONObject("meta");
                if (meta == null) {
                    meta = response.optJSONObject("meta");
                }
                if (meta != null) {
                    edit.putString("bootstrap_version", meta.optString("bootstrap_version", ""));
                }
                JSONObject settings = payload.optJSONObject("settings");
                if (settings == null) {
                    settings = response.optJSONObject("settings");
                }
                if (settings != null) {
                    // A present settings object always clears checkUserFavorite. force_update is
                    // written only when the key exists, so a response without it keeps the
                    // previously stored value.
                    edit.remove("checkUserFavorite");
                    AppStateUtils.putOptionalString(edit, settings, "var_url", "Var_url");
                    AppStateUtils.putOptionalString(edit, settings, "daddy_iframe_host", "daddy_iframe_host");
                    if (settings.has("force_update")) {
                        edit.putBoolean("force_update", settings.optBoolean("force_update", false));
                    }
                    AppStateUtils.putOptionalString(edit, settings, "latest_version_name", "latest_version_name");
                    AppStateUtils.putOptionalString(edit, settings, "minimum_supported_version", "minimum_supported_version");
                }
                final JSONObject maintenance = payload.optJSONObject("maintenance");
                AppStateUtils.storeMaintenanceConfig(edit, maintenance == null ? response.optJSONObject("maintenance") : maintenance, settings);
                // Any failure while reading the session counts as logged out, and the activation
                // prefs are then cleared below.
                boolean loggedIn = false;
                try {
                    loggedIn = new AuthSessionManager(splash.getApplicationContext()).hasAccessToken();
                }
                catch (Exception ex) {}
                JSONObject activation = payload.optJSONObject("activation");
                if (activation == null) {
                    activation = response.optJSONObject("activation");
                }
                // Three outcomes: logged in with activation clears the old activation if it
                // belonged to another owner, then stores the new one with its owner and fetch
                // time; logged out always clears; logged in without activation leaves stored
                // activation unchanged.
                if (activation != null && loggedIn) {
                    final String owner = OwnerResolver.resolveOwner(splash);
                    if (!OwnerResolver.isOwnedBy(splash, AppStateUtils.getPrefs(splash), "mobile_activation_owner_v1", owner)) {
                        AppStateUtils.clearActivationPrefs(edit);
                    }
                    edit.putString("mobile_activation_owner_v1", owner);
                    edit.putLong("social_activation_fetched_at", System.currentTimeMillis());
                    AppStateUtils.storeActivationConfig(edit, activation);
                }
                else if (!loggedIn) {
                    AppStateUtils.clearActivationPrefs(edit);
                }
                JSONObject ads = payload.optJSONObject("ads");
                if (ads == null) {
                    ads = response.optJSONObject("ads");
                }
                // Every ad flag is switched off and every unit ID removed before parsing. A
                // response without ads, or without some placement, leaves that ad disabled and not
                // stale.
                edit.putBoolean("admob", false);
                edit.putBoolean("applovin", false);
                edit.putBoolean("admob_banner_player", false);
                edit.putBoolean("admob_banner_radio", false);
                edit.putBoolean("admob_enter_full", false);
                edit.putBoolean("admob_exit_full", false);
                edit.putBoolean("admob_reward_ad", false);
                edit.putBoolean("admob_video_ads_enabled", false);
                edit.remove("admob_app_id");
                edit.remove("admob_banner_unit_player");
                edit.remove("admob_banner_unit_radio");
                edit.remove("admob_inter_open_unit");
                edit.remove("admob_inter_exit_unit");
                edit.remove("admob_reward_unit_id");
                edit.remove("admob_video_tag_url");
                edit.remove("vast_min_interval_minutes");
                if (ads != null) {
                    final JSONArray admobList = ads.optJSONArray("admob");
                    JSONObject admob;
                    // Prefers the Android entry, else the first entry.
                    selection: {
                        if (admobList != null && admobList.length() != 0) {
                            JSONObject first = null;
                            for (int i = 0; i < admobList.length(); ++i) {
                                admob = admobList.optJSONObject(i);
                                if (admob != null) {
                                    final String platform = AppStateUtils.normalizeText(admob.optString("platform", "")).toLowerCase(Locale.US);
                                    if (first == null) {
                                        first = admob;
                                    }
                                    if ("android".equals(platform)) {
                                        break selection;
                                    }
                                    // Entries that do not name android are only remembered as the
                                    // fallback when they come first. For example, [ios, android]
                                    // selects android, while [ios, all] selects ios.
                                    AppStateUtils.equalsAny(platform, "all", "global", "default", "common");
                                }
                            }
                            admob = first;
                        }
                        else {
                            admob = null;
                        }
                    }
                    // The single-object form is tried only when the array gave nothing, for
                    // example when "admob" is an object instead of an array.
                    if (admob == null) {
                        final JSONObject single = ads.optJSONObject("admob");
                        if (single != null) {
                            admob = single;
                        }
                    }
                    if (admob != null) {
                        // Each placement flag copies the network-level is_enabled and not a
                        // per-unit value. A unit is skipped when it sets is_enabled false, is kept
                        // when the key is missing, and is also skipped when its ad_unit_id is
                        // empty.
                        final boolean optBoolean = admob.optBoolean("is_enabled", false);
                        edit.putBoolean("admob", optBoolean);
                        edit.putBoolean("applovin", false);
                        final String appId = AppStateUtils.normalizeText(admob.optString("app_id", ""));
                        if (!TextUtils.isEmpty((CharSequence)appId)) {
                            edit.putString("admob_app_id", appId);
                        }
                        final JSONArray adUnits = admob.optJSONArray("ad_units");
                        if (adUnits != null) {
                            for (int j = 0; j < adUnits.length(); ++j) {
                                final JSONObject adUnit = adUnits.optJSONObject(j);
                                if (adUnit != null && (!adUnit.has("is_enabled") || adUnit.optBoolean("is_enabled", false))) {
                                    final String placement = AppStateUtils.normalizeText(adUnit.optString("placement_name", "")).toLowerCase(Locale.US);
                                    final String adType = AppStateUtils.normalizeText(adUnit.optString("ad_type", "")).toLowerCase(Locale.US);
                                    final String unitId = AppStateUtils.normalizeText(adUnit.optString("ad_unit_id", ""));
                                    if (!TextUtils.isEmpty((CharSequence)unitId)) {
                                        // Placements are matched by several spellings. Rewarded
                                        // units can also match by ad_type, for example placement
                                        // "bonus" with ad_type "rewarded". A later unit with the
                                        // same placement overwrites the earlier one.
                                        if (AppStateUtils.equalsAny(placement, "player_banner", "banner_player", "admob_banner_player")) {
                                            edit.putBoolean("admob_banner_player", optBoolean);
                                            edit.putString("admob_banner_unit_player", unitId);
                                        }
                                        else if (AppStateUtils.equalsAny(placement, "radio_banner", "banner_radio", "admob_banner_radio")) {
                                            edit.putBoolean("admob_banner_radio", optBoolean);
                                            edit.putString("admob_banner_unit_radio", unitId);
                                        }
                                        else if (AppStateUtils.equalsAny(placement, "enter_interstitial", "interstitial_enter", "admob_enter_full")) {
                                            edit.putBoolean("admob_enter_full", optBoolean);
                                            edit.putString("admob_inter_open_unit", unitId);
                                        }
                                        else if (AppStateUtils.equalsAny(placement, "exit_interstitial", "interstitial_exit", "admob_exit_full")) {
                                            edit.putBoolean("admob_exit_full", optBoolean);
                                            edit.putString("admob_inter_exit_unit", unitId);
                                        }
                                        else if (AppStateUtils.equalsAny(placement, "reward", "rewarded", "admob_reward_ad") || AppStateUtils.equalsAny(adType, "reward", "rewarded", "rewarded_ad")) {
                                            edit.putBoolean("admob_reward_ad", optBoolean);
                                            edit.putString("admob_reward_unit_id", unitId);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else {
                        edit.putBoolean("admob", false);
                    }
                    // VAST settings may come as an object or as an array, of which only the first
                    // element is used, and they are stored only when isPlatformAllowed accepts
                    // them. A negative min_interval_minutes such as -5 is stored as 0.
                    JSONObject vast = ads.optJSONObject("vast");
                    if (vast == null) {
                        final JSONArray vastList = ads.optJSONArray("vast");
                        if (vastList != null && vastList.length() > 0) {
                            vast = vastList.optJSONObject(0);
                        }
                    }
                    if (vast != null && AppStateUtils.isPlatformAllowed(vast)) {
                        edit.putBoolean("admob_video_ads_enabled", vast.optBoolean("is_enabled", false));
                        edit.putString("admob_video_tag_url", AppStateUtils.normalizeText(vast.optString("ad_tag_url", "")));
                        edit.putInt("vast_min_interval_minutes", Math.max(0, vast.optInt("min_interval_minutes", 0)));
                    }
                }
                // Lookup order for the ticker list: payload ticker_ads, then ads.ticker, then
                // top-level ticker_ads. Each item's text is the first non-empty of message_text,
                // message, text and title.
                JSONArray ticker = payload.optJSONArray("ticker_ads");
                if (ticker == null && ads != null) {
                    ticker = ads.optJSONArray("ticker");
                }
                if (ticker == null) {
                    ticker = response.optJSONArray("ticker_ads");
                }
                if (ticker != null && ticker.length() != 0) {
                    final ArrayList list = new ArrayList();
                    final JSONArray tickerJson = new JSONArray();
                    for (int k = 0; k < ticker.length(); ++k) {
                        final JSONObject item = ticker.optJSONObject(k);
                        if (item != null && AppStateUtils.isPlatformAllowed(item)) {
                            final String text = AppStateUtils.firstNonEmpty(item.optString("message_text", ""), item.optString("message", ""), item.optString("text", ""), item.optString("title", ""));
                            if (!TextUtils.isEmpty((CharSequence)text)) {
                                final TickerAd tickerAd = new TickerAd();
                                tickerAd.text = text;
                                list.add(tickerAd);
                                final JSONObject entry = new JSONObject();
                                try {
                                    entry.put("message_text", (Object)text);
                                    entry.put("id", item.opt("id"));
                                }
                                catch (Exception ex) {}
                                tickerJson.put((Object)entry);
                            }
                        }
                    }
                    // The same ticker list is stored twice: as JSON with text and id, and as a
                    // Gson list of TickerAd. If no item passed the filters, both keys are removed,
                    // just as when the list is absent.
                    if (list.isEmpty()) {
                        edit.remove("ticker_ads_json");
                        edit.remove("text_ads_list");
                    }
                    else {
                        edit.putString("ticker_ads_json", tickerJson.toString());
                        edit.putString("text_ads_list", new com.google.gson.Gson().toJson(list));
                    }
                }
                else {
                    edit.remove("ticker_ads_json");
                    edit.remove("text_ads_list");
                }
                // A single emergency_message object is wrapped into a one-element array, so the
                // code below only handles arrays.
                JSONArray messages = payload.optJSONArray("emergency_messages");
                if (messages == null) {
                    messages = response.optJSONArray("emergency_messages");
                }
                if (messages == null) {
                    JSONObject single = payload.optJSONObject("emergency_message");
                    if (single == null) {
                        single = response.optJSONObject("emergency_message");
                    }
                    if (single != null) {
                        messages = new JSONArray();
                        messages.put((Object)single);
                    }
                }
                if (messages != null && messages.length() != 0) {
                    final ArrayList dismissed = AppStateUtils.loadDismissedIds(sharedPreferences);
                    int i = 0;
                    JSONObject message;
                    // Picks the first message not yet dismissed.
                    while (true) {
                        if (i >= messages.length()) {
                            message = null;
                            break;
                        }
                        message = messages.optJSONObject(i);
                        if (message != null) {
                            boolean contains;
                            // An item counts as dismissed when its notice ID, or, if that is
                            // empty, its plain id appears in the dismissed list. For example, with
                            // dismissed ["n1"], the messages [n1, n2] select n2.
                            if (!dismissed.isEmpty()) {
                                final String token = AppStateUtils.buildNoticeId(message);
                                if (!TextUtils.isEmpty((CharSequence)token)) {
                                    contains = dismissed.contains(token);
                                }
                                else {
                                    final String id = AppStateUtils.normalizeText(message.optString("id", ""));
                                    if (!TextUtils.isEmpty((CharSequence)id) && dismissed.contains(id)) {
                                        contains = true;
                                    }
                                    else {
                                        contains = false;
                                    }
                                }
                            }
                            else {
                                contains = false;
                            }
                            if (!contains) {
                                break;
                            }
                        }
                        ++i;
                    }
                    // When every message has been dismissed, the first one is stored anyway, so
                    // the stored message always reflects the response.
                    if (message == null) {
                        message = messages.optJSONObject(0);
                    }
                    if (message != null) {
                        final String id = AppStateUtils.normalizeText(message.optString("id", ""));
                        final String token = AppStateUtils.buildNoticeId(message);
                        final String storedToken = AppStateUtils.normalizeText(sharedPreferences.getString("emergency_message_token", ""));
                        final String storedId = AppStateUtils.normalizeText(sharedPreferences.getString("emergency_message_id", ""));
                        // A new token or id clears the stored dismissal, so a changed message is
                        // shown again even if the previous one was dismissed.
                        if ((!TextUtils.isEmpty((CharSequence)token) && !token.equals(storedToken)) || (!TextUtils.isEmpty((CharSequence)id) && !id.equals(storedId))) {
                            edit.remove("emergency_message_dismissed_id");
                        }
                        edit.putString("emergency_message_id", id);
                        edit.putString("emergency_message_token", token);
                        edit.putString("emergency_message_title", message.optString("title", ""));
                        edit.putString("emergency_message_text", AppStateUtils.firstNonEmpty(message.optString("message_text", ""), message.optString("message", ""), message.optString("text", "")));
                        // Severity is lowercased and mapped onto four levels. For example,
                        // "Critical" becomes danger, "notice" becomes info, "ok" becomes success,
                        // and any unknown value such as "alert" becomes warning. A missing key
                        // defaults to warning.
                        final String severity = AppStateUtils.normalizeText(message.optString("severity", "warning")).toLowerCase(Locale.US);
                        String level;
                        if (AppStateUtils.equalsAny(severity, "danger", "critical", "error", "urgent", "high")) {
                            level = "danger";
                        }
                        else if (AppStateUtils.equalsAny(severity, "info", "primary", "notice")) {
                            level = "info";
                        }
                        else if (AppStateUtils.equalsAny(severity, "success", "ok")) {
                            level = "success";
                        }
                        else {
                            level = "warning";
                        }
                        edit.putString("emergency_message_level", level);
                        // is_dismissible defaults to true when the message does not set it. The
                        // whole array is kept in emergency_messages_json, not only the selected
                        // message.
                        edit.putBoolean("emergency_message_dismissible", message.optBoolean("is_dismissible", true));
                        edit.putString("emergency_messages_json", messages.toString());
                    }
                }
                else {
                    edit.remove("emergency_message_id");
                    edit.remove("emergency_message_title");
                    edit.remove("emergency_message_text");
                    edit.remove("emergency_message_level");
                    edit.remove("emergency_message_dismissible");
                    edit.remove("emergency_message_token");
                    edit.remove("emergency_messages_json");
                }
                JSONArray providers = payload.optJSONArray("sports_providers");
                if (providers == null) {
                    providers = response.optJSONArray("sports_providers");
                }
                if (providers != null) {
                    edit.putString("sports_providers_json", providers.toString());
                }
                else {
                    edit.remove("sports_providers_json");
                }
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // status checks below already see the new values.
                edit.apply();
                AppStateUtils.updateActiveStatus(splash);
                final int stage = Splash.NO_FLAGS;
                // Activation is refreshed in three ways: logged out clears it; a fetch within the
                // last 120,000 ms only recomputes the status; otherwise a request to the user
                // activation endpoint recomputes the status when its callback runs.
                if (!new AuthSessionManager(splash.getApplicationContext()).hasAccessToken()) {
                    AppStateUtils.clearActivation(splash.getApplicationContext());
                }
                else if (AppStateUtils.isFetchedWithin(120000L, splash.getApplicationContext())) {
                    AppStateUtils.updateActiveStatus(splash.getApplicationContext());
                }
                else {
                    splash.apiClient.sendUserRequest(0, "api/v1/user/me/activation", null, new DataHolder(splash.getApplicationContext(), (Runnable) () -> AppStateUtils.updateActiveStatus(splash.getApplicationContext()), (byte)2), "social_activation_status_error");
                }
                splash.cleanStoredUrl();
                // Startup stops at the maintenance screen when the stored maintenance config says
                // it is active, and continues otherwise.
                if (AppStateUtils.isMaintenanceActive(splash)) {
                    splash.openMaintenance();
                }
                else {
                    splash.onDelayElapsed();
                }
                return;
            }
            case 22: {
                final JSONObject session = (JSONObject)this.secondary;
                final SubscriptionSummaryFetcher googlePlayClient = (SubscriptionSummaryFetcher)this.tertiary;
                final String s4 = (String)this.primary;
                // A session that no longer holds the access token captured in primary is reported
                // as stale and nothing is stored. Otherwise the capabilities are cached, with ""
                // when missing, and passed on with the session JSON.
                if (!googlePlayClient.hasAccessToken(s4)) {
                    SubscriptionSummaryFetcher.notifyCallbacks(s4, false, null, null, "stale_session");
                }
                else {
                    JSONObject capabilities;
                    if (response == null) {
                        capabilities = null;
                    }
                    else {
                        capabilities = response.optJSONObject("capabilities");
                    }
                    googlePlayClient.prefs.storeField("user_auth_capabilities_json", capabilities == null ? "" : capabilities.toString());
                    googlePlayClient.syncPrefs.updateServerPremium(session, capabilities);
                    SubscriptionSummaryFetcher.notifyCallbacks(s4, true, session, capabilities, "");
                }
                return;
            }
            case 23:
                ((UserLibrarySync)this.tertiary).pushWatchlist((ArrayList)this.primary, (SyncCallback)this.secondary);
                return;
            // Builds one list item per event object. Any exception while parsing clears the
            // section, but only while the fragment is added and still has a view.
            case 25: {
                final String s5 = (String)this.secondary;
                final ProviderConfig customTabsBuilder = (ProviderConfig)this.primary;
                final LiveSportsFragment fragment = (LiveSportsFragment)this.tertiary;
                try {
                    final JSONArray events = response.optJSONArray("events");
                    if (events != null) {
                        if (events.length() != 0) {
                            final ArrayList list2 = new ArrayList();
                            for (int l = 0; l < events.length(); ++l) {
                                final JSONObject event = events.optJSONObject(l);
                                if (event != null) {
                                    final StreamItem item = new StreamItem();
                                    item.provider = "FB360";
                                    // The title has one fixed phrase removed and is trimmed. An
                                    // empty result falls back to the fixed default title.
                                    String title = event.optString("title", "بدون عنوان").replace("پخش بازی", "").trim();
                                    if (TextUtils.isEmpty((CharSequence)title)) {
                                        title = "بدون عنوان";
                                    }
                                    item.title = title;
                                    item.imageUrl = LiveSportsFragment.firstNonEmpty(event.optString("thumbnail", ""), event.optString("image_url", ""));
                                    final String eventId = LiveSportsFragment.firstNonEmpty(event.optString("event_id", ""), event.optString("id", ""));
                                    item.eventId = eventId;
                                    // start_time is read in seconds and stored in milliseconds, so
                                    // 90 becomes 90,000. Zero or negative values are stored as 0.
                                    final long optLong = event.optLong("start_time", 0L);
                                    item.timeText = ApiClient.formatTimestamp(optLong);
                                    long startMillis;
                                    if (optLong > 0L) {
                                        startMillis = 1000L * optLong;
                                    }
                                    else {
                                        startMillis = 0L;
                                    }
                                    item.startTime = startMillis;
                                    final String link = LiveSportsFragment.firstNonEmpty(event.optString("fallback_link", ""), event.optString("link", ""), event.optString("upstream_page_url", ""));
                                    String defaultEndpoint;
                                    if (customTabsBuilder != null) {
                                        defaultEndpoint = (String)customTabsBuilder.serverStreamEndpointTemplate;
                                    }
                                    else {
                                        defaultEndpoint = "";
                                    }
                                    // The event's own stream_endpoint wins, and the provider's
                                    // endpoint template is used only as the fallback. An item is
                                    // playable when it has an event ID or an endpoint.
                                    final String endpoint = LiveSportsFragment.firstNonEmpty(event.optString("stream_endpoint", ""), defaultEndpoint);
                                    item.link = link;
                                    item.category = s5;
                                    item.playable = (!TextUtils.isEmpty((CharSequence)eventId) || !TextUtils.isEmpty((CharSequence)endpoint));
                                    item.streamEndpoint = endpoint;
                                    item.link = link;
                                    item.sourceType = LiveSportsFragment.firstNonEmpty(event.optString("source_type", ""), event.optString("stream_type", ""), event.optString("channel_url_type", ""), event.optString("url_type", ""), event.optString("type", ""));
                                    item.sourceMode = event.optString("source_mode", "");
                                    event.optBoolean("has_manual_override", false);
                                    LiveSportsFragment.applyProvider(item, customTabsBuilder);
                                    list2.add(item);
                                }
                            }
                            // UI updates happen only while the fragment is added and has a view.
                            // An empty list clears the section, and a non-empty one replaces its
                            // adapter.
                            if (fragment.isAdded() && fragment.getView() != null) {
                                if (list2.isEmpty()) {
                                    fragment.clearSection("fb360", fragment.fb360Section, fragment.fb360List, false);
                                }
                                else {
                                    fragment.updateSection("fb360", fragment.fb360Section, fragment.fb360List, list2, new StreamListAdapter(null, list2));
                                }
                            }
                        }
                        else {
                            fragment.clearSection("fb360", fragment.fb360Section, fragment.fb360List, false);
                        }
                    }
                    else {
                        fragment.clearSection("fb360", fragment.fb360Section, fragment.fb360List, false);
                    }
                }
                catch (Exception ex) {
                    if (fragment.isAdded() && fragment.getView() != null) {
                        fragment.clearSection("fb360", fragment.fb360Section, fragment.fb360List, false);
                    }
                }
                return;
            }
            default: {
                // The remaining kind hands the response and the dialog in primary to the video
                // details screen's UI thread.
                final Activity videoDetailsActivity = (VideoDetailsActivity)this.tertiary;
                final AlertDialog dialog = (AlertDialog)this.primary;
                videoDetailsActivity.runOnUiThread((Runnable)new TaskRunnable5(this, response, dialog, (byte)5));
                return;
            }
        }
    }

    /**
     * Removes all three stored markers, so the next syncToken with any non-empty token finds no
     * match and sends a full register.
     */
    public final void clearRegistrationCache() {
        ((SharedPreferences)this.secondary).edit().remove("last_registered_fcm_token").remove("last_registered_owner_key").remove("last_push_token_sync_at").apply();
    }

    @Override
    public final void onError(final String s) {
        // Kind 2 only logs. Because onSuccess never ran, nothing is stored and the next syncToken
        // tries again.
        switch (this.kind) {
            case 2: {
                Log.w("PushTokenManager", "Push token sync failed: " + s);
                return;
            }
            case 12: {
                final Fragment fragment = (Fragment)this.tertiary;
                if (fragment.getActivity() != null) {
                    final Activity activity = fragment.requireActivity();
                    final Preference preference = (Preference)this.primary;
                    activity.runOnUiThread((Runnable)new DispatchRunnable3(this, preference, s, (byte)26));
                }
                return;
            }
            case 22: {
                final SubscriptionSummaryFetcher googlePlayClient = (SubscriptionSummaryFetcher)this.tertiary;
                final String s2 = (String)this.primary;
                // A stale session reports stale_session. Otherwise the failure carries the session
                // JSON, the last cached capabilities, and the error text, or capabilities_error
                // when that text is empty.
                if (!googlePlayClient.hasAccessToken(s2)) {
                    SubscriptionSummaryFetcher.notifyCallbacks(s2, false, null, null, "stale_session");
                }
                else {
                    SubscriptionSummaryFetcher.notifyCallbacks(s2, false, (JSONObject)this.secondary, googlePlayClient.prefs.readJson("user_auth_capabilities_json"), TextUtils.isEmpty((CharSequence)s) ? "capabilities_error" : s);
                }
                return;
            }
            case 23:
                // An empty error text is replaced with a fixed code, so the callback always
                // receives a non-empty reason.
                UserLibrarySync.notifyCallback((SyncCallback)this.secondary, false, TextUtils.isEmpty((CharSequence)s) ? "favorite_migration_error" : s);
                return;
            case 25: {
                final LiveSportsFragment fragment = (LiveSportsFragment)this.tertiary;
                if (fragment.isAdded() && fragment.getView() != null) {
                    fragment.clearSection("fb360", fragment.fb360Section, fragment.fb360List, false);
                }
                return;
            }
            // The remaining kind shows the error text in the TextView held in secondary, on the
            // video details screen's UI thread.
            default: {
                final Activity videoDetailsActivity = (VideoDetailsActivity)this.tertiary;
                final TextView textView = (TextView)this.secondary;
                videoDetailsActivity.runOnUiThread((Runnable)new TaskRunnable5(this, textView, s, (byte)6));
                return;
            }
        }
    }

    @Override
    public final void onComplete() {
        final ResultSlot listener = (ResultSlot)this.tertiary;
        final SharedSource messages = (SharedSource)this.primary;
        final DeviceId deviceId = (DeviceId)this.secondary;
        // The count is read only after detaching. When it has reached zero, both the shared source
        // and the listener receive a null result.
        messages.detach(deviceId);
        if (deviceId.count == 0) {
            messages.setResult(null);
            listener.setResult(null);
        }
    }

    @Override
    public final void onFailure(final Throwable t) {
        // Both branches complete the future in primary exceptionally, so every caller of the
        // future sees the same throwable.
        switch (this.kind) {
            case 6: {
                ((SettableFuture)this.primary).setException(t);
                return;
            }
            default: {
                ((SettableFuture)this.primary).setException(t);
                return;
            }
        }
    }

    /**
     * Returns the first matching row, or null when there is none. A null ID is bound as SQL NULL.
     * The middle argument of SystemIdInfo is always 0 here.
     */
    public final SystemIdInfo findSystemIdInfo(final String s) {
        final WorkDatabase database = (WorkDatabase_Impl)this.primary;
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?", 1);
        if (s == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, s);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = database.query(query);
        try {
            // The column lookups throw if the query result lacks either column. The finally block
            // closes the cursor and releases the query in every case.
            final int workSpecIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "work_spec_id");
            final int systemIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "system_id");
            SystemIdInfo info;
            if (cursor.moveToFirst()) {
                info = new SystemIdInfo(cursor.getString(workSpecIdColumn), 0, cursor.getInt(systemIdColumn));
            }
            else {
                info = null;
            }
            return info;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void d(final HtmlNode node, final int depth) {
        // An exact class match is used, so subclasses of HtmlTextNode fall through to the later checks.
        // Nodes that match neither check must be HtmlLeafNode, or the cast fails.
        if (node.getClass() == HtmlTextNode.class) {
            this.bindFrame((HtmlTextNode)node, 0, depth);
            return;
        }
        if (node instanceof HtmlElement) {
            this.bindItem((HtmlElement)node, depth);
            return;
        }
        this.bindOther((HtmlLeafNode)node, depth);
    }

    public final ViewModel getOrCreateEntry(final Class modelClass, final String s) {
        final ViewModelProvider.Factory factory = (ViewModelProvider.Factory)this.secondary;
        final ViewModelStore store = (ViewModelStore)this.primary;
        final ViewModel existing = store.get(s);
        // A stored entry that passes the class check is reused. Otherwise a new one is created
        // with the key added to the extras. If creation throws an Error, it is retried with the
        // default extras CreationExtras.Empty.
        if (modelClass.isInstance(existing)) {
            // A saved-state factory reattaches the saved state of the reused entry.
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory)factory).onRequery(existing);
            }
            return existing;
        }
        final MutableCreationExtras extras = new MutableCreationExtras((CreationExtras)this.tertiary);
        // The store key is added to the extras under VIEW_MODEL_KEY so a factory can read which
        // entry it is creating.
        extras.set(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY, s);
        ViewModel created;
        try {
            created = factory.create(modelClass, extras);
        }
        catch (Error error) {
            created = factory.create(modelClass, CreationExtras.Empty.INSTANCE);
        }
        // The store clears the entry replaced under the same key once it has left the map.
        store.put(s, created);
        return created;
    }

    /**
     * primary holds the literal pieces, one more than the number of placeholders. secondary holds
     * type codes and tertiary the format patterns. Code 1 inserts str, 2 formats n, 3 formats n2,
     * 4 formats n3, and any other code adds nothing.
     */
    public final String formatMessage(final String str, final long n, final int n2, final long n3) {
        final ArrayList list = (ArrayList)this.tertiary;
        final ArrayList list2 = (ArrayList)this.secondary;
        final StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < list2.size()) {
            // Example: pieces ["Error ", " at ", ""], codes [1, 2], patterns [unused, "%d ms"],
            // str "X" and n 5 give "Error X at 5 ms". Locale.US keeps the digits ASCII.
            sb.append((String)((ArrayList)this.primary).get(i));
            if (((Integer)list2.get(i)).intValue() != 1) {
                if (((Integer)list2.get(i)).intValue() != 2) {
                    if (((Integer)list2.get(i)).intValue() != 3) {
                        if (((Integer)list2.get(i)).intValue() == 4) {
                            sb.append(String.format(Locale.US, (String)list.get(i), new Object[] { Long.valueOf(n3) }));
                        }
                    }
                    else {
                        sb.append(String.format(Locale.US, (String)list.get(i), new Object[] { Integer.valueOf(n2) }));
                    }
                }
                else {
                    sb.append(String.format(Locale.US, (String)list.get(i), new Object[] { Long.valueOf(n) }));
                }
            }
            else {
                sb.append(str);
            }
            ++i;
        }
        sb.append((String)((ArrayList)this.primary).get(list2.size()));
        return sb.toString();
    }

    public final void appendIndent(final int width) {
        // The newline is written before the width is checked, so a negative width writes the
        // newline and then throws IllegalArgumentException.
        final HtmlWriter out = ((HtmlWriter)this.secondary).c('\n');
        final String[] padding = StringBuilderPool.table;
        int i = 0;
        Preconditions.checkArgument(width >= 0, "width must be >= 0");
        // Widths are capped at 30. Widths under 21 come from the cached table, which must
        // therefore hold at least 21 entries; larger ones are built, so a width of 40 writes 30
        // spaces.
        final int min = Math.min(width, 30);
        final String[] cached = StringBuilderPool.table;
        String spaces;
        if (min < 21) {
            spaces = cached[min];
        }
        else {
            final char[] chars = new char[min];
            for (; i < min; ++i) {
                chars[i] = ' ';
            }
            spaces = String.valueOf(chars);
        }
        out.d(spaces);
    }

    /**
     * The insert runs in its own transaction and is committed only when it returns normally.
     */
    public final void insertSystemIdInfo(final SystemIdInfo info) {
        final WorkDatabase database = (WorkDatabase_Impl)this.primary;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((SystemIdInfoInsertion)this.secondary).insert(info);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public final void e(final HtmlNode node, final int depth) {
        // Only element nodes are handled. Every other node is ignored.
        if (node instanceof HtmlElement) {
            this.bindItemVariant((HtmlElement)node, depth);
        }
    }

    @Override
    public final void onSuccess(final Object o) {
        // Kind 6 treats a null list as empty before mapping, so the future in primary is always
        // set with a value built from the key in secondary.
        switch (this.kind) {
            case 6: {
                ImmutableList items = (ImmutableList)o;
                final SettableFuture future = (SettableFuture)this.primary;
                final ItemListMapper mapper = (ItemListMapper)this.tertiary;
                final String s = (String)this.secondary;
                if (items == null) {
                    items = ImmutableList.of();
                }
                future.set(mapper.n(s, items));
                return;
            }
            default: {
                // Left out: onSuccess(Object) default: another version's car-station source lookup (a channel future resolved through PlaybackErrorSink and ErrorSink kind 18); no PushTokenManager of that shape is created, this version's car resolver is PlayerContext.StationSources; moved to src/main/leftout/unnamed/PushTokenManager.txt
                return;
            }
        }
    }

    /**
     * Drops local receipts that the server list now contains. Nothing happens when there is no
     * user, the response is not a success, or no receipts are stored.
     */
    public final void pruneReceipts(final JSONObject jsonObject, final int n) throws JSONException {
        final String key = (String)this.secondary;
        final SharedPreferences sharedPreferences = (SharedPreferences)this.primary;
        if (((String)this.tertiary).isEmpty() || !jsonObject.optBoolean("success") || !sharedPreferences.contains(key)) {
            return;
        }
        final JSONObject meta = jsonObject.optJSONObject("meta");
        // When the server says the list already includes the user's own pending rows, every stored
        // receipt is dropped at once.
        if (meta != null && meta.optBoolean("includes_own_pending")) {
            sharedPreferences.edit().remove(key).apply();
            return;
        }
        final JSONArray rows = jsonObject.optJSONArray("data");
        if (rows == null) {
            return;
        }
        final HashSet set = new HashSet();
        for (int i = 0; i < rows.length(); ++i) {
            // getLong throws JSONException when a row has no numeric id, which aborts the call
            // before anything is written.
            set.add(rows.getJSONObject(i).getLong("id"));
        }
        final JSONArray recentReceipts = this.getRecentReceipts();
        final JSONArray remaining = new JSONArray();
        final JSONArray pendingRows = new JSONArray();
        for (int j = 0; j < recentReceipts.length(); ++j) {
            final JSONObject receipt = recentReceipts.getJSONObject(j);
            final JSONObject row = receipt.getJSONObject("row");
            // Example: receipts with ids 7 and 9 and server rows 9 and 4 leave only receipt 7.
            // When n is 1, data becomes [row 7, row 9, row 4], so pending rows come first.
            if (!set.contains(row.getLong("id"))) {
                remaining.put((Object)receipt);
                if (n == 1) {
                    pendingRows.put((Object)row);
                }
            }
        }
        // Receipts older than seven days drop out through getRecentReceipts. Storage is rewritten
        // only when the kept list differs from the stored text, and is removed when the list is
        // empty.
        if (remaining.length() == 0) {
            sharedPreferences.edit().remove(key).apply();
        }
        else if (!remaining.toString().equals(sharedPreferences.getString(key, ""))) {
            sharedPreferences.edit().putString(key, remaining.toString()).apply();
        }
        if (pendingRows.length() > 0) {
            for (int k = 0; k < rows.length(); ++k) {
                pendingRows.put(rows.get(k));
            }
            jsonObject.put("data", (Object)pendingRows);
        }
    }

    /**
     * An empty token is ignored. Calls from other threads are posted to the main-looper handler,
     * so syncToken always runs on the main thread.
     */
    public final void registerToken(final String s, final boolean b) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ((Handler)this.tertiary).post(() -> this.syncToken(s, b));
            return;
        }
        this.syncToken(s, b);
    }

    /**
     * After this call the TypedArray must not be read again, so every resolve method must finish
     * before it.
     */
    public final void recycleAttributes() {
        ((TypedArray)this.secondary).recycle();
    }

    /**
     * Only a successful pending row with a positive id, belonging to the user in tertiary, is
     * stored. A row for another user or with another status is ignored.
     */
    public final void storeReceipt(final JSONObject jsonObject) throws JSONException {
        final JSONObject row = jsonObject.optJSONObject("data");
        final String s = (String)this.tertiary;
        if (s.isEmpty() || !jsonObject.optBoolean("success") || row == null || row.optLong("id") <= 0L || !"pending".equals(row.optString("status")) || row.optJSONObject("user") == null || !s.equals(row.getJSONObject("user").optString("id"))) {
            return;
        }
        // The new receipt goes first and older ones follow, skipping any with the same row id. The
        // list is capped at 32, so with 40 stored receipts only the newest row and the first 31
        // others are kept.
        final JSONArray receipts = new JSONArray().put((Object)new JSONObject().put("at", System.currentTimeMillis()).put("row", (Object)row));
        final JSONArray recentReceipts = this.getRecentReceipts();
        for (int i = 0; i < recentReceipts.length() && receipts.length() < 32; ++i) {
            final JSONObject receipt = recentReceipts.getJSONObject(i);
            if (receipt.getJSONObject("row").optLong("id") != row.optLong("id")) {
                receipts.put((Object)receipt);
            }
        }
        ((SharedPreferences)this.primary).edit().putString((String)this.secondary, receipts.toString()).apply();
    }

    /**
     * The insertion and deletion helpers are bound to the same database as primary, and the
     * SystemIdInfo methods use them.
     */
    public PushTokenManager(final WorkDatabase_Impl primary) {
        this.kind = 16;
        this.primary = primary;
        this.secondary = new SystemIdInfoInsertion(primary);
        this.tertiary = new SystemIdInfoDeletion(primary);
    }

    public PushTokenManager(final LifecycleOwner owner) {
        this.kind = 11;
        this.primary = new LifecycleRegistry(owner);
        // The no-argument Handler binds to the looper of the constructing thread, so this
        // constructor must run on a thread that has one.
        this.secondary = new Handler();
    }

    public PushTokenManager(final ViewModelStore primary, final ViewModelProvider.Factory secondary, final CreationExtras tertiary) {
        this.kind = 27;
        // Each null argument fails at once with NullPointerException, before any slot is set.
        if (primary == null) {
            throw null;
        }
        if (secondary == null) {
            throw null;
        }
        if (tertiary == null) {
            throw null;
        }
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * The deque starts empty. createQueue fills it from the stored preference string.
     */
    public PushTokenManager(final SharedPreferences primary, final ScheduledThreadPoolExecutor tertiary) {
        this.kind = 13;
        this.secondary = new ArrayDeque();
        this.primary = primary;
        this.tertiary = tertiary;
    }

    /**
     * The slots do not follow the parameter order: primary is the metadata, secondary the
     * FirebaseApp used by requestTopicOperation, and tertiary the messaging instance.
     */
    public PushTokenManager(final FirebaseApp secondary, final FirebaseMessaging tertiary, final MessagingMetadata primary) {
        this.kind = 18;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * The argument order is tertiary, primary, secondary. syncToken relies on this to put itself
     * in tertiary, the token in primary and the owner key in secondary.
     */
    public PushTokenManager(final byte kind, final Object tertiary, final Object primary, final Object secondary, final boolean z) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public PushTokenManager(final Context primary, final TypedArray secondary) {
        this.kind = 17;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * A fresh TwilightState is kept in tertiary, and the context and LocationManager fill the
     * other two slots.
     */
    public PushTokenManager(final Context primary, final LocationManager locationManager) {
        this.kind = 20;
        this.tertiary = new TwilightState();
        this.primary = primary;
        this.secondary = locationManager;
    }

    public PushTokenManager(final byte kind) {
        this.kind = kind;
    }

    /**
     * The kind-2 callback writes the token, owner key and current time into its parent manager's
     * preferences. These three values later make syncToken skip or heartbeat instead of
     * registering again.
     */
    @Override
    public final void onSuccess() {
        ((SharedPreferences)((PushTokenManager)this.tertiary).secondary).edit().putString("last_registered_fcm_token", (String)this.primary).putString("last_registered_owner_key", (String)this.secondary).putLong("last_push_token_sync_at", System.currentTimeMillis()).apply();
    }

    // Receipts younger than seven days.
    public final JSONArray getRecentReceipts() throws JSONException {
        final JSONArray recent = new JSONArray();
        final JSONArray stored = new JSONArray(((SharedPreferences)this.primary).getString((String)this.secondary, "[]"));
        // The cutoff is 604,800,000 ms, seven days. A receipt exactly at the cutoff is kept.
        // Entries without "at" read as 0 and are dropped, and non-object entries are skipped.
        final long cutoff = System.currentTimeMillis() - 604800000L;
        for (int i = 0; i < stored.length(); ++i) {
            final JSONObject receipt = stored.optJSONObject(i);
            if (receipt != null && receipt.optLong("at") >= cutoff) {
                recent.put((Object)receipt);
            }
        }
        return recent;
    }
}
