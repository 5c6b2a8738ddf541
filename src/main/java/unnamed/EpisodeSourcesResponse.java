/*
 * Acts both as the token callback and as the Volley listeners. withAccessToken calls onSuccess
 * with a token, which sets url, ttl and cacheKey and then either answers from cache or sends a GET
 * with this object as both listeners. The response callbacks read those fields, so onSuccess must
 * run first. An auth retry calls withAccessToken again, which comes back through onSuccess.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Loads the sources of one VOD episode once a token is at hand: a fresh cached answer is used
 * unless a refresh is forced, otherwise the list is fetched, checked and cached. A 401 or 403 on a
 * first try drops the install token and asks again; on other failures a stale copy is served when
 * one is kept.
 */
public final class EpisodeSourcesResponse implements StringResultCallback, Response.Listener<String>, Response.ErrorListener {
    public final ApiClient apiClient;
    public final String baseUrl;
    public final String code;
    public final EpisodeSourcesCallback callback;
    public final boolean forceRefresh;
    /**
     * Set once on the first 401 or 403. It blocks a second auth retry and makes the retried
     * onSuccess bypass the fresh cache.
     */
    public boolean retried;
    public String url;
    public String cacheKey;
    public long ttl;

    public EpisodeSourcesResponse(ApiClient apiClient, String baseUrl, String code, EpisodeSourcesCallback callback,
            boolean forceRefresh) {
        this.apiClient = apiClient;
        this.baseUrl = baseUrl;
        this.code = code;
        this.callback = callback;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onSuccess(String token) {
        url = baseUrl + "api/v1/vod/episodes/" + Uri.encode(code) + "/sources?subtitle_policy=2";
        ttl = apiClient.cacheTtlFor(url);
        cacheKey = apiClient.buildApiCacheKey(token, url);
        String cached = forceRefresh || retried ? null : apiClient.getCachedResponse(ttl, cacheKey, url);
        // A cached body that fails to parse falls through to the network instead of ending in an
        // error.
        if (!TextUtils.isEmpty(cached) && deliver(cached)) {
            return;
        }
        GetRequest request = new GetRequest(apiClient, url, this, this, token, (byte) 4);
        // Volley's own cache is off; answers are cached by the client under cacheKey.
        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(10000, 1, 1));
        apiClient.enqueueRequest(request);
    }

    @Override
    public void onError(String error) {
        callback.onError(error);
    }

    @Override
    public void onResponse(String body) {
        if (deliver(body)) {
            // Stored only after it parsed and was delivered, so an unparsable body never enters
            // the cache.
            if (!TextUtils.isEmpty(cacheKey)) {
                apiClient.storeCachedResponse(cacheKey, body, url);
            }
            return;
        }
        callback.onError("vod_episode_sources_parse_error");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int status = apiClient.getStatusCode(error);
        // Example: a first 403 clears the token and retries; a second 403 falls through to the
        // stale copy or the error.
        if ((status == 401 || status == 403) && !retried) {
            retried = true;
            apiClient.clearApiToken();
            apiClient.withAccessToken(baseUrl, this);
            return;
        }
        String stale = apiClient.getStaleCachedResponse(cacheKey, url, status, ttl);
        if (!TextUtils.isEmpty(stale) && deliver(stale)) {
            return;
        }
        callback.onError(apiClient.describeErrorWithCode("vod_episode_sources_error", error, null, baseUrl));
    }

    /**
     * Parse exceptions become false, and true means onSources has already run. An exception thrown
     * by the callback itself is not caught here.
     */
    private boolean deliver(String body) {
        EpisodeSources sources;
        try {
            sources = ApiClient.parseEpisodeSources(body);
        } catch (Exception e) {
            sources = null;
        }
        if (sources == null) {
            return false;
        }
        callback.onSources(sources);
        return true;
    }
}
