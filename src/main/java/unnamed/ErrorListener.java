package unnamed;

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

public final class ErrorListener implements ResultListener, DataListener, OnCompleteListener, ResultCallback, ValueCallback, Consumer3, Consumer2, ProgressListener, ConsentInformation.OnConsentInfoUpdateSuccessListener, ActionListener, Response.ErrorListener, Response.Listener, CompletionListener, FailureCallback, ThrowingRunnable, StateListener {
    public final byte kind;
    public final Object first;
    public final Object second;

    public ErrorListener(Transaction transaction, Object obj, long j) {
        this.kind = (byte) 15;
        this.first = transaction;
        this.second = obj;
    }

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
                ((FirebaseMessagingService) obj2).a((Intent) obj);
                break;
        }
    }

    public ErrorListener(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    public ErrorListener(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.first = obj2;
        this.second = obj3;
    }

    @Override
    public final void onResponse(JsonMap json) {
        StreamItem entry = (StreamItem) this.first;
        RecordingCallback streamCallback = (RecordingCallback) this.second;
        String url = "";
        // Looks up the first stream source of the list entry whose key matches the item
        try {
            JsonArrayNode list = null;
            if (json != null && json.members.containsKey("list") && json.get("list") instanceof JsonArrayNode) {
                list = json.getArray("list");
            }
            if (list != null) {
                JsonMap match = null;
                ArrayList values = list.values;
                int size = values.size();
                for (int i = 0; i < size; i++) {
                    JsonElement element = (JsonElement) values.get(i);
                    JsonMap candidate = element instanceof JsonMap ? element.asObject() : null;
                    if (candidate != null && entry.serverKey.equals(StreamListAdapter.getJsonString(candidate, ""))) {
                        match = candidate;
                        break;
                    }
                }
                if (match != null) {
                    JsonMap media = null;
                    if (match.members.containsKey("media") && match.get("media") instanceof JsonMap) {
                        media = match.getObject("media");
                    }
                    JsonArrayNode streams = null;
                    if (media != null && media.members.containsKey("streams") && media.get("streams") instanceof JsonArrayNode) {
                        streams = media.getArray("streams");
                    }
                    if (streams != null && streams.values.size() > 0) {
                        JsonElement firstStream = streams.get(0);
                        if (firstStream != null) {
                            String src = StreamListAdapter.getJsonString(firstStream instanceof JsonMap ? firstStream.asObject() : null, "src");
                            if (src != null) {
                                url = src;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        StreamListAdapter provider = streamCallback.provider;
        StreamItem item = streamCallback.item;
        if (TextUtils.isEmpty(url)) {
            url = item.streamUrl;
        }
        if (TextUtils.isEmpty(url)) {
            Context context = provider.context;
            ToastUtils.show(context, null, context.getString(R.string.stream_link_unavailable), 0, 2400L);
        } else {
            String streamUrl = StreamListAdapter.resolveStreamUrl(item, url);
            if (TextUtils.isEmpty(streamUrl)) {
                Context context = provider.context;
                ToastUtils.show(context, null, context.getString(R.string.stream_link_unavailable), 0, 2400L);
            } else {
                String serverKey = "" + item.serverKey;
                Channel channel = StreamListAdapter.createChannel(item.id, "SepehrTV", "", streamUrl, "", item.title, serverKey, "",
                        "sepehrtv_sports_streams");
                channel.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36";
                StreamListAdapter.copyProxyFlag(channel, item);
                ArrayList list = new ArrayList<>();
                list.add(StreamListAdapter.createSource(item.id, streamUrl, "", "", serverKey, "",
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36",
                        null, channel.channelId));
                provider.launchPlayer(channel, list);
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        byte b = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (b) {
            case 20: {
                ApiClient client = (ApiClient) obj2;
                DeviceResolveCallback callback = (DeviceResolveCallback) obj;
                JSONObject body = client.parseErrorBody(error);
                if (body != null) {
                    callback.onSuccess(body);
                } else {
                    callback.onError("device_resolution_error:" + client.getStatusCode(error));
                }
                return;
            }
            case 21: {
                ApiClient client = (ApiClient) obj2;
                ((ErrorHandler) obj).handleError(error, client.getStatusCode(error), null);
                return;
            }
            case 22: {
                ApiClient client = (ApiClient) obj2;
                AuthExchangeCallback callback = (AuthExchangeCallback) obj;
                JSONObject body = client.parseErrorBody(error);
                // a conflict response still carries a usable body
                if (body != null && client.getStatusCode(error) == 409) {
                    callback.onSuccess(body);
                } else {
                    callback.onError("user_auth_exchange_error:" + client.getStatusCode(error));
                }
                return;
            }
            case 24: {
                ApiClient client = (ApiClient) obj2;
                ((PlaybackCallback) obj).onError("vod_playback_error:" + client.getStatusCode(error));
                return;
            }
            default: {
                PushTokenSync sync = (PushTokenSync) obj2;
                ((PushTokenCallback) obj).onError("push_token_sync_error:" + ((ApiClient) sync.apiClient).getStatusCode(error));
                return;
            }
        }
    }

    @Override
    public final void bindListener(Object obj, EventFlags flags) {
        EventDispatcher dispatcher = (EventDispatcher) this.first;
        PlayerImpl player = (PlayerImpl) this.second;
        ((PlaybackAnalyticsListener) obj).onEvents(player, new DataHolder(flags, dispatcher.eventTimes));
    }

    @Override
    public final void invoke(Object obj) {
        byte b = this.kind;
        Object obj2 = this.second;
        Transaction transaction = (Transaction) this.first;
        switch (b) {
            case 6: {
                PlaybackParams params = (PlaybackParams) obj2;
                ((PlaybackAnalyticsListener) obj).onPlaybackParamsChanged(transaction, params);
                return;
            }
            case 8: {
                AudioAttrs attributes = (AudioAttrs) obj2;
                ((PlaybackAnalyticsListener) obj).onAudioAttributesChanged(transaction, attributes);
                return;
            }
            case 9: {
                MediaMeta metadata = (MediaMeta) obj2;
                ((PlaybackAnalyticsListener) obj).onMediaMetadataChanged(transaction, metadata);
                return;
            }
            case 10: {
                TrackGroups tracks = (TrackGroups) obj2;
                ((PlaybackAnalyticsListener) obj).onTracksChanged(transaction, tracks);
                return;
            }
            case 11: {
                PlaybackException exception = (PlaybackException) obj2;
                ((PlaybackAnalyticsListener) obj).onPlayerError(transaction, exception);
                return;
            }
            case 12: {
                VideoDimensions size = (VideoDimensions) obj2;
                ((PlaybackAnalyticsListener) obj).onVideoSizeChanged(transaction, size);
                int width = size.width;
                return;
            }
            case 13: {
                DeviceDetails details = (DeviceDetails) obj2;
                ((PlaybackAnalyticsListener) obj).onDeviceInfoChanged(transaction, details);
                return;
            }
            case 14: {
                Exception exception = (Exception) obj2;
                ((PlaybackAnalyticsListener) obj).onInternalError(transaction, exception);
                return;
            }
            default:
                ((PlaybackAnalyticsListener) obj).onValueChanged(transaction, obj2);
                return;
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Activity activity = (Activity) this.first;
        ErrorListener listener = (ErrorListener) this.second;
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentCallback2(listener, (byte) 0));
    }

    @Override
    public final void onResult(Object obj, String str) {
        SessionHolder holder = (SessionHolder) this.first;
        ResultCallback callback = (ResultCallback) this.second;
        List purchases = (List) obj;
        PremiumStateManager checker = (PremiumStateManager) holder.layout;
        boolean zIsEmpty = TextUtils.isEmpty(str);
        if (!zIsEmpty) {
            callback.onResult(((SharedPreferences) checker.secondary).getBoolean("is_premium", false), str);
            return;
        }
        long latest = 0;
        String productId = "";
        boolean premium = false;
        boolean vipPlus = false;
        boolean autoRenewing = false;
        if (purchases != null) {
            for (Purchase purchaseRecord : (List<Purchase>) purchases) {
                latest = Math.max(latest, purchaseRecord.getPurchaseTime());
                autoRenewing = autoRenewing || purchaseRecord.isAutoRenewing();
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
        if (!premium) {
            ((SharedPreferences) checker.secondary).edit().putString("last_plan_id", "").apply();
        }
        callback.onResult(premium, null);
    }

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

    @Override
    public final MediaExtractor[] getProviders() {
        SubtitleExtractorFactory factory = (SubtitleExtractorFactory) this.first;
        TrackFormat format = (TrackFormat) this.second;
        return new MediaExtractor[]{factory.library.supports(format) ? new WrappedSource(factory.library.create(format), null) : new DirectSource(format)};
    }

    @Override
    public final Object then(Object obj) throws UnsupportedEncodingException {
        JsonRequestSpec spec = (JsonRequestSpec) this.first;
        String charset = (String) this.second;
        ResponseContent content = (ResponseContent) obj;
        Class resultType = (Class) spec.resultType;
        BodyInputStream stream = new BodyInputStream();
        stream.body = content;
        InputStreamReader reader = charset != null ? new InputStreamReader(stream, charset) : new InputStreamReader(stream);
        JsonElement element = JsonReaderUtil.parseReader(new JsonTokenReader(reader));
        if (element instanceof JsonNull || element instanceof JsonPrimitiveValue) {
            throw new JsonParseFailure("unable to parse json");
        }
        if (!resultType.isInstance(element)) {
            throw new ClassCastException(element.getClass().getCanonicalName() + " can not be casted to "
                    + resultType.getCanonicalName());
        }
        return element;
    }

    @Override
    public final int matches(Object obj) {
        Context context = (Context) this.first;
        TrackFormat format = (TrackFormat) this.second;
        Candidate candidate = (Candidate) obj;
        String str = candidate.name;
        if (!str.equals(format.mimeType) && !str.equals(NameResolver.resolve(format))) {
            return 0;
        }
        return (!candidate.isCompatible(context, format, false) || !candidate.isReady(format)) ? 0 : 1;
    }

    @Override
    public final Object create(ComponentLookup lookup) {
        byte b = this.kind;
        Object obj = this.second;
        String name = (String) this.first;
        switch (b) {
            case 5: {
                ComponentEntry entry = (ComponentEntry) obj;
                try {
                    Trace.beginSection(name);
                    return entry.factory.create(lookup);
                } finally {
                    Trace.endSection();
                }
            }
            default: {
                String version = ((VersionReader) obj).read((Context) lookup.get(Context.class));
                return new VersionInfo(name, version);
            }
        }
    }

    @Override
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
                    request.readCount++;
                    read = channel.read(buffer);
                } else {
                    read = -1;
                }
                CallbackDispatcher dispatcher = request.dispatcher;
                if (read != -1) {
                    ResponseDetails details = request.responseDetails;
                    dispatcher.runCallback(new DispatchTask(dispatcher, details, buffer, (byte) 9), "onReadCompleted");
                } else {
                    // end of data: close the channel and report success once
                    Channel current = request.channel;
                    if (current != null) {
                        current.close();
                    }
                    if (request.state.compareAndSet(5, 7)) {
                        request.runTask("fireDisconnect", new RequestTask(request, (byte) 2));
                        ResponseDetails details = request.responseDetails;
                        dispatcher.runEvent("onSucceeded", new CallbackTask(dispatcher, details, (byte) 1));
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

    @Override
    public final Object run() throws IOException {
        return ((UrlFetcher) this.first).fetch((URL) this.second);
    }
}
