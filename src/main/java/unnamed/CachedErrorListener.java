package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure of a cached fetch: when the cache may be used, a stale copy is looked up (only for
 * network failures, timeouts, rate limits and server errors); the waiters of the in-flight key
 * then get the error, its status and that stale body (or null).
 */
public final class CachedErrorListener implements Response.ErrorListener {
    public final ApiClient apiClient;
    public final boolean canUseCache;
    public final String baseUrl;
    public final String url;
    public final String cacheKey;
    public final String inflightKey;
    public final long ttl;
    public final FetchCallback validator;

    public CachedErrorListener(ApiClient apiClient, boolean canUseCache, String baseUrl, String url, String cacheKey,
            String inflightKey, long ttl, FetchCallback validator) {
        this.apiClient = apiClient;
        this.canUseCache = canUseCache;
        this.baseUrl = baseUrl;
        this.url = url;
        this.cacheKey = cacheKey;
        this.inflightKey = inflightKey;
        this.ttl = ttl;
        this.validator = validator;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int status = apiClient.getStatusCode(error);
        String stale = canUseCache ? apiClient.getStaleCachedResponse(cacheKey, url, status, ttl) : null;
        TimeUtils.deliverError(inflightKey, error, status, stale);
    }
}
