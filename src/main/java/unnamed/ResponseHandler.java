/*
 * Runs the follow-up API request that a byte type code selects, once an earlier request has
 * produced a string, and sends failures to the same listener. The constructor stores the client,
 * base URL, payload, listener and code. onSuccess casts the payload and listener to the kinds that
 * code expects, builds a URL from the base URL and hands the received string to every ApiClient
 * call, which also uses it in cache keys. Some codes read ApiClient's response cache first and
 * parse a cached copy on this thread before going to the network. A code whose payload or listener
 * has another class fails with ClassCastException when a result arrives.
 */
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

/**
 * One instance serves a single request, because the type code and its inputs are fixed at
 * construction.
 */
public final class ResponseHandler implements StringResultCallback {
    /**
     * Picks the branch in both callbacks, and so also the classes that payload and listener are
     * cast to.
     */
    public final byte type;
    /**
     * Prefixed directly to paths such as "api/v1/vod/contents/", so it has to end with a slash.
     */
    public final String baseUrl;
    public final Serializable payload;
    public final Object listener;
    public final ApiClient client;

    public ResponseHandler(ApiClient client, String baseUrl, Serializable payload, Object listener, byte type) {
        this.type = type;
        this.baseUrl = baseUrl;
        this.payload = payload;
        this.listener = listener;
        this.client = client;
    }
    
    @Override
    public final void onSuccess(final String body) {
        // Cases 0 to 2 share the content path and differ only in suffix and in how the listener is
        // wrapped before it reaches fetchWithCache.
        switch (this.type) {
            case 0: {
                final String contentId = (String) this.payload;
                final Filter detailsListener = (Filter) this.listener;
                final ApiClient client = this.client;
                final String baseUrl = this.baseUrl;
                final StringBuilder sb = new StringBuilder();
                sb.append(baseUrl);
                sb.append("api/v1/vod/contents/");
                // Uri.encode percent-escapes the id, so a slash or space in it cannot add path
                // segments or break the URL.
                sb.append(Uri.encode(contentId));
                client.fetchWithCache(0, baseUrl, body, sb.toString(), false, detailsListener);
                return;
            }
            case 1: {
                final String contentId = (String) this.payload;
                final TaggedHolder similarHost = (TaggedHolder) this.listener;
                final ApiClient client = this.client;
                final String baseUrl = this.baseUrl;
                final StringBuilder sb = new StringBuilder();
                sb.append(baseUrl);
                sb.append("api/v1/vod/contents/");
                sb.append(Uri.encode(contentId));
                sb.append("/similar");
                // The similar-items host is wrapped with code 19 instead of being passed on,
                // unlike case 0, which gives its listener to the client unchanged.
                client.fetchWithCache(0, baseUrl, body, sb.toString(), false, new TypedHolder(similarHost, (byte) 19));
                return;
            }
            case 2: {
                final String contentId = (String) this.payload;
                final ResponseCallback responseCallback = (ResponseCallback) this.listener;
                final ApiClient client = this.client;
                final String baseUrl = this.baseUrl;
                final StringBuilder sb = new StringBuilder();
                sb.append(baseUrl);
                sb.append("api/v1/vod/contents/");
                sb.append(Uri.encode(contentId));
                sb.append("/seasons");
                client.fetchWithCache(0, baseUrl, body, sb.toString(), false, new KeyHandle(responseCallback, (byte) 18));
                return;
            }
            case 3: {
                final String contentId = (String) this.payload;
                final ContentCallback contentCallback = (ContentCallback) this.listener;
                // Same sources URL as case 4, but always a plain request, with no cache lookup; the
                // callback reads the server list itself (the twin's form).
                client.fetchWithCache(0, baseUrl, body, ApiClient.buildContentSourcesUrl(baseUrl, contentId), false, contentCallback);
                return;
            }
            case 4: {
                final String contentId = (String) this.payload;
                // Both the cache key and the TTL come from this URL, so the cache entry and its
                // lifetime follow the content id.
                final String vodSourcesUrl = ApiClient.buildContentSourcesUrl(this.baseUrl, contentId);
                final String apiCacheKey = client.buildApiCacheKey(body, vodSourcesUrl);
                final TaggedCallback channelsCallback = new TaggedCallback(client, apiCacheKey, body, vodSourcesUrl, (byte) 15);
                final long cacheTtl = client.cacheTtlFor(vodSourcesUrl);
                // Passes this handler as well, which gives the result holder access to the
                // original client, base URL and payload.
                final DataHolder dataHolder = new DataHolder(this, (ServiceHolder3) this.listener, false, (byte) 19);
                client.fetchCachedOrNetwork(this.baseUrl, body, vodSourcesUrl, apiCacheKey, cacheTtl, true, true, channelsCallback, dataHolder);
                return;
            }
            case 5: {
                final String requestUrl = ((Subtitle) this.payload).getPrepareUrl();
                // The only branch that gives fetchWithCache 1 instead of 0 as its first argument,
                // and its URL comes entirely from the Subtitle payload.
                client.fetchWithCache(1, baseUrl, body, requestUrl, false, new DataHolder(this, (PlayerContext) this.listener, false, (byte) 20));
                return;
            }
            case 6: {
                final ArrayList list = (ArrayList) this.payload;
                final ChannelsByCodeCallback channelListener = (ChannelsByCodeCallback) this.listener;
                final ApiClient client = this.client;
                final String baseUrl = this.baseUrl;
                final StringBuilder sb = new StringBuilder();
                sb.append(baseUrl);
                sb.append("api/v1/channels");
                final Uri.Builder buildUpon = Uri.parse(sb.toString()).buildUpon();
                // Sets the page size to at least 100 so that one page can hold every requested
                // code; 3 codes give 100 and 250 codes give 250.
                buildUpon.appendQueryParameter("per_page", String.valueOf(Math.max(100, list.size())));
                for (final Object code : list) {
                    // Adds one repeated unique_codes[] parameter per element. An empty list leaves
                    // only per_page, and a non-String element throws ClassCastException.
                    buildUpon.appendQueryParameter("unique_codes[]", (String) code);
                }
                final String channelsUrl = buildUpon.build().toString();
                // The cache key joins a fixed prefix, the scope built from the received string,
                // and the full URL, so different code lists or scopes never share an entry.
                final String cacheKey = "channels_by_codes|" + client.buildCacheScope(body) + "|" + channelsUrl;
                // The fixed 300000 is used for both this lookup and the later fetch, in place of
                // cacheTtlFor.
                final String cached = client.getCachedResponse(300000L, cacheKey, channelsUrl);
                // A null or empty cached value skips parsing and goes straight to the network path
                // below.
                if (!TextUtils.isEmpty(cached)) {
                    try {
                        channelListener.onChannels(ApiClient.parseChannelsResponse(cached));
                        return;
                    } catch (Exception ignored) {
                        // an unreadable cached copy falls back to a network fetch
                    }
                }
                // ClientAction code 1 and MultiTypeHolder code 2 receive the network outcome. The
                // holder keeps the same listener, so the cached and network paths both end in the
                // channel callbacks.
                client.fetchCachedOrNetwork(baseUrl, body, channelsUrl, cacheKey, 300000L, true, false, new ClientAction(client, (byte) 1), new MultiTypeHolder(client, channelListener, (byte) 2));
                return;
            }
            // Left out: kinds 7 and 8, the other version's sports-provider retry (ApiClient.loadSection/loadEntry);
            // only the orphan RequestErrorHandler creates them.
            case 9: {
                client.fetchVodComments(baseUrl, body, (String) payload, 1, (RadioLoadCallback) listener, false);
                return;
            }
            case 10: {
                final String selectedKey = (String) this.payload;
                final DetailsCallback hubListener = (DetailsCallback) this.listener;
                final ApiClient client = this.client;
                final String baseUrl = this.baseUrl;
                final StringBuilder sb = new StringBuilder();
                sb.append(baseUrl);
                sb.append("api/v1/radio/hub");
                final Uri.Builder buildUpon = Uri.parse(sb.toString()).buildUpon();
                // The limit is a fixed 15. selected_key is added only when the payload is
                // non-empty, so a null or empty key requests the hub without a selection.
                buildUpon.appendQueryParameter("popular_limit", "15");
                if (!TextUtils.isEmpty(selectedKey)) {
                    buildUpon.appendQueryParameter("selected_key", selectedKey);
                }
                final String hubUrl = buildUpon.build().toString();
                // Unlike case 6, the TTL here comes from cacheTtlFor, and the same value serves
                // the lookup and the fetch.
                final long cacheTtl = client.cacheTtlFor(hubUrl);
                final String cacheKey = client.buildApiCacheKey(body, hubUrl);
                final String cached = client.getCachedResponse(cacheTtl, cacheKey, hubUrl);
                if (!TextUtils.isEmpty(cached)) {
                    try {
                        // A cached hub is parsed and delivered directly, so its listener may be
                        // called on this callback's thread and not through the AppHelper path.
                        hubListener.onLoaded(ApiClient.parseRadioHub(cached));
                        return;
                    } catch (Exception ignored) {
                        // an unreadable cached copy falls back to a network fetch
                    }
                }
                client.fetchCachedOrNetwork(baseUrl, body, hubUrl, cacheKey, cacheTtl, true, false, new ClientAction(client, (byte) 2), new AppHelper(client, hubListener, (byte) 5));
                return;
            }
            default: {
                // Every type code above 10, and any negative one, lands here, so this case expects
                // a HashMap payload and a TypedHolder2 listener (the catalog page's).
                final HashMap filters = (HashMap) this.payload;
                final TypedHolder2 catalogHolder = (TypedHolder2) this.listener;
                final ApiClient client = this.client;
                final String baseUrl = this.baseUrl;
                final StringBuilder sb = new StringBuilder();
                sb.append(baseUrl);
                sb.append("api/v1/vod/catalog");
                final Uri.Builder buildUpon = Uri.parse(sb.toString()).buildUpon();
                // Iteration follows HashMap order, so the order of query parameters is not fixed
                // between runs.
                for (final Map.Entry entry : (Set<Map.Entry>) filters.entrySet()) {
                    // Null or empty filter values are dropped, which leaves unset filters out of
                    // the catalog query instead of sending blank parameters.
                    if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        buildUpon.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
                    }
                }
                // The catalog holder is wrapped with code 18 before fetchWithCache, like the
                // listeners in cases 1 and 2.
                client.fetchWithCache(0, baseUrl, body, buildUpon.build().toString(), false, new MultiPurposeHandler(catalogHolder, (byte) 18));
                return;
            }
        }
    }
    
    @Override
    public final void onError(String message) {
        // Each branch casts the listener to the same kind that onSuccess uses for that code,
        // except 7 and 8, which have their own listener kinds here.
        switch (type) {
            case 0: {
                ((Filter) listener).onError(message);
                return;
            }
            case 1: {
                final TaggedHolder similarHost = (TaggedHolder) listener;
                ((VideoDetailsActivity) similarHost.target).runOnUiThread(new RunnableDispatcher(similarHost, (byte) 3));
                return;
            }
            case 2: {
                final ResponseCallback responseCallback = (ResponseCallback) this.listener;
                ((VideoDetailsActivity) responseCallback.target).runOnUiThread(new DispatchTask3(responseCallback, message, (byte) 14));
                return;
            }
            case 3: {
                ((ContentCallback) listener).onError(message);
                return;
            }
            case 4: {
                ((ServiceHolder3) listener).onError(message);
                return;
            }
            case 5: {
                // Left out: the car service's station resolver (PlayerContext) has no failure step; nothing creates kind 5.
                return;
            }
            case 6: {
                ((ChannelsByCodeCallback) listener).onError(message);
                return;
            }
            case 7: {
                ((SectionListener) listener).onError(message);
                return;
            }
            case 8: {
                ((EntryListener) listener).onError(message);
                return;
            }
            case 9: {
                ((RadioLoadCallback) listener).onError(message);
                return;
            }
            case 10: {
                ((DetailsCallback) listener).onFailed();
                return;
            }
            default: {
                final TypedHolder2 holder = (TypedHolder2) listener;
                ((VodBrowseActivity) holder.payload).runOnUiThread(new RunnableDispatcher(holder, message));
                return;
            }
        }
    }
}
