/*
 * Turns the server's JSON reply for one channel into a list of ChannelSource objects and delivers
 * it. onResponse finds the source array, skips entries without a url, and builds each remaining
 * entry with readSource. If parsing succeeds, the list is written to the shared ApiClient cache
 * and to the channel before the callback runs. If parsing fails, only the callback's failure path
 * runs.
 */
package unnamed;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives a channel's source list from the server: each source is read with its stream link,
 * request headers and access flags, the list is cached under the channel's key and handed on;
 * the progress dialog is closed first. An unreadable answer reports a failure.
 */
public final class ChannelSourcesListener implements Response.Listener<String> {
    public final ApiClient apiClient;
    public final Channel channel;
    public final String cacheKey;
    /**
     * Told once per reply: onSources after a parse, or onFailure when parsing throws.
     */
    public final DismissCallback callback;
    public final ProgressDialog progressDialog;

    public ChannelSourcesListener(ApiClient apiClient, Channel channel, String cacheKey, DismissCallback callback,
                                  ProgressDialog progressDialog) {
        this.apiClient = apiClient;
        this.channel = channel;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(String body) {
        // The dialog is closed before parsing, so it also closes when the reply turns out to be
        // unreadable.
        ApiClient.dismissSafely(progressDialog);
        ArrayList<ChannelSource> sources = new ArrayList<>();
        try {
            // An empty body becomes an empty object rather than an error, so it yields an empty
            // list, and ChannelPlayCallback then shows its no-servers toast.
            JSONObject root = new JSONObject(TextUtils.isEmpty(body) ? "{}" : body);
            JSONArray array = root.optJSONArray("data");
            // Two shapes are accepted: {"data":[...]} or {"data":{"sources":[...]}}; any other
            // shape leaves array null and the list empty.
            if (array == null && root.optJSONObject("data") != null) {
                array = root.optJSONObject("data").optJSONArray("sources");
            }
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects, or that have no url, are dropped.
                if (item == null || TextUtils.isEmpty(item.optString("url", ""))) {
                    continue;
                }
                sources.add(readSource(item));
            }
        } catch (Exception e) {
            // Nothing is cached and channel.items keeps its old value on this path.
            callback.onFailure();
            return;
        }
        // The cache and the channel are updated before the callback, so its code already sees the
        // new list.
        ApiClient.putCachedChannels(cacheKey, sources);
        channel.items = sources;
        callback.onSources(sources);
    }

    private static ChannelSource readSource(JSONObject item) {
        ChannelSource source = new ChannelSource();
        source.id = item.optLong("id", 0L);
        source.url = item.optString("url", "");
        // Uses title, then name, then an empty string.
        source.sourceTitle = item.optString("title", item.optString("name", ""));
        source.sourceType = item.optString("type", item.optString("source_type", ""));
        source.referer = item.optString("referer", "");
        source.origin = item.optString("origin", "");
        source.userAgent = item.optString("user_agent", "");
        JSONObject headers = item.optJSONObject("headers");
        // A headers object is stored as its JSON text; otherwise a ready-made headers_json string
        // is used.
        source.headersJson = headers != null ? headers.toString() : item.optString("headers_json", "");
        source.logoUrl = item.optString("logo_url", "");
        source.thumbnailUrl = item.optString("thumbnail_url", "");
        source.group = item.optString("group", "");
        source.provider = item.optString("provider", "");
        source.epgId = item.optString("epg_id", "");
        source.quality = item.optString("quality", "");
        source.languages = item.optString("languages", "");
        source.badge = item.optString("badge", "");
        source.requiresVpn = item.optBoolean("requires_vpn", false);
        source.isSd = item.optBoolean("is_sd", false);
        source.languageCode = item.optString("language_code", "");
        source.regionCodes = item.optString("region_codes", "");
        source.isHd = item.optBoolean("is_hd", false);
        source.isVip = item.optBoolean("is_vip", false);
        source.isLocked = item.optBoolean("is_locked", false);
        source.requiresActivation = item.optBoolean("requires_activation", false);
        source.requiresSubscription = item.optBoolean("requires_subscription", false);
        // This records whether the server sent the flag at all, because the next line treats a
        // missing flag as true.
        source.playbackAccessKnown = item.has("has_playback_access");
        source.hasPlaybackAccess = item.optBoolean("has_playback_access", true);
        source.accessDeniedReason = item.optString("access_denied_reason", "");
        source.enabled = item.optBoolean("enabled", true);
        return source;
    }
}
