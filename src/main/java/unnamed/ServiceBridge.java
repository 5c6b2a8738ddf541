/*
 * Bundles many unrelated jobs behind four shared fields: primaryRef, serviceRef, cachedValue and
 * initialized. Each constructor fills these with different objects, and each method casts them to
 * what it expects, so a method only works on an instance built by its matching constructor. One
 * group finds the cheapest way to split a string into QR encoding segments, as a shortest path
 * over an edge table. Other methods wrap extractor text tracks, resolve a messaging auto-init
 * flag, and cache one preference string. The rest handle API errors, build log events on a Task,
 * POST DRM license and provisioning requests, send a binder transaction, and deliver a media
 * library root.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class ServiceBridge implements RequestErrorListener, ApiResponseListener, DrmCallback, RemoteTaskCall, ExtractorSink, FutureListener {
    /**
     * Read on every logged event and written into it as the version field. volatile makes a change
     * from another thread visible to later events.
     */
    public static volatile byte protocolVersion = 1;

    public final Object primaryRef;
    public final Object serviceRef;
    public Object cachedValue;

    /**
     * Its meaning depends on the constructor. It can be a lazy-load-done marker, an enabled state,
     * a search-supported flag, a retry guard, or a flag forcing the default license URL.
     */
    public boolean initialized;

    /**
     * Keeps the application context. serviceRef becomes an executor on the first looper, which
     * setEnabled posts toggles to. cachedValue is a ReceiverBridge running on the second looper.
     */
    public ServiceBridge(ContextWrapper wrapper, Looper looper, Looper looper2, ContextHolder2 listener) {
        this.primaryRef = wrapper.getApplicationContext();
        LooperExecutor eventExecutor = new LooperExecutor(new Handler(looper, null));
        this.serviceRef = eventExecutor;
        this.cachedValue = new ReceiverBridge(this, new LooperExecutor(new Handler(looper2, null)), listener);
    }

    /**
     * The edge table is indexed by [end position][encoder][mode slot]. The edge's end is i plus
     * edge.length, and it is kept only if cheaper than the edge in its slot. For example, an edge
     * from i=3 with length 2 and encoder 1 lands in edges[5][1][slot].
     */
    public static void keepBestEdge(EncodingEdge[][][] edges, int i, EncodingEdge edge) {
        EncodingEdge[] bestEdges = edges[i + edge.length][edge.index];
        // each mode has its own slot among the edges ending at the same position
        int slot;
        switch (edge.mode) {
            case BYTE:
                slot = 3;
                break;
            case KANJI:
                slot = 0;
                break;
            case NUMERIC:
                slot = 2;
                break;
            case ALPHANUMERIC:
                slot = 1;
                break;
            default:
                // An unrecognised mode goes to throwIllegal with the message "Illegal mode ", and
                // nothing is stored.
                TaggedHandler.throwIllegal(edge.mode, "Illegal mode ");
                return;
        }
        EncodingEdge existing = bestEdges[slot];
        // The comparison is strict, so an edge of equal cost leaves the earlier one in place.
        if (existing == null || existing.cost > edge.cost) {
            bestEdges[slot] = edge;
        }
    }

    /**
     * BYTE accepts any character and KANJI defers to the double-byte table check. NUMERIC accepts
     * '0' to '9' only. ALPHANUMERIC looks up characters below '`' in alphanumericCodes, where -1
     * means not allowed. A character at or above '`' keeps code -1 and is rejected.
     */
    public static boolean supportsChar(EncodingMode mode, char c) {
        int code = -1;
        switch (mode) {
            case BYTE:
                break;
            case KANJI:
                return QrCharTables.isDoubleByteKanji(String.valueOf(c));
            case NUMERIC:
                if (c < '0' || c > '9') {
                    return false;
                }
                break;
            case ALPHANUMERIC:
                if (c < '`') {
                    code = QrCharTables.alphanumericCodes[c];
                }
                if (code == -1) {
                    return false;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Resets matrix to identity, then writes a rotation about the Y axis into elements 0, 2, 8 and
     * 10. The angle comes from elements 8 and 10 of rotation, normalised to unit length. For
     * example, 3 and 4 give norm 5, so sin is 0.6 and cos is 0.8.
     */
    public static void setRotationFromVector(float[] matrix, float[] rotation) {
        Matrix.setIdentityM(matrix, 0);
        float z = rotation[10];
        float x = rotation[8];
        float norm = (float) Math.sqrt(x * x + z * z);
        float cos = rotation[10] / norm;
        matrix[0] = cos;
        float sin = rotation[8] / norm;
        matrix[2] = sin;
        matrix[8] = -sin;
        matrix[10] = cos;
    }

    /**
     * Starts an init task on the executor that completes taskCompletionSource. The returned
     * instance holds the context, the executor and the pending task. initialized is set to
     * withContext, so with false every logEventInternal call takes the skipped-log path.
     */
    public static ServiceBridge create(Context context, Executor executor, boolean withContext) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();

        if (withContext)
            executor.execute(new ContextInitTask(context, taskCompletionSource, (byte) 1));
        else
            executor.execute(new DefaultInitTask(taskCompletionSource, (byte) 1));

        return new ServiceBridge(context, executor, taskCompletionSource.getTask(), withContext);
    }

    public ServiceBridge(Context context, Object obj, Object obj2, boolean flag) {
        this.primaryRef = context;
        this.cachedValue = obj;
        this.serviceRef = obj2;
        this.initialized = flag;
    }

    /**
     * Maps the ordinal of size to a version number: ordinal 0 gives 9, ordinal 1 gives 26, and
     * anything else gives 40.
     */
    public static QrVersion selectVersionBySize(int size) {
        switch (EnumOrdinals.ordinalOf(size)) {
            case 0:
                return QrVersion.forNumber(9);
            case 1:
                return QrVersion.forNumber(26);
            default:
                return QrVersion.forNumber(40);
        }
    }

    /**
     * Runs a forward shortest-path search over positions 0 to length of the string. Edges from
     * position 0 are seeded first. Positions are then visited in increasing order, and every kept
     * edge ending there is extended. Because edges only point forward, each position is final
     * before it is extended. The cheapest edge that ends at length wins and is wrapped with the
     * version.
     */
    public final AdConfig encodeOptimal(QrVersion version) throws ResourceException {
        String str = (String) this.primaryRef;
        int length = str.length();
        CharsetEncoder[] encoders = ((EncoderSet) this.cachedValue).encoders;
        int encoderCount = encoders.length;
        int[] dimensions = new int[3];
        dimensions[2] = 4;
        dimensions[1] = encoderCount;
        // One row per character boundary, so position length marks the end of the string. Each row
        // has one entry per encoder and four mode slots.
        dimensions[0] = length + 1;
        EncodingEdge[][][] edges = (EncodingEdge[][][]) Array.newInstance(EncodingEdge.class, dimensions);
        enumerateEncodings(version, edges, 0, null);
        for (int i = 1; i <= length; i++) {
            for (int encoder = 0; encoder < encoders.length; encoder++) {
                for (int slot = 0; slot < 4; slot++) {
                    EncodingEdge edge = edges[i][encoder][slot];
                    // Edges that already end at the last position are not extended.
                    if (edge != null && i < length) {
                        enumerateEncodings(version, edges, i, edge);
                    }
                }
            }
        }
        int minCost = Integer.MAX_VALUE;
        int bestEncoder = -1;
        int bestSlot = -1;
        for (int encoder = 0; encoder < encoders.length; encoder++) {
            for (int slot = 0; slot < 4; slot++) {
                EncodingEdge edge = edges[length][encoder][slot];
                // With a strict comparison, equal costs keep the lower encoder index, and then the
                // lower slot.
                if (edge != null && edge.cost < minCost) {
                    minCost = edge.cost;
                    bestEncoder = encoder;
                    bestSlot = slot;
                }
            }
        }
        // bestEncoder stays -1 only when no chain of edges reached the end of the string.
        if (bestEncoder >= 0) {
            return new AdConfig(this, version, edges[length][bestEncoder][bestSlot]);
        }
        throw new ResourceException(SqlUtils.concat("Internal error: failed to encode \"", str, "\""));
    }

    /**
     * Adds every segment that could start at position from, chained to previous. Each segment
     * passes through keepBestEdge, so only the cheapest per end position, encoder and mode
     * survives. Alphanumeric segments cover up to two characters and numeric ones up to three. For
     * example, at "12a" the numeric edge has length 2 because 'a' ends the digit run.
     */
    public final void enumerateEncodings(QrVersion version, EncodingEdge[][][] edges, int from, EncodingEdge previous) {
        String str = (String) this.primaryRef;
        EncoderSet encoderSet = (EncoderSet) this.cachedValue;
        CharsetEncoder[] charsetEncoders = encoderSet.encoders;
        int length = charsetEncoders.length;
        int encoder = encoderSet.priorityEncoderIndex;
        if (encoder >= 0) {
            // a priority encoder that can encode this character is the only one tried
            if (charsetEncoders[encoder].canEncode(String.valueOf(str.charAt(from)))) {
                // Shrinks the loop bound so the loop below runs only for the priority encoder.
                length = encoder + 1;
            } else {
                // When the priority encoder cannot take the character, the loop tries every
                // encoder from 0.
                encoder = 0;
            }
        } else {
            encoder = 0;
        }
        while (encoder < length) {
            if (charsetEncoders[encoder].canEncode(String.valueOf(str.charAt(from)))) {
                keepBestEdge(edges, from, new EncodingEdge(this, EncodingMode.BYTE, from, encoder, 1, previous, version));
            }
            encoder++;
        }
        if (supportsChar(EncodingMode.KANJI, str.charAt(from))) {
            // Kanji, alphanumeric and numeric edges always use encoder index 0. Only byte-mode
            // edges vary by encoder.
            keepBestEdge(edges, from, new EncodingEdge(this, EncodingMode.KANJI, from, 0, 1, previous, version));
        }
        int textLength = str.length();
        if (supportsChar(EncodingMode.ALPHANUMERIC, str.charAt(from))) {
            int alphanumericLength = from + 1 < textLength && supportsChar(EncodingMode.ALPHANUMERIC, str.charAt(from + 1)) ? 2 : 1;
            keepBestEdge(edges, from, new EncodingEdge(this, EncodingMode.ALPHANUMERIC, from, 0, alphanumericLength, previous, version));
        }
        if (supportsChar(EncodingMode.NUMERIC, str.charAt(from))) {
            int numericLength = 1;
            if (from + 1 < textLength && supportsChar(EncodingMode.NUMERIC, str.charAt(from + 1))) {
                // Length is 3 when three digits in a row start at from, and 2 when the third
                // character is missing or not a digit.
                numericLength = (from + 2 >= textLength || !supportsChar(EncodingMode.NUMERIC, str.charAt(from + 2))) ? 2 : 3;
            }
            keepBestEdge(edges, from, new EncodingEdge(this, EncodingMode.NUMERIC, from, 0, numericLength, previous, version));
        }
    }

    /**
     * Wraps an extractor output. Text tracks get a TextTrackWrapper with the given subtitle parser
     * source, and the SparseArray caches those wrappers by track id.
     */
    public ServiceBridge(ExtractorSink components, SubtitleParserSource arrayPage) {
        this.primaryRef = components;
        this.cachedValue = arrayPage;
        this.serviceRef = new SparseArray<>();
    }

    /**
     * Any track type other than 3 and 5 sets initialized. Only type 3 is wrapped. A repeated id
     * returns the same cached wrapper instead of opening the underlying track again.
     */
    @Override
    public TrackSink openTrack(int id, int type) {
        SparseArray<TrackSink> sparseArray = (SparseArray) this.serviceRef;
        ExtractorSink output = (ExtractorSink) this.primaryRef;
        if (type != 3 && type != 5) {
            this.initialized = true;
        }
        if (type != 3) {
            return output.openTrack(id, type);
        }
        TrackSink existing = sparseArray.get(id);
        if (existing != null) {
            return existing;
        }
        TrackSink wrapper = new TextTrackWrapper(output.openTrack(id, type), (SubtitleParserSource) this.cachedValue);
        sparseArray.put(id, wrapper);
        return wrapper;
    }

    /**
     * Delegates first. If openTrack ever saw a type other than 3 or 5, every cached text wrapper
     * then gets suppressParsingErrors set.
     */
    @Override
    public void finishTracks() {
        SparseArray sparseArray = (SparseArray) this.serviceRef;
        ((ExtractorSink) this.primaryRef).finishTracks();
        if (this.initialized) {
            for (int i = 0; i < sparseArray.size(); i++) {
                ((TextTrackWrapper) sparseArray.valueAt(i)).suppressParsingErrors = true;
            }
        }
    }

    @Override
    public void applySeekMap(Buffer2 buffer2) {
        ((ExtractorSink) this.primaryRef).applySeekMap(buffer2);
    }

    public ServiceBridge(ConfigCache configCache, Ref ref, ApiFeature[] features, boolean flag) {
        this.serviceRef = configCache;
        this.primaryRef = ref;
        this.cachedValue = features;
        this.initialized = flag;
    }

    /**
     * Only serviceRef is set, to the given error response. primaryRef and cachedValue stay null.
     */
    public ServiceBridge(HttpErrorResponse onError) {
        this.primaryRef = this.cachedValue = null;
        this.serviceRef = onError;
    }

    /**
     * An explicit value from preferences or the manifest, loaded once through initialized(), takes
     * precedence. Otherwise the app's data-collection storage is read under its own lock. Both
     * methods synchronize on this, and the nested call re-enters the same monitor.
     */
    public final synchronized boolean isAutoInitEnabled() {
        this.initialized();
        Boolean bool = (Boolean) this.cachedValue;
        if (bool != null) {
            return bool;
        } else {
            AppInstance app = ((FirebaseMessaging) this.serviceRef).firebaseApp;
            app.checkNotDeleted();
            DataCollectionStorage storage = (DataCollectionStorage) app.dataCollectionStorage.get();
            synchronized (storage) {
                return storage.enabled;
            }
        }
    }

    /**
     * Runs its body once per instance. When no explicit flag exists, it also subscribes a handler
     * for auto-init events, so changes can arrive later.
     */
    public final synchronized void initialized() {
        if (this.initialized)
            return;

        this.cachedValue = this.readAutoInitMetadata();
        if (this.cachedValue == null) {
            Object handler = new TaggedHandler((byte) 3);
            ((EventDispatcher) (EventSubscriber) this.primaryRef).subscribe(AutoInitEventType.INSTANCE, (TaggedHandler) handler);
        }

        this.initialized = true;
    }

    /**
     * Checks the "auto_init" preference before the manifest meta-data entry. 128 is
     * PackageManager.GET_META_DATA, which is needed for metaData to be filled in. Returns null
     * when neither source is set or the package lookup fails.
     */
    public final Boolean readAutoInitMetadata() {
        AppInstance app = ((FirebaseMessaging) this.serviceRef).firebaseApp;
        app.checkNotDeleted();
        Context context = app.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0);
        if (sharedPreferences.contains("auto_init")) return sharedPreferences.getBoolean("auto_init", false);
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo != null) {
                    Bundle metaData = applicationInfo.metaData;
                    if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    /**
     * Does nothing when the requested state matches the current one. Otherwise it posts ToggleTask
     * 0 to enable or 1 to disable, and updates the flag on the calling thread right after posting.
     */
    public final void setEnabled(boolean enabled) {
        if (enabled == this.initialized)
            return;

        var executor = (LooperExecutor) this.serviceRef;
        if (enabled) {
            executor.execute(new ToggleTask(this, (byte) 0));
            this.initialized = true;
        } else {
            executor.execute(new ToggleTask(this, (byte) 1));
            this.initialized = false;
        }
    }

    /**
     * Creates two 4x4 float matrices and a TimedQueue.
     */
    public ServiceBridge() {
        this.primaryRef = new float[16];
        this.cachedValue = new float[16];
        this.serviceRef = new TimedQueue();
    }

    /**
     * Has three outcomes, and the latch opens only after the result is stored, so a waiter sees
     * it. A value with result code 0 gives a RootInfo with a translated bundle. Any nonzero code
     * gives null. A null future, or a null value with code 0, gives DEFAULT_RESULT.
     */
    @Override
    public void onSuccess(Object obj) {
        BrowseResult future = (BrowseResult) obj;
        AtomicReference result = (AtomicReference) this.cachedValue;
        ArrayList customActions = (ArrayList) this.primaryRef;
        if (future != null && future.value != null && future.resultCode == 0) {
            Options activityOptions = future.params;
            Bundle bundle;
            if (activityOptions != null) {
                int marker = ServiceConstants.MARKER;
                bundle = new Bundle(activityOptions.extras);
                if (bundle.containsKey("androidx.media3.session.LibraryParams.Extras.KEY_ROOT_CHILDREN_BROWSABLE_ONLY")) {
                    boolean browsableOnly = bundle.getBoolean("androidx.media3.session.LibraryParams.Extras.KEY_ROOT_CHILDREN_BROWSABLE_ONLY", false);
                    bundle.remove("androidx.media3.session.LibraryParams.Extras.KEY_ROOT_CHILDREN_BROWSABLE_ONLY");
                    // Rewrites the media3 boolean as the compat flags key: true becomes 1 and
                    // false becomes 3.
                    bundle.putInt("androidx.media.MediaBrowserCompat.Extras.KEY_ROOT_CHILDREN_SUPPORTED_FLAGS", true != browsableOnly ? 3 : 1);
                }
                bundle.putBoolean("android.service.media.extra.RECENT", activityOptions.recent);
                bundle.putBoolean("android.service.media.extra.OFFLINE", activityOptions.offline);
                bundle.putBoolean("android.service.media.extra.SUGGESTED", activityOptions.suggested);
            } else {
                bundle = new Bundle();
            }
            // Here initialized means search is supported.
            bundle.putBoolean("android.media.browse.SEARCH_SUPPORTED", this.initialized);
            // The custom action list is added only when it has entries.
            if (customActions != null && !customActions.isEmpty()) {
                bundle.putParcelableArrayList("androidx.media.utils.extras.CUSTOM_BROWSER_ACTION_ROOT_LIST", customActions);
            }
            result.set(new RootInfo(bundle, ((Element) future.value).mediaId));
        } else if (future != null && future.resultCode != 0) {
            result.set(null);
        } else {
            result.set(ResultConstants.DEFAULT_RESULT);
        }
        ((ResultLatch) this.serviceRef).open();
    }

    /**
     * Still stores DEFAULT_RESULT and opens the latch, so a thread waiting on it is released even
     * on failure.
     */
    @Override
    public void onFailure(Throwable th) {
        Checks.logWarning("MLSLegacyStub", "Couldn't get a result from onGetLibraryRoot", th);
        ((AtomicReference) this.cachedValue).set(ResultConstants.DEFAULT_RESULT);
        ((ResultLatch) this.serviceRef).open();
    }

    /**
     * Reads the preference once, and later calls return the cache even if the first read gave
     * null.
     */
    public final String getStoredValue() {
        if (!this.initialized) {
            this.initialized = true;
            String key = (String) this.primaryRef;
            this.cachedValue = ((PreferenceProvider) this.serviceRef).getPreferences().getString(key, null);
        }

        return (String) this.cachedValue;
    }

    public final void saveString(String newValue) {
        PreferenceProvider provider = (PreferenceProvider) this.serviceRef;
        String key = (String) this.primaryRef;
        SharedPreferences.Editor edit = provider.getPreferences().edit();
        edit.putString(key, newValue);
        // apply writes to disk in the background. The cache is updated at once, so getStoredValue
        // returns the new value right away.
        edit.apply();
        this.cachedValue = newValue;
    }

    /**
     * A 409 whose body code is "install_key_pinned" clears the install identity and requests a new
     * challenge with true, but only while initialized is false. Any other failure reports
     * "challenge request error:" with the status.
     */
    @Override
    public final void onRequestFailed(HttpErrorResponse apiError) {
        var callback = (ChallengeListener) this.cachedValue;
        ApiClient client = (ApiClient) this.serviceRef;
        if (!this.initialized && client.getStatusCode(apiError) == 409) {
            JSONObject errorBody = client.parseErrorBody(apiError);
            boolean keyPinned = errorBody != null && TextUtils.equals("install_key_pinned", errorBody.optString("code", ""));
            if (keyPinned) {
                client.clearInstallIdentity();
                client.requestChallenge((String) this.primaryRef, callback, true);
                return;
            }
        }
        callback.onError("challenge request error:" + client.getStatusCode(apiError));
    }

    @Override
    public final void onResponse(String str) {
        ((ApiClient) this.serviceRef).parseJsonAsync(this.initialized, str, new PremiumStateManager((PageResponseListener) this.primaryRef, (String) this.cachedValue, false, (byte) 23));
    }

    /**
     * Reports a network error when the body is empty, or when initialized is set and the status is
     * 409. The message is the cachedValue prefix, then "network_error:" and the status. Any other
     * response body is parsed asynchronously with a LoadCallback tagged 3.
     */
    @Override
    public final void onErrorResponse(HttpErrorResponse apiError, int status, String responseBody) {
        String str = (String) this.cachedValue;
        var listener = (PageResponseListener) this.primaryRef;
        if ((this.initialized && status == 409) || TextUtils.isEmpty(responseBody)) {
            listener.onError(new StringBuilder(str).append("network_error:").append(status).toString());
        } else {
            ((ApiClient) this.serviceRef).parseAsync(this.initialized, responseBody, new LoadCallback(listener, str, status, (byte) 3));
        }
    }

    public final void logEvent(int event, long value) {
        logEventInternal(event, value, (Exception) null, (String) null, (String) null);
    }

    public final void logException(int event, long value, Exception exc) {
        logEventInternal(event, value, exc, (String) null, (String) null);
    }

    /**
     * When initialized is false, no event is built and the stored task continues with
     * SkippedLogContinuation. Otherwise a LogEvent is filled with the package name, value and
     * protocolVersion. Stack trace, exception class name, source and data are added only when
     * non-null. The event is then handed to LogContinuation on the stored executor once the task
     * completes.
     */
    public final Task logEventInternal(int event, long value, Exception exception, String eventData, String eventSource) {
        if (!this.initialized) {
            return ((Task) this.serviceRef).continueWith((Executor) this.cachedValue, SkippedLogContinuation.INSTANCE);
        }

        var context = (Context) this.primaryRef;
        LogEventBuilder builder = LogEvent.newBuilder();
        String packageName = context.getPackageName();
        builder.copyOnWrite();
        ((LogEvent) builder.instance).setPackageName(packageName);
        builder.copyOnWrite();
        ((LogEvent) builder.instance).setValue(value);
        byte version = ServiceBridge.protocolVersion;
        builder.copyOnWrite();
        ((LogEvent) builder.instance).setVersion(version);

        if (exception != null) {
            Object traceHelper = StackTraceHelper.INSTANCE;
            StringWriter writer = new StringWriter();
            // Captures the full printed stack trace, including causes, as one string.
            exception.printStackTrace(new PrintWriter(writer));
            String stackTrace = writer.toString();

            builder.copyOnWrite();
            ((LogEvent) builder.instance).setStackTrace(stackTrace);

            String name = exception.getClass().getName();
            builder.copyOnWrite();
            ((LogEvent) builder.instance).setExceptionName(name);
        }

        if (eventSource != null) {
            builder.copyOnWrite();
            ((LogEvent) builder.instance).setEventSource(eventSource);
        }

        if (eventData != null) {
            builder.copyOnWrite();
            ((LogEvent) builder.instance).setEventData(eventData);
        }

        return ((Task) this.serviceRef).continueWith((Executor) this.cachedValue, new LogContinuation(builder, event));
    }

    /**
     * Uses the stored default URL when initialized forces it or the request has no URL.
     * Content-Type is text/xml for PlayReady, application/json for ClearKey, and
     * application/octet-stream otherwise. PlayReady also gets a SOAPAction header. Stored headers
     * are copied last, so they override these defaults.
     */
    @Override
    public final DrmResponse requestKey(UUID uuid, LicenseRequest licenseRequest) throws DrmException {
        String licenseServerUrl = licenseRequest.url;
        if (this.initialized || TextUtils.isEmpty(licenseServerUrl))
            licenseServerUrl = (String) this.cachedValue;

        if (!TextUtils.isEmpty(licenseServerUrl)) {
            HashMap hashMap = new HashMap();

            UUID playReady = DrmUuids.PLAYREADY_UUID;
            String str = !playReady.equals(uuid) ? !DrmUuids.CLEARKEY_UUID.equals(uuid) ? "application/octet-stream" : "application/json" : "text/xml";
            hashMap.put("Content-Type", str);

            if (playReady.equals(uuid)) {
                hashMap.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
            }
            // The header map is shared and locked for the copy.
            synchronized (this.serviceRef) {
                hashMap.putAll((HashMap) this.serviceRef);
            }
            return LocaleHelper.executePost(((SourceFactory) this.primaryRef).createSource(), licenseServerUrl, licenseRequest.data, hashMap);
        }

        // Without any URL, it throws a DrmException built from an empty request spec and URI, with
        // "No license URL" as the cause.
        Map emptyHeaders = Collections.EMPTY_MAP;
        Uri emptyUri = Uri.EMPTY;
        Preconditions3.checkStateNotNull(emptyUri, "The uri must be set.");
        RequestSpec requestSpec = new RequestSpec(emptyUri, 1, (byte[]) null, emptyHeaders, 0L, -1L, (String) null, 0);
        HeaderMap responseHeaders = HeaderMap.EMPTY;

        IllegalStateException cause = new IllegalStateException("No license URL");

        throw new DrmException(requestSpec, emptyUri, responseHeaders, 0L, cause);
    }

    /**
     * Wraps the raw request bytes as {"signedRequest":"..."}, with no escaping, and POSTs it to
     * the URL in namedBytes.name. The prefix is 18 bytes and the suffix 2, so 100 data bytes give
     * a 120-byte body and a Content-Length of "120".
     */
    @Override
    public final DrmResponse requestProvisioning(NamedBytes namedBytes) throws DrmException {
        byte[][] parts = {
            "{\"signedRequest\":\"".getBytes(StandardCharsets.UTF_8),
            namedBytes.data,
            "\"}".getBytes(StandardCharsets.UTF_8)
        };

        long totalLength = 0L;
        for (int i = 0; i < 3; i++) {
            totalLength += (long) parts[i].length;
        }

        // The length is summed as a long, then checked to fit an int before the body array is
        // allocated.
        int length = (int) totalLength;
        boolean fitsInInt = totalLength == length;
        Preconditions3.checkArgument(totalLength, "the total number of elements (%s) in the arrays must fit in an int", fitsInInt);
        byte[] body = new byte[length];
        int offset = 0;
        for (int i = 0; i < 3; i++) {
            byte[] part = parts[i];
            System.arraycopy(part, 0, body, offset, part.length);
            offset += part.length;
        }

        SourceFactory sourceFactory = (SourceFactory) this.primaryRef;
        StreamSource dataSource = sourceFactory.createSource();
        String url = namedBytes.name;
        Object[] headerEntries = new Object[4];
        headerEntries[0] = "Content-Type";
        headerEntries[1] = MediaTypes.JSON.toString();
        headerEntries[2] = "Content-Length";
        String contentLength = String.valueOf(length);
        String key = "Content-Length";

        Checks.checkEntryNotNull(key, contentLength);
        headerEntries[3] = contentLength;

        // The array holds two key/value pairs in order: Content-Type, then Content-Length.
        Map headers = HeaderMap.create(2, headerEntries, null);

        return LocaleHelper.executePost(dataSource, url, body, headers);
    }

    /**
     * Sends a ChannelInfo and a result callback to the remote service. The fields are cachedValue,
     * the initialized flag as 1 or 0, and serviceRef. Any Throwable, checked or not, is rethrown
     * unchanged through sneakyThrow.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        try {
            var apiService = (TaskServiceClient) obj;
            var taskSource = (TaskCompletionSource) obj2;
            var resultCallback = new ResultCallback((TaskClient) this.primaryRef, taskSource);
            var service = (TaskService) apiService.getService();
            var channelInfo = new ChannelInfo((String) this.cachedValue, this.initialized ? 1 : 0, (String) this.serviceRef);

            TaskServiceProxy proxy = (TaskServiceProxy) service;
            Parcel parcel = proxy.obtainRequest();

            int marker = ParcelHelper.MARKER;
            // Writing 1 before the parcelable is the AIDL marker for a non-null value.
            parcel.writeInt(1);
            channelInfo.writeToParcel(parcel, 0);
            ParcelHelper.writeCallback(parcel, resultCallback);

            try {
                // Code 2 with flag 1 (IBinder.FLAG_ONEWAY) and no reply parcel, so the call does
                // not wait for the service. The request parcel is recycled even if transact
                // throws.
                proxy.remote.transact(2, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The preference key must be non-empty. cachedValue stays null until getStoredValue or
     * saveString runs.
     */
    public ServiceBridge(PreferenceProvider provider, String str) {
        this.serviceRef = provider;
        StringChecks.checkNotEmpty(str);
        this.primaryRef = str;
    }

    public ServiceBridge(String str, boolean flag, SourceFactory sourceFactory) {
        // When flag is true, requestKey always uses the default URL, so that URL must be
        // non-empty.
        Preconditions3.checkArgument(!flag || !TextUtils.isEmpty(str));
        this.primaryRef = sourceFactory;
        this.cachedValue = str;
        this.initialized = flag;
        this.serviceRef = new HashMap();
    }

    public ServiceBridge(TaskClient taskClient, String str, int i, String str2) {
        this.primaryRef = taskClient;
        this.cachedValue = str;
        // Any nonzero i counts as true.
        this.initialized = i != 0;
        this.serviceRef = str2;
    }

    public ServiceBridge(ApiClient apiClient, boolean flag, Object obj, Object obj2) {
        this.initialized = flag;
        this.primaryRef = obj;
        this.cachedValue = obj2;
        this.serviceRef = apiClient;
    }

    /**
     * Sets up the encoding search. The text and its EncoderSet are read by enumerateEncodings, and
     * the error correction level is held in serviceRef.
     */
    public ServiceBridge(String str, Charset charset, boolean flag, ErrorCorrection errorCorrection) {
        this.primaryRef = str;
        this.initialized = flag;
        this.cachedValue = new EncoderSet(str, charset);
        this.serviceRef = errorCorrection;
    }

    /**
     * Sets up onSuccess and onFailure. initialized is the search-supported flag, and the list
     * holds custom browse actions. The reference and latch hand the result to a waiting thread.
     */
    public ServiceBridge(boolean flag, ArrayList arrayList, AtomicReference atomicReference, ResultLatch latch) {
        this.initialized = flag;
        this.primaryRef = arrayList;
        this.cachedValue = atomicReference;
        this.serviceRef = latch;
    }

    /**
     * cachedValue and initialized keep their defaults until initialized() loads the auto-init
     * flag.
     */
    public ServiceBridge(FirebaseMessaging firebaseMessaging, EventSubscriber subscriber) {
        this.serviceRef = firebaseMessaging;
        this.primaryRef = subscriber;
    }

    public ServiceBridge(Object obj, CacheEntry4 cacheEntry4) {
        this.initialized = false;
        this.primaryRef = obj;
        this.cachedValue = cacheEntry4;
        this.serviceRef = null;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is not checked and the original throwable propagates as is. The
        // call site's throw statement is never reached.
        throw (T) thrown;
    }
}
