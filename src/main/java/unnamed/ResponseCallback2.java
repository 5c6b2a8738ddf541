/*
 * Handles a successful Volley response for a page of channels. The payload is parsed first and
 * then cached under cacheKey and cacheName when writeCache is set. Tracking requests hand the raw
 * payload to TimeUtils and stop there, while others deliver the page to the callback through
 * ApiClient. Any exception becomes a view refresh, or a tracking error with code -2.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ResponseCallback2 implements Response.Listener {
   public final boolean refresh;
   public final int page;
   public final int limit;
    public final boolean writeCache;
    public final String cacheKey;
    public final String cacheName;
    public final boolean trackEvents;
    public final String trackingTag;
    public final ApiClient apiClient;
    public final ChannelsPageCallback callback;

    public ResponseCallback2(ApiClient apiClient, boolean refresh, int page, int limit, boolean writeCache, String cacheKey, String cacheName, boolean trackEvents, String trackingTag, ChannelsPageCallback callback) {
        this.refresh = refresh;
        this.page = page;
        this.limit = limit;
        this.writeCache = writeCache;
        this.cacheKey = cacheKey;
        this.cacheName = cacheName;
        this.trackEvents = trackEvents;
        this.trackingTag = trackingTag;
        this.callback = callback;
        this.apiClient = apiClient;
    }


    @Override
    public final void onResponse(Object resp) {
        int limit = this.limit;
        int page = this.page;
        boolean refresh = this.refresh;
        String payload = (String)resp;
        String trackingTag = this.trackingTag;
        ChannelsPageCallback callback = this.callback;
        boolean trackEvents = this.trackEvents;
        ApiClient apiClient = this.apiClient;

        try {
            // Parsing comes before caching, so a payload that fails to parse jumps to the catch
            // and is never stored.
            ApiClient.parseChannelsPage(payload, page, limit, refresh);

            if (writeCache) {
                apiClient.storeCachedResponse(cacheKey, payload, cacheName);
            }

            if (trackEvents) {
                TimeUtils.deliverResult(trackingTag, payload);
                return;
            }

            // When delivery returns false, the callback is asked to refresh its view instead.
            if (!ApiClient.deliverChannelsPage(payload, refresh, page, limit, callback)) {
                callback.refreshView();
            }

        } catch (Exception ignored) {
            if (!trackEvents) {
                callback.refreshView();
            } else {
                TimeUtils.deliverError(trackingTag, (VolleyError) null, -2, (String) null);
            }
        }

    }
}
