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
public final class KeyHandle implements AdComponentViewParentApi, ValueSupplier, com.google.android.gms.tasks.OnFailureListener, androidx.core.view.OnApplyWindowInsetsListener,
        Callback4, EnginePolicy, ResultCallback, JsonCallback, ImageLoader2, com.android.volley.Response.ErrorListener,
        StringResultCallback, CueParser, ElementHandler, androidx.media3.ui.TrackNameProvider {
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
                connectivityManager.registerDefaultNetworkCallback(new NetworkWatcher(keyHandle, (byte) 4));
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

    /**
     * Locks this handle and then the manager. Any other code that takes both locks must take them
     * in the same order.
     */
    public final synchronized Keyset buildKeyset() throws GeneralSecurityException {
        KeysetManager manager = (KeysetManager) this.wrapped;
        Keyset keyset;
        synchronized (manager) {
            keyset = Keyset.fromMessage((KeysetMessage) ((KeysetMessageBuilder) manager.builder).build());
        }
        return keyset;
    }

    /**
     * The view is hidden only while it has a parent, but the counter is always updated with 0.
     */
    public final void hideAndNotify(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((ItemCounter) this.wrapped).update(0);
    }

    /**
     * Length-delimited field: tag with wire type 2, then the body size as a varint, then the body.
     * serializedSize must equal the bytes writeTo produces, or the stream is misframed.
     */
    public final void writeMessage(int fieldNumber, Object value, MessageSchema schema) throws EncodingException {
        OutputWriter writer = (OutputWriter) this.wrapped;
        MessageBase message = (MessageBase) value;
        writer.writeTag(fieldNumber, 2);
        writer.writeVarint(message.serializedSize(schema));
        schema.writeTo(message, writer.wrapper);
    }

    /**
     * Group field: a start tag with wire type 3, the body, and an end tag with wire type 4 for the
     * same field number. There is no length prefix.
     */
    public final void writeGroup(int fieldNumber, Object value, MessageSchema schema) throws EncodingException {
        OutputWriter writer = (OutputWriter) this.wrapped;
        MessageBase message = (MessageBase) value;
        writer.writeTag(fieldNumber, 3);
        schema.writeTo(message, writer.wrapper);
        writer.writeTag(fieldNumber, 4);
    }

    public final void writeNested(int fieldNumber, ByteChunk bytes) throws EncodingException {
        OutputWriter writer = (OutputWriter) this.wrapped;
        writer.writeTag(fieldNumber, 2);
        writer.writeBytes(bytes);
    }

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

    /**
     * Only the first outcome is recorded, and later calls do nothing. A cancelled task still
     * stores the failure but does not notify the listener.
     */
    @Override
    public final void onFailure(Exception exc) {
        TaskCompletion completion = (TaskCompletion) this.wrapped;
        if (!completion.finished) {
            completion.finished = true;
            completion.failure = exc;
            if (!completion.cancellation.isCancelled()) {
                FailureListener listener = completion.failureListener;
                if (listener != null) {
                    listener.onFailure(exc);
                }
            }
        }
    }

    /**
     * This runs when a master element starts and resets the reader state that the element's
     * children will fill in. The value -1, and the unset time value -9223372036854775807, mean
     * "not present".
     */
    public final void onMasterElement(long contentPosition, int id, long contentSize) throws ParserException {
        MatroskaReader reader = (MatroskaReader) this.wrapped;
        reader.extractorOutput.getClass();
        if (id == 128) {
            reader.currentChapter(id).title = null;
            reader.currentChapter(id).language = null;
        } else if (id == 160) {
            reader.blockHasReferenceBlock = false;
            reader.blockDiscardPadding = 0L;
        } else if (id == 174) {
            // A new track starts from these defaults, and only elements that are actually present
            // overwrite them. Without an override, luminance is 1000/200, there is 1 channel at
            // 8000 Hz, the language is "eng" and the track is the default track.
            TrackEntry track = new TrackEntry();
            track.width = -1;
            track.height = -1;
            track.bitsPerChannel = -1;
            track.displayWidth = -1;
            track.displayHeight = -1;
            track.displayUnit = 0;
            track.projectionType = -1;
            track.projectionPoseYaw = 0.0f;
            track.projectionPosePitch = 0.0f;
            track.projectionPoseRoll = 0.0f;
            track.projectionData = null;
            track.stereoMode = -1;
            track.colorSpace = -1;
            track.colorTransfer = -1;
            track.colorRange = -1;
            track.maxContentLuminance = 1000;
            track.maxFrameAverageLuminance = 200;
            track.primaryRChromaticityX = -1.0f;
            track.primaryRChromaticityY = -1.0f;
            track.primaryGChromaticityX = -1.0f;
            track.primaryGChromaticityY = -1.0f;
            track.primaryBChromaticityX = -1.0f;
            track.primaryBChromaticityY = -1.0f;
            track.whitePointChromaticityX = -1.0f;
            track.whitePointChromaticityY = -1.0f;
            track.maxMasteringLuminance = -1.0f;
            track.minMasteringLuminance = -1.0f;
            track.channelCount = 1;
            track.audioBitDepth = -1;
            track.audioEncoding = -1;
            track.sampleRate = 8000;
            track.codecDelayNs = 0L;
            track.seekPreRollNs = 0L;
            track.hasColorInfo = false;
            track.flagDefault = true;
            track.language = "eng";
            reader.currentTrack = track;
            // isWebm is copied when the track is created, so a DocType element must come before
            // the track for the track to see it.
            track.isWebm = reader.isWebm;
        } else if (id == 187) {
            // Cue fields are collected only while cues are still unparsed. After that, cue
            // elements are ignored.
            if (!reader.cuesParsed) {
                reader.assertInCues(id);
                reader.cueTimeUs = -9223372036854775807L;
            }
        } else if (id == 19899) {
            reader.seekEntryId = -1;
            reader.seekEntryPosition = -1L;
        } else if (id == 20533) {
            reader.assertInTrackEntry(id);
            reader.currentTrack.hasContentEncryption = true;
        } else if (id == 408125543) {
            long segmentContentPosition = reader.segmentContentPosition;
            // Only one segment is allowed. Seeing the same start position again is accepted, so a
            // segment header re-read at the same offset does not throw.
            if (segmentContentPosition != -1L && segmentContentPosition != contentPosition) {
                throw ParserException.createForMalformedContainer("Multiple Segment elements not supported", null);
            }
            reader.segmentContentPosition = contentPosition;
            reader.segmentContentSize = contentSize;
        } else if (id == 475249515) {
            if (!reader.cuesParsed) {
                reader.cuesSeen = true;
            }
        } else if (id == 524531317) {
            // When the cues position is known and no seek map has been sent, this requests a seek
            // to the cues instead of finishing the seek map now.
            if (reader.cuesContentPosition != -1L && !reader.sentSeekMap) {
                reader.seekForCues = true;
                return;
            }
            reader.finishSeekMap();
        } else if (id == 182) {
            ChapterAtom atom = new ChapterAtom();
            atom.startUs = -9223372036854775807L;
            atom.endUs = -9223372036854775807L;
            reader.currentAtom = atom;
        } else if (id == 183 && !reader.cuesParsed) {
            reader.assertInCues(id);
            reader.cueTrack = -1;
            reader.cueClusterPosition = -1L;
            reader.cueRelativePosition = -1L;
        }
    }

    /**
     * Results are matched to launches oldest first, so results must arrive in the order the
     * senders were started. A fragment that can no longer be found only logs a warning.
     */
    @Override
    public final void onResult(Object obj) {
        ResultData result = (ResultData) obj;
        FragmentHost host = (FragmentHost) this.wrapped;
        LaunchedRequest request = (LaunchedRequest) host.launchedSenders.pollFirst();
        if (request == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String who = request.who;
        int requestCode = request.requestCode;
        HostedFragment fragment = host.store.findByWho(who);
        if (fragment != null) {
            fragment.deliverResult(requestCode, result.resultCode, result.data);
        } else {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
        }
    }

    @Override
    public final Object getInstance(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        EngineSource source = (EngineSource) this.wrapped;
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

    public final void setStringElement(int id, String value) throws ParserException {
        MatroskaReader reader = (MatroskaReader) this.wrapped;
        if (id == 133) {
            reader.currentChapter(id).title = value;
        } else if (id == 134) {
            reader.assertInTrackEntry(id);
            reader.currentTrack.codecId = value;
        } else if (id == 17026) {
            // The DocType must be exactly "webm" or "matroska", or parsing stops. isWebm is true
            // only for "webm".
            if (!"webm".equals(value) && !"matroska".equals(value)) {
                throw ParserException.createForMalformedContainer("DocType " + value + " not supported", null);
            }
            reader.isWebm = value.equals("webm");
        } else if (id == 17276) {
            reader.currentChapter(id).language = value;
        } else if (id == 21358) {
            reader.assertInTrackEntry(id);
            reader.currentTrack.name = value;
        } else if (id == 2274716) {
            reader.assertInTrackEntry(id);
            reader.currentTrack.language = value;
        }
    }

    @Override
    public final void parseWebvttSample(byte[] data, int offset, int length, ParseOptions options, ResultSink sink) {
        PacketBuffer buffer = (PacketBuffer) this.wrapped;
        // The buffer limit is set to offset + length and the position to offset, so reads stay
        // inside this sample.
        buffer.resetTo(length + offset, data);
        buffer.setPosition(offset);
        ArrayList cues = new ArrayList<>();
        while (buffer.bytesLeft() > 0) {
            ParseChecks.check("Incomplete Mp4Webvtt Top Level box header found.", buffer.bytesLeft() >= 8);
            int boxSize = buffer.readInt();
            int boxType = buffer.readInt();
            int remaining = boxSize - 8;
            if (boxType == 1987343459) {
                CharSequence cueText = null;
                CueBuilder builder = null;
                while (remaining > 0) {
                    ParseChecks.check("Incomplete vtt cue box header found.", remaining >= 8);
                    int childSize = buffer.readInt();
                    int childType = buffer.readInt();
                    remaining -= 8;
                    int payloadLength = childSize - 8;
                    byte[] bytes = buffer.data;
                    int position = buffer.position;
                    String info = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
                    // Every child body is decoded and skipped, including unknown types, so the
                    // loop stays aligned to the next child header.
                    String payload = new String(bytes, position, payloadLength, StandardCharsets.UTF_8);
                    buffer.skipBytes(payloadLength);
                    remaining -= payloadLength;
                    if (childType == 1937011815) {
                        CueInfoBuilder infoBuilder = new CueInfoBuilder();
                        CueTextParser.parseSettings(payload, infoBuilder);
                        builder = infoBuilder.toCueBuilder();
                        continue;
                    }
                    if (childType == 1885436268) {
                        cueText = CueTextParser.parseText(null, payload.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A cue box with no text child still produces a cue, with empty text.
                if (cueText == null) {
                    cueText = "";
                }
                SubtitleCue cue;
                if (builder != null) {
                    builder.text = cueText;
                    builder.bitmap = null;
                    cue = builder.build();
                } else {
                    Pattern pattern = CueTextParser.headerPattern;
                    CueInfoBuilder infoBuilder = new CueInfoBuilder();
                    infoBuilder.text = cueText;
                    cue = infoBuilder.toCueBuilder().build();
                }
                cues.add(cue);
                continue;
            }
            buffer.skipBytes(remaining);
        }
        sink.accept(new androidx.media3.extractor.text.CuesWithTiming(cues, -9223372036854775807L, -9223372036854775807L));
    }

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
            case 6: {
                RequestLine request = (RequestLine) this.wrapped;
                if (request.proxy != null) {
                    Locale locale = Locale.ENGLISH;
                    return String.format(locale, "%s %s %s", request.method, request.uri, request.protocol);
                }
                String encodedPath = request.uri.getEncodedPath();
                if (encodedPath == null || encodedPath.length() == 0) {
                    encodedPath = "/";
                }
                String encodedQuery = request.uri.getEncodedQuery();
                String target = encodedQuery != null && encodedQuery.length() != 0 ? StringJoin.concat(encodedPath, "?", encodedQuery) : encodedPath;
                Locale locale2 = Locale.ENGLISH;
                return request.method + " " + target + " " + request.protocol;
            }
            default:
                return super.toString();
        }
    }

    /**
     * Focus is cleared when the removed view is the focused view or one of its ancestors. The walk
     * up the tree stops at the first parent that is not a View.
     */
    public final void removeFocusedChild(View view) {
        FocusLayout layout = (FocusLayout) this.wrapped;
        layout.detachChild(view);
        View current = layout.focusedView;
        if (current != null) {
            while (current != null) {
                if (current == view) {
                    layout.focusedHolder = null;
                    layout.focusedView = null;
                    return;
                } else if (current.getParent() instanceof View) {
                    current = (View) current.getParent();
                } else {
                    current = null;
                }
            }
        }
    }

    /**
     * This stores one unsigned-integer element for the reader. Most track fields call
     * assertInTrackEntry first, so they require an open track entry. The version and algorithm
     * checks throw for any value other than the ones accepted.
     */
    public final void setLongElement(int id, long value) throws ParserException {
        MatroskaReader reader = (MatroskaReader) this.wrapped;
        switch (id) {
            case 131: {
                int trackType = (int) value;
                reader.assertInTrackEntry(id);
                // This maps the file's track type codes to internal ones: 1 becomes 2, 2 becomes
                // 1, 17 becomes 3, 33 becomes 5, and anything else becomes -1.
                if (trackType == 1) {
                    reader.currentTrack.type = 2;
                } else if (trackType == 2) {
                    reader.currentTrack.type = 1;
                } else if (trackType == 17) {
                    reader.currentTrack.type = 3;
                } else if (trackType == 33) {
                    reader.currentTrack.type = 5;
                } else {
                    reader.currentTrack.type = -1;
                }
                return;
            }
            case 136:
                reader.assertInTrackEntry(id);
                // The flag is true only for exactly 1. Any other value, including 2, reads as
                // false.
                reader.currentTrack.flagDefault = value == 1L;
                return;
            case 137:
                reader.currentChapter(id).trackUid = value;
                return;
            case 145:
                reader.currentChapter(id).timeStart = value;
                return;
            case 146:
                reader.currentChapter(id).timeEnd = value;
                return;
            case 152:
                reader.currentChapter(id).hidden = value == 1L;
                return;
            case 155:
                reader.blockDurationUs = reader.scaleTimecodeToUs(value);
                return;
            case 159:
                reader.assertInTrackEntry(id);
                reader.currentTrack.channelCount = (int) value;
                return;
            case 176:
                reader.assertInTrackEntry(id);
                reader.currentTrack.width = (int) value;
                return;
            case 179:
                if (!reader.cuesParsed) {
                    reader.assertInCues(id);
                    reader.cueTimeUs = reader.scaleTimecodeToUs(value);
                }
                return;
            case 186:
                reader.assertInTrackEntry(id);
                reader.currentTrack.height = (int) value;
                return;
            case 215:
                reader.assertInTrackEntry(id);
                reader.currentTrack.number = (int) value;
                return;
            case 231:
                reader.clusterTimecodeUs = reader.scaleTimecodeToUs(value);
                return;
            case 238:
                reader.blockAdditionalId = (int) value;
                return;
            case 240:
                if (!reader.cuesParsed) {
                    reader.assertInCues(id);
                    // Only the first value is kept, because the field is reset to -1 for each cue
                    // point when the cue point starts.
                    if (reader.cueRelativePosition == -1L) {
                        reader.cueRelativePosition = value;
                    }
                }
                return;
            case 241:
                if (!reader.cuesParsed) {
                    reader.assertInCues(id);
                    if (reader.cueClusterPosition == -1L) {
                        reader.cueClusterPosition = value;
                    }
                }
                return;
            case 247:
                if (!reader.cuesParsed) {
                    reader.assertInCues(id);
                    reader.cueTrack = (int) value;
                }
                return;
            case 251:
                reader.blockHasReferenceBlock = true;
                return;
            case 16871:
                reader.assertInTrackEntry(id);
                reader.currentTrack.blockAddIdType = (int) value;
                return;
            case 16980:
                if (value != 3L) {
                    throw ParserException.createForMalformedContainer("ContentCompAlgo " + value + " not supported", null);
                }
                return;
            case 17029:
                if (value < 1L || value > 2L) {
                    throw ParserException.createForMalformedContainer("DocTypeReadVersion " + value + " not supported", null);
                }
                return;
            case 17143:
                if (value != 1L) {
                    throw ParserException.createForMalformedContainer("EBMLReadVersion " + value + " not supported", null);
                }
                return;
            case 18401:
                if (value != 5L) {
                    throw ParserException.createForMalformedContainer("ContentEncAlgo " + value + " not supported", null);
                }
                return;
            case 18408:
                if (value != 1L) {
                    throw ParserException.createForMalformedContainer("AESSettingsCipherMode " + value + " not supported", null);
                }
                return;
            case 20529:
                if (value != 0L) {
                    throw ParserException.createForMalformedContainer("ContentEncodingOrder " + value + " not supported", null);
                }
                return;
            case 20530:
                if (value != 1L) {
                    throw ParserException.createForMalformedContainer("ContentEncodingScope " + value + " not supported", null);
                }
                return;
            case 21420:
                // The stored seek position is absolute: it adds segmentContentPosition to the
                // relative value. This needs the segment start to have been recorded first.
                reader.seekEntryPosition = value + reader.segmentContentPosition;
                return;
            case 21432: {
                int stereoMode = (int) value;
                reader.assertInTrackEntry(id);
                // Stereo codes not listed here leave stereoMode at its default of -1.
                if (stereoMode == 0) {
                    reader.currentTrack.stereoMode = 0;
                } else if (stereoMode == 1) {
                    reader.currentTrack.stereoMode = 2;
                } else if (stereoMode == 3) {
                    reader.currentTrack.stereoMode = 1;
                } else if (stereoMode == 15) {
                    reader.currentTrack.stereoMode = 3;
                }
                return;
            }
            case 21680:
                reader.assertInTrackEntry(id);
                reader.currentTrack.displayWidth = (int) value;
                return;
            case 21682:
                reader.assertInTrackEntry(id);
                reader.currentTrack.displayUnit = (int) value;
                return;
            case 21690:
                reader.assertInTrackEntry(id);
                reader.currentTrack.displayHeight = (int) value;
                return;
            case 21930:
                reader.assertInTrackEntry(id);
                reader.currentTrack.flagForced = value == 1L;
                return;
            case 21938:
                reader.assertInTrackEntry(id);
                reader.currentTrack.bitsPerChannel = (int) value;
                return;
            case 21945: {
                reader.assertInTrackEntry(id);
                int colorRange = (int) value;
                // Range codes 1 and 2 are swapped into internal values. Any other code leaves the
                // default of -1.
                if (colorRange == 1) {
                    reader.currentTrack.colorRange = 2;
                } else if (colorRange == 2) {
                    reader.currentTrack.colorRange = 1;
                }
                return;
            }
            case 21946: {
                reader.assertInTrackEntry(id);
                int colorTransfer = ColorMapping.transferFromIso((int) value);
                // Transfer and space codes that ColorMapping cannot map to a known value leave the
                // earlier value in place.
                if (colorTransfer != -1) {
                    reader.currentTrack.colorTransfer = colorTransfer;
                }
                return;
            }
            case 21947: {
                reader.assertInTrackEntry(id);
                int colorSpace = ColorMapping.spaceFromIso((int) value);
                if (colorSpace != -1) {
                    reader.currentTrack.colorSpace = colorSpace;
                }
                return;
            }
            case 21948:
                reader.assertInTrackEntry(id);
                reader.currentTrack.maxContentLuminance = (int) value;
                return;
            case 21949:
                reader.assertInTrackEntry(id);
                reader.currentTrack.maxFrameAverageLuminance = (int) value;
                return;
            case 21998:
                reader.assertInTrackEntry(id);
                reader.currentTrack.maxBlockAdditionId = (int) value;
                return;
            case 22186:
                reader.assertInTrackEntry(id);
                reader.currentTrack.codecDelayNs = value;
                return;
            case 22203:
                reader.assertInTrackEntry(id);
                reader.currentTrack.seekPreRollNs = value;
                return;
            case 25188:
                reader.assertInTrackEntry(id);
                reader.currentTrack.audioBitDepth = (int) value;
                return;
            case 29636:
                reader.currentChapter(id).uid = value;
                return;
            case 29637:
                reader.assertInTrackEntry(id);
                reader.currentTrack.uid = value;
                return;
            case 30114:
                reader.blockDiscardPadding = value;
                return;
            case 30321: {
                reader.assertInTrackEntry(id);
                int projectionType = (int) value;
                if (projectionType == 0) {
                    reader.currentTrack.projectionType = 0;
                } else if (projectionType == 1) {
                    reader.currentTrack.projectionType = 1;
                } else if (projectionType == 2) {
                    reader.currentTrack.projectionType = 2;
                } else if (projectionType == 3) {
                    reader.currentTrack.projectionType = 3;
                }
                return;
            }
            case 2352003:
                reader.assertInTrackEntry(id);
                reader.currentTrack.defaultSampleDurationNs = (int) value;
                return;
            case 2807729:
                reader.timecodeScale = value;
                return;
            default:
                return;
        }
    }

    /**
     * This consumes one binary element for the reader. For the two block ids it runs as a
     * resumable state machine. blockState 0 reads the track number, 1 reads the timecode, flags
     * and lacing, and 2 writes samples. Because the state and blockSampleIndex persist on the
     * reader, a call that stops partway can resume on the next call.
     */
    public final void parseBlock(int id, int contentSize, StreamInput input) throws IOException {
        MatroskaReader reader = (MatroskaReader) this.wrapped;
        VarintReader varintReader = reader.varintReader;
        SparseArray tracks = reader.tracks;
        PacketBuffer seekIdBuffer = reader.seekEntryIdBytes;
        PacketBuffer scratch = reader.scratch;
        if (id == 161 || id == 163) {
            if (reader.blockState == 0) {
                // The track number is a varint of up to 8 bytes. Its length is kept because the
                // later size arithmetic subtracts it from contentSize.
                reader.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
                reader.blockTrackNumberLength = varintReader.lastLength;
                reader.blockDurationUs = -9223372036854775807L;
                reader.blockState = 1;
                scratch.reset(0);
            }
            TrackEntry track = (TrackEntry) tracks.get(reader.blockTrackNumber);
            // Blocks for track numbers not in tracks are skipped whole. The state is reset so the
            // next block starts fresh.
            if (track == null) {
                input.skipFully(contentSize - reader.blockTrackNumberLength, false);
                reader.blockState = 0;
                return;
            }
            track.output.getClass();
            if (reader.blockState == 1) {
                reader.readScratch(input, 3);
                // Lacing: 0 none, 1 Xiph, 2 fixed size, 3 EBML.
                int lacing = (scratch.data[2] & 6) >> 1;
                if (lacing == 0) {
                    reader.blockSampleCount = 1;
                    int[] sizes = reader.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[1];
                    } else if (sizes.length < 1) {
                        // The size array is reused across blocks. It only grows, doubling or
                        // jumping straight to the needed count, and never shrinks.
                        sizes = new int[Math.max(sizes.length * 2, 1)];
                    }
                    reader.blockSampleSizes = sizes;
                    // Without lacing there is one sample holding everything after the track number
                    // and the 3 header bytes.
                    sizes[0] = contentSize - reader.blockTrackNumberLength - 3;
                } else {
                    reader.readScratch(input, 4);
                    // The lace count byte stores the number of samples minus one, so 0 means one
                    // sample and 255 means 256.
                    int sampleCount = (scratch.data[3] & 255) + 1;
                    reader.blockSampleCount = sampleCount;
                    int[] sizes = reader.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[sampleCount];
                    } else if (sizes.length < sampleCount) {
                        sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                    }
                    reader.blockSampleSizes = sizes;
                    if (lacing == 2) {
                        // Fixed lacing splits the payload evenly. For example, contentSize 405
                        // with a 1-byte track number leaves 400 bytes after the 4-byte header, so
                        // 4 samples get 100 each.
                        int totalSize = contentSize - reader.blockTrackNumberLength - 4;
                        int count = reader.blockSampleCount;
                        Arrays.fill(sizes, 0, count, totalSize / count);
                    } else if (lacing == 1) {
                        int sampleIndex = 0;
                        int totalSize = 0;
                        int headerSize = 4;
                        int lastIndex;
                        int[] sampleSizes;
                        while (true) {
                            lastIndex = reader.blockSampleCount - 1;
                            sampleSizes = reader.blockSampleSizes;
                            if (sampleIndex >= lastIndex) {
                                break;
                            }
                            sampleSizes[sampleIndex] = 0;
                            while (true) {
                                // Xiph sizes are a run of bytes added together until a byte below
                                // 255 appears. For example, 255, 255, 10 gives 520. headerSize
                                // grows by one for each byte consumed.
                                int nextHeaderSize = headerSize + 1;
                                reader.readScratch(input, nextHeaderSize);
                                int byteValue = scratch.data[headerSize] & 255;
                                int size = reader.blockSampleSizes[sampleIndex] += byteValue;
                                if (byteValue != 255) {
                                    totalSize += size;
                                    sampleIndex++;
                                    headerSize = nextHeaderSize;
                                    break;
                                }
                                headerSize = nextHeaderSize;
                            }
                        }
                        // As with the other lacing kinds, the final sample takes the bytes left
                        // over.
                        sampleSizes[lastIndex] = contentSize - reader.blockTrackNumberLength - headerSize - totalSize;
                    } else if (lacing != 3) {
                        throw ParserException.createForMalformedContainer("Unexpected lacing value: " + lacing, null);
                    } else {
                        int sampleIndex = 0;
                        int totalSize = 0;
                        int headerSize = 4;
                        int lastIndex;
                        int[] sampleSizes;
                        while (true) {
                            lastIndex = reader.blockSampleCount - 1;
                            sampleSizes = reader.blockSampleSizes;
                            if (sampleIndex >= lastIndex) {
                                break;
                            }
                            sampleSizes[sampleIndex] = 0;
                            int readPosition = headerSize + 1;
                            reader.readScratch(input, readPosition);
                            // A leading byte of zero has no length marker bit, so no varint length
                            // can be read from it.
                            if (scratch.data[headerSize] == 0) {
                                throw ParserException.createForMalformedContainer("No valid varint length mask found", null);
                            }
                            int maskIndex = 0;
                            int nextHeaderSize;
                            long value;
                            while (true) {
                                if (maskIndex >= 8) {
                                    value = 0L;
                                    nextHeaderSize = readPosition;
                                    break;
                                }
                                // The position of the first set bit in the leading byte gives the
                                // varint length, and that bit is then masked out of the value. For
                                // example, 0x81 has its top bit set, so it is one byte long with
                                // value 1. A leading 0x40 means two bytes.
                                int lengthMask = 1 << 7 - maskIndex;
                                if ((scratch.data[headerSize] & lengthMask) == 0) {
                                    maskIndex++;
                                    continue;
                                }
                                nextHeaderSize = readPosition + maskIndex;
                                reader.readScratch(input, nextHeaderSize);
                                value = scratch.data[headerSize] & 255 & ~lengthMask;
                                for (; readPosition < nextHeaderSize; readPosition++) {
                                    value = value << 8 | scratch.data[readPosition] & 255;
                                }
                                // Sizes after the first are signed differences.
                                if (sampleIndex > 0) {
                                    // Every size after the first is a signed difference from the
                                    // previous size. The signed range is centred on zero by
                                    // subtracting 2^(7n-1)-1, where n is the varint length in
                                    // bytes. For one byte (maskIndex 0) the bias is 63, so 0xBF
                                    // gives 63 - 63 = 0, which means the same size as the previous
                                    // sample.
                                    value -= (1L << maskIndex * 7 + 6) - 1L;
                                }
                                break;
                            }
                            // The decoded size, and for later samples the signed difference, must
                            // fit in an int before it is added to the previous size.
                            if (value < -2147483648L || value > 2147483647L) {
                                throw ParserException.createForMalformedContainer("EBML lacing sample size out of range.", null);
                            }
                            int size = (int) value;
                            int[] currentSizes = reader.blockSampleSizes;
                            if (sampleIndex != 0) {
                                size += currentSizes[sampleIndex - 1];
                            }
                            currentSizes[sampleIndex] = size;
                            totalSize += size;
                            sampleIndex++;
                            headerSize = nextHeaderSize;
                        }
                        // The last sample carries no size of its own. It gets whatever remains of
                        // the content after the track number, the lacing header and every earlier
                        // sample.
                        sampleSizes[lastIndex] = contentSize - reader.blockTrackNumberLength - headerSize - totalSize;
                    }
                }
                byte[] header = scratch.data;
                // The first two header bytes form a signed 16-bit timecode relative to the
                // cluster. header[0] keeps its sign, so 0xFF 0xFE gives -2. The value is scaled to
                // microseconds and added to clusterTimecodeUs.
                int timecode = header[0] << 8 | header[1] & 255;
                long clusterTimecodeUs = reader.clusterTimecodeUs;
                reader.blockTimeUs = reader.scaleTimecodeToUs(timecode) + clusterTimecodeUs;
                // Tracks of type 1 are always flagged. Other tracks are flagged only when the id
                // is 163 and bit 0x80 of the flags byte is set. Blocks with id 161 never take the
                // flag from that bit.
                reader.blockFlags = track.type != 1 && (id != 163 || (scratch.data[2] & 128) != 128) ? 0 : 1;
                reader.blockState = 2;
                reader.blockSampleIndex = 0;
            }
            if (id == 163) {
                while (true) {
                    int sampleIndex = reader.blockSampleIndex;
                    if (sampleIndex >= reader.blockSampleCount) {
                        break;
                    }
                    int written = reader.writeSampleData(input, track, reader.blockSampleSizes[sampleIndex], false);
                    long blockTimeUs = reader.blockTimeUs;
                    // Each laced sample is offset from the block time by its index times
                    // defaultSampleDurationNs, converted from nanoseconds to microseconds.
                    reader.commitSampleToOutput(track, reader.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs, reader.blockFlags, written, 0);
                    reader.blockSampleIndex++;
                }
                // Only id 163 returns to state 0 here. For id 161 the state stays at 2, which lets
                // a following element with id 165 find the block's track.
                reader.blockState = 0;
                return;
            }
            while (true) {
                int sampleIndex = reader.blockSampleIndex;
                if (sampleIndex >= reader.blockSampleCount) {
                    return;
                }
                int[] sampleSizes = reader.blockSampleSizes;
                // For id 161 each sample is written but not committed. The size slot is
                // overwritten with the byte count writeSampleData returns.
                sampleSizes[sampleIndex] = reader.writeSampleData(input, track, sampleSizes[sampleIndex], true);
                reader.blockSampleIndex++;
            }
        }
        if (id == 165) {
            if (reader.blockState == 2) {
                TrackEntry track = (TrackEntry) tracks.get(reader.blockTrackNumber);
                int additionalId = reader.blockAdditionalId;
                PacketBuffer additionalData = reader.blockAdditionalData;
                // Additional data is kept only for additional id 4 on a V_VP9 track. Anything else
                // is skipped.
                if (additionalId != 4 || !"V_VP9".equals(track.codecId)) {
                    input.skipFully(contentSize, false);
                    return;
                }
                additionalData.reset(contentSize);
                input.readFully(additionalData.data, 0, contentSize, false);
                // Unless keepBlockAdditions is set, data that starts with the full
                // AdditionSignatures.header is discarded by resetting the buffer to length 0. Data
                // shorter than the signature, or that doesn't match it, is kept.
                if (!reader.keepBlockAdditions) {
                    byte[] data = additionalData.data;
                    byte[] signature = AdditionSignatures.header;
                    if (contentSize >= signature.length) {
                        for (int i = 0; i < signature.length; i++) {
                            if (data[i] != signature[i]) {
                                return;
                            }
                        }
                        additionalData.reset(0);
                    }
                }
            }
        } else if (id == 16877) {
            reader.assertInTrackEntry(id);
            TrackEntry track = reader.currentTrack;
            int blockAddIdType = track.blockAddIdType;
            // Configuration bytes are stored only for these two blockAddIdType values. Any other
            // value is skipped. This relies on the type element having been read before this one.
            if (blockAddIdType == 1685485123 || blockAddIdType == 1685480259) {
                track.dolbyVisionConfigBytes = new byte[contentSize];
                input.readFully(track.dolbyVisionConfigBytes, 0, contentSize, false);
                return;
            }
            input.skipFully(contentSize, false);
        } else if (id == 16981) {
            reader.assertInTrackEntry(id);
            reader.currentTrack.sampleStrippedBytes = new byte[contentSize];
            input.readFully(reader.currentTrack.sampleStrippedBytes, 0, contentSize, false);
        } else if (id == 18402) {
            byte[] keyId = new byte[contentSize];
            input.readFully(keyId, 0, contentSize, false);
            reader.assertInTrackEntry(id);
            reader.currentTrack.cryptoData = new CryptoSettings(1, keyId, 0, 0);
        } else if (id == 21419) {
            Arrays.fill(seekIdBuffer.data, (byte) 0);
            // The seek id is right-aligned in a zeroed 4-byte buffer and read as unsigned. For
            // example, contentSize 2 fills bytes 2 and 3 and leaves the top two bytes at zero.
            input.readFully(seekIdBuffer.data, 4 - contentSize, contentSize, false);
            seekIdBuffer.setPosition(0);
            reader.seekEntryId = (int) seekIdBuffer.readUnsignedInt();
        } else if (id == 25506) {
            reader.assertInTrackEntry(id);
            reader.currentTrack.codecPrivate = new byte[contentSize];
            input.readFully(reader.currentTrack.codecPrivate, 0, contentSize, false);
        } else if (id == 30322) {
            reader.assertInTrackEntry(id);
            reader.currentTrack.projectionData = new byte[contentSize];
            input.readFully(reader.currentTrack.projectionData, 0, contentSize, false);
        } else {
            // Any binary element id not handled above is treated as malformed input.
            throw ParserException.createForMalformedContainer("Unexpected id: " + id, null);
        }
    }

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

    @Override
    public final int getTypeId() {
        return 2;
    }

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
                LogUtil.warn("DefaultActionFactory", "Failed to get parcelable key event", e);
            }
        }
        return null;
    }

    public static KeyHandle fromCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        return new KeyHandle(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected), (byte) 3);
    }

    /**
     * keysetName is required. `throw null` makes sure the constructor cannot continue past
     * Require.fail.
     */
    public KeyHandle(PrefsKeysetBuilder builder) {
        this.type = 2;
        Context context = (Context) builder.context;
        String keysetName = (String) builder.keysetName;
        String prefFileName = (String) builder.prefFileName;
        if (keysetName == null) {
            Require.fail("keysetName cannot be null");
            throw null;
        }
        Context applicationContext = context.getApplicationContext();
        if (prefFileName == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(prefFileName, 0).edit();
        }
        this.wrapped = (KeysetManager) builder.manager;
    }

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

    /**
     * Setting writer.wrapper links back to this handle. writeMessage and writeGroup pass
     * writer.wrapper to schema.writeTo, so nested messages are written through this handle.
     */
    public KeyHandle(OutputWriter writer) {
        this.type = 11;
        Charset charset = ProtoCharsets.utf8;
        this.wrapped = writer;
        writer.wrapper = this;
    }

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
                this.wrapped = new PacketBuffer();
                return;
            default:
                return;
        }
    }

    public KeyHandle(LegacyKeysetBuilder builder) {
        this.type = 1;
        Context context = (Context) builder.context;
        String keysetName = (String) builder.keysetName;
        String prefFileName = (String) builder.prefFileName;
        if (keysetName == null) {
            Require.fail("keysetName cannot be null");
            throw null;
        }
        Context applicationContext = context.getApplicationContext();
        if (prefFileName == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(prefFileName, 0).edit();
        }
        this.wrapped = (LegacyKeysetManager) builder.manager;
    }

    /**
     * Same lock order as buildKeyset: this handle, then the manager.
     */
    public final synchronized LegacyKeyset getAead() throws GeneralSecurityException {
        LegacyKeysetManager manager = (LegacyKeysetManager) this.wrapped;
        LegacyKeyset keyset;
        synchronized (manager) {
            keyset = LegacyKeyset.fromMessage((LegacyKeysetMessage) ((LegacyKeysetMessageBuilder) manager.builder).build());
        }
        return keyset;
    }

    /**
     * The previous callback is removed before the new one is added, so each dialog keeps one
     * registered. The insets are returned unchanged.
     */
    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        SheetDialog dialog = (SheetDialog) this.wrapped;
        EdgeToEdgeCallback callback = dialog.edgeCallback;
        if (callback != null) {
            dialog.behavior.removeBottomSheetCallback(callback);
        }
        EdgeToEdgeCallback newCallback = new EdgeToEdgeCallback(dialog.container, insets);
        dialog.edgeCallback = newCallback;
        newCallback.setWindow(dialog.getWindow());
        dialog.behavior.addBottomSheetCallback(dialog.edgeCallback);
        return insets;
    }
}
