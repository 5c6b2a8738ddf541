package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the Football360 events the app server lists for a home row. Each event becomes a row
 * item (title without the fixed "match broadcast" words, start time, page link and stream
 * endpoint); when the server lists none, or the request fails, the row falls back to the site's
 * own live section.
 */
public final class ProviderResultCallback implements ErrorCallback {
    public final Context appContext;
    public final ProviderConfig config;
    public final int limit;
    public final String cacheKey;
    public final int requestLimit;

    public ProviderResultCallback(Context appContext, ProviderConfig config, int limit, String cacheKey, int requestLimit) {
        this.appContext = appContext;
        this.config = config;
        this.limit = limit;
        this.cacheKey = cacheKey;
        this.requestLimit = requestLimit;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        ArrayList<StreamItem> items = new ArrayList<>();
        try {
            JSONArray events = response != null ? response.optJSONArray("events") : null;
            if (events == null && response != null) {
                events = response.optJSONArray("data");
            }
            for (int i = 0; events != null && i < events.length() && items.size() < limit; i++) {
                JSONObject event = events.optJSONObject(i);
                if (event == null) {
                    continue;
                }
                String title = event.optString("title", "\u0628\u062f\u0648\u0646 \u0639\u0646\u0648\u0627\u0646")
                        .replace("\u067e\u062e\u0634 \u0628\u0627\u0632\u06cc", "").trim();
                if (TextUtils.isEmpty(title)) {
                    title = "\u0628\u062f\u0648\u0646 \u0639\u0646\u0648\u0627\u0646";
                }
                long start = event.optLong("start_time", 0L);
                StreamItem item = new StreamItem();
                item.provider = "FB360";
                item.title = title;
                item.imageUrl = SportsStreamUtils.firstNonEmpty(event.optString("thumbnail", ""), event.optString("image_url", ""));
                item.eventId = SportsStreamUtils.firstNonEmpty(event.optString("event_id", ""), event.optString("id", ""));
                item.timeText = ApiClient.formatTimestamp(start);
                // start_time is in seconds.
                item.startTime = start > 0 ? start * 1000L : 0L;
                item.link = SportsStreamUtils.firstNonEmpty(event.optString("fallback_link", ""), event.optString("link", ""),
                        event.optString("upstream_page_url", ""));
                item.streamEndpoint = SportsStreamUtils.firstNonEmpty(event.optString("stream_endpoint", ""),
                        config.serverStreamEndpointTemplate);
                item.sourceType = SportsStreamUtils.firstNonEmpty(event.optString("source_type", ""), event.optString("stream_type", ""),
                        event.optString("type", ""));
                item.sourceMode = event.optString("source_mode", "");
                item.isLive = true;
                item.tag = config.baseUrl;
                SportsStreamUtils.applyConfig(item, config);
                items.add(item);
            }
        } catch (RuntimeException e) {
            items.clear();
        }
        if (items.isEmpty()) {
            SportsStreamUtils.requestLiveSection(requestLimit, config, appContext, cacheKey);
            return;
        }
        SportsStreamUtils.cacheAndNotify(cacheKey, config.displayName, items);
    }

    @Override
    public final void onError(String error) {
        SportsStreamUtils.requestLiveSection(requestLimit, config, appContext, cacheKey);
    }
}
