package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;

/**
 * Success of a cached fetch: a body the validator accepts (any body when there is no validator)
 * is stored under the cache key, then every waiter of the in-flight key gets it.
 */
public final class CachedSuccessListener implements Response.Listener<String> {
    public final ApiClient apiClient;
    public final boolean forceRefresh;
    public final String cacheKey;
    public final long ttl;
    public final FetchCallback validator;
    public final String url;
    public final String inflightKey;

    public CachedSuccessListener(ApiClient apiClient, boolean forceRefresh, String cacheKey, long ttl,
            FetchCallback validator, String url, String inflightKey) {
        this.apiClient = apiClient;
        this.forceRefresh = forceRefresh;
        this.cacheKey = cacheKey;
        this.ttl = ttl;
        this.validator = validator;
        this.url = url;
        this.inflightKey = inflightKey;
    }

    @Override
    public void onResponse(String body) {
        boolean valid;
        try {
            valid = validator == null || validator.isValid(body);
        } catch (Exception e) {
            valid = false;
        }
        if (valid && ttl > 0L && !TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(body)) {
            apiClient.storeCachedResponse(cacheKey, body, url);
        }
        TimeUtils.deliverResult(inflightKey, body);
    }
}
