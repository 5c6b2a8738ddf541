/*
 * Implements many unrelated callback interfaces in one class. Each instance stores a byte kind and
 * two captured objects, first and second, and each callback casts them to the types it needs.
 * onComplete, onErrorResponse, invoke, create and execute switch on kind; the other callbacks
 * ignore kind and read first and second directly. Nothing checks that the kind and the objects
 * agree, so a mismatched pairing surfaces as a ClassCastException only when the callback fires.
 * The fields are final, so an instance replays the same pair each time.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.common.Format;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.android.billingclient.api.Purchase;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Trace;
import android.text.TextUtils;

import app.zaldero.com.R;
import app.zaldero.com.Views.AuthActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

public final class ErrorListener implements OnCompleteListener, ListenerSet.Event, ConsentInformation.OnConsentInfoUpdateSuccessListener, Response.ErrorListener, Response.Listener, ExtractorsFactory, ComponentFactory {
    /**
     * Selects the branch taken in the switching callbacks; the event-time constructor fixes it at
     * 15.
     */
    public final byte kind;
    /**
     * Its type depends on the callback: an AnalyticsListener.EventTime for invoke, and an
     * ApiClient for most onErrorResponse kinds.
     */
    public final Object first;
    /**
     * Usually the payload, or the callback that receives the result.
     */
    public final Object second;

    /**
     * Kind 15 matches no case in invoke, so this instance reaches the default branch there and
     * reports onRenderedFirstFrame with obj as the output and a render time of 0; the long
     * argument is not stored.
     */
    public ErrorListener(AnalyticsListener.EventTime transaction, Object obj, long j) {
        this.kind = (byte) 15;
        this.first = transaction;
        this.second = obj;
    }

    /**
     * Kind 3 hands the finished task and the captured string to AuthActivity.handleAuthResult,
     * with true as the last argument. Every other kind treats first as a FirebaseMessagingService.
     */
    @Override
    public final void onComplete(Task task) {
        byte b = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (b) {
            case 3:
                AuthActivity authActivity = (AuthActivity) obj2;
                String str = (String) obj;
                int i = AuthActivity.DEFAULT_FLAGS;
                authActivity.handleAuthResult(task, str, true);
                break;
            default:
                // The intent's task is done: the service may stop (EnhancedIntentService finishes
                // the intent the same way; its own hook is not public).
                ((FirebaseMessagingService) obj2).stopSelf();
                break;
        }
    }

    /**
     * The kind must match the types that the called method casts first and second to.
     */
    public ErrorListener(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Stores only obj2 and obj3; the first argument is accepted but not kept.
     */
    public ErrorListener(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.first = obj2;
        this.second = obj3;
    }

    /**
     * Resolves a playback URL for the StreamItem in first and gives the result to the
     * RecordingCallback in second. That callback then either launches the player or shows the
     * unavailable-link toast.
     */
    public final void onResponse(JsonObject json) {
        StreamItem entry = (StreamItem) this.first;
        RecordingCallback streamCallback = (RecordingCallback) this.second;
        // Stays empty unless the JSON yields a source, which lets the fallback to item.streamUrl
        // below take over.
        String url = "";
        // Looks up the first stream source of the list entry whose key matches the item
        try {
            JsonArray list = null;
            // Each lookup checks both that the key is present and the JSON type before reading, so
            // a missing or mistyped field leaves the variable null instead of throwing.
            if (json != null && json.asMap().containsKey("list") && json.get("list") instanceof JsonArray) {
                list = json.getAsJsonArray("list");
            }
            if (list != null) {
                JsonObject match = null;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    JsonElement element = list.get(i);
                    JsonObject candidate = element instanceof JsonObject ? element.getAsJsonObject() : null;
                    // Only JSON objects are compared; elements of other types are skipped, and the
                    // first match ends the scan.
                    if (candidate != null && entry.serverKey.equals(StreamListAdapter.getJsonString(candidate, ""))) {
                        match = candidate;
                        break;
                    }
                }
                if (match != null) {
                    JsonObject media = null;
                    if (match.asMap().containsKey("media") && match.get("media") instanceof JsonObject) {
                        media = match.getAsJsonObject("media");
                    }
                    JsonArray streams = null;
                    if (media != null && media.asMap().containsKey("streams") && media.get("streams") instanceof JsonArray) {
                        streams = media.getAsJsonArray("streams");
                    }
                    // Only the first stream of the matched entry is read, and a null src leaves
                    // url empty.
                    if (streams != null && streams.size() > 0) {
                        JsonElement firstStream = streams.get(0);
                        if (firstStream != null) {
                            String src = StreamListAdapter.getJsonString(firstStream instanceof JsonObject ? firstStream.getAsJsonObject() : null, "src");
                            if (src != null) {
                                url = src;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Any exception while walking the JSON is swallowed above, so a malformed response behaves
        // like one with no match.
        StreamListAdapter provider = streamCallback.provider;
        StreamItem item = streamCallback.item;
        // The fallback reads streamUrl from the callback's own item, not from the entry held in
        // first.
        if (TextUtils.isEmpty(url)) {
            url = item.streamUrl;
        }
        if (TextUtils.isEmpty(url)) {
            Context context = provider.context;
            ToastUtils.show(context, null, context.getString(R.string.stream_link_unavailable), 0, 2400L);
        } else {
            // resolveStreamUrl can still return empty, which leads to the same toast as a missing
            // URL.
            String streamUrl = StreamListAdapter.resolveStreamUrl(item, url);
            if (TextUtils.isEmpty(streamUrl)) {
                Context context = provider.context;
                ToastUtils.show(context, null, context.getString(R.string.stream_link_unavailable), 0, 2400L);
            } else {
                String serverKey = "" + item.serverKey;
                // The channel and its single source share the event id, resolved URL, server key
                // and the same fixed browser user agent. The source links back to the channel
                // through channel.channelId.
                unnamed.Channel channel = StreamListAdapter.createChannel(item.eventId, "SepehrTV", "", streamUrl, "", item.title, serverKey, "",
                        "sepehrtv_sports_streams");
                channel.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36";
                StreamListAdapter.copyProxyFlag(channel, item);
                ArrayList list = new ArrayList<>();
                list.add(StreamListAdapter.createSource(item.eventId, streamUrl, "", "", serverKey, "",
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36",
                        null, channel.channelId));
                provider.launchPlayer(channel, list);
            }
        }
    }

    /**
     * Turns a Volley error into a callback failure. Kinds 20, 21, 22 and 24 treat first as an
     * ApiClient; the default treats first as an ActionCallback whose owner is the ApiClient, and
     * second as a PushCallback.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        byte b = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (b) {
            // A parsable error body is delivered as a normal result whatever the status. Only a
            // missing body becomes an error string, such as device_resolution_error:500 for status
            // 500.
            case 20: {
                ApiClient client = (ApiClient) obj2;
                TypedHolder callback = (TypedHolder) obj;
                JSONObject body = client.parseErrorBody(error);
                if (body != null) {
                    callback.onResult(body);
                } else {
                    callback.onError("device_resolution_error:" + client.getStatusCode(error));
                }
                return;
            }
            // Passes the raw error and its status code to the ErrorHandler, with null as the third
            // argument.
            case 21: {
                ApiClient client = (ApiClient) obj2;
                ((ErrorHandler) obj).handleError(error, client.getStatusCode(error), null);
                return;
            }
            case 22: {
                ApiClient client = (ApiClient) obj2;
                AuthSessionManager callback = (AuthSessionManager) obj;
                JSONObject body = client.parseErrorBody(error);
                // a conflict response still carries a usable body
                if (body != null && client.getStatusCode(error) == 409) {
                    callback.onResult(body);
                } else {
                    // Every other case, including a 409 with no parsable body, reports
                    // user_auth_exchange_error followed by the status code.
                    callback.onError("user_auth_exchange_error:" + client.getStatusCode(error));
                }
                return;
            }
            // Always reports vod_playback_error plus the status, without reading the body.
            case 24: {
                ApiClient client = (ApiClient) obj2;
                ((PlaybackCallback) obj).onError("vod_playback_error:" + client.getStatusCode(error));
                return;
            }
            default: {
                // The status comes from the ApiClient held as sync.owner, giving for example
                // push_token_sync_error:401.
                ActionCallback sync = (ActionCallback) obj2;
                ((PushCallback) obj).onError("push_token_sync_error:" + ((ApiClient) sync.owner).getStatusCode(error));
                return;
            }
        }
    }

    // Left out: invoke(Object, FlagSet), media3 DefaultAnalyticsCollector's ListenerSet iteration-finished step (it reads
    // the collector's private event times); no app code hands an ErrorListener to a ListenerSet.

    @Override
    public final void invoke(Object obj) {
        // Forwards one stored event to the AnalyticsListener passed in. first is cast to EventTime
        // before the switch, so every kind that reaches here must hold an EventTime there. second
        // is the payload whose type the kind selects, from PlaybackParameters for kind 6 to an
        // Exception for kind 14.
        byte b = this.kind;
        Object obj2 = this.second;
        AnalyticsListener.EventTime transaction = (AnalyticsListener.EventTime) this.first;
        switch (b) {
            case 6: {
                PlaybackParameters params = (PlaybackParameters) obj2;
                ((AnalyticsListener) obj).onPlaybackParametersChanged(transaction, params);
                return;
            }
            case 8: {
                AudioAttributes attributes = (AudioAttributes) obj2;
                ((AnalyticsListener) obj).onAudioAttributesChanged(transaction, attributes);
                return;
            }
            case 9: {
                MediaMetadata metadata = (MediaMetadata) obj2;
                ((AnalyticsListener) obj).onMediaMetadataChanged(transaction, metadata);
                return;
            }
            case 10: {
                Tracks tracks = (Tracks) obj2;
                ((AnalyticsListener) obj).onTracksChanged(transaction, tracks);
                return;
            }
            case 11: {
                PlaybackException exception = (PlaybackException) obj2;
                ((AnalyticsListener) obj).onPlayerError(transaction, exception);
                return;
            }
            case 12: {
                VideoSize size = (VideoSize) obj2;
                ((AnalyticsListener) obj).onVideoSizeChanged(transaction, size);
                int width = size.width;
                return;
            }
            case 13: {
                DeviceInfo details = (DeviceInfo) obj2;
                ((AnalyticsListener) obj).onDeviceInfoChanged(transaction, details);
                return;
            }
            case 14: {
                Exception exception = (Exception) obj2;
                ((AnalyticsListener) obj).onAudioSinkError(transaction, exception);
                return;
            }
            // Kind 15 and any other unlisted kind end here, reporting second as the rendered
            // output with a render time of 0.
            default:
                ((AnalyticsListener) obj).onRenderedFirstFrame(transaction, obj2, 0L);
                return;
        }
    }

    /**
     * Asks UserMessagingPlatform to show the consent form for the Activity in first if one is
     * required. The ErrorListener in second is handed to a ConsentCallback2 built with kind 0.
     */
    @Override
    public final void onConsentInfoUpdateSuccess() {
        Activity activity = (Activity) this.first;
        ErrorListener listener = (ErrorListener) this.second;
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentCallback2(listener, (byte) 0));
    }

    /**
     * Stores the purchase state from a billing result in the preferences held by the
     * PremiumStateManager, then reports it to the AuthCallback.
     */
    public final void onResult(Object obj, String str) {
        SessionHolder holder = (SessionHolder) this.first;
        AuthCallback callback = (AuthCallback) this.second;
        List purchases = (List) obj;
        PremiumStateManager checker = (PremiumStateManager) holder.layout;
        boolean zIsEmpty = TextUtils.isEmpty(str);
        // A non-empty str skips the scan. The callback gets the stored is_premium value (false if
        // never written) together with str, and no preference is changed.
        if (!zIsEmpty) {
            callback.onPurchasesChecked(((SharedPreferences) checker.secondary).getBoolean("is_premium", false), str);
            return;
        }
        long latest = 0;
        String productId = "";
        boolean premium = false;
        boolean vipPlus = false;
        boolean autoRenewing = false;
        // A null or empty list leaves both flags false, the time 0 and the product id empty, so
        // the stored state becomes non-premium.
        if (purchases != null) {
            for (Purchase purchaseRecord : (List<Purchase>) purchases) {
                // Keeps the newest purchase time; for example, times 100 and 200 give 200.
                latest = Math.max(latest, purchaseRecord.getPurchaseTime());
                autoRenewing = autoRenewing || purchaseRecord.isAutoRenewing();
                // A plus purchase always sets the plus id, while the base id is written only while
                // productId is empty. So both [base, plus] and [plus, base] end with the plus id
                // and vipPlus true.
                if (purchaseRecord.getProducts().contains("salinplus")) {
                    vipPlus = true;
                    productId = "salinplus";
                } else if (TextUtils.isEmpty(productId)) {
                    productId = "salin";
                }
                premium = true;
            }
        }
        ((SharedPreferences) checker.secondary).edit().putBoolean("is_premium", premium).apply();
        ((SharedPreferences) checker.secondary).edit().putBoolean("is_local_vip_plus", vipPlus).apply();
        ((SharedPreferences) checker.secondary).edit().putLong("last_purchase_time", latest).apply();
        ((SharedPreferences) checker.secondary).edit().putBoolean("auto_renewing", autoRenewing).apply();
        ((SharedPreferences) checker.secondary).edit().putString("last_product_id", productId).apply();
        // Each value above goes through its own edit and apply. A non-premium result also clears
        // last_plan_id.
        if (!premium) {
            ((SharedPreferences) checker.secondary).edit().putString("last_plan_id", "").apply();
        }
        // A successful scan reports null as the second argument.
        callback.onPurchasesChecked(premium, null);
    }

    /**
     * Chooses the session id for the PlaybackCallback: a non-empty data.session_uuid from the
     * response wins, otherwise the string in first is kept, and a null there becomes empty. For
     * example, {data:{session_uuid:"s1"}} yields s1, while a response without data and a null
     * first yields an empty string. The response must be a JSONObject, or the cast throws.
     */
    @Override
    public final void onResponse(Object obj) {
        String jsonString = (String) this.first;
        PlaybackCallback callback = (PlaybackCallback) this.second;
        JSONObject jSONObjectOptJSONObject = ((JSONObject) obj).optJSONObject("data");
        String strOptString;
        if (jSONObjectOptJSONObject != null && !TextUtils.isEmpty(jSONObjectOptJSONObject.optString("session_uuid", ""))) {
            strOptString = jSONObjectOptJSONObject.optString("session_uuid", jsonString == null ? "" : jsonString);
        } else {
            strOptString = jsonString;
        }
        if (TextUtils.isEmpty(strOptString)) {
            if (jsonString == null) {
                jsonString = "";
            }
        } else {
            jsonString = strOptString;
        }
        callback.setSession(jsonString);
    }

    /**
     * Returns exactly one extractor. It is a SubtitleExtractor built from the factory's parser
     * when the factory supports the Format in second, otherwise a DirectSource for that format.
     */
    @Override
    public final Extractor[] createExtractors() {
        SubtitleParser.Factory factory = (SubtitleParser.Factory) this.first;
        Format format = (Format) this.second;
        return new Extractor[]{factory.supportsFormat(format) ? new SubtitleExtractor(factory.create(format), format) : new DirectSource(format)};
    }

    /**
     * Parses the byte array as JSON in the charset named by second, or in the platform default
     * when second is null. The element is returned only if it is an instance of the Class in
     * first.
     */
    public final Object then(Object obj) throws UnsupportedEncodingException {
        Class resultType = (Class) this.first;
        String charset = (String) this.second;
        java.io.ByteArrayInputStream stream = new java.io.ByteArrayInputStream((byte[]) obj);
        // An unsupported charset name makes InputStreamReader throw UnsupportedEncodingException,
        // which this method declares.
        InputStreamReader reader = charset != null ? new InputStreamReader(stream, charset) : new InputStreamReader(stream);
        JsonElement element = com.google.gson.JsonParser.parseReader(new com.google.gson.stream.JsonReader(reader));
        // Bare values are refused: a JSON null or a single primitive such as 42 throws
        // JsonParseException, so only objects and arrays get through.
        if (element instanceof JsonNull || element instanceof com.google.gson.JsonPrimitive) {
            throw new com.google.gson.JsonParseException("unable to parse json");
        }
        // A type mismatch, such as an array when first is JsonObject.class, throws
        // ClassCastException naming both classes.
        if (!resultType.isInstance(element)) {
            throw new ClassCastException(element.getClass().getCanonicalName() + " can not be casted to "
                    + resultType.getCanonicalName());
        }
        return element;
    }

    /**
     * Scores a codec for the Format in second. It returns 1 when the codec's MIME type equals
     * either the format's sample MIME type or the alternative one from MediaCodecUtil, and the
     * codec reports the format as functionally supported; otherwise it returns 0.
     */
    public final int matches(Object obj) {
        Context context = (Context) this.first;
        Format format = (Format) this.second;
        MediaCodecInfo candidate = (MediaCodecInfo) obj;
        String str = candidate.mimeType;
        if (!str.equals(format.sampleMimeType) && !str.equals(MediaCodecUtil.getAlternativeCodecMimeType(format))) {
            return 0;
        }
        return !candidate.isFormatFunctionallySupported(format) ? 0 : 1;
    }

    /**
     * Kind 5 builds the wrapped Component's instance inside a Trace section named by first, and
     * the finally block closes the section even when the factory throws. Any other kind builds a
     * VersionInfo from the name in first and the version that the extractor reads from the
     * container's Context.
     */
    @Override
    public final Object create(ComponentContainer lookup) {
        byte b = this.kind;
        Object obj = this.second;
        String name = (String) this.first;
        switch (b) {
            case 5: {
                Component entry = (Component) obj;
                try {
                    Trace.beginSection(name);
                    return entry.getFactory().create(lookup);
                } finally {
                    Trace.endSection();
                }
            }
            default: {
                String version = ((com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor) obj).extract((Context) lookup.get(Context.class));
                return new VersionInfo(name, version);
            }
        }
    }

    /**
     * Kind 26 performs one read step of the ChannelRequest into the ByteBuffer in second. Any
     * other kind runs the PreloadLoader's load for the LoadRequest in second, with the loader's
     * options and 0, and sets loader.result to the outcome.
     */
    public final void execute() throws IOException {
        byte b = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (b) {
            case 26: {
                ChannelRequest request = (ChannelRequest) obj2;
                ByteBuffer buffer = (ByteBuffer) obj;
                ReadableByteChannel channel = request.channel;
                int read;
                if (channel != null) {
                    // readCount counts only real reads; a null channel is treated as end of data,
                    // and no read is attempted.
                    request.readCount++;
                    read = channel.read(buffer);
                } else {
                    read = -1;
                }
                CallbackDispatcher dispatcher = request.dispatcher;
                // A read of 0 bytes still counts as data and fires onReadCompleted; only -1 ends
                // the stream.
                if (read != -1) {
                    ResponseDetails details = request.responseDetails;
                    dispatcher.runCallback(new RequestTask(dispatcher, details, buffer, (byte) 9), "onReadCompleted");
                } else {
                    // end of data: close the channel and report success once
                    Channel current = request.channel;
                    if (current != null) {
                        current.close();
                    }
                    // The compare-and-set from 5 to 7 lets only one caller fire the disconnect
                    // task and onSucceeded. If the state is not 5, the channel is still closed but
                    // nothing is reported.
                    if (request.state.compareAndSet(5, 7)) {
                        request.runTask("fireDisconnect", new RequestTask(request, (byte) 2));
                        ResponseDetails details = request.responseDetails;
                        dispatcher.runEvent("onSucceeded", new RequestTask(dispatcher, details, (byte) 1));
                    }
                }
                return;
            }
            default: {
                PreloadLoader loader = (PreloadLoader) obj2;
                LoadRequest request = (LoadRequest) obj;
                loader.result.set(loader.load(request, loader.options, 0));
                return;
            }
        }
    }

    /**
     * Fetches the URL in second with the UrlFetcher in first, and lets any IOException reach the
     * caller.
     */
    public final Object run() throws IOException {
        return ((UrlFetcher) this.first).fetch((URL) this.second);
    }
}
