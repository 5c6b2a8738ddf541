package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import app.zaldero.com.Views.VideoDetailsActivity;
import app.zaldero.com.Views.VodBrowseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ApiResponseCallback implements StringResultCallback {
    public final byte kind;
    public final String baseUrl;
    public final Serializable argument;
    public final Object target;
    public final ApiClient requester;

    public ApiResponseCallback(ApiClient requester, String baseUrl, SubtitleFilterRequest target, String playbackKey) {
        this.kind = 11;
        this.baseUrl = baseUrl;
        this.target = target;
        this.argument = playbackKey;
        this.requester = requester;
    }

    public ApiResponseCallback(ApiClient requester, String baseUrl, Serializable argument, Object target, byte kind) {
        this.kind = kind;
        this.baseUrl = baseUrl;
        this.argument = argument;
        this.target = target;
        this.requester = requester;
    }

    @Override
    public final void onError(String message) {
        switch (this.kind) {
            case 0:
                Filter filter = (Filter) this.target;
                filter.onError(message);
                return;
            case 1:
                TaggedHolder holder = (TaggedHolder) this.target;
                VideoDetailsActivity activity = ((VideoDetailsActivity) holder.target);
                activity.runOnUiThread(new RunnableDispatcher(holder, (byte) 3));
                return;
            case 2:
                ResponseCallback writer = (ResponseCallback) this.target;
                VideoDetailsActivity detailsActivity = (VideoDetailsActivity) writer.target;
                detailsActivity.runOnUiThread(new TaskRunnable2(writer, message, (byte) 20));
                return;
            case 3:
                ContentCallback contentCallback = (ContentCallback) this.target;
                contentCallback.onError(message);
                return;
            case 4:
                PlaybackInfoCallback infoCallback = (PlaybackInfoCallback) this.target;
                infoCallback.onError(message);
                return;
            case 5:
                PlaybackErrorSink listener = (PlaybackErrorSink) this.target;
                listener.onPlaybackError();
                return;
            case 6:
                ChannelListCallback channelCallback = (ChannelListCallback) this.target;
                channelCallback.onError(message);
                return;
            case 7:
                ResponseListener4 listener4 = (ResponseListener4) this.target;
                listener4.onError(message);
                return;
            case 8:
                ItemListCallback itemCallback = (ItemListCallback) this.target;
                itemCallback.onError(message);
                return;
            case 9:
                RadioLoadCallback callback = (RadioLoadCallback) this.target;
                callback.onError(message);
                return;
            case 10:
                DataResultHandler handler = (DataResultHandler) this.target;
                handler.onLoadFailed();
                return;
            case 11:
                SubtitleFilterRequest clause = (SubtitleFilterRequest) this.target;
                clause.onError(message);
                return;
            default:
                TypedHolder2 holder2 = (TypedHolder2) this.target;
                VodBrowseActivity browse = (VodBrowseActivity) holder2.payload;
                browse.runOnUiThread(new RunnableDispatcher(holder2, message));
        }
    }

    @Override
    public final void onSuccess(String response) {
        byte kind = this.kind;
        String baseUrl = this.baseUrl;

        switch (kind) {
            case 0:
                String mediaKey = (String) this.argument;
                Filter filter = (Filter) this.target;
                ApiClient api = this.requester;
                api.getClass();

                String url = baseUrl + "api/v1/vod/contents/" + Uri.encode(mediaKey);
                api.fetchWithCache(
                        0,
                        baseUrl,
                        response,
                        url,
                        false,
                        filter
                );
                return;
            case 1:
                String key = (String) this.argument;
                TaggedHolder holder = (TaggedHolder) this.target;
                ApiClient api1 = this.requester;
                api1.getClass();

                String similarUrl = baseUrl + "api/v1/vod/contents/" + Uri.encode(key) + "/similar";

                TypedHolder listener = new TypedHolder(holder, (byte) 19);
                api1.fetchWithCache(0, baseUrl, response, similarUrl, false, listener);
                return;
            case 2:
                String itemId = (String) this.argument;
                ResponseCallback writer = (ResponseCallback) this.target;
                ApiClient api2 = this.requester;
                api2.getClass();

                String url2 = baseUrl + "api/v1/vod/contents/" + Uri.encode(itemId) + "/seasons";
                AccessibilityHost callback = new AccessibilityHost(writer, (byte) 19);
                api2.fetchWithCache(0, baseUrl, response, url2, false, callback);
                return;
            case 3:
                String mediaKey2 = (String) this.argument;
                ContentCallback contentCallback = (ContentCallback) this.target;
                ApiClient api3 = this.requester;
                api3.getClass();

                String contentUrl = ApiClient.buildContentSourcesUrl(baseUrl, mediaKey2);
                // The callback reads the server list itself.
                api3.fetchWithCache(0, baseUrl, response, contentUrl, false, contentCallback);
                return;
            case 4:
                String mediaKey3 = (String) this.argument;
                ApiClient api4 = this.requester;
                api4.getClass();

                String contentUrl2 = ApiClient.buildContentSourcesUrl(baseUrl, mediaKey3);
                String cacheKey = api4.buildApiCacheKey(response, contentUrl2);

                TaggedCallback dispatcherCallback = new TaggedCallback(this, cacheKey, response, contentUrl2, (byte) 22);
                long cacheDuration = api4.cacheTtlFor(contentUrl2);
                PremiumStateManager stateCallback = new PremiumStateManager(this, (PlaybackInfoCallback) this.target, (byte) 29);
                api4.fetchCachedOrNetwork(baseUrl, response, contentUrl2, cacheKey, cacheDuration, true, true, dispatcherCallback, stateCallback);
                return;
            case 5:
                MediaItem mediaItem = (MediaItem) this.argument;
                String url3 = mediaItem.getRequestUrl();
                AppHelper innerListener = new AppHelper(this, (PlaybackErrorSink) this.target, (byte) 3);
                this.requester.fetchWithCache(1, baseUrl, response, url3, false, innerListener);
                return;
            case 6:
                ArrayList channelCodes = (ArrayList) this.argument;
                ChannelListCallback callback2 = (ChannelListCallback) this.target;
                ApiClient api5 = this.requester;
                api5.getClass();

                Uri.Builder uriBuilder = Uri.parse(baseUrl + "api/v1/channels").buildUpon();
                uriBuilder.appendQueryParameter(
                        "per_page", String.valueOf(Math.max(100, channelCodes.size())));

                int i = 0;
                int size = channelCodes.size();
                while (i < size) {
                    Object code = channelCodes.get(i);
                    i++;
                    uriBuilder.appendQueryParameter("unique_codes[]", (String) code);
                }

                String fullUrl = uriBuilder.build().toString();
                String tokenKey = api5.buildCacheScope(response);
                String channelCacheKey = "channels_by_codes|" + tokenKey + "|" + fullUrl;
                String cachedResponse = api5.getCachedResponse(300000L, channelCacheKey, fullUrl);

                if (!TextUtils.isEmpty(cachedResponse)) {
                    try {
                        callback2.onChannels(ApiClient.parseChannels(cachedResponse));
                        return;
                    } catch (Exception ignored) {
                    }
                }

                CacheStoreCallback okCallback = new CacheStoreCallback(api5, (byte) 2);
                MultiTypeHolder failCallback = new MultiTypeHolder(api5, callback2, (byte) 2);
                api5.requestWithCache(baseUrl, response, fullUrl, channelCacheKey, 300000L, true, false, okCallback, failCallback);
                return;
            case 7:
                String contentId = (String) this.argument;
                ResponseListener4 responseListener = (ResponseListener4) this.target;
                this.requester.loadResponse(baseUrl, response, contentId, responseListener, true);
                return;
            case 8:
                String contentId2 = (String) this.argument;
                ItemListCallback itemCallback = (ItemListCallback) this.target;
                this.requester.loadItems(baseUrl, response, contentId2, itemCallback, true);
                return;
            case 9:
                String contentId3 = (String) this.argument;
                RadioLoadCallback radioCallback = (RadioLoadCallback) this.target;
                this.requester.fetchVodComments(baseUrl, response, contentId3, 1, radioCallback, false);
                return;
            case 10:
                String selectedKey = (String) this.argument;
                DataResultHandler dataHandler = (DataResultHandler) this.target;
                ApiClient api6 = this.requester;
                api6.getClass();

                Uri.Builder hubUrlBuilder = Uri.parse(baseUrl + "api/v1/radio/hub").buildUpon();
                hubUrlBuilder.appendQueryParameter("popular_limit", "15");
                if (!TextUtils.isEmpty(selectedKey)) {
                    hubUrlBuilder.appendQueryParameter("selected_key", selectedKey);
                }

                String hubUrl = hubUrlBuilder.build().toString();
                long timeout = api6.cacheTtlFor(hubUrl);
                String cacheKeyHub = api6.buildApiCacheKey(response, hubUrl);
                String cachedHub = api6.getCachedResponse(timeout, cacheKeyHub, hubUrl);

                if (!TextUtils.isEmpty(cachedHub)) {
                    try {
                        dataHandler.onLoaded(ApiClient.parseRadioHub(cachedHub));
                        return;
                    } catch (Exception ignored2) {
                    }
                }

                CacheStoreCallback successHandler = new CacheStoreCallback(api6, (byte) 0);
                AppHelper errorHandler = new AppHelper(api6, dataHandler, (byte) 5);
                api6.requestWithCache(baseUrl, response, hubUrl, cacheKeyHub, timeout, true, false, successHandler, errorHandler);
                return;
            case 11:
                String subtitleUrl = StringUtils3.concat(new StringBuilder(), baseUrl, "api/v1/vod/subtitle-filters");
                MultiTypeHolder multiHolder = new MultiTypeHolder((SubtitleFilterRequest) this.target, (String) this.argument, false, (byte) 4);
                this.requester.fetchWithCache(0, baseUrl, response, subtitleUrl, false, multiHolder);
                return;
            default:
                HashMap params = (HashMap) this.argument;
                TypedHolder2 catalogHolder = (TypedHolder2) this.target;
                ApiClient api7 = this.requester;
                api7.getClass();

                Uri.Builder builder2 = Uri.parse(baseUrl + "api/v1/vod/catalog").buildUpon();
                for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                    if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        builder2.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
                    }
                }

                String requestUrl = builder2.build().toString();
                MultiPurposeHandler catalogHandler = new MultiPurposeHandler(catalogHolder, (byte) 18);
                api7.fetchWithCache(0, baseUrl, response, requestUrl, false, catalogHandler);
        }
    }
}
