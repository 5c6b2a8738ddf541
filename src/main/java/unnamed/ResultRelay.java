/*
 * One class serves many unrelated callback, factory and helper roles, holding two untyped slots,
 * first and second, plus a kind byte set by whichever constructor built it. The interface method a
 * caller invokes decides how the slots are cast, so an instance only works through the methods
 * that match the objects it was built with; kind also picks the branch inside onResponse, onError
 * and toString. The roles include forwarding auth callbacks, setting up reCAPTCHA clients,
 * searching MPEG pack timestamps, parsing transport-stream program entries, controlling a Wi-Fi
 * lock and storing an installation record as JSON.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.android.volley.Request;

import app.zaldero.com.PlayerActivity;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.data.ActivityMonitorData;
import com.google.ads.interactivemedia.v3.impl.data.InstrumentationData;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaException;
import com.google.android.recaptcha.RecaptchaTasksClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultRelay implements ResultListener, SectionPayloadConsumer, ByteTransform, TimestampSearcher,
        SourceFactory, InstanceProvider, JsonResponseCallback, WindowInsetsCallback, AdLoadCallback, ResultCallback,
        DataCallback, FailureCallback, AuthCallbacks, RemoteCall, Continuation, ErrorReporter {
    /**
     * Chooses the branch in onResponse, onError and toString; the other methods ignore it and
     * depend only on what the slots hold.
     */
    public final byte kind;
    /**
     * The meaning of first and second depends on the constructor used; a method cast against the
     * wrong slot contents throws ClassCastException.
     */
    public Object first;
    public Object second;

    /**
     * Kind 27: first becomes a synchronized listener list with initial capacity one, and second
     * holds the reporter; dispatchError and the kind 27 branch of toString expect this shape.
     */
    public ResultRelay(InstrumentationReporter reporter) {
        kind = 27;
        first = Collections.synchronizedList(new ArrayList<>(1));
        this.second = reporter;
    }

    /**
     * Creates the lock lazily on the first enabling call and keeps it in second. Reference
     * counting is off, so a single release undoes any number of acquires. The lock is held only
     * while both enabled and stayAwake are true; every other combination releases it.
     */
    public final void updateWifiLock(boolean enabled, boolean stayAwake) {
        Context context = (Context) this.first;
        if (enabled && (WifiManager.WifiLock) this.second == null) {
            // Without the wake-lock permission nothing is created, and second stays null, so any
            // later enabling call repeats this check.
            if (context.checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                PlayerLog.warn("WifiLockManager", "WAKE_LOCK permission not granted, can't acquire wake lock for playback");
                return;
            }
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            if (wifiManager == null) {
                PlayerLog.warn("WifiLockManager", "WifiManager is null, therefore not creating the WifiLock.");
                return;
            }
            WifiManager.WifiLock newLock = wifiManager.createWifiLock(3, "ExoPlayer:WifiLockManager");
            this.second = newLock;
            newLock.setReferenceCounted(false);
        }
        WifiManager.WifiLock lock = (WifiManager.WifiLock) this.second;
        // A null lock here means no lock was ever created, for example when the first call passes
        // enabled false; there is nothing to release.
        if (lock == null) {
            return;
        }
        if (enabled && stayAwake) {
            lock.acquire();
            return;
        }
        lock.release();
    }

    /**
     * Notifies every listener in list order, then records one instrumentation entry stamped with
     * the current wall-clock time and the reporter's session info.
     */
    public final void dispatchError(AdErrorEvent event) {
        for (ErrorListener listener : (List<ErrorListener>) first) {
            listener.onAdError(event);
        }
        ((InstrumentationReporter) second).report(
                InstrumentationData.create(System.currentTimeMillis(), event, InstrumentationReporter.sessionInfo()));
    }

    /**
     * Reads one association section: the first byte must be zero and the next byte must have its
     * high bit set, otherwise the section is ignored. After six more bytes, each 4-byte group
     * holds a 16-bit program number, 3 bits that are skipped and a 13-bit PID, read through the
     * 4-byte bit reader in first.
     */
    @Override
    public final void consume(ParsableBytes data) {
        TsReader reader = (TsReader) this.second;
        SparseArray readers = reader.sectionReaders;
        BitReader bits = (BitReader) this.first;
        if (data.readUnsignedByte() == 0 && (data.readUnsignedByte() & 0x80) != 0) {
            data.skip(6);
            // Integer division ignores a trailing partial group; for example, 13 bytes left gives
            // three entries and one unread byte.
            int programCount = data.bytesLeft() / 4;
            for (int i = 0; i < programCount; i++) {
                data.readBytes(bits.data, 0, 4);
                bits.setPosition(0);
                int programNumber = bits.readBits(16);
                bits.skipBits(3);
                // Entries whose program number is zero get no reader; their 13 PID bits are
                // skipped.
                if (programNumber == 0) {
                    bits.skipBits(13);
                } else {
                    int pid = bits.readBits(13);
                    // Only a PID that has no reader yet gets one, so a repeated section neither
                    // replaces existing readers nor raises pendingPmtCount twice.
                    if (readers.get(pid) == null) {
                        readers.put(pid, new SectionReader(new PmtSectionConsumer(reader, pid)));
                        reader.pendingPmtCount++;
                    }
                }
            }
            // Unless the reader's mode is 2, the reader registered at key 0 is dropped after this
            // section, so later sections on that PID are no longer parsed.
            if (reader.mode != 2) {
                readers.remove(0);
            }
        }
    }

    /**
     * Sends one binder transaction. A CompletionBinder tied to the client in first and the given
     * task source is written as the reply channel, followed by the request in second and fixed
     * options, then transact runs with code 3. Any throwable, checked ones included, leaves
     * unchanged through sneakyThrow.
     */
    @Override
    public final void accept(Object clientObject, Object taskSource) {
        try {
            AuthClient client = (AuthClient) this.first;
            TaskCompletionSource source = (TaskCompletionSource) taskSource;
            ServiceClient serviceClient = (AuthClientImpl) clientObject;
            CompletionBinder binder = new CompletionBinder(client, source, (byte) 2, false);
            BinderProxy service = (AuthServiceProxy) serviceClient.getService();
            AuthRequest request = (AuthRequest) this.second;
            ClientConfig config = new ClientConfig(-1, -1, 0, true);
            RequestOptions options = new RequestOptions(config, false);
            options.enabled = false;
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.descriptor);
            parcel.writeStrongBinder(binder);
            ParcelWriter.writeParcelable(parcel, request);
            ParcelWriter.writeParcelable(parcel, options);
            service.transact(parcel, 3);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void onComplete() {
        SettableBase future = (ResultFuture) this.first;
        future.set(Results.EMPTY);
    }

    @Override
    public final void onFailure(Status status) {
        try {
            // Lets the compiler accept the RemoteException handler below.
            if (false) {
                throw (RemoteException) null;
            }
            ((AuthCallbacks) first).onFailure(status);
            return;
        } catch (RemoteException e) {
            ((ServiceLogger) second).error("RemoteException when sending failure result.", e);
            return;
        }
    }

    @Override
    public final void init(TimeOffsetAdjuster adjuster, ExtractorSink sink, TrackIdSource trackIds) {}

    @Override
    public final byte[] compute(int length, byte[] input) {
        if (input.length <= 64) {
            return ((ShortInputDigest) first).compute(length, input);
        }
        return ((LongInputDigest) second).compute(length, input);
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Kind 17: the server accepted a playback dismissal; while the request is still current
        // the library is fetched again so the lists follow the server.
        if (kind == 17) {
            VodPlaybackSync playbackSync = (VodPlaybackSync) this.second;
            if (playbackSync.isRequestCurrent((ProgressHolder) this.first)) {
                playbackSync.syncWithServer(null);
            }
            return;
        }
        // Every kind other than 17 treats the response as the subscription summary for the session
        // id in first, which is checked first against the fetcher's current token.
        SubscriptionSummaryFetcher sync = (SubscriptionSummaryFetcher) this.second;
        String sessionId = (String) this.first;
        boolean current = sync.hasAccessToken(sessionId);
        if (!current) {
            SubscriptionSummaryFetcher.notifyCallbacks(sessionId, false, null, null, "stale_session");
            return;
        }
        // A null response or one without a summary object stores an empty string, and the
        // capabilities fetch still follows.
        JSONObject summary = response != null ? response.optJSONObject("summary") : null;
        sync.prefs.storeField("user_auth_subscription_summary_json", summary == null ? "" : summary.toString());
        ApiClient api = sync.userStore;
        // The summary is handed to the chained callback, so the capabilities result can be
        // reported together with it.
        Football360Callback callback = new Football360Callback((byte) 23, sync, sessionId, summary, false);
        String token = api.getAccessToken();
        // Without an access token, the chained callback receives user_not_logged_in and no request
        // is sent.
        if (TextUtils.isEmpty(token)) {
            callback.onError("user_not_logged_in");
            return;
        }
        String baseUrl = api.getServerBaseUrl();
        String url = UrlUtil.join(baseUrl, "api/v1/user/me/capabilities");
        Request request = new PresenceRequest(api, url, new ResponseListenerAdapter(callback, (byte) 21),
                new MultiCallback(api, callback, token, baseUrl, (byte) 17), token, (byte) 9);
        // Caching is off, so each call goes to the server rather than a cached copy.
        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(10000, 1.0F, 1));
        api.enqueueRequest(request);
    }

    @Override
    public final void onResult(ResultBatch batch) {
        // Copies the batch items so later changes to the batch do not reach the task; a null item
        // list becomes the shared empty list.
        List list = batch.items != null ? new ArrayList<>(batch.items) : Collections.EMPTY_LIST;
        TaskQueue queue = (TaskQueue) this.second;
        ResultFuture future = (ResultFuture) this.first;
        PendingTask task = new PendingTask(this, list, future, (byte) 25);
        try {
            ((ExecutorService) queue.executor).execute(task);
            return;
        } catch (RejectedExecutionException e) {
            future.cancel(false);
            return;
        }
    }

    @Override
    public final Object get() {
        ComponentFactory factory = new ComponentFactory((byte) 13);
        ComponentFactory factory1 = new ComponentFactory((byte) 11);
        Object value = ((LazyValue) first).get();
        InstanceProvider provider = (InstanceProvider) this.second;
        ConfigSource config = (ConfigSource) value;
        Defaults defaults = Defaults.INSTANCE;
        return new CompositeComponent(factory, factory1, defaults, config, provider);
    }

    @Override
    public final void onLoaded(LoadResult result) {
        Activity activity = (PlayerActivity) this.second;
        Bundle extras = (Bundle) this.first;
        activity.runOnUiThread(new PendingTask(this, result, extras, (byte) 21));
    }

    @Override
    public final void onFailure(Throwable e) {
        AdLogger.warn("Failed to collect viewability data: ".concat(String.valueOf(e.getMessage())));
    }

    @Override
    public final ParamBuilder create(ParamValue value) {
        ParamBuilder builder = ((ParamBuilder) first).copy();
        builder.put((String) second, value);
        return builder;
    }

    @Override
    public final void onMfaFailure(MfaInfo info) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((AuthCallbacks) first).onMfaFailure(info);
            return;
        } catch (RemoteException e) {
            ((ServiceLogger) second).error("RemoteException when sending failure result for mfa", e);
            return;
        }
    }

    @Override
    public final void onTokenAndAccountInfo(TokenResult token, AccountInfo accountInfo) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((AuthCallbacks) first).onTokenAndAccountInfo(token, accountInfo);
            return;
        } catch (RemoteException e) {
            ((ServiceLogger) second).error("RemoteException when sending get token and account info user response", e);
            return;
        }
    }

    @Override
    public final SeekResult searchForTimestamp(InputReader input, long targetTimestamp) throws IOException {
        long startPosition = input.position;
        // The window is at most 20000 bytes and is capped by what remains in the input; for
        // example, 1500 bytes left gives a 1500-byte window. The int cast is safe because the
        // value never exceeds 20000.
        int bytesToSearch = (int) Math.min(20000L, input.length - startPosition);
        ParsableBytes buffer = (ParsableBytes) this.second;
        buffer.reset(bytesToSearch);
        input.peekFully(buffer.data, 0, bytesToSearch, false);
        int endOfLastPacketPosition = -1;
        int startOfLastPacketPosition = -1;
        long lastScrTimeUs = -9223372036854775807L;
        while (buffer.bytesLeft() >= 4) {
            byte[] data = buffer.data;
            // Moves forward one byte at a time until the four bytes at the position equal 442, the
            // value this loop treats as a pack start.
            if (ByteUtil.peekInt(buffer.position, data) != 442) {
                buffer.skip(1);
                continue;
            }
            buffer.skip(4);
            long scrValue = ScrReader.readScr(buffer);
            // The sentinel means no SCR could be read; such a pack is still skipped but changes
            // neither the recorded positions nor lastScrTimeUs.
            if (scrValue != -9223372036854775807L) {
                long scrTimeUs = ((TimeOffsetAdjuster) this.first).adjustTime(scrValue);
                if (scrTimeUs > targetTimestamp) {
                    // An SCR past the target with no earlier SCR gives that time, type -1 and the
                    // window start; with an earlier SCR, the result points at the position saved
                    // after that earlier SCR.
                    if (lastScrTimeUs == -9223372036854775807L) {
                        return new SeekResult(scrTimeUs, -1, startPosition);
                    }
                    return new SeekResult(-9223372036854775807L, 0, startPosition + startOfLastPacketPosition);
                }
                startOfLastPacketPosition = buffer.position;
                if (scrTimeUs + 100000L > targetTimestamp) {
                    return new SeekResult(-9223372036854775807L, 0, startPosition + startOfLastPacketPosition);
                }
                lastScrTimeUs = scrTimeUs;
            }
            // Whenever the remaining data is too short to parse, the position jumps to the limit,
            // which also ends the outer loop because fewer than four bytes remain.
            int limit = buffer.limit;
            // Skips the rest of the pack header, the optional system header and any PES packets.
            skipPack: {
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit);
                } else {
                    buffer.skip(9);
                    // Only the low three bits give the stuffing length, so at most 7 bytes are
                    // skipped.
                    int stuffingLength = buffer.readUnsignedByte() & 7;
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit);
                    } else {
                        buffer.skip(stuffingLength);
                        if (buffer.bytesLeft() >= 4) {
                            byte[] headerData = buffer.data;
                            if (ByteUtil.peekInt(buffer.position, headerData) == 443) {
                                buffer.skip(4);
                                int headerLength = buffer.readUnsignedShort();
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit);
                                    break skipPack;
                                }
                                buffer.skip(headerLength);
                            }
                            while (buffer.bytesLeft() >= 4) {
                                byte[] packetData = buffer.data;
                                int startCode = ByteUtil.peekInt(buffer.position, packetData);
                                // Stops at the next pack start, at 441, or at any value whose
                                // upper three bytes are not 0x000001, leaving it for the outer
                                // loop.
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                buffer.skip(4);
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit);
                                    break;
                                }
                                int packetLength = buffer.readUnsignedShort();
                                // Clamping to the limit stops a packet length that runs past the
                                // window from moving the position beyond the data.
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                            }
                        } else {
                            buffer.setPosition(limit);
                        }
                    }
                }
            }
            endOfLastPacketPosition = buffer.position;
        }
        // Results that point at a pack add startPosition, because buffer positions count from the
        // start of the window, not from the input.
        if (lastScrTimeUs != -9223372036854775807L) {
            return new SeekResult(lastScrTimeUs, -2, startPosition + endOfLastPacketPosition);
        }
        return SeekResult.NO_TIMESTAMP_IN_RANGE;
    }

    @Override
    public final void onSeekFinished() {
        // Points the search buffer at the shared empty array once seeking ends, releasing the
        // window data.
        ParsableBytes buffer = (ParsableBytes) this.second;
        byte[] empty = ByteConstants.EMPTY;
        buffer.setData(empty.length, empty);
    }

    @Override
    public final void onFailureWithCredential(CredentialResult result) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((AuthCallbacks) first).onFailureWithCredential(result);
            return;
        } catch (RemoteException e) {
            ((ServiceLogger) second).error("RemoteException when sending failure result with credential", e);
            return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        BannerFragment fragment = (BannerFragment) this.second;
        View view = fragment.adContainer;
        if (view == null) {
            fragment.adLoading = false;
            return;
        }
        AdView adView = (AdView) this.first;
        view.post(new PendingTask(this, adView, error, (byte) 18));
    }

    @Override
    public final void onAdLoaded(Object ad) {
        BannerAd bannerAd = (BannerAd) ad;
        BannerFragment fragment = (BannerFragment) this.second;
        View view = fragment.adContainer;
        if (view == null) {
            fragment.adLoading = false;
            return;
        }
        view.post(new UiAction(this, bannerAd, (byte) 2));
    }

    /**
     * ErrorReporter, kind 2: the source resolution of the player screen succeeded; the resolved
     * source is loaded on the UI thread with the saved state the relay kept.
     */
    @Override
    public final void onResolved(ChannelSource source) {
        PlayerActivity activity = (PlayerActivity) this.second;
        Bundle savedState = (Bundle) this.first;
        activity.runOnUiThread(() -> {
            activity.resolvingSource = false;
            activity.loadPlayerContent(source, savedState);
        });
    }

    @Override
    public final void onError(String s) {
        switch (kind) {
            case 2:
                ((PlayerActivity) this.second).runOnUiThread(new UiAction(this, s, (byte) 9));
                return;
            case 17:
                // A dismissal the server refused stays dismissed on this device.
                return;
            default:
                {
                    SubscriptionSummaryFetcher sync = (SubscriptionSummaryFetcher) this.second;
                    AuthSessionManager prefs = sync.prefs;
                    String sessionId = (String) this.first;
                    // A session that lost its token gets stale_session with no data. A current one
                    // gets the cached summary and capabilities JSON plus the error text, or
                    // summary_error when the text is null or empty.
                    if (!sync.hasAccessToken(sessionId)) {
                        SubscriptionSummaryFetcher.notifyCallbacks(sessionId, false, null, null, "stale_session");
                    } else {
                        SubscriptionSummaryFetcher.notifyCallbacks(sessionId, false, prefs.readJson("user_auth_subscription_summary_json"),
                                prefs.readJson("user_auth_capabilities_json"), TextUtils.isEmpty(s) ? "summary_error" : s);
                    }
                    return;
                }
        }
    }

    @Override
    public final InsetsData onApplyWindowInsets(View view, InsetsData insets) {
        InsetsHandler handler = (InsetsHandler) this.first;
        com.google.android.material.internal.ViewUtils.RelativePadding initial = (com.google.android.material.internal.ViewUtils.RelativePadding) this.second;
        com.google.android.material.internal.ViewUtils.RelativePadding padding = new com.google.android.material.internal.ViewUtils.RelativePadding(0, 0, 0, 0);
        padding.start = initial.start;
        padding.top = initial.top;
        padding.end = initial.end;
        padding.bottom = initial.bottom;
        return handler.applyInsets(view, insets, padding);
    }

    @Override
    public final DataSourceHandle createDataSource() {
        return new ObservedSource(((BaseSourceFactory) first).createDataSource(), (TransferObserver) second);
    }

    @Override
    public final void onRecaptchaConfig(RecaptchaConfig config) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((AuthCallbacks) first).onRecaptchaConfig(config);
            return;
        } catch (RemoteException e) {
            ((ServiceLogger) second).error("RemoteException when sending get recaptcha config response.", e);
            return;
        }
    }

    @Override
    public final void onSuccess(String s) {
        ((PlayerActivity) second).runOnUiThread(new UiRunnable(this, (byte) 6));
    }

    /**
     * Walks children from fromIndex toward toIndex, leaving out toIndex, in either direction, and
     * writes each child's edges into the shared BoundFlags. The first child passing preferredFlags
     * is returned at once, while the last child passing acceptableFlags is kept as the fallback. A
     * zero flag set skips that test, and equal indices return null.
     */
    public final View findViewWithinBounds(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        BoundFlags flags = (BoundFlags) this.second;
        BoundsProvider provider = (BoundsProvider) this.first;
        int parentStart = provider.getParentStart();
        int parentEnd = provider.getParentEnd();
        // For example, fromIndex 5 and toIndex 1 visit 5, 4, 3 and 2.
        int step = toIndex > fromIndex ? 1 : -1;
        View acceptable = null;
        for (; fromIndex != toIndex; fromIndex += step) {
            View child = provider.getChildAt(fromIndex);
            int childStart = provider.getChildStart(child);
            int childEnd = provider.getChildEnd(child);
            flags.parentStart = parentStart;
            flags.parentEnd = parentEnd;
            flags.childStart = childStart;
            flags.childEnd = childEnd;
            if (preferredFlags != 0) {
                flags.flags = preferredFlags;
                if (flags.passes()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                flags.flags = acceptableFlags;
                if (flags.passes()) {
                    acceptable = child;
                }
            }
        }
        return acceptable;
    }

    @Override
    public final Object then(Task task) throws RecaptchaException, ConfigException {
        if (!task.isSuccessful()) {
            Throwable exception = task.getException();
            Checks.notNull(exception);
            String message = exception.getMessage();
            Checks.notNull(message);
            return Tasks.forException(new RecaptchaError(message));
        }
        RecaptchaConfig result = (RecaptchaConfig) task.getResult();
        String siteKey = result.siteKey;
        if (siteKey != null && !siteKey.isEmpty()) {
            CharSeparator separator = new CharSeparator('/');
            SplitOptions options = new SplitOptions();
            options.separator = separator;
            List parts = new TextSplitter(options, (byte) 29).split(siteKey);
            String element;
            if (parts.size() != 4) {
                element = null;
            } else {
                element = (String) parts.get(3);
            }
            if (TextUtils.isEmpty(element)) {
                String message = "Invalid siteKey format ".concat(siteKey);
                return Tasks.forException(new Exception(message));
            }
            if (Log.isLoggable("RecaptchaHandler", 4)) {
                Log.i("RecaptchaHandler", "Successfully obtained site key for tenant " + (String) this.first);
            }
            RecaptchaClients clients = (RecaptchaClients) this.second;
            AppHandle app = (AppHandle) clients.app;
            app.ensureAlive();
            Task<RecaptchaTasksClient> fetchTaskClient = Recaptcha.fetchTaskClient((Application) app.context, element);
            RecaptchaClients second = (RecaptchaClients) this.second;
            String tenant = (String) this.first;
            // The config and the tenant's client task are stored together under the registry lock,
            // then the same fetch task is returned to the caller.
            synchronized (second.lock) {
                second.config = result;
                ((HashMap) second.clients).put(tenant, fetchTaskClient);
            }
            return fetchTaskClient;
        }
        String message = Texts.concat("No Recaptcha Enterprise siteKey configured for tenant/project ", (String) this.first);
        return Tasks.forException(new RecaptchaError(message));
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 4:
                {
                    StateTable table = (StateTable) this.first;
                    String string = "[ ";
                    if (table != null) {
                        for (int i = 0; i < 9; i++) {
                            string = new StringBuilder(string).append(((StateTable) this.first).values[i]).append(" ").toString();
                        }
                    }
                    return Builders.builderOf(string, "] ").append((StateTable) this.first).toString();
                }
            case 27:
                {
                    String value = String.valueOf((List) this.first);
                    int length = value.length();
                    // The extra 38 characters of capacity match the 37-character label plus the
                    // closing bracket.
                    return Texts.appendAll(new StringBuilder(length + 38), "ErrorListenerSupport [errorListeners=", value, "]");
                }
            default:
                return super.toString();
        }
    }

    @Override
    public final void onFailureResult(Status status, AuthFailureInfo info) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((AuthCallbacks) first).onFailureResult(status, info);
            return;
        } catch (RemoteException e) {
            ((ServiceLogger) second).error("RemoteException when sending failure result.", e);
            return;
        }
    }

    @Override
    public final void onToken(TokenResult token) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((AuthCallbacks) first).onToken(token);
            return;
        } catch (RemoteException e) {
            ((ServiceLogger) second).error("RemoteException when sending token result.", e);
            return;
        }
    }

    /**
     * Finds the file lazily, using a second check under the instance lock, in the no-backup
     * directory and named after the app's persistence key. If it is not there but a copy exists in
     * the regular files directory, that copy is moved over; if the move fails, the old file is
     * returned for this call only, while first keeps the no-backup path for later calls.
     */
    public final File getDataFile() {
        if ((File) first == null) {
            synchronized (this) {
                if ((File) first == null) {
                    String fileName = "PersistedInstallation." + ((AppHandle) this.second).persistenceKey() + ".json";
                    AppHandle app = (AppHandle) this.second;
                    app.ensureAlive();
                    File noBackupFilesDir = app.context.getNoBackupFilesDir();
                    File file = new File(noBackupFilesDir, fileName);
                    first = file;
                    if (file.exists()) {
                        return (File) first;
                    }
                    AppHandle app1 = (AppHandle) this.second;
                    app1.ensureAlive();
                    File filesDir = app1.context.getFilesDir();
                    File existingInstallationFile = new File(filesDir, fileName);
                    if (existingInstallationFile.exists() && !existingInstallationFile.renameTo((File) first)) {
                        Log.e("PersistedInstallation", "Unable to move the file from back up to non back up directory",
                                new IOException("Unable to move the file from back up to non back up directory"));
                        return existingInstallationFile;
                    }
                }
            }
        }
        return (File) first;
    }

    /**
     * Writes the JSON to a temporary file in the files directory and only then renames it onto
     * getDataFile(), so a failure while writing leaves the existing data file untouched. JSON and
     * IO errors end the call without any signal to the caller.
     */
    public final void writeInstallation(InstallationEntry entry) {
        try {
            JSONObject object = new JSONObject();
            object.put("Fid", entry.fid);
            object.put("Status", EnumOrdinals.ordinalOf(entry.status));
            object.put("AuthToken", entry.authToken);
            object.put("RefreshToken", entry.refreshToken);
            object.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
            object.put("ExpiresInSecs", entry.expiresInSecs);
            object.put("FisError", entry.fisError);
            AppHandle app = (AppHandle) this.second;
            app.ensureAlive();
            File file = File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(object.toString().getBytes("UTF-8"));
            stream.close();
            if (!file.renameTo(getDataFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException e) {}
    }

    /**
     * Fills the shared BoundFlags with the parent and view edges and tests them against the fixed
     * flag set 24579.
     */
    public final boolean isViewWithinBounds(View view) {
        BoundFlags flags = (BoundFlags) this.second;
        BoundsProvider provider = (BoundsProvider) this.first;
        int parentStart = provider.getParentStart();
        int parentEnd = provider.getParentEnd();
        int childStart = provider.getChildStart(view);
        int childEnd = provider.getChildEnd(view);
        flags.parentStart = parentStart;
        flags.parentEnd = parentEnd;
        flags.childStart = childStart;
        flags.childEnd = childEnd;
        flags.flags = 24579;
        return flags.passes();
    }

    /**
     * Reads the whole file in 16384-byte chunks and parses it. A missing, unreadable or malformed
     * file becomes an empty object, so every field takes its default and the status index falls
     * back to 0.
     */
    public final InstallationEntry readInstallation() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject object;
        try {
            try (FileInputStream input = new FileInputStream(getDataFile())) {
                while (true) {
                    int read = input.read(buffer, 0, 16384);
                    if (read < 0) {
                        object = new JSONObject(stream.toString());
                        break;
                    }
                    stream.write(buffer, 0, read);
                }
            }
        } catch (IOException | JSONException e) {
            object = new JSONObject();
        }
        String fid = object.optString("Fid", null);
        int statusIndex = object.optInt("Status", 0);
        String authToken = object.optString("AuthToken", null);
        String refreshToken = object.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = object.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = object.optLong("ExpiresInSecs", 0L);
        String fisError = object.optString("FisError", null);
        // Bit 1: expiresInSecs set, bit 2: tokenCreationEpochInSecs set.
        byte setFields = (byte) ((byte) (0 | 2) | 1);
        // The stored index selects a value from EnumOrdinals.values(5); a nonzero value produces
        // an entry, and zero ends in the Null registrationStatus failure.
        int status = EnumOrdinals.values(5)[statusIndex];
        if (status != 0) {
            byte setFields1 = (byte) ((byte) (setFields | 2) | 1);
            // setFields1 is 3 at this point, so with a nonzero status the entry is returned
            // directly.
            if (setFields1 == 3 && status != 0) {
                return new InstallationEntry(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
            }
            StringBuilder builder = new StringBuilder();
            if (status == 0) {
                builder.append(" registrationStatus");
            }
            if ((setFields1 & 1) == 0) {
                builder.append(" expiresInSecs");
            }
            if ((setFields1 & 2) == 0) {
                builder.append(" tokenCreationEpochInSecs");
            }
            MessageErrors.fail(builder, "Missing required properties:");
            return null;
        }
        NullChecks.fail("Null registrationStatus");
        return null;
    }

    @Override
    public final void onPasswordResetSent() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((AuthCallbacks) first).onPasswordResetSent();
            return;
        } catch (RemoteException e) {
            ((ServiceLogger) second).error("RemoteException when sending password reset response.", e);
            return;
        }
    }

    @Override
    public final void onData(Object value) {
        MonitorSession session = (MonitorSession) this.second;
        String sessionId = session.sessionId;
        ActivityMonitorData data = (ActivityMonitorData) value;
        JsMessage message = new JsMessage(JavaScriptMessage.MsgChannel.activityMonitor, (JavaScriptMessage.MsgType) this.first,
                sessionId, data, null);
        ((MessageBridge) session.bridge).send(message);
    }

    /**
     * Leaves first null; only methods that read second alone suit such an instance.
     */
    public ResultRelay(Object second, byte kind) {
        this.kind = kind;
        this.second = second;
    }

    /**
     * Note the parameter order: second comes before first, the reverse of the constructor below.
     */
    public ResultRelay(Object second, Object first, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The marker is never stored; it only gives this (first, second) order a signature distinct
     * from the constructor above.
     */
    public ResultRelay(Object first, Object second, boolean marker, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public ResultRelay(byte kind) {
        this.kind = kind;
    }

    /**
     * Kind 23 backs the auth forwarding methods; both arguments pass through Checks.notNull before
     * they are stored.
     */
    public ResultRelay(AuthCallbacks callbacks, ServiceLogger logger) {
        kind = 23;
        Checks.notNull(callbacks);
        this.first = callbacks;
        Checks.notNull(logger);
        this.second = logger;
    }

    /**
     * Kind 28 backs then(): first holds the tenant, and second holds the client registry, which
     * must not be null.
     */
    public ResultRelay(RecaptchaClients clients, String tenant) {
        kind = 28;
        this.first = tenant;
        Objects.requireNonNull(clients);
        this.second = clients;
    }

    /**
     * Kind 5 backs searchForTimestamp and onSeekFinished; each search resets this one buffer to
     * its window size.
     */
    public ResultRelay(TimeOffsetAdjuster adjuster) {
        kind = 5;
        this.first = adjuster;
        second = new ParsableBytes();
    }

    /**
     * Kind 18 backs updateWifiLock; second starts null and receives the lock on the first enabling
     * call.
     */
    public ResultRelay(Context context) {
        kind = 18;
        this.first = context;
    }

    /**
     * Kind 15 backs both bounds checks; one BoundFlags object is reused and overwritten by every
     * call.
     */
    public ResultRelay(BoundsProvider provider) {
        kind = 15;
        this.first = provider;
        BoundFlags flags = new BoundFlags();
        flags.flags = 0;
        second = flags;
    }

    /**
     * Kind 19: both slots point at the same immutable empty list.
     */
    public ResultRelay() {
        kind = 19;
        second = first = Collections.EMPTY_LIST;
    }

    /**
     * Kind 13 backs consume; first is a bit reader over a 4-byte array that each program entry is
     * copied into.
     */
    public ResultRelay(TsReader reader) {
        kind = 13;
        this.second = reader;
        first = new BitReader(4, new byte[4]);
    }

    /**
     * Rethrows any throwable without wrapping it or declaring it; the inferred type parameter lets
     * a checked exception pass through a method that does not declare it. Callers write throw
     * sneakyThrow(e), although the call never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
