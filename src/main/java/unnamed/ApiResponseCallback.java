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
            // Left out: onError kind 2: the other version's token-then-request steps (VOD seasons, playback info/sources, media request, channels by codes, section/item loads, radio hub), twins of ResponseHandler's created kinds; nothing creates these ApiResponseCallback kinds; moved to src/main/leftout/unnamed/ApiResponseCallback.txt
            case 2:
                return;
            case 3:
                ContentCallback contentCallback = (ContentCallback) this.target;
                contentCallback.onError(message);
                return;
            // Left out: onError kinds 4, 5, 6, 7, 8: the other version's token-then-request steps (VOD seasons, playback info/sources, media request, channels by codes, section/item loads, radio hub), twins of ResponseHandler's created kinds; nothing creates these ApiResponseCallback kinds; moved to src/main/leftout/unnamed/ApiResponseCallback.txt
            case 4: case 5: case 6: case 7: case 8:
                return;
            case 9:
                RadioLoadCallback callback = (RadioLoadCallback) this.target;
                callback.onError(message);
                return;
            // Left out: onError kind 10: the other version's token-then-request steps (VOD seasons, playback info/sources, media request, channels by codes, section/item loads, radio hub), twins of ResponseHandler's created kinds; nothing creates these ApiResponseCallback kinds; moved to src/main/leftout/unnamed/ApiResponseCallback.txt
            case 10:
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
            // Left out: onSuccess kind 2: the other version's token-then-request steps (VOD seasons, playback info/sources, media request, channels by codes, section/item loads, radio hub), twins of ResponseHandler's created kinds; nothing creates these ApiResponseCallback kinds; moved to src/main/leftout/unnamed/ApiResponseCallback.txt
            case 2:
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
            // Left out: onSuccess kinds 4, 5, 6, 7, 8: the other version's token-then-request steps (VOD seasons, playback info/sources, media request, channels by codes, section/item loads, radio hub), twins of ResponseHandler's created kinds; nothing creates these ApiResponseCallback kinds; moved to src/main/leftout/unnamed/ApiResponseCallback.txt
            case 4: case 5: case 6: case 7: case 8:
                return;
            case 9:
                String contentId3 = (String) this.argument;
                RadioLoadCallback radioCallback = (RadioLoadCallback) this.target;
                this.requester.fetchVodComments(baseUrl, response, contentId3, 1, radioCallback, false);
                return;
            // Left out: onSuccess kind 10: the other version's token-then-request steps (VOD seasons, playback info/sources, media request, channels by codes, section/item loads, radio hub), twins of ResponseHandler's created kinds; nothing creates these ApiResponseCallback kinds; moved to src/main/leftout/unnamed/ApiResponseCallback.txt
            case 10:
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
