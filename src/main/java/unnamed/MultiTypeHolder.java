package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import app.zaldero.com.PlayerActivity;

import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serving many unrelated callbacks. kind selects the role, and each method casts primary
 * and secondary to the types stored by that kind's constructor. Calling a method on a holder of
 * another kind throws ClassCastException, or falls into the default branch of a switch.
 */
public final class MultiTypeHolder implements ResultCallback2, ErrorCallback, ByteTransform, DataSourceProvider, SDKInitStatusListener, EventListener, CompletionListener2, TrackProvider, PlaybackSource, ValueSupplier, StreamHandler, JsonCallback, ImageLoader2, SubtitleCallback {
    public static MultiTypeHolder instance;
    public final byte kind;
    public Object secondary;
    public Object primary;

    /**
     * Kind 8 starts with the SegmentBuffer that consumeChunk fills. Every other kind gets the
     * HashMap that resetMap and getUnmodifiableMap expect.
     */
    public MultiTypeHolder(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                primary = new SegmentBuffer();
                break;
            default:
                primary = new HashMap();
                break;
        }
    }

    /**
     * secondary comes first here. The four-argument constructor takes primary first and ignores
     * extraFlag.
     */
    public MultiTypeHolder(Object secondary, Object primary, byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public MultiTypeHolder(Object primary, Object secondary, boolean extraFlag, byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public MultiTypeHolder(byte kind, boolean extraFlag) {
        this.kind = kind;
    }

    /**
     * Builds each name as its quoted JSON string literal in UTF-8, so names can be matched as raw
     * bytes. The result has kind 7: primary holds a copy of the input array and secondary holds
     * the byte strings. Returns null only if the buffer throws IOException.
     */
    public static MultiTypeHolder ofEscapedStrings(String... strings) {
        try {
            ByteString[] byteStrings = new ByteString[strings.length];
            Buffer2 buffer = new Buffer2();
            for (int i = 0; i < strings.length; i++) {
                String s = strings[i];
                String[] replacements = JsonEscapes.replacementChars;
                buffer.writeByte(34);
                // Write the string as a quoted JSON string, escaping characters that need it
                int length = s.length();
                int last = 0;
                for (int j = 0; j < length; j++) {
                    char ch = s.charAt(j);
                    String replacement;
                    // ASCII characters are looked up in the replacement table. A null entry means
                    // the character is copied unchanged.
                    if (ch < '\u0080') {
                        replacement = replacements[ch];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (ch == '\u2028') {
                        replacement = "\\u2028";
                    } else {
                        if (ch != '\u2029') {
                            continue;
                        }
                        replacement = "\\u2029";
                    }
                    // The unescaped run before an escape is flushed first. For the input a"b, the
                    // a is written, then the quote's replacement, and last moves to 2.
                    if (last < j) {
                        buffer.writeUtf8Range(last, j, s);
                    }
                    buffer.writeUtf8(replacement);
                    last = j + 1;
                }
                if (last < length) {
                    buffer.writeUtf8Range(last, length, s);
                }
                buffer.writeByte(34);
                // This drops the opening quote, so each stored byte string is the escaped text
                // plus the closing quote.
                buffer.readByte();
                byteStrings[i] = buffer.readByteString(buffer.size);
            }
            return new MultiTypeHolder((Object) strings.clone(), SelectOptions.of(byteStrings), (boolean) false, (byte) 7);
        } catch (IOException ex) {
            Log2.logException(ex);
            return null;
        }
    }

    public MultiTypeHolder(Object target) {
        this.kind = 15;
        this.secondary = target;
        this.primary = new ArrayList();
    }

    public MultiTypeHolder(WorkDatabase_Impl database) {
        this.kind = 19;
        this.primary = database;
        this.secondary = new EntityWriter(database, (byte) 1);
    }

    public MultiTypeHolder(ProfileStoreBoundaryInterface store) {
        this.kind = 21;
        this.secondary = new HashMap();
        this.primary = store;
    }

    public MultiTypeHolder(TimestampAdjuster adjuster) {
        this.kind = 23;
        this.primary = adjuster;
        this.secondary = new ByteCursor();
    }

    public MultiTypeHolder(Context context) {
        this.kind = 11;
        this.secondary = null;
        this.primary = context;
    }

    public MultiTypeHolder(HashMap map1, HashMap map2, HashMap map3, StreamSource session) {
        this.kind = 22;
        this.primary = StringFormatter.unmodifiableCopy(map1);
        StringFormatter.unmodifiableCopy(map2);
        StringFormatter.unmodifiableCopy(map3);
        this.secondary = session;
    }

    public MultiTypeHolder(Size list, int[] supportedCapabilities) {
        this.kind = 13;
        this.primary = Defaults.copyOf(list);
        this.secondary = supportedCapabilities;
    }

    public MultiTypeHolder(HttpRequests requests) {
        this.kind = 6;
        this.secondary = requests;
        this.primary = new ResultCallback(this, (byte) 10);
    }

    public MultiTypeHolder(RtspSession session) {
        this.kind = 25;
        this.secondary = session;
        this.primary = ConstantsHolder.toNullable(null);
    }

    public MultiTypeHolder(MediaControllerStub stub, Looper looper) {
        this.kind = 9;
        this.secondary = stub;
        this.primary = new Handler(looper, new MessageCallback(this, (byte) 1));
    }

    @Override
    public final void onSuccess() {
        SeasonDecorView view = (SeasonDecorView) this.secondary;
        view.maybeStartAnimation();
    }

    public MultiTypeHolder(FirebaseApp firebaseApp) {
        this.kind = 16;
        this.secondary = firebaseApp;
    }

    /**
     * Inputs of up to 64 bytes go to the cipher in primary, and longer ones to secondary. Exactly
     * 64 bytes still uses primary.
     */
    @Override
    public final byte[] transform(int mode, byte[] input) {
        if (input.length <= 64) {
            return ((SmallBlockCipher) this.primary).transform(mode, input);
        }
        return ((LargeBlockCipher) this.secondary).transform(mode, input);
    }

    /**
     * Kind 28: the seasonal scene could not be loaded into the banner, so the festival's crest is
     * shown instead.
     */
    @Override
    public final void onLoadFailed() {
        SeasonDecorView view = (SeasonDecorView) this.secondary;
        view.iconView.setImageResource(((Festival) this.primary).crestRes);
    }

    /**
     * Only StreamInterface is served; any other class gets null.
     */
    @Override
    public final Object getService(Class cls) {
        if (cls.equals(StreamInterface.class)) {
            return cls.cast((StreamSource) this.secondary);
        }
        return null;
    }

    @Override
    public final DataSourceBase createDataSource() {
        return new DataSourceWrapper(((PremiumStateManager) this.primary).createDataSource(), (CacheSink) this.secondary);
    }

    /**
     * For kind 1, a non-empty body still goes to the search parser, and the holder is dismissed
     * only if the body is empty or not handled. For other kinds, a non-empty body is parsed as
     * channels even on failure. An empty or unparsable body reports the status code, for example
     * channels_network_error:503.
     */
    @Override
    public final void onRequestFailed(Request5 request, int statusCode, String body) {
        switch (kind) {
            case 1: {
                TaggedHolder holder = (TaggedHolder) this.primary;
                if (!TextUtils.isEmpty(body) && ((ApiClient) this.secondary).handleSearchResponse(body, holder, null)) break;
                holder.dismiss();
                break;
            }
            default: {
                ChannelsByCodeCallback callback = (ChannelsByCodeCallback) this.primary;
                if (!TextUtils.isEmpty(body)) {
                    try {
                        callback.onChannels(((ApiClient) this.secondary).parseChannelsResponse(body));
                    } catch (Exception ignored) {
                        callback.onError("channels_network_error:" + statusCode);
                    }
                    break;
                }
                callback.onError("channels_network_error:" + statusCode);
                break;
            }
        }
    }

    /**
     * Scans at most 20000 bytes from the current position for MPEG program stream pack headers and
     * compares each pack's SCR time with targetTimeUs. Result -1 means the first timed pack is
     * already past the target and carries that pack's time. Result 0 carries a position. Result -2
     * means every timed pack in the window is earlier, and carries the last one's time and end
     * position. NOT_FOUND means no pack had a time.
     */
    @Override
    public final SeekResult findSeekPosition(ExtractorInput input, long targetTimeUs) throws IOException {
        long startPosition = input.position;
        // The window is clamped to the bytes left in the input. For example, 5000 bytes before the
        // end gives a 5000-byte window.
        int packSize = (int) Math.min(20000L, input.length - startPosition);
        ByteCursor buffer = (ByteCursor) this.secondary;
        buffer.ensureCapacity(packSize);
        input.peekFully(buffer.data, 0, packSize, false);
        int lastPackPosition = -1;
        // -9223372036854775807 is the no-time sentinel. It stays until a pack with a readable SCR
        // is seen.
        long lastPackTimeUs = -9223372036854775807L;
        int lastValidPosition = -1;
        while (buffer.bytesLeft() >= 4) {
            // 442 is 0x000001BA, the pack start code. The scan steps one byte at a time until a
            // start code lines up.
            if (StartCodes.readStartCode(buffer.position, buffer.data) != 442) {
                buffer.skipBytes(1);
                continue;
            }
            buffer.skipBytes(4);
            long scr = PackHeaderReader.readScrTimestamp(buffer);
            // Packs without a readable SCR are still skipped over, but they take no part in the
            // time comparison.
            if (scr != -9223372036854775807L) {
                long packTimeUs = ((TimestampAdjuster) this.primary).adjust(scr);
                if (packTimeUs > targetTimeUs) {
                    // There is no earlier pack to seek to, so the pack's time is reported instead
                    // of a position.
                    if (lastPackTimeUs == -9223372036854775807L) {
                        return new SeekResult(-1, packTimeUs, startPosition);
                    }
                    return new SeekResult(0, -9223372036854775807L, startPosition + lastValidPosition);
                }
                lastValidPosition = buffer.position;
                // This gives a 100000 us tolerance, so a pack up to 0.1 s before the target counts
                // as a hit. For example, a target of 5.00 s is hit by a pack at 4.95 s.
                if (packTimeUs + 100000L > targetTimeUs) {
                    return new SeekResult(0, -9223372036854775807L, startPosition + lastValidPosition);
                }
                lastPackTimeUs = packTimeUs;
            }
            int savedLimit = buffer.limit;
            // Skip the rest of the pack header, an optional system header and the following packets
            skipPackBody:
            {
                // Any field that would run past the window moves the position to the limit. That
                // also ends the outer loop.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(savedLimit);
                } else {
                    // After the start code come 9 bytes of SCR and mux rate. The next byte's low 3
                    // bits give the stuffing length, 0 to 7.
                    buffer.skipBytes(9);
                    int stuffingCount = buffer.readUnsignedByte() & 7;
                    if (buffer.bytesLeft() < stuffingCount) {
                        buffer.setPosition(savedLimit);
                    } else {
                        buffer.skipBytes(stuffingCount);
                        if (buffer.bytesLeft() >= 4) {
                            // 443 is the system header start code. Its 2-byte length is read and
                            // that many bytes are skipped.
                            if (StartCodes.readStartCode(buffer.position, buffer.data) == 443) {
                                buffer.skipBytes(4);
                                int headerLength = buffer.readUnsignedShort();
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(savedLimit);
                                    break skipPackBody;
                                }
                                buffer.skipBytes(headerLength);
                            }
                            while (buffer.bytesLeft() >= 4) {
                                int nextCode = StartCodes.readStartCode(buffer.position, buffer.data);
                                // The loop stops at the next pack (442), at the program end code
                                // (441), or at any word without the 00 00 01 prefix. The position
                                // is left on that start code.
                                if (nextCode == 442 || nextCode == 441 || nextCode >>> 8 != 1) {
                                    break;
                                }
                                buffer.skipBytes(4);
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(savedLimit);
                                    break;
                                }
                                int pesLength = buffer.readUnsignedShort();
                                // A packet running past the window is cut at the limit, which ends
                                // the scan.
                                int nextPos = Math.min(buffer.limit, buffer.position + pesLength);
                                buffer.setPosition(nextPos);
                            }
                        } else {
                            buffer.setPosition(savedLimit);
                        }
                    }
                }
            }
            // This marks the end of the pack and becomes the position of a -2 result.
            lastPackPosition = buffer.position;
        }
        if (lastPackTimeUs != -9223372036854775807L) {
            return new SeekResult(-2, lastPackTimeUs, startPosition + lastPackPosition);
        }
        return SeekResult.NOT_FOUND;
    }

    /**
     * The release is posted to the channel's handler rather than run here.
     */
    @Override
    public final void endTracks() {
        ChannelHolder channel = (ChannelHolder) this.secondary;
        channel.handler.post(new ReleaseTask(channel, (byte) 0));
    }

    @Override
    public final void appendEmptyBytes() {
        ByteCursor cursor = (ByteCursor) this.secondary;
        byte[] bytes = ConstantsHolder.EMPTY_BYTES;
        cursor.appendBytes(bytes, bytes.length);
    }

    /**
     * Stores key=value, with a null value printed as null. Entries keep insertion order, and
     * duplicates are kept.
     */
    public final void addEntry(Object value, String key) {
        int keySize = key.length();
        String valueStr = String.valueOf(value);
        int valueSize = valueStr.length();

        String entry = StringConcat.appendAll(new StringBuilder(keySize + 1 + valueSize), key, "=", valueStr);

        List list = (List) this.primary;
        list.add(entry);
    }

    /**
     * Each call creates a new SourceFactory from a fresh value read from primary.
     */
    @Override
    public final Object get() {
        ResultCallback callback = new ResultCallback((byte) 25);
        ScreenContext context = new ScreenContext((byte) 24);
        Object provider = ((ValueProvider) this.primary).get();
        ImageLoader2 loader = (ImageLoader2) this.secondary;
        NoopPolicy noop = NoopPolicy.INSTANCE;
        return new SourceFactory(callback, context, noop, (SourceConfig) provider, loader);
    }

    @Override
    public final void handleParseError() {
        JsonListener listener = (JsonListener) this.primary;
        listener.onError(((String) this.secondary).concat("parse_error"));
    }

    public final void addItem(RequestItem item) {
        HttpRequests client = (HttpRequests) this.secondary;
        client.pending.add(item);
    }

    /**
     * Clearing secondary drops the snapshot cached by getUnmodifiableMap. Both methods lock this,
     * so a reader never gets a snapshot taken before the reset.
     */
    public final synchronized void resetMap(Map map) {
        secondary = null;
        ((HashMap) primary).clear();
        ((HashMap) primary).putAll(map);
    }

    /**
     * Delivers at most one line per call. Bytes are taken from buffer up to, but not including,
     * the first newline (10). On a newline the collected line goes to secondary and a fresh
     * SegmentBuffer starts, and the remaining bytes stay in buffer. Without a newline, the bytes
     * wait in primary until one arrives.
     */
    @Override
    public final void consumeChunk(ResponseData response, SegmentBuffer buffer) {
        // The buffer is sized to everything in the source, so put cannot overflow. The casts to
        // Buffer before flip call the Buffer method, which every Java runtime has, rather than the
        // ByteBuffer override added in Java 9.
        ByteBuffer byteBuffer = ByteBuffer.allocate(buffer.size);
        while (buffer.size > 0) {
            byte b = buffer.getContiguous(1).get();
            buffer.size--;
            if (b == 10) {
                ((Buffer) byteBuffer).flip();
                ((SegmentBuffer) this.primary).append((ByteBuffer) byteBuffer);
                ((MessageSink) this.secondary).onMessage(((SegmentBuffer) this.primary).readString(null));
                this.primary = new SegmentBuffer();
                return;
            }
            byteBuffer.put(b);
        }
        ((Buffer) byteBuffer).flip();
        ((SegmentBuffer) this.primary).append((ByteBuffer) byteBuffer);
    }

    /**
     * Sends only when a service is set and its binder is alive. A RemoteException is logged, not
     * thrown.
     */
    public final void flushCommands() {
        MediaControllerStub controller = (MediaControllerStub) this.secondary;
        IInterface session = controller.service;
        if (session != null) {
            IBinder binder = session.asBinder();
            if (binder.isBinderAlive()) {
                try {
                    controller.service.flushCommandQueue(controller.queueId);
                } catch (RemoteException e) {
                    androidx.media3.common.util.Log.e("MCImplBase", "Error in sending flushCommandQueue", e);
                }
            }
        }
    }

    @Override
    public final void onJsonResult(JSONObject result) {
        JsonListener listener = (JsonListener) this.primary;
        listener.onResponse(result);
    }

    /**
     * On the first call, builds the name-to-class map from the TransportBackendDiscovery service
     * meta-data and caches it in secondary. When meta-data can't be read, the empty map is cached
     * too, so the read is not retried. For example, the key backend:my.Factory with value "cct, x"
     * maps both cct and x to my.Factory.
     */
    public final CctBackendFactory loadBackendFactory(String name) {
        Map registryMap = (Map) this.secondary;
        if (registryMap == null) {
            Context context = (Context) this.primary;
            Bundle metaData = null;
            try {
                PackageManager pm = context.getPackageManager();
                if (pm == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                } else {
                    ComponentName cn = new ComponentName(context, TransportBackendDiscovery.class);
                    // 128 is PackageManager.GET_META_DATA; without it, metaData comes back null.
                    ServiceInfo si = pm.getServiceInfo(cn, 128);
                    if (si == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                    } else {
                        metaData = si.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException ex) {
                Log.w("BackendRegistry", "Application info not found.");
            }
            if (metaData == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                registryMap = Collections.EMPTY_MAP;
            } else {
                HashMap map = new HashMap();
                Iterator iter = metaData.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    Object value = metaData.get(key);
                    if ((value instanceof String) && key.startsWith("backend:")) {
                        // The limit of -1 keeps empty pieces, and they are dropped after trimming.
                        for (String s : ((String) value).split(",", -1)) {
                            String trimmed = s.trim();
                            if (!trimmed.isEmpty()) {
                                String transport = key.substring("backend:".length());
                                map.put(trimmed, transport);
                            }
                        }
                    }
                }
                registryMap = map;
            }
            this.secondary = registryMap;
        }

        // Unknown names and any failure to load or construct the class return null. Failed
        // constructions are not cached, so they are tried again on every call.
        String className = (String) registryMap.get(name);
        if (className == null) {
            return null;
        }
        try {
            // The class must extend CctBackendFactory and have a no-argument constructor.
            Class<?> clazz = Class.forName(className).asSubclass(CctBackendFactory.class);
            Constructor ctor = clazz.getDeclaredConstructor();
            return (CctBackendFactory) ctor.newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        }
        return null;
    }

    @Override
    public final void onEvent(EventData eventData) {}

    /**
     * runOnUiThread runs the task at once when already on the UI thread, and posts it otherwise.
     */
    @Override
    public final void onAdFailedToLoad(LoadError error) {
        Activity activity = (PlayerActivity) this.secondary;
        AdView adView = (AdView) this.primary;
        activity.runOnUiThread(new DispatchRunnable3(this, error, adView, (byte) 16));
    }

    @Override
    public final void onAdLoaded(Object result) {
        AdResult adResult = (AdResult) result;
        PlayerActivity activity = (PlayerActivity) this.secondary;
        activity.runOnUiThread(new Runnable3(adResult, (byte) 5));
    }

    /**
     * Kind 0 reports an empty result and ignores the message; kind 4 passes the message on.
     */
    @Override
    public final void onError(String error) {
        switch (kind) {
            case 0:
                ((ErrorSink) this.primary).notifyEmpty();
                break;
            case 4:
                ((SubtitleFilterRequest) this.primary).onError(error);
                break;
            default:
                String channelLabel = (String) this.primary;
                PlayerActivity activity = (PlayerActivity) this.secondary;
                // Uses the same label check as onSuccess but leaves last_sync alone.
                if (TextUtils.equals(channelLabel, activity.channelLabel)) {
                    activity.channelLabel = "";
                }
                break;
        }
    }

    @Override
    public final void onInitFail(String error) {
        AdErrorInfo info = CacheHolder.createError(105, error);
        ((ads_mobile_sdk.lf1) (InitializationCallback) this.secondary).onInitializationFailed(info);
        String tag = MintegralMediationAdapter.TAG;
        Log.w(tag, info.toString());
    }

    /**
     * COPPA is set to true only when the shared mode is 2, and this happens before success is
     * reported.
     */
    @Override
    public final void onInitSuccess() {
        Context context = (Context) this.primary;
        MBridgeSDK sdk = MintegralMediationAdapter.d;
        int maxItems = AutoBrowseHelper.MAX_ITEMS;
        SharedPlayerHolder.current();
        SharedPlayerHolder.current();
        int ageStatus = SharedPlayerHolder.current().mode;
        if (ageStatus == 2) {
            sdk.setCoppaStatus(context, true);
        }
        ((ads_mobile_sdk.lf1) (InitializationCallback) this.secondary).onInitializationSucceeded();
    }

    /**
     * What response holds depends on kind: 0 subtitles, 1 search results, 2 a channel list, 4
     * subtitle filters, and any other kind a reply tied to a channel label.
     */
    @Override
    public final void onSuccess(String response) {
        switch (this.kind) {
            case 0: {
                ApiClient client = ((Holder2) this.secondary).apiClient;
                ErrorSink sink = (ErrorSink) this.primary;
                Handler handler = ApiClient.mainHandler;
                client.dispatchSubtitles(response, sink);
                break;
            }
            case 1: {
                ApiClient client = (ApiClient) this.secondary;
                client.handleSearchResponse(response, (TaggedHolder) this.primary, "trending_parse_error");
                break;
            }
            case 2: {
                ChannelsByCodeCallback callback = (ChannelsByCodeCallback) this.primary;
                try {
                    List channels = ((ApiClient) this.secondary).parseChannelsResponse(response);
                    callback.onChannels(channels);
                } catch (Exception e) {
                    callback.onError("channels_parse_error");
                }
                break;
            }
            case 4: {
                SubtitleFilterRequest clause = (SubtitleFilterRequest) this.primary;
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    boolean success = json.optBoolean("success", false);
                    // Both success true and a data object are required; anything else is reported
                    // as an invalid response.
                    if (success && data != null) {
                        String key = (String) this.secondary;
                        String expectedUrl = clause.filterKey;
                        boolean matches = key.equals(expectedUrl);
                        kotlinx.coroutines.CancellableContinuation continuation = clause.continuation;
                        // The continuation is resumed only while still pending, so a late or
                        // repeated reply cannot resume it twice. A reply for another key resumes
                        // it with null instead of the data.
                        if (continuation.isActive()) {
                            Object result = matches ? data : null;
                            continuation.resumeWith(result);
                        }
                    } else {
                        clause.onError("vod_subtitle_filters_invalid_response");
                    }
                } catch (Exception e) {
                    clause.onError("vod_subtitle_filters_parse_error");
                }
                break;
            }
            default: {
                String channelLabel = (String) this.primary;
                PlayerActivity activity = (PlayerActivity) this.secondary;
                // The label is cleared only if the activity still holds the one this request was
                // for, so an older reply cannot reset a newer channel. In that case last_sync is
                // also stored as 0.
                if (TextUtils.equals(channelLabel, activity.channelLabel)) {
                    activity.channelLabel = "";
                    VodPlaybackSync repo = activity.cachedStreamManager;
                    if (repo != null) {
                        SharedPreferences.Editor editor = repo.playbackPrefs.edit();
                        editor.putLong("last_sync", 0L).apply();
                    }
                }
                break;
            }
        }
    }

    /**
     * Picks the installation file lazily, checking twice so that only one thread builds the path.
     * It prefers the no-backup directory and moves a file left in the files directory there. When
     * neither file exists it returns the no-backup path, so the first write creates the file
     * there.
     */
    public final File getInstallationFile() {
        if (((File) this.primary) == null) {
            synchronized (this) {
                if (((File) this.primary) == null) {
                    FirebaseApp app = (FirebaseApp) this.secondary;
                    String installName = app.getPersistenceKey();
                    StringBuilder sb = new StringBuilder();
                    sb.append("PersistedInstallation");
                    sb.append(".");
                    sb.append(installName);
                    sb.append(".json");
                    String fileName = sb.toString();

                    app.ensureInitialized();
                    File noBackupDir = app.applicationContext.getNoBackupFilesDir();
                    File noBackupFile = new File(noBackupDir, fileName);
                    primary = noBackupFile;
                    if (noBackupFile.exists()) {
                        return (File) primary;
                    }

                    app.ensureInitialized();
                    File filesDir = app.applicationContext.getFilesDir();
                    File backupFile = new File(filesDir, fileName);
                    // If the move fails, this call returns the old file. primary already holds the
                    // no-backup path, so later calls return that path.
                    if (backupFile.exists() && !backupFile.renameTo((File) primary)) {
                        String tag = "PersistedInstallation";
                        IOException ex = new IOException("Unable to move the file from back up to non back up directory");
                        Log.e(tag, "Unable to move the file from back up to non back up directory", ex);
                        return backupFile;
                    }
                }
            }
        }
        return (File) primary;
    }

    /**
     * Returns null when the key has no row or its value is NULL. The cursor and query are released
     * even if reading throws.
     */
    public final Long queryLongPreference(String key) {
        WorkDatabase database = (WorkDatabase_Impl) this.primary;
        SqlQuery query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        query.bindString(1, key);
        database.b();
        Cursor cursor = database.i(query);
        try {
            Long result = null;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                long value = cursor.getLong(0);
                result = Long.valueOf(value);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * The inner copy means a later resetMap does not change maps already handed out. The snapshot
     * is built once and reused until the next resetMap.
     */
    public final synchronized Map getUnmodifiableMap() {
        Map cached = (Map) this.secondary;
        if (cached == null) {
            HashMap hashMap = (HashMap) this.primary;
            Map unmodifiable = Collections.unmodifiableMap(new HashMap(hashMap));
            cached = unmodifiable;
            this.secondary = cached;
        }
        return cached;
    }

    /**
     * Writes to a temp file in the files directory, then renames it onto the installation file, so
     * the file is only replaced once the full content is written. JSON and I/O errors end the
     * method quietly. If the rename fails, the previous file stays and the temp file remains. The
     * key names must match those read in readInstallation.
     */
    public final void writeInstallation(InstallationRecord installation) {
        try {
            JSONObject file = new JSONObject();

            String fisError = installation.fisError;
            file.put("Fid", installation.fid);
            String statusName = LayoutInflaterCompat.statusName(installation.status);
            file.put("Status", statusName);

            file.put("AuthToken", installation.authToken);
            file.put("RefreshToken", installation.refreshToken);
            long createdAt = installation.creationEpochSecs;
            file.put("TokenCreationEpochInSecs", createdAt);

            long expiresInSecs = installation.expiresInSecs;
            file.put("ExpiresInSecs", expiresInSecs);
            file.put("FisError", fisError);

            FirebaseApp app = (FirebaseApp) this.secondary;
            app.ensureInitialized();
            File filesDir = app.applicationContext.getFilesDir();
            File tempFile = File.createTempFile("PersistedInstallation", "tmp", filesDir);

            FileOutputStream outputStream = new FileOutputStream(tempFile);
            outputStream.write(file.toString().getBytes("UTF-8"));
            outputStream.close();

            File finalFile = getInstallationFile();
            boolean success = tempFile.renameTo(finalFile);
            if (success) {
                return;
            }
            IOException ex = new IOException("unable to rename the tmpfile to PersistedInstallation");
            throw ex;
        } catch (JSONException e) {
        } catch (IOException e) {
        }
    }

    /**
     * g() runs even if writeEntity throws; j() is reached only when it returns normally.
     */
    public final void runInTransaction(Entity entity) {
        WorkDatabase database = (WorkDatabase_Impl) primary;
        database.b();
        database.c();
        try {
            ((EntityWriter) secondary).writeEntity(entity);
            database.j();
        } finally {
            database.g();
        }
    }

    /**
     * Kind 15 prints the target's simple class name and the entries from addEntry, for example
     * Foo{a=1, b=null}.
     */
    @Override
    public final String toString() {
        switch (kind) {
            case 15: {
                StringBuilder sb = new StringBuilder(100);
                sb.append(secondary.getClass().getSimpleName());
                sb.append('{');
                List list = (List) primary;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    sb.append((String) list.get(i));
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Every id and type returns the same TrackHolder.
     */
    @Override
    public final TrackOutput track(int id, int type) {
        return (TrackHolder) this.primary;
    }

    /**
     * A negative pid switches the check to the package name; otherwise pid and uid are used. 0 is
     * PERMISSION_GRANTED.
     */
    public final boolean hasPermission(CallerIdentity callerIdentity, String permission) {
        Context context = (Context) this.primary;
        int pid = callerIdentity.pid;
        int checkResult;
        if (pid < 0) {
            String packageName = callerIdentity.packageName;
            PackageManager pm = context.getPackageManager();
            checkResult = pm.checkPermission(permission, packageName);
        } else {
            int uid = callerIdentity.uid;
            checkResult = context.checkPermission(permission, pid, uid);
        }
        return checkResult == 0;
    }

    /**
     * A missing range attribute uses NptRange.DEFAULT. An unparsable range, or no supported track,
     * is reported and leaves the session not ready. ready is set only after the state is
     * published.
     */
    public final void setupTracks(AppHelper helper) {
        RtspSession session = (RtspSession) this.secondary;
        NptRange range = NptRange.DEFAULT;

        SessionDescription sdp = (SessionDescription) helper.owner;
        Map attrs = sdp.attributes;
        String rangeStr = (String) attrs.get("range");
        if (rangeStr != null) {
            try {
                range = NptRange.parse(rangeStr);
            } catch (SdpFormatException e) {
                session.reporter.report("SDP format error.", e);
                return;
            }
        }

        Uri baseUri = session.uri;
        CapacityChecks.checkNonnegative(4, "initialCapacity");
        Object[] trackArray = new Object[4];
        int trackCount = 0;

        SessionDescription sdp2 = (SessionDescription) helper.owner;
        Size descList = sdp2.tracks;
        for (int i = 0; i < descList.count; i++) {
            TrackDescription desc = (TrackDescription) descList.get(i);
            RtpMap rtpMap = desc.rtpMap;
            // Names are uppercased first, so matching ignores case. Unlisted encodings are skipped
            // without a report.
            String encoding = FileUtils.upperCase(rtpMap.encodingName);

            boolean supported;
            switch (encoding) {
                case "MPEG4-GENERIC":
                case "L8":
                case "AC3":
                case "AMR":
                case "L16":
                case "VP8":
                case "VP9":
                case "H264":
                case "H265":
                case "OPUS":
                case "PCMA":
                case "PCMU":
                case "MP4A-LATM":
                case "AMR-WB":
                case "MP4V-ES":
                case "H263-1998":
                case "H263-2000":
                    supported = true;
                    break;
                default:
                    supported = false;
                    break;
            }
            if (supported) {
                RtpSource source = (RtpSource) helper.target;
                RtpTrack track = new RtpTrack(source, desc, baseUri);
                int newCount = trackCount + 1;
                // The array starts with 4 slots and grows only when full.
                int capacity = CollectionBuilder.expandedCapacity(trackArray.length, newCount);
                if (capacity > trackArray.length) {
                    trackArray = Arrays.copyOf(trackArray, capacity);
                }
                trackArray[trackCount] = track;
                trackCount = newCount;
            }
        }

        Size tracks = Defaults.listOf(trackCount, trackArray);
        if (tracks.isEmpty()) {
            session.reporter.report("No playable track.", null);
            return;
        }

        long duration = range.endUs;
        ErrorReporter reporter = session.reporter;
        ChannelHolder channelHolder = (ChannelHolder) reporter.channel;

        for (int i = 0; i < tracks.count; i++) {
            RtpTrack rtpTrack = (RtpTrack) tracks.get(i);
            ChannelClock channelClock = channelHolder.clock;
            ChannelTrack channelTrack = new ChannelTrack(channelHolder, rtpTrack, i, channelClock);
            channelHolder.tracks.add(channelTrack);
            TrackWriter writer = channelTrack.writer;
            SampleSource sampleSource = channelTrack.track.sampleSource;
            int flags = 0;
            ErrorReporter writerOutput = channelHolder.sink;
            writer.prepare(sampleSource, writerOutput, flags);
        }

        StateHolder stateHolder = channelHolder.stateHolder;
        StateSnapshot state = (StateSnapshot) stateHolder.state;
        long startPositionUs = duration - range.startUs;
        state.startPositionUs = ConstantsHolder.ticksToUs(startPositionUs);
        // An end of -9223372036854775807 marks the stream as live with an unknown duration.
        // Seeking is reported as unavailable either way.
        state.durationKnown = !(duration == -9223372036854775807L);
        state.live = duration == -9223372036854775807L;
        state.seekable = false;
        state.publish();

        session.ready = true;
    }

    /**
     * Valid only in state 2; checkState throws otherwise. A stored seekTimeUs other than the
     * sentinel is issued again after the state change.
     */
    public final void completeSeek() {
        RtspSession session = (RtspSession) this.secondary;
        StateChecks.checkState(session.state == 2);
        session.state = 1;
        session.seeking = false;
        long timeUs = session.seekTimeUs;
        if (timeUs != -9223372036854775807L) {
            long ticks = ConstantsHolder.usToTicks(timeUs);
            session.seekTo(ticks);
        }
    }

    /**
     * A missing, unreadable or malformed file is read as an empty object, so every field takes its
     * default, including Status 0.
     */
    public final InstallationRecord readInstallation() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject file;
        try {
            try (FileInputStream inputStream = new FileInputStream(getInstallationFile())) {
                while (true) {
                    int bytesRead = inputStream.read(buffer, 0, buffer.length);
                    if (bytesRead < 0) {
                        String content = outputStream.toString();
                        file = new JSONObject(content);
                        break;
                    }
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
        } catch (IOException | JSONException e) {
            file = new JSONObject();
        }

        String fid = file.optString("Fid", null);
        int statusInt = file.optInt("Status", 0);
        String authToken = file.optString("AuthToken", null);
        String refreshToken = file.optString("RefreshToken", null);
        long creationEpoch = file.optLong("TokenCreationEpochInSecs", 0L);
        long expiresIn = file.optLong("ExpiresInSecs", 0L);
        String fisError = file.optString("FisError", null);

        int initialFlags = InstallationRecord.INITIAL_FLAGS;
        byte setFlags = (byte) ((byte) (0 | 2) | 1);
        int[] statusValues = LayoutInflaterCompat.statusValues(5);
        // Status is used as an index into statusValues, and a value outside that array throws. A
        // mapped status of 0 goes to Check.fail and returns no record.
        int registrationStatus = statusValues[statusInt];

        if (registrationStatus != 0) {
            byte combined = (byte) ((byte) (setFlags | 2) | 1);
            if (combined == 3 && registrationStatus != 0) {
                return new InstallationRecord(fid, registrationStatus, authToken, refreshToken, expiresIn, creationEpoch, fisError);
            }

            StringBuilder sb = new StringBuilder();
            if (registrationStatus == 0) {
                sb.append(" registrationStatus");
            }
            if ((combined & 1) == 0) {
                sb.append(" expiresInSecs");
            }
            if ((combined & 2) == 0) {
                sb.append(" tokenCreationEpochInSecs");
            }
            String message = "Missing required properties:";
            Logger4.describe(sb, message);
            return null;
        }

        String message = "Null registrationStatus";
        Check.fail(message);
        return null;
    }
}
