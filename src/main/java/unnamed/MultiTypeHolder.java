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

import app.zaldero.com.PlayerActivity;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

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
// Left out: the forms for ByteTransform (block-cipher copy), DataSourceProvider (media3 data-source copy),
// SDKInitStatusListener (Mintegral, not served), EventListener, CompletionListener2/TrackProvider (media3 extractor
// output), PlaybackSource, ValueSupplier, StreamHandler (AndroidAsync line emitter), SubtitleCallback and
// ResultCallback2/ErrorCallback (no method here matches them); no app code creates those kinds.
public final class MultiTypeHolder implements StringResultCallback, JsonCallback, ImageLoader2,
        com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback, SourcesCallback {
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

    // Left out: ofEscapedStrings, the okio/moshi JsonReader.Options copy; only orphan parser copies (KeyframeParser,
    // ConfigKeys) call it and lottie serves its own.

    public MultiTypeHolder(Object target) {
        this.kind = 15;
        this.secondary = target;
        this.primary = new ArrayList();
    }

    // Left out: kind 19, WorkManager's PreferenceDao_Impl copy (its entity adapter is work-runtime's own); nothing creates it.

    public MultiTypeHolder(ProfileStoreBoundaryInterface store) {
        this.kind = 21;
        this.secondary = new HashMap();
        this.primary = store;
    }

    // Left out: kinds 23 (media3 PS seeker), 11 (datatransport backend registry, media session permission check),
    // 22 (a service container copy), 13, 6 (request queue copy), 25 (media3 RTSP session), 9 (media3
    // MediaController internals): each reaches private members of its library; nothing creates them.

    @Override
    public final void onSuccess() {
        SeasonDecorView view = (SeasonDecorView) this.secondary;
        view.maybeStartAnimation();
    }

    // Left out: kind 16, Firebase Installations' PersistedInstallation copy (FirebaseApp's private members), and
    // transform(int, byte[]), a block-cipher copy; nothing creates them.

    /**
     * Kind 28: the seasonal scene could not be loaded into the banner, so the festival's crest is
     * shown instead.
     */
    @Override
    public final void onLoadFailed() {
        SeasonDecorView view = (SeasonDecorView) this.secondary;
        view.iconView.setImageResource(((Festival) this.primary).crestRes);
    }

    // Left out: getService and createDataSource, copies of a service container and a media3 data-source factory.

    /**
     * For kind 1, a non-empty body still goes to the search parser, and the holder is dismissed
     * only if the body is empty or not handled. For other kinds, a non-empty body is parsed as
     * channels even on failure. An empty or unparsable body reports the status code, for example
     * channels_network_error:503.
     */
    @Override
    public final void handleError(com.android.volley.VolleyError request, int statusCode, String body) {
        switch (kind) {
            case 1: {
                TaggedHolder holder = (TaggedHolder) this.primary;
                if (!TextUtils.isEmpty(body) && ApiClient.parseTrendingQueries(body, holder, null)) break;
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

    /** A cached-or-network read (ApiClient.fetchCachedOrNetwork) answers like a plain request. */
    @Override
    public final void onStringResponse(String body) {
        onSuccess(body);
    }

    // Left out: findSeekPosition, endTracks, appendEmptyBytes (media3 extractor internals).

    /**
     * Stores key=value, with a null value printed as null. Entries keep insertion order, and
     * duplicates are kept.
     */
    public final void addEntry(Object value, String key) {
        int keySize = key.length();
        String valueStr = String.valueOf(value);
        int valueSize = valueStr.length();

        String entry = new StringBuilder(keySize + 1 + valueSize).append(key).append("=").append(valueStr).toString();

        List list = (List) this.primary;
        list.add(entry);
    }

    // Left out: get(), a source-factory supplier of an unnamed library.

    public final void handleParseError() {
        JsonListener listener = (JsonListener) this.primary;
        listener.onError(((String) this.secondary).concat("parse_error"));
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

    // Left out: consumeChunk (AndroidAsync line emitter copy) and flushCommands (media3 MediaController privates).

    @Override
    public final void onJsonResult(JSONObject result) {
        JsonListener listener = (JsonListener) this.primary;
        listener.onResponse(result);
    }

    // Left out: loadBackendFactory (datatransport BackendRegistry copy) and onEvent(EventData) (an empty library listener).

    /**
     * runOnUiThread runs the task at once when already on the UI thread, and posts it otherwise.
     */
    @Override
    public final void onAdFailedToLoad(com.google.android.libraries.ads.mobile.sdk.common.LoadAdError error) {
        Activity activity = (PlayerActivity) this.secondary;
        AdView adView = (AdView) this.primary;
        activity.runOnUiThread(new DispatchRunnable3(this, error, adView, (byte) 16));
    }

    @Override
    public final void onAdLoaded(Object result) {
        com.google.android.libraries.ads.mobile.sdk.banner.BannerAd adResult = (com.google.android.libraries.ads.mobile.sdk.banner.BannerAd) result;
        PlayerActivity activity = (PlayerActivity) this.secondary;
        // Left out: the PlayerActivity banner role's UI step (Runnable3 kind 5 is in no class; no creator builds this
        // role, PlayerActivity uses BannerLoadCallback).
    }

    /**
     * Kind 0 reports an empty result and ignores the message; kind 4 passes the message on.
     */
    @Override
    public final void onError(String error) {
        switch (kind) {
            case 0:
                ((SubtitleFetchHolder) this.primary).onFailure();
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

    // Left out: onInitFail/onInitSuccess, the Mintegral mediation adapter's init listener (Mintegral is not served).

    /**
     * What response holds depends on kind: 0 subtitles, 1 search results, 2 a channel list, 4
     * subtitle filters, and any other kind a reply tied to a channel label.
     */
    @Override
    public final void onSuccess(String response) {
        switch (this.kind) {
            case 0: {
                ApiClient client = ((Holder2) this.secondary).apiClient;
                SubtitleFetchHolder sink = (SubtitleFetchHolder) this.primary;
                Handler handler = ApiClient.mainHandler;
                ApiClient.parseSubtitles(response, sink);
                break;
            }
            case 1: {
                ApiClient client = (ApiClient) this.secondary;
                ApiClient.parseTrendingQueries(response, (TaggedHolder) this.primary, "trending_parse_error");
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
                    VodPlaybackSync repo = activity.playbackSync;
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
}
