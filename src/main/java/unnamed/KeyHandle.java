package unnamed;

import com.google.gson.reflect.TypeToken;
import androidx.media3.common.Format;
import androidx.media3.common.ParserException;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import app.zaldero.com.MaintenanceActivity;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.VideoDetailsActivity;

import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdComponentViewParentApi;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;

/**
 * One wrapper plays many roles. `wrapped` holds the object for the current role and `type`, fixed
 * at construction, selects behaviour where methods branch on it. Each method casts `wrapped` to
 * the type its role expects, so calling a method meant for another role throws ClassCastException.
 */
public final class KeyHandle implements AdComponentViewParentApi, ValueSupplier,
        Callback4, EnginePolicy, JsonCallback, ImageLoader2, com.android.volley.Response.ErrorListener,
        StringResultCallback, androidx.media3.ui.TrackNameProvider {
    public Object wrapped;
    public static final Object primaryLock = new Object();
    public static final Object secondaryLock = new Object();
    public final byte type;
    /** The default network's capabilities, kept current by NetworkCallbackAdapter kind 4 (registerNetworkCallback). */
    public android.net.NetworkCapabilities capabilities;

    /**
     * This builds a label from role bits. Bit 2 means alternate, bit 4 supplementary, bit 8
     * commentary, and either bit of 1088 (64 | 1024) closed captions. For example, flags 6 yield
     * the alternate and supplementary strings joined with exo_item_list.
     */
    public final String getRoleFlagsLabel(Format trackFormat) {
        Resources resources = (Resources) this.wrapped;
        int roleFlags = trackFormat.roleFlags;
        String label;
        if ((roleFlags & 2) != 0) {
            label = resources.getString(R.string.exo_track_role_alternate);
        } else {
            label = "";
        }
        if ((roleFlags & 4) != 0) {
            label = joinNonEmpty(label, resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((roleFlags & 8) != 0) {
            label = joinNonEmpty(label, resources.getString(R.string.exo_track_role_commentary));
        }
        if ((roleFlags & 1088) != 0) {
            return joinNonEmpty(label, resources.getString(R.string.exo_track_role_closed_captions));
        }
        return label;
    }

    /**
     * Empty or "und" languages get no display name. Otherwise the locale's display name in the
     * display locale has its first code point uppercased. The format's own label is used only when
     * both the language name and the role label are empty.
     */
    public final String getTrackLabel(Format format) {
        String language = format.language;
        String label = format.label;
        String displayName;
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            Locale locale = Locale.forLanguageTag(language);
            String info = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
            Locale systemLocale = Locale.getDefault(Locale.Category.DISPLAY);
            displayName = locale.getDisplayName(systemLocale);
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Splitting on a code point, not a char, keeps a leading surrogate pair
                    // together. If it throws, the display name is left as is.
                    int offsetByCodePoints = displayName.offsetByCodePoints(0, 1);
                    displayName = displayName.substring(0, offsetByCodePoints).toUpperCase(systemLocale) + displayName.substring(offsetByCodePoints);
                } catch (IndexOutOfBoundsException unused) {
                }
            } else {
                displayName = "";
            }
        } else {
            displayName = "";
        }
        String joinNonEmpty = joinNonEmpty(displayName, getRoleFlagsLabel(format));
        if (!TextUtils.isEmpty(joinNonEmpty)) {
            return joinNonEmpty;
        }
        if (TextUtils.isEmpty(label)) {
            return "";
        }
        return label;
    }

    /**
     * When the mime type gives no track type, this tries in order: codecs, then dimensions for 2,
     * then channel or rate fields for 1. The first that is set decides the type.
     */
    public final String getTrackName(Format format) {
        Resources resources = (Resources) this.wrapped;
        int trackType = androidx.media3.common.MimeTypes.getTrackType(format.sampleMimeType);
        if (trackType == -1) {
            if (androidx.media3.common.MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
                trackType = 2;
            } else if (androidx.media3.common.MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
                trackType = 1;
            } else if (format.width != -1 || format.height != -1) {
                trackType = 2;
            } else if (format.channelCount != -1 || format.sampleRate != -1) {
                trackType = 1;
            } else {
                trackType = -1;
            }
        }
        int bitrate = format.bitrate;
        String name;
        if (trackType == 2) {
            String roleFlagsLabel = getRoleFlagsLabel(format);
            int width = format.width;
            int height = format.height;
            String resolution = (width == -1 || height == -1) ? "" : resources.getString(R.string.exo_track_resolution, Integer.valueOf(width), Integer.valueOf(height));
            String bitrateLabel = "";
            if (bitrate != -1) {
                // The bitrate is passed in megabits. For example, 2500000 becomes 2.5.
                bitrateLabel = resources.getString(R.string.exo_track_bitrate, Float.valueOf(bitrate / 1000000.0f));
            }
            name = joinNonEmpty(roleFlagsLabel, resolution, bitrateLabel);
        } else if (trackType == 1) {
            String trackLabel = getTrackLabel(format);
            int channelCount = format.channelCount;
            String channels = "";
            // Six and seven channels both read as 5.1. Counts of 3–5, or more than 8, get the
            // generic surround label.
            if (channelCount != -1 && channelCount >= 1) {
                if (channelCount == 1) {
                    channels = resources.getString(R.string.exo_track_mono);
                } else if (channelCount == 2) {
                    channels = resources.getString(R.string.exo_track_stereo);
                } else if (channelCount == 6 || channelCount == 7) {
                    channels = resources.getString(R.string.exo_track_surround_5_point_1);
                } else if (channelCount == 8) {
                    channels = resources.getString(R.string.exo_track_surround_7_point_1);
                } else {
                    channels = resources.getString(R.string.exo_track_surround);
                }
            }
            String bitrateLabel = "";
            if (bitrate != -1) {
                bitrateLabel = resources.getString(R.string.exo_track_bitrate, Float.valueOf(bitrate / 1000000.0f));
            }
            name = joinNonEmpty(trackLabel, channels, bitrateLabel);
        } else {
            name = getTrackLabel(format);
        }
        if (!name.isEmpty()) {
            return name;
        }
        // An empty name falls back to an "unknown" string, which names the language when one is
        // non-blank.
        String language = format.language;
        if (language == null || language.trim().isEmpty()) {
            return resources.getString(R.string.exo_track_unknown);
        }
        return resources.getString(R.string.exo_track_unknown_name, language);
    }

    /**
     * Empty parts are skipped, and each further part wraps the result so far. For example, a, b, c
     * becomes item_list(item_list(a, b), c). A null part throws, because isEmpty is called on it.
     */
    public final String joinNonEmpty(String... parts) {
        Resources resources = (Resources) this.wrapped;
        String joined = "";
        for (String part : parts) {
            if (!part.isEmpty()) {
                if (TextUtils.isEmpty(joined)) {
                    joined = part;
                } else {
                    joined = resources.getString(R.string.exo_item_list, joined, part);
                }
            }
        }
        return joined;
    }

    /**
     * This returns null only for a null context. A handle is returned even when the service is
     * missing or registration throws.
     */
    public static KeyHandle registerNetworkCallback(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        KeyHandle keyHandle = new KeyHandle((byte) 0);
        if (connectivityManager != null) {
            try {
                connectivityManager.registerDefaultNetworkCallback(new NetworkCallbackAdapter(keyHandle, (byte) 4));
                return keyHandle;
            } catch (RuntimeException unused) {
                synchronized (KeyHandle.class) {
                    keyHandle.wrapped = null;
                    return keyHandle;
                }
            }
        }
        return keyHandle;
    }

    // Left out: buildKeyset: Tink KeysetManager handle copy (Tink internals KeysetManager/Keyset message builder; nothing creates this role); moved to src/main/leftout/unnamed/KeyHandle.txt

    // Left out: hideAndNotify: a library view-counter step (ItemCounter is an unserved internal; nothing calls it); moved to src/main/leftout/unnamed/KeyHandle.txt

    // Left out: writeMessage: protobuf-lite output-writer copy (OutputWriter/MessageSchema internals; nothing creates KeyHandle(OutputWriter)); moved to src/main/leftout/unnamed/KeyHandle.txt

    // Left out: writeGroup and writeNested of this protobuf output-writer copy (MultiPurposeHandler type 10 is the
    // fuller twin; nothing creates KeyHandle(OutputWriter) or calls these).

    /**
     * Each of these overrides forwards to the matching accessor on the wrapped layout.
     */
    // Left out: the forwarding bodies, calls to AdComponentFrameLayout's synthetic access$N01 super-call accessors
    // (package-private in the served Audience Network SDK); the SDK builds this parent API itself, the app never does.
    @Override
    public final void addView(View view) {
    }

    @Override
    public final void addView(View view, int i) {
    }

    @Override
    public final void addView(View view, ViewGroup.LayoutParams layoutParams) {
    }

    @Override
    public final void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
    }

    @Override
    public final void bringChildToFront(View view) {
    }

    @Override
    public final void onAttachedToWindow() {
    }

    @Override
    public final void onDetachedFromWindow() {
    }

    @Override
    public final void onVisibilityChanged(View view, int i) {
    }

    @Override
    public final void onMeasure(int i, int i2) {
    }

    @Override
    public final void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
    }

    @Override
    public final void setMeasuredDimension(int i, int i2) {
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
    }

    @Override
    public final void addView(View view, int i, int i2) {
    }

    /** The wrapped object (DataHolder's provider role reads its context through this). */
    public final Object get() {
        return this.wrapped;
    }

    @Override
    public final Object getValue() {
        return this.wrapped;
    }

    /**
     * Type 8 goes to the auth screen. Every other type casts to the maintenance screen. Both post
     * their work with runOnUiThread.
     */
    @Override
    public final void onJsonResult(JSONObject jSONObject) {
        switch (this.type) {
            case 8:
                ((AuthActivity) this.wrapped).runOnUiThread(new SwitchTask(this, jSONObject, (byte) 22));
                return;
            default:
                // Left out: another version's maintenance-status answer (DeferredAction2 kind 5 does that step); this
                // version's MaintenanceActivity polls through ApiClient and never hands out a KeyHandle.
                return;
        }
    }

    /**
     * Type 22 posts a deferred action to the maintenance screen. Otherwise the image is hidden (8
     * is GONE).
     */
    @Override
    public final void onLoadFailed() {
        switch (this.type) {
            case 22:
                // Left out: a deferred action on the maintenance screen of another version (nothing creates type 22
                // here, and DeferredAction is an AppLovin helper whose impl class is not in the served AppLovin).
                return;
            default:
                ((ImageBinding) this.wrapped).imageView.setVisibility(8);
                return;
        }
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        ((StringResultCallback) this.wrapped).onError("verify request error");
    }

    @Override
    public final void onSuccess() {
        ((ImageBinding) this.wrapped).imageView.setVisibility(0);
    }

    @Override
    public final void onError(String str) {
        switch (this.type) {
            case 8:
                ((AuthActivity) this.wrapped).runOnUiThread(new SwitchTask(this, str, (byte) 21));
                return;
            default:
                SeasonsRequest request = (SeasonsRequest) this.wrapped;
                // An empty error message is replaced by the "vod_seasons_network_error" key.
                if (TextUtils.isEmpty(str)) {
                    str = "vod_seasons_network_error";
                }
                ((VideoDetailsActivity) request.activity).runOnUiThread(new SeasonsUpdateTask(request, str, (byte) 14));
                return;
        }
    }

    // Left out: onFailure: Play services TaskCompletion copy (package-private gms tasks internals; no app-created type is a failure listener); moved to src/main/leftout/unnamed/KeyHandle.txt

    // Left out: onMasterElement: media3 MatroskaExtractor element handler copy (its private reader state; nothing creates the reader role); moved to src/main/leftout/unnamed/KeyHandle.txt

    // Left out: onResult: FragmentManager IntentSender result copy (androidx.fragment internals; no app-created type gets results); moved to src/main/leftout/unnamed/KeyHandle.txt

    @Override
    public final Object getInstance(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        EngineFactory source = (EngineFactory) this.wrapped;
        // Providers not installed are left out. With neither installed, the loop does nothing and
        // the default provider is used directly.
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList providers = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        int size = providers.size();
        Exception firstError = null;
        // Preferred providers first, then the platform default.
        while (index < size) {
            Object entry = providers.get(index);
            index++;
            Provider provider = (Provider) entry;
            try {
                return source.create(algorithm, provider);
            } catch (Exception e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        // Exceptions from the named providers are swallowed. Only this last attempt can throw to
        // the caller.
        return source.create(algorithm, null);
    }

    // Left out: setStringElement: media3 MatroskaExtractor element handler copy (its private reader state; nothing creates the reader role); moved to src/main/leftout/unnamed/KeyHandle.txt

    // Left out: parseWebvttSample: media3 Mp4WebvttParser copy (internal cue builders; nothing creates KeyHandle type 25); moved to src/main/leftout/unnamed/KeyHandle.txt

    /**
     * For every overridden video track, this stores the width, height and bitrate per channel id.
     * Values that are not positive become -1, and nothing is stored unless at least one of them is
     * positive.
     */
    @Override
    public final void onTracksChanged(TrackSelectionParameters parameters) {
        PlayerActivity playerActivity = (PlayerActivity) this.wrapped;
        Iterator iterator = parameters.overrides.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            TrackGroup key = (TrackGroup) entry.getKey();
            Iterator indexIterator = ((TrackSelectionOverride) entry.getValue()).trackIndices.listIterator(0);
            while (indexIterator.hasNext()) {
                int intValue = (Integer) indexIterator.next();
                Format format = key.getFormat(intValue);
                if (PlayerActivity.isVideoFormat(format)) {
                    int width = format.width;
                    if (width <= 0) {
                        width = -1;
                    }
                    int height = format.height;
                    if (height <= 0) {
                        height = -1;
                    }
                    int bitrate = -1;
                    if (format.bitrate > 0) {
                        bitrate = format.bitrate;
                    }
                    if (width > 0 || height > 0 || bitrate > 0) {
                        Context qualityPreferences = playerActivity;
                        String channelId = playerActivity.channel.uniqueCode;
                        // getClass() throws if qualityPreferences is null, before any preference
                        // is edited.
                        qualityPreferences.getClass();
                        SharedPreferences.Editor edit = playerActivity.getSharedPreferences("selectedQualityPreferences", 0).edit();
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("width", width);
                            jSONObject.put("height", height);
                            jSONObject.put("bitrate", bitrate);
                            edit.putString(channelId, jSONObject.toString());
                            edit.apply();
                        } catch (JSONException e) {
                            Context context = qualityPreferences;
                            if (context != null) {
                                try {
                                    // Stack traces only for debuggable builds.
                                    if (context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
            }
        }
        // The parameters are applied to the player before the per-source track choice is saved, so
        // a save failure does not undo the selection.
        playerActivity.player.setTrackSelectionParameters(parameters);
        playerActivity.trackParameters = parameters;
        playerActivity.isPlayableFixed = false;
        if (!(playerActivity.preferences == null || playerActivity.channel == null || playerActivity.currentSource == null)) {
            String trackKey = playerActivity.getLiveTrackKey();
            if (!TextUtils.isEmpty(trackKey)) {
                try {
                    JSONArray jSONArray = new JSONArray();
                    // Overrides are appended in the fixed order 2, 1, 3.
                    PlayerActivity.appendTrackOption(jSONArray, parameters, 2);
                    PlayerActivity.appendTrackOption(jSONArray, parameters, 1);
                    PlayerActivity.appendTrackOption(jSONArray, parameters, 3);
                    SharedPreferences.Editor edit2 = playerActivity.preferences.edit();
                    // No overrides removes the stored entry and clears savedTrackKey, rather than
                    // storing an empty list.
                    if (jSONArray.length() == 0) {
                        edit2.remove(trackKey).apply();
                        playerActivity.restoredTrackKey = null;
                    } else {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("version", 1);
                        Channel channel = playerActivity.channel;
                        jSONObject2.put("channel", PlayerActivity.joinParts(new String[]{channel.uniqueCode, Channel.normalize(channel.url)}));
                        jSONObject2.put("source", PlayerActivity.sourceHash(playerActivity.currentSource));
                        jSONObject2.put("tracks", jSONArray);
                        edit2.putString(trackKey, jSONObject2.toString()).apply();
                        playerActivity.restoredTrackKey = trackKey;
                    }
                } catch (Exception e2) {
                    Log.w("app.zaldero.com.PlayerActivity", "Unable to save live track selection", e2);
                }
            }
        }
    }

    /**
     * Type 6 formats a request line. With a proxy it uses the full URI. Otherwise it uses the path
     * and query, and an empty path becomes "/", for example "GET /a?b=1 HTTP/1.1".
     */
    @Override
    public final String toString() {
        switch (this.type) {
            // Left out: toString type 6: AndroidAsync request-line copy (RequestLine is an unserved internal; nothing creates type 6); moved to src/main/leftout/unnamed/KeyHandle.txt
            default:
                return super.toString();
        }
    }

    // Left out: removeFocusedChild: a library focus-layout step (FocusLayout is an unserved internal; nothing calls it); moved to src/main/leftout/unnamed/KeyHandle.txt

    // Left out: setLongElement: media3 MatroskaExtractor element handler copy (its private reader state; nothing creates the reader role); moved to src/main/leftout/unnamed/KeyHandle.txt

    // Left out: parseBlock: media3 MatroskaExtractor block reader copy (its private reader state; nothing creates the reader role); moved to src/main/leftout/unnamed/KeyHandle.txt

    /**
     * A null response or null seasons gives an empty list. Any parse exception reports
     * "vod_seasons_parse_error" through the same task type, 14, that onError uses.
     */
    @Override
    public final void onSuccess(String str) {
        SeasonsRequest request = (SeasonsRequest) this.wrapped;
        Activity activity = (VideoDetailsActivity) request.activity;
        try {
            SeasonsResponse response = (SeasonsResponse) new Gson().fromJson(str, TypeToken.get(SeasonsResponse.class));
            List list = response != null && response.getSeasons() != null ? response.getSeasons() : Collections.EMPTY_LIST;
            activity.runOnUiThread(new SeasonsUpdateTask(request, list, (byte) 15));
        } catch (Exception e) {
            activity.runOnUiThread(new SeasonsUpdateTask(request, "vod_seasons_parse_error", (byte) 14));
        }
    }

    // Left out: getTypeId: media3 Mp4WebvttParser cue-format id (the CueParser role goes with parseWebvttSample); moved to src/main/leftout/unnamed/KeyHandle.txt

    /**
     * A RuntimeException thrown while reading the parcelable is logged, and null is returned.
     */
    public static KeyEvent extractKeyEvent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                if (extras.containsKey("android.intent.extra.KEY_EVENT")) {
                    return (KeyEvent) extras.getParcelable("android.intent.extra.KEY_EVENT");
                }
            } catch (RuntimeException e) {
                Log.w("DefaultActionFactory", "Failed to get parcelable key event", e);
            }
        }
        return null;
    }

    /** The collection-item info of one button of a toggle group, for AccessibilityNodeInfoCompat.setCollectionItemInfo. */
    public static androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionItemInfoCompat obtainItemInfo(
            int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        return androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                rowIndex, rowSpan, columnIndex, columnSpan, heading, selected);
    }

    public static KeyHandle fromCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        return new KeyHandle(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected), (byte) 3);
    }

    // Left out: KeyHandle(PrefsKeysetBuilder): Tink AndroidKeysetManager builder copy (Tink internals; nothing calls it); moved to src/main/leftout/unnamed/KeyHandle.txt

    public KeyHandle(Object obj, byte b) {
        this.type = b;
        this.wrapped = obj;
    }

    /**
     * getClass() rejects a null Resources immediately, instead of failing on first use.
     */
    public KeyHandle(Resources resources) {
        this.type = 13;
        resources.getClass();
        this.wrapped = resources;
    }

    // Left out: KeyHandle(OutputWriter): protobuf-lite output-writer copy (internals; nothing calls it); moved to src/main/leftout/unnamed/KeyHandle.txt

    /**
     * Only types 17 and 25 create their own state. Every other type starts with `wrapped` null.
     */
    public KeyHandle(byte b) {
        this.type = b;
        switch (b) {
            case 17:
                this.wrapped = new AtomicBoolean(false);
                return;
            case 25:
                this.wrapped = new androidx.media3.common.util.ParsableByteArray();
                return;
            default:
                return;
        }
    }

    // Left out: KeyHandle(LegacyKeysetBuilder) and getAead: Tink legacy keyset manager copy (Tink internals; nothing calls them); moved to src/main/leftout/unnamed/KeyHandle.txt

    // Left out: onApplyWindowInsets: Material BottomSheetDialog edge-to-edge copy (its package-private fields; nothing creates that role); moved to src/main/leftout/unnamed/KeyHandle.txt
}
