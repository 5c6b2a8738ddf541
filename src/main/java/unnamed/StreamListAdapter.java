/*
 * Binds a list of stream items to cards in a RecyclerView and turns a tapped item into a Channel
 * plus a list of ChannelSource objects that launchPlayer hands to PlayerActivity. For each card,
 * onBindViewHolder picks the layout style from the item's provider string, loads the poster and
 * optional team logos, sets a LIVE/SOON/REPLAY badge from the start time or metadata, and attaches
 * a provider-specific click listener. The static helpers normalise URLs, titles and JSON fields,
 * and the play* methods share them to fill in referer, origin, user agent and stream type. Two
 * static maps, CACHE and PENDING_REQUESTS, hold per-key stream results across adapter instances
 * and are only touched together under CACHE_LOCK in completeRequest. The context field must be
 * set, by attaching to a RecyclerView or by the first bind, before any play or sheet method runs.
 */
package unnamed;

import com.google.gson.JsonObject;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.zaldero.com.MyService;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

/**
 * Extends the raw RecyclerView.Adapter type, so every callback receives a plain ViewHolder and
 * casts it to StreamViewHolder, the only holder type onCreateViewHolder produces.
 */
public final class StreamListAdapter extends RecyclerView.Adapter {

    /**
     * completeRequest reads and writes both CACHE and PENDING_REQUESTS only while holding this
     * lock, so the check-then-remove of a pending request and the cache insert happen as one step.
     */
    public static final Object CACHE_LOCK = new Object();
    /**
     * Marker payload passed by refreshItem to notifyItemChanged; the payload-aware
     * onBindViewHolder finds it with contains(), which for a plain Object compares by identity,
     * and then only redraws the selection outline.
     */
    public static final Object PAYLOAD_REFRESH = new Object();
    /**
     * completeRequest posts its callback dispatch through this handler, so the waiting callbacks
     * run on the main looper whichever thread finished the request.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public static long nextRequestId = 1L;

    /**
     * Maps a cache key to a CacheEntry2 holding a private deep copy of a finished result and the
     * time it was stored.
     */
    public static final LruMap CACHE = new LruMap(16, 0.75F, true, (byte) 0);
    /**
     * Maps a cache key to the PendingRequest currently in flight for it; completeRequest only
     * accepts a result whose request id matches the entry stored here.
     */
    public static final LinkedHashMap PENDING_REQUESTS = new LinkedHashMap();

    /**
     * The caller's list is kept by reference, so adapter positions index straight into it and
     * changes made to it outside need a matching notify call.
     */
    public final ArrayList items;
    /**
     * Fallback base used by tryFetchServer when an item has no base URL of its own.
     */
    public final String apiBaseUrl;
    /**
     * Filled in by onAttachedToRecyclerView or, if still null, by the first onBindViewHolder; the
     * toasts, HTTP requests, dialogs and activity launches all read it.
     */
    public Context context;
    /**
     * Channel key of the highlighted item; updateSelection compares it to each bound item's key
     * under the adapter's monitor, and detaching clears it.
     */
    public String currentKey;
    /**
     * Bumped under the adapter's monitor on every detach, in the same step that clears currentKey.
     */
    public long generation;

    public StreamListAdapter(String apiBaseUrl, ArrayList items) {
        this.items = items;
        this.apiBaseUrl = apiBaseUrl;
    }

    /**
     * The flags value is not stored; the adapter ends up in the same state as with the
     * two-argument constructor.
     */
    public StreamListAdapter(int flags, String apiBaseUrl, ArrayList items) {
        this.items = items;
        this.apiBaseUrl = apiBaseUrl;
    }

    /**
     * Returns the first argument that is neither null nor empty, without trimming, so a
     * whitespace-only value counts as present: (null, "", "  ", "a") gives "  ". With no usable
     * value the result is "", never null.
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Both parts are trimmed and the suffix is upper-cased with the US locale, so ("Ali ", "ir")
     * gives "Ali (IR)"; if one part is empty only the other is returned, and two empty parts give
     * "".
     */
    public static String combineTitle(String baseTitle, String suffix) {
        String safeBaseTitle = baseTitle == null ? "" : baseTitle.trim();
        String safeSuffix = suffix == null ? "" : suffix.trim().toUpperCase(Locale.US);
        if (TextUtils.isEmpty(safeBaseTitle)) {
            return safeSuffix;
        }
        if (TextUtils.isEmpty(safeSuffix)) {
            return safeBaseTitle;
        }
        return safeBaseTitle + " (" + safeSuffix + ")";
    }

    /**
     * Values that are null, empty or blank after trimming are skipped, and the separator goes only
     * between kept values, so ("A", " ", "B ") gives "A  •  B" and all-empty input gives "".
     */
    public static String joinInfo(String... values) {
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            String safeValue = value.trim();
            if (TextUtils.isEmpty(safeValue)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("  •  ");
            }
            builder.append(safeValue);
        }
        return builder.toString();
    }

    public static String extractOrigin(String rawUrl) {
        String safeUrl = TextUtils.isEmpty(rawUrl) ? "" : rawUrl.trim();
        int hashIndex = safeUrl.indexOf('#');
        if (hashIndex >= 0) {
            safeUrl = safeUrl.substring(0, hashIndex);
        }
        if (TextUtils.isEmpty(safeUrl)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(safeUrl);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            int port = uri.getPort();
            if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                return "";
            }
            if (port > 0 && port != 80 && port != 443) {
                return scheme + "://" + host + ":" + port;
            }
            return scheme + "://" + host;
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * After stripping, the value never ends in a slash, so exactly one is appended: "a.com//"
     * becomes "a.com/"; empty input stays "" instead of becoming "/".
     */
    public static String withTrailingSlash(String value) {
        String safeValue = stripTrailingSlashes(value);
        if (TextUtils.isEmpty(safeValue)) {
            return "";
        }
        return safeValue.endsWith("/") ? safeValue : safeValue + "/";
    }

    /**
     * Whitespace is trimmed before the loop, so "x/ " becomes "x"; a null or empty value gives ""
     * rather than null.
     */
    public static String stripTrailingSlashes(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String safeValue = value.trim();
        while (safeValue.endsWith("/")) {
            safeValue = safeValue.substring(0, safeValue.length() - 1);
        }
        return safeValue;
    }

    /**
     * The item's own base URL takes precedence over the fallback, and a null item uses the
     * fallback; the result has no trailing slash and can be "" when neither is set.
     */
    public static String resolveBaseUrl(StreamItem item, String fallbackBaseUrl) {
        String baseUrl = item != null ? item.baseUrl : null;
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = fallbackBaseUrl;
        }
        return stripTrailingSlashes(baseUrl);
    }

    // Moves the candidate URL onto the item's rewrite base when rewriting is enabled.
    public static String resolveStreamUrl(StreamItem item, String candidateUrl) {
        // Empty candidates, null items and items without the rewrite flag are returned exactly as
        // passed in, untrimmed.
        if (TextUtils.isEmpty(candidateUrl) || item == null || !item.rewriteStreamUrl) {
            return candidateUrl;
        }

        // Without a usable secondary base there is nothing to move the URL onto, so the candidate
        // passes through unchanged.
        String finalBase = stripTrailingSlashes(item.secondaryBaseUrl);
        if (TextUtils.isEmpty(finalBase)) {
            return candidateUrl;
        }

        String safeCandidate = candidateUrl.trim();
        try {
            Uri parsed;
            // A protocol-relative value such as "//cdn/x.m3u8" is given an https scheme so that
            // Uri can report a host and the absolute branch below applies.
            if (safeCandidate.startsWith("//")) {
                parsed = Uri.parse("https:" + safeCandidate);
            } else {
                parsed = Uri.parse(safeCandidate);
            }
            if (parsed != null && !TextUtils.isEmpty(parsed.getHost())) {
                String encodedPath = parsed.getEncodedPath();
                String encodedQuery = parsed.getEncodedQuery();
                String encodedFragment = parsed.getEncodedFragment();

                StringBuilder rebuilt = new StringBuilder(finalBase);
                if (!TextUtils.isEmpty(encodedPath)) {
                    if (!encodedPath.startsWith("/")) {
                        rebuilt.append('/');
                    }
                    rebuilt.append(encodedPath);
                }
                if (!TextUtils.isEmpty(encodedQuery)) {
                    rebuilt.append('?').append(encodedQuery);
                }
                if (!TextUtils.isEmpty(encodedFragment)) {
                    rebuilt.append('#').append(encodedFragment);
                }
                return rebuilt.toString();
            }
        } catch (Exception ignored) {
        }

        // Reached for values with no host, or when parsing threw: the value is treated as a path,
        // leading slashes are dropped and one slash joins it to the base, so "/hls/a.m3u8" gives
        // base + "/hls/a.m3u8" and "/" gives the bare base.
        String normalizedPath = safeCandidate;
        while (normalizedPath.startsWith("/")) {
            normalizedPath = normalizedPath.substring(1);
        }
        if (TextUtils.isEmpty(normalizedPath)) {
            return finalBase;
        }
        return finalBase + "/" + normalizedPath;
    }

    /**
     * Case-insensitive substring test, so any status containing one of the markers anywhere
     * matches, for example "HTTP 402" or "PREMIUM_ONLY"; null is false.
     */
    public static boolean isPaidStatus(String status) {
        if (status == null) return false;
        String safeStatus = status.toLowerCase(Locale.US);
        return safeStatus.contains("402")
                || safeStatus.contains("payment_required")
                || safeStatus.contains("subscription")
                || safeStatus.contains("premium")
                || safeStatus.contains("vip");
    }

    /**
     * Matches every marker that isPaidStatus matches, plus the 401/403 codes, the
     * unauthorized/forbidden words and "activation"; null is false.
     */
    public static boolean isBlockedStatus(String status) {
        if (status == null) return false;
        String safeStatus = status.toLowerCase(Locale.US);
        return safeStatus.contains("401")
                || safeStatus.contains("402")
                || safeStatus.contains("403")
                || safeStatus.contains("unauthorized")
                || safeStatus.contains("forbidden")
                || safeStatus.contains("payment_required")
                || safeStatus.contains("subscription")
                || safeStatus.contains("premium")
                || safeStatus.contains("vip")
                || safeStatus.contains("activation");
    }

    /**
     * Only the first non-empty of the three fields is checked, so a source_mode of "on" wins over
     * a status of "disabled". The value is lower-cased but not trimmed, so " off" does not count.
     * payload must not be null.
     */
    public static boolean isDisabled(JSONObject payload) {
        String mode = firstNonEmpty(
                payload.optString("source_mode", ""),
                payload.optString("mode", ""),
                payload.optString("status", "")
        ).toLowerCase(Locale.US);

        return "disabled".equals(mode) || "off".equals(mode);
    }

    /**
     * Like isDisabled but also reads "state", trims the chosen value and adds the ended, finished
     * and unavailable modes; again only the first non-empty field decides.
     */
    public static boolean isUnavailable(JSONObject payload) {
        String mode = firstNonEmpty(
                payload.optString("source_mode", ""),
                payload.optString("mode", ""),
                payload.optString("status", ""),
                payload.optString("state", "")
        ).trim().toLowerCase(Locale.US);

        return "disabled".equals(mode)
                || "off".equals(mode)
                || "ended".equals(mode)
                || "finished".equals(mode)
                || "unavailable".equals(mode);
    }

    /**
     * A trimmed event id is the key when present. Otherwise the key is "title|startTime", for
     * example "Final|1000", so two items with the same title and start collide, and a null item
     * gives "|0".
     */
    public static String channelKey(StreamItem item) {
        String eventId = item != null && item.eventId != null ? item.eventId.trim() : "";
        if (!TextUtils.isEmpty(eventId)) {
            return eventId;
        }
        String title = item != null && item.title != null ? item.title.trim() : "";
        long timestamp = item != null ? item.startTime : 0L;
        return title + "|" + timestamp;
    }

    /**
     * A type declared in the payload replaces the fallback; the chosen value is trimmed. Only when
     * both are empty is the URL inspected: ".mpd" gives "dash", and anything else, including
     * ".m3u8", gives "m3u8".
     */
    public static String resolveSourceType(JSONObject payload, String streamUrl, String fallback) {
        String declaredType = firstNonEmpty(
                payload.optString("source_type", ""),
                payload.optString("stream_type", ""),
                payload.optString("channel_url_type", ""),
                payload.optString("url_type", ""),
                payload.optString("type", ""));

        if (!TextUtils.isEmpty(declaredType)) {
            fallback = declaredType;
        }
        if (!TextUtils.isEmpty(fallback)) {
            return fallback.trim();
        }

        String lowerUrl = streamUrl == null ? "" : streamUrl.toLowerCase(Locale.US);
        if (lowerUrl.contains(".mpd")) {
            return "dash";
        }
        if (lowerUrl.contains(".m3u8")) {
            return "m3u8";
        }
        return "m3u8";
    }

    /**
     * Same precedence as resolveSourceType, with typeFallback as the last candidate of the same
     * list; when all are empty the URL test yields "dash" for ".mpd" and "m3u8" otherwise.
     */
    public static String resolveType(JSONObject source, String url, String typeFallback) {
        String safeType = firstNonEmpty(
                source.optString("source_type", ""),
                source.optString("stream_type", ""),
                source.optString("channel_url_type", ""),
                source.optString("url_type", ""),
                source.optString("type", ""),
                typeFallback
        );

        if (!TextUtils.isEmpty(safeType)) {
            return safeType.trim();
        }

        String safeUrl = url == null ? "" : url.toLowerCase(Locale.US);
        if (safeUrl.contains(".mpd")) {
            return "dash";
        }
        return "m3u8";
    }

    /**
     * Checks the keys in the listed order and takes the first non-empty one; unlike getFallbackUrl
     * this includes embed_url, placed just before address.
     */
    public static String getPrimaryUrl(JSONObject source) {
        return firstNonEmpty(
                source.optString("url", ""),
                source.optString("stream_url", ""),
                source.optString("final_url", ""),
                source.optString("playback_url", ""),
                source.optString("hls_url", ""),
                source.optString("m3u8", ""),
                source.optString("embed_url", ""),
                source.optString("address", "")
        );
    }

    /**
     * Same key order as getPrimaryUrl but without embed_url, so an entry that only has an embed
     * link yields "".
     */
    public static String getFallbackUrl(JSONObject source) {
        return firstNonEmpty(
                source.optString("url", ""),
                source.optString("stream_url", ""),
                source.optString("final_url", ""),
                source.optString("playback_url", ""),
                source.optString("hls_url", ""),
                source.optString("m3u8", ""),
                source.optString("address", "")
        );
    }

    /**
     * A null item leaves the proxy value that createChannel set, which is 0.
     */
    public static void copyProxyFlag(Channel channel, StreamItem item) {
        if (item == null) {
            return;
        }
        channel.proxy = item.proxy;
    }

    /**
     * The gap view is shown only when both logos are visible, and the whole logo row only when at
     * least one is, so a hidden logo never leaves an empty row or a stray gap.
     */
    public static void updateBadgeVisibility(StreamViewHolder holder) {
        View txtBadge = holder.logoRow;
        if (txtBadge == null) {
            return;
        }

        View cmtLeft = holder.leftLogo;
        View cmtRight = holder.rightLogo;

        boolean leftVisible = cmtLeft != null && cmtLeft.getVisibility() == View.VISIBLE;
        boolean rightVisible = cmtRight != null && cmtRight.getVisibility() == View.VISIBLE;

        View gap = holder.logoGap;
        if (gap != null) {
            gap.setVisibility(leftVisible && rightVisible ? View.VISIBLE : View.GONE);
        }
        txtBadge.setVisibility(leftVisible || rightVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts distinct sources, trimmed and lower-cased, among entries that have both a source and
     * an id, so " a", "A" and "B" count as 2. The result is at least 1, even for a null or empty
     * server list; item itself must not be null.
     */
    public static int countUniqueServers(StreamItem item) {
        LinkedHashMap uniqueServers = new LinkedHashMap();
        ArrayList servers = item.servers;
        if (servers != null) {
            for (int i = 0; i < servers.size(); i++) {
                ServerRef ref = (ServerRef) servers.get(i);
                if (ref == null
                        || TextUtils.isEmpty(ref.source)
                        || TextUtils.isEmpty(ref.id)) {
                    continue;
                }
                String key = ref.source.trim().toLowerCase(Locale.US);
                uniqueServers.put(key, Boolean.TRUE);
            }
        }
        return Math.max(1, uniqueServers.size());
    }

    /**
     * Returns "" for a null object, a missing key, a JSON null, or a value getAsString rejects,
     * such as an array or object, since that exception is caught too.
     */
    public static String getJsonString(JsonObject json, String key) {
        try {
            if (json == null || !json.asMap().containsKey(key)) return "";
            JsonElement element = json.get(key);
            if (element instanceof JsonNull) return "";
            return json.get(key).getAsString();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * A null metadataJson becomes an empty string, which JSONObject rejects, so the catch returns
     * ""; likewise for malformed JSON. The state value is trimmed and lower-cased.
     */
    public static String getState(StreamItem item) {
        try {
            return new JSONObject(item.metadataJson == null ? "" : item.metadataJson)
                    .optString("state", "")
                    .trim()
                    .toLowerCase(Locale.US);
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * There is no end time here, so any moment at or after the start shows LIVE. SOON covers the
     * five minutes before the start: with a 12:00 start, 11:57 shows SOON and 11:54 hides the
     * badge. A start of zero or below hides it.
     */
    public static void bindLiveCountdown(TextView badge, long now, long startMs) {
        if (startMs <= 0L) {
            badge.setVisibility(View.GONE);
            return;
        }

        if (now >= startMs) {
            badge.setText("LIVE");
            badge.setBackgroundResource(R.drawable.bg_pill_live_red);
            badge.setVisibility(View.VISIBLE);
            return;
        }

        if (now >= startMs - 5 * 60 * 1000L) {
            badge.setText("SOON");
            badge.setBackgroundResource(R.drawable.bg_pill_live_green);
            badge.setVisibility(View.VISIBLE);
            return;
        }

        badge.setVisibility(View.GONE);
    }

    /**
     * Uses the metadata "state" first: "past" shows REPLAY and "current" shows LIVE. Otherwise
     * LIVE covers start minus two minutes to start plus duration plus two minutes; a 20:00 start
     * with 90 minutes is live from 19:58 to 21:32.
     */
    public static void bindSepehrStatus(TextView badge, StreamItem item, long now) {
        if (badge == null) {
            return;
        }

        String state = getState(item);

        if ("past".equals(state)) {
            badge.setText("REPLAY");
            badge.setBackgroundResource(R.drawable.bg_pill_live_green);
            badge.setVisibility(View.VISIBLE);
            return;
        }

        boolean isLive = "current".equals(state);

        if (!isLive) {
            try {
                JSONObject meta = new JSONObject(item.metadataJson == null ? "" : item.metadataJson);
                if ("current".equalsIgnoreCase(meta.optString("state", ""))) {
                    isLive = true;
                } else {
                    // A missing or zero duration leaves endMs at 0, which fails the window test
                    // below, so such items can only be LIVE through the state field.
                    long durationMinutes = meta.optLong("duration_minutes", 0L);
                    long startMs = item.startTime;
                    long endMs = startMs > 0L && durationMinutes > 0L
                            ? startMs + durationMinutes * 60_000L
                            : 0L;

                    if (startMs > 0L
                            && endMs > 0L
                            && now >= startMs - 120_000L
                            && now <= endMs + 120_000L) {
                        isLive = true;
                    }
                }
            } catch (Exception ignored) {
            }
        }

        if (isLive) {
            badge.setText("LIVE");
            badge.setBackgroundResource(R.drawable.bg_pill_live_red);
            badge.setVisibility(View.VISIBLE);
            return;
        }

        // SOON is shown only before start, so an event whose live window has passed is hidden.
        if (item.startTime > 0L && now < item.startTime && now >= item.startTime - 5 * 60 * 1000L) {
            badge.setText("SOON");
            badge.setBackgroundResource(R.drawable.bg_pill_live_green);
            badge.setVisibility(View.VISIBLE);
            return;
        }

        badge.setVisibility(View.GONE);
    }

    /**
     * Cancelling first keeps a recycled view from receiving an image requested for a previous
     * item, and the gradient shows at once as a placeholder. Resource URIs go through the
     * ImageRequest2 constructor while other strings go through load(url); an empty URL or a
     * RuntimeException leaves the gradient.
     */
    public static void loadPoster(ImageView imageView, String url) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.cancel(imageView);
        imageView.setImageResource(R.drawable.default_gradient);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            ImageRequest2 request;
            if (url.startsWith("android.resource://")) {
                Uri uri = Uri.parse(url);
                request = new ImageRequest2(imageLoader, uri, 0);
            } else {
                request = imageLoader.load(url);
            }
            request.fadeIn = true;
            request.centerCrop();
            request.placeholder(R.drawable.default_gradient);
            request.into(imageView, null);
        } catch (RuntimeException ignored) {
            imageView.setImageResource(R.drawable.default_gradient);
        }
    }

    /**
     * The view's tag holds the URL being loaded and is cleared first, and the cache is skipped for
     * these images. An empty URL returns without running onComplete; a RuntimeException hides the
     * view and runs onComplete at once, so the caller can still update its layout.
     */
    public static void loadThumbnail(ImageView imageView, String url, Runnable onComplete) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.cancel(imageView);
        imageView.setImageDrawable(null);
        imageView.setTag(null);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            imageView.setTag(url);

            ImageRequest2 request = imageLoader.load(url);
            request.fadeIn = true;
            request.skipCache = true;
            request.into(imageView, new ThumbnailLoadCallback(url, imageView, onComplete));
        } catch (RuntimeException ignored) {
            imageView.setTag(null);
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
            onComplete.run();
        }
    }

    /**
     * The product is truncated, not rounded: 3 dp at density 2.625 gives 7 px rather than 8.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * With both athletes present the result looks like "A (IR)  •  B (US)"; with neither, it falls
     * back to the item title, then the competition name, then the category.
     */
    public static String buildTitle(StreamItem item) {
        String title = joinInfo(
                combineTitle(item.athlete1Name, item.athlete1CountryCode),
                combineTitle(item.athlete2Name, item.athlete2CountryCode)
        );
        return firstNonEmpty(title, item.title, item.competitionName, item.category);
    }

    /**
     * The id is the absolute value of the URL's hash, so the same URL always gets the same id, and
     * a null URL gets 0. Every source is created enabled.
     */
    public static ChannelSource createSource(
            String title,
            String streamUrl,
            String type,
            String group,
            String referer,
            String origin,
            String userAgent,
            String headers,
            long parentId) {
        ChannelSource source = new ChannelSource();
        source.id = streamUrl == null ? 0 : Math.abs(streamUrl.hashCode());
        source.sourceTitle = title;
        source.url = streamUrl;
        source.sourceType = type;
        source.group = group;
        source.referer = referer;
        source.origin = origin;
        source.userAgent = userAgent;
        source.headersJson = headers;
        source.enabled = true;
        return source;
    }

    /**
     * The channel id is derived from the video URL hash like the source id. host fills both
     * provider fields, proxy starts at 0 until copyProxyFlag runs, and the fixed desktop browser
     * user agent is overwritten by playFb360 and playKoshti.
     */
    public static Channel createChannel(
            String title,
            String category,
            String host,
            String videoUrl,
            String type,
            String posterUrl,
            String referer,
            String origin,
            String channelGroup) {
        Channel channel = new Channel();
        channel.channelId = videoUrl == null ? 0 : Math.abs(videoUrl.hashCode());
        channel.name = title;
        channel.provider = host;
        channel.category = category;
        channel.providerName = host;
        channel.url = videoUrl;
        channel.streamType = type;
        channel.active = 1;
        channel.extraInfo = "";
        channel.proxy = 0;
        channel.logoUrl = posterUrl;
        channel.referer = referer;
        channel.origin = origin;
        channel.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36";
        channel.categoryKey = channelGroup;
        return channel;
    }

    // Finishes a pending request, caches a complete enough result and notifies the waiting callbacks on the main thread.
    public static void completeRequest(String cacheKey, long requestId, LinkedHashMap data) {
        ArrayList callbacks;
        // The copy is made before taking the lock, so the caller's map can change afterwards
        // without affecting what is cached or dispatched.
        LinkedHashMap safeResult = deepCopy(data);
        synchronized (CACHE_LOCK) {
            PendingRequest pendingRequest = (PendingRequest) PENDING_REQUESTS.get(cacheKey);
            // A missing entry, or one holding a different request id, means this result is stale
            // or already handled; it is dropped and no callbacks run.
            if (pendingRequest == null || pendingRequest.requestId != requestId) {
                return;
            }
            PENDING_REQUESTS.remove(cacheKey);
            // Only results that are non-empty and have at least minSize keys are cached; with
            // minSize 2 a one-key result is not cached but is still delivered to the callbacks.
            if (!safeResult.isEmpty() && safeResult.size() >= pendingRequest.minSize) {
                // The cache gets its own copy, separate from the one sent to the callbacks, so a
                // callback editing its lists cannot change the cached entry.
                CACHE.put(cacheKey, new CacheEntry2(deepCopy(safeResult), System.currentTimeMillis()));
            }
            // The callback list is copied while the lock is held, so the dispatch on the main
            // thread works from a fixed snapshot.
            callbacks = new ArrayList(pendingRequest.callbacks);
        }
        MAIN_HANDLER.post(new DispatchRunnable(callbacks, safeResult, (byte) 4));
    }

    /**
     * Copies one level deep: new map, new list per key, the same elements. A null value becomes an
     * empty list, and each key is cast to String.
     */
    public static LinkedHashMap deepCopy(LinkedHashMap source) {
        LinkedHashMap result = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
            result.put((String) entry.getKey(),
                    entry.getValue() == null ? new ArrayList() : new ArrayList((Collection) entry.getValue()));
        }
        return result;
    }

    public static ArrayList parseSources(
            JSONObject payload,
            StreamItem item,
            String seed,
            String defaultType,
            String referer,
            String origin,
            String userAgent) {
        ArrayList sources = new ArrayList();
        // A payload without a "sources" array gives an empty list; playFb360 then falls back to a
        // single source built from its own stream URL.
        JSONArray sourcesArray = payload.optJSONArray("sources");
        if (sourcesArray == null) {
            return sources;
        }

        long parentId = seed == null ? 0 : Math.abs(seed.hashCode());
        LinkedHashMap dedupe = new LinkedHashMap();

        for (int i = 0; i < sourcesArray.length(); i++) {
            JSONObject child = sourcesArray.optJSONObject(i);
            if (child == null) {
                continue;
            }

            String url = firstNonEmpty(
                    child.optString("url", ""),
                    child.optString("stream_url", ""),
                    child.optString("final_url", ""),
                    child.optString("playback_url", ""),
                    child.optString("hls_url", ""),
                    child.optString("m3u8", ""),
                    child.optString("embed_url", ""),
                    child.optString("address", "")
            );
            // URLs are rewritten before the duplicate check, so two entries that map to the same
            // rewritten URL count once.
            url = resolveStreamUrl(item, url);

            if (TextUtils.isEmpty(url) || dedupe.containsKey(url)) {
                continue;
            }
            dedupe.put(url, Boolean.TRUE);

            // The default title numbers only the sources kept so far: if the second of three
            // entries is a duplicate, the others become "Source 1" and "Source 2".
            String sourceTitle = firstNonEmpty(
                    child.optString("source_title", ""),
                    child.optString("title", ""),
                    child.optString("label", ""),
                    "Source " + (sources.size() + 1));

            String sourceType = resolveSourceType(child, url, defaultType);
            String sourceGroup = firstNonEmpty(child.optString("group", ""), "fb360");
            String sourceReferer = firstNonEmpty(child.optString("referer", ""), referer);
            String sourceOrigin = firstNonEmpty(child.optString("origin", ""), origin);
            String sourceUserAgent = firstNonEmpty(child.optString("user_agent", ""), userAgent);
            // Unlike the other fields this one falls back to null, so a source without custom
            // headers carries null rather than "".
            String sourceHeaders = child.optString("custom_header", null);

            sources.add(createSource(
                    sourceTitle,
                    url,
                    sourceType,
                    sourceGroup,
                    sourceReferer,
                    sourceOrigin,
                    sourceUserAgent,
                    sourceHeaders,
                    parentId));
        }

        return sources;
    }

    // Requests the servers one after another, skipping invalid entries, and runs the callback once all are done.
    public final void tryFetchServer(int index, StreamItem item, LinkedHashMap safeResult, StreamOptionsTask callback) {
        // An index past the end, including an empty server list at index 0, ends the chain by
        // running the callback.
        if (index >= item.servers.size()) {
            callback.run();
            return;
        }

        ServerRef serverRef = (ServerRef) item.servers.get(index);
        if (serverRef == null
                || TextUtils.isEmpty(serverRef.source)
                || TextUtils.isEmpty(serverRef.id)) {
            // Invalid entries are skipped through a direct recursive call, so a run of skipped
            // entries adds one stack frame per entry.
            tryFetchServer(index + 1, item, safeResult, callback);
            return;
        }

        String finalBaseUrl = resolveBaseUrl(item, apiBaseUrl);
        if (TextUtils.isEmpty(finalBaseUrl)) {
            tryFetchServer(index + 1, item, safeResult, callback);
            return;
        }

        // The request path is base + "/api/stream/" + source + "/" + id, with the base already
        // stripped of trailing slashes.
        String url = new StringBuilder(finalBaseUrl).append("/api/stream/")
                .append(serverRef.source)
                .append("/")
                .append(serverRef.id)
                .toString();

        HttpRequest request = HttpClient.create(context);
        request.setRequest("GET", url);

        // The call is asynchronous; CallbackTask receives the server, the shared result map, the
        // index and the callback, so what happens after this server answers depends on it.
        request.asJsonArray()
                .execute(new CallbackTask(this, serverRef, safeResult, index, item, callback));
    }

    public final void playScraped(StreamItem item) {
        // Only a status that reads exactly "disabled" after trimming and lower-casing stops
        // playback here; other statuses go on to playback.
        if (!TextUtils.isEmpty(item.status)
                && "disabled".equals(item.status.trim().toLowerCase(Locale.US))) {
            ToastUtils.showErrorRes(context, R.string.stream_unavailable, 0);
            return;
        }

        // When the item has no base URL, a fixed site base is used, and the referer and origin
        // below are both derived from that base.
        String baseUrl = resolveBaseUrl(item, "https://football360.ir");
        String streamUrl = item.streamUrl;
        streamUrl = resolveStreamUrl(item, streamUrl);

        String referer = withTrailingSlash(baseUrl);
        String origin = extractOrigin(baseUrl);
        String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36";

        // No parsed sources are passed, so playFb360 builds a single source from the resolved
        // stream URL.
        playFb360(item, streamUrl, "scraped", referer, origin, userAgent, null);
    }

    public final void playWithHeaders(StreamItem item) {
        // Wrapping a single value turns a null stream URL into "", so the emptiness check below
        // also covers null.
        String url = firstNonEmpty(item.streamUrl);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showErrorRes(context, R.string.stream_unavailable, 0);
            return;
        }

        String baseUrl = resolveBaseUrl(item, "");
        String type = firstNonEmpty(item.sourceType, "m3u8");
        // The item's own referer, origin and user agent take precedence; otherwise they are
        // derived from the base URL, which gives "" for both referer and origin when the item has
        // no base.
        String referer = firstNonEmpty(item.referer, withTrailingSlash(baseUrl));
        String origin = firstNonEmpty(item.origin, extractOrigin(baseUrl));
        String userAgent = firstNonEmpty(
                item.userAgent,
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36"
        );

        playKoshti(item, url, type, referer, origin, userAgent);
    }

    public final void playDirectUrl(StreamItem item, String directUrl) {
        // Proxy items stop here when there is no context or no network; the helper already shows
        // any message needed.
        if (!checkNetworkAllowed(item)) {
            return;
        }

        String baseUrl = resolveBaseUrl(item, "");
        // A base URL is required even when the direct URL is absolute, because the referer and
        // origin are built from it.
        if (TextUtils.isEmpty(baseUrl)) {
            ToastUtils.showError(context, null, context.getString(R.string.invalid_link), 0, 2400L);
            return;
        }

        String streamUrl = "";
        if (!TextUtils.isEmpty(directUrl)) {
            String trimmedDirectUrl = directUrl.trim();
            if (trimmedDirectUrl.startsWith("http://") || trimmedDirectUrl.startsWith("https://")) {
                streamUrl = trimmedDirectUrl;
            } else if (trimmedDirectUrl.startsWith("//")) {
                streamUrl = "https:" + trimmedDirectUrl;
            } else {
                String normalizedBase = stripTrailingSlashes(baseUrl);
                if (TextUtils.isEmpty(normalizedBase)) {
                    streamUrl = trimmedDirectUrl;
                } else {
                    while (trimmedDirectUrl.startsWith("/")) {
                        trimmedDirectUrl = trimmedDirectUrl.substring(1);
                    }
                    streamUrl = normalizedBase + "/" + trimmedDirectUrl;
                }
            }
        }
        // An empty direct URL leaves streamUrl as "", which resolveStreamUrl returns unchanged, so
        // the user sees the link-unavailable toast.
        streamUrl = resolveStreamUrl(item, streamUrl);
        if (TextUtils.isEmpty(streamUrl)) {
            ToastUtils.showError(
                    context,
                    null,
                    context.getString(R.string.stream_link_unavailable),
                    0,
                    2400L
            );
            return;
        }

        String referer = withTrailingSlash(baseUrl);
        String origin = extractOrigin(baseUrl);
        String channelGroup = "embedhd_live_streams";

        String title = item.title;
        String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36";

        Channel channel = createChannel(
                title,
                "Sports",
                "embedhd",
                streamUrl,
                "scraped",
                item.imageUrl,
                referer,
                origin,
                channelGroup);
        copyProxyFlag(channel, item);

        ArrayList sources = new ArrayList();
        sources.add(createSource(
                title,
                streamUrl,
                "scraped",
                "embedhd",
                referer,
                origin,
                userAgent,
                null,
                channel.channelId));

        launchPlayer(channel, sources);
    }

    public final void playFb360(
            StreamItem item,
            String streamUrl,
            String type,
            String referer,
            String origin,
            String userAgent,
            ArrayList parsedSources) {
        // streamUrl is used as given here; playScraped passes it through resolveStreamUrl before
        // calling.
        if (TextUtils.isEmpty(streamUrl)) {
            ToastUtils.showErrorRes(context, R.string.stream_unavailable, 0);
            return;
        }

        String safeType = TextUtils.isEmpty(type) ? "m3u8" : type;
        String safeUserAgent = TextUtils.isEmpty(userAgent)
                ? "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36"
                : userAgent;

        Channel channel = createChannel(
                item.title,
                "Fb360",
                "fb360",
                streamUrl,
                safeType,
                item.imageUrl,
                referer,
                origin,
                "fb360_live_streams");
        // Replaces the fixed user agent from createChannel with the caller's value, or with the
        // default when the caller gave none.
        channel.userAgent = safeUserAgent;
        copyProxyFlag(channel, item);

        long parentId = channel.channelId;
        ArrayList sources = new ArrayList();
        LinkedHashMap dedupe = new LinkedHashMap();
        if (parsedSources != null) {
            // Parsed sources are changed in place: each gets its rewritten URL, and any empty
            // field is filled from the channel-level values, so the caller's objects change too.
            for (Object entry : parsedSources) {
                ChannelSource source = (ChannelSource) entry;
                if (source == null) {
                    continue;
                }
                String url = resolveStreamUrl(item, source.getUrl());
                if (TextUtils.isEmpty(url) || dedupe.containsKey(url)) {
                    continue;
                }
                dedupe.put(url, Boolean.TRUE);
                source.url = url;
                // Sources without a positive id get one from the hash of their rewritten URL,
                // matching what createSource would assign.
                if (source.id <= 0L) {
                    source.id = url == null ? 0 : Math.abs(url.hashCode());
                }
                if (TextUtils.isEmpty(source.getSourceTitle())) {
                    source.sourceTitle = "Source " + (sources.size() + 1);
                }
                if (TextUtils.isEmpty(source.getSourceType())) {
                    source.sourceType = safeType;
                }
                if (TextUtils.isEmpty(source.getGroup())) {
                    source.group = "fb360";
                }
                if (TextUtils.isEmpty(source.getReferer())) {
                    source.referer = referer;
                }
                if (TextUtils.isEmpty(source.getOrigin())) {
                    source.origin = origin;
                }
                if (TextUtils.isEmpty(source.getUserAgent())) {
                    source.userAgent = safeUserAgent;
                }
                source.enabled = true;
                sources.add(source);
            }
        }
        // When every parsed source was missing, empty or a duplicate, a single source built from
        // streamUrl is used, so the player always gets at least one entry.
        if (sources.isEmpty()) {
            sources.add(createSource(
                    item.title,
                    streamUrl,
                    safeType,
                    "fb360",
                    referer,
                    origin,
                    safeUserAgent,
                    null,
                    parentId));
        }

        launchPlayer(channel, sources);
    }

    public final void playKoshti(
            StreamItem item,
            String streamUrl,
            String type,
            String referer,
            String origin,
            String userAgent) {
        // Unlike playFb360, this method rewrites the URL itself, so callers pass the raw stream
        // URL.
        streamUrl = resolveStreamUrl(item, streamUrl);
        if (TextUtils.isEmpty(streamUrl)) {
            ToastUtils.showErrorRes(context, R.string.stream_unavailable, 0);
            return;
        }

        String safeType = TextUtils.isEmpty(type) ? "m3u8" : type.trim();
        String safeUserAgent = TextUtils.isEmpty(userAgent)
                ? "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36"
                : userAgent;

        // The channel and its only source share the same title: the athlete-based title when
        // available, otherwise the item title; the category defaults to "Wrestling".
        Channel channel = createChannel(
                firstNonEmpty(buildTitle(item), item.title),
                firstNonEmpty(item.category, "Wrestling"),
                "koshti",
                streamUrl,
                safeType,
                item.imageUrl,
                referer,
                origin,
                "koshti_live_streams");
        channel.userAgent = safeUserAgent;
        copyProxyFlag(channel, item);

        ArrayList sources = new ArrayList();
        sources.add(createSource(
                firstNonEmpty(buildTitle(item), item.title),
                streamUrl,
                safeType,
                "koshti",
                referer,
                origin,
                safeUserAgent,
                null,
                channel.channelId));

        launchPlayer(channel, sources);
    }

    public final void launchPlayer(Channel channel, ArrayList sources) {
        // The same list object becomes channel.items and is also sent as its own extra.
        channel.items = sources;

        // When the foreground service is running it is stopped before the player opens.
        if (ApiClient.isServiceInForeground(context)) {
            context.stopService(new Intent(context, MyService.class));
        }

        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("selectedChannel", channel);
        intent.putExtra("channelSourcesList", sources);
        context.startActivity(intent);
    }

    /**
     * Only the first item whose channel key matches is refreshed, and only its selection outline
     * is redrawn through the payload path; key must not be null.
     */
    public final void refreshItem(String key) {
        for (int i = 0; i < items.size(); i++) {
            if (key.equals(channelKey((StreamItem) items.get(i)))) {
                notifyItemChanged(i, PAYLOAD_REFRESH);
                return;
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Out-of-range positions and null items fall back to view type 0.
        if (position < 0 || position >= items.size()) {
            return 0;
        }
        StreamItem item = (StreamItem) items.get(position);
        if (item == null) {
            return 0;
        }
        String type = item.provider;
        // Type 1 marks a schedule card; keep this rule the same as the isSchedule test in
        // onBindViewHolder, which styles the card.
        boolean isSchedule = "embedhd".equalsIgnoreCase(type)
                || "koshti".equalsIgnoreCase(type)
                || ("streamed".equalsIgnoreCase(type) && (!TextUtils.isEmpty(item.homeLogoUrl) || !TextUtils.isEmpty(item.awayLogoUrl)));

        return isSchedule ? 1 : 0;
    }

    /** Both view types (poster cards and schedule cards) use the same card layout. */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StreamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stream_card, parent, false));
    }

    /**
     * Rebinds every part of the card, because a recycled holder still carries the previous item's
     * listeners, images, colours, texts and visibility.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StreamViewHolder vh = (StreamViewHolder) holder;
        // Captures the context on first bind if attaching has not set it yet, since the play
        // methods and sheet need it later.
        if (context == null) {
            context = vh.itemView.getContext();
        }

        StreamItem item = (StreamItem) items.get(position);
        updateSelection(vh, item);

        TextView title = vh.title;
        ImageView poster = vh.poster;
        View clickView = vh.clickArea;
        TextView badge = vh.liveBadge;
        TextView time = vh.time;

        String type = item.provider == null ? "" : item.provider;
        boolean isSchedule = "embedhd".equalsIgnoreCase(type)
                || "koshti".equalsIgnoreCase(type)
                || ("streamed".equalsIgnoreCase(type)
                && (!TextUtils.isEmpty(item.homeLogoUrl) || !TextUtils.isEmpty(item.awayLogoUrl)));

        // Clears the previous listener and any running animation and scale before rebinding; the
        // time text is cleared here and set again only for known providers.
        clickView.setOnClickListener(null);
        poster.animate().cancel();
        poster.setScaleX(1f);
        poster.setScaleY(1f);
        title.setTextColor(0xFFFFFFFF);
        time.setTextColor(isSchedule ? 0xFFF5D96B : 0xFFFFFFFF);
        time.setText("");

        loadPoster(poster, item.imageUrl);

        // Only the provider with athlete fields uses buildTitle; all others show the plain item
        // title.
        String displayTitle = "koshti".equalsIgnoreCase(type) ? buildTitle(item) : item.title;

        title.setText(displayTitle);
        title.setContentDescription(displayTitle);
        // Schedule cards force left-to-right text, so names and times keep their order in
        // right-to-left locales.
        title.setTextDirection(isSchedule ? View.TEXT_DIRECTION_LTR : View.TEXT_DIRECTION_LOCALE);
        time.setTextDirection(isSchedule ? View.TEXT_DIRECTION_LTR : View.TEXT_DIRECTION_INHERIT);

        ImageView cmtLeft = vh.leftLogo;
        View txtBadge = vh.logoRow;
        ImageView cmtRight = vh.rightLogo;

        // Pending loads and old images are cleared from both logo views before deciding, per item,
        // whether to show them.
        if (cmtLeft != null) {
            ImageLoader.getInstance().clear(cmtLeft);
            cmtLeft.setImageDrawable(null);
            cmtLeft.setTag(null);
        }
        if (cmtRight != null) {
            ImageLoader.getInstance().clear(cmtRight);
            cmtRight.setImageDrawable(null);
            cmtRight.setTag(null);
        }

        // The logo row appears only for schedule cards that have at least one logo URL; the gap
        // shows only when both URLs are present.
        if (isSchedule && txtBadge != null) {
            String urlLeft = item.homeLogoUrl;
            String urlRight = item.awayLogoUrl;

            boolean hasLeft = !TextUtils.isEmpty(urlLeft);
            boolean hasRight = !TextUtils.isEmpty(urlRight);

            View gapBadge = vh.logoGap;
            if (gapBadge != null) {
                gapBadge.setVisibility(hasLeft && hasRight ? View.VISIBLE : View.GONE);
            }

            if (!hasLeft && !hasRight) {
                txtBadge.setVisibility(View.GONE);
            } else {
                txtBadge.setVisibility(View.VISIBLE);
                if (cmtLeft != null) {
                    if (hasLeft) {
                        cmtLeft.setVisibility(View.VISIBLE);
                        loadThumbnail(cmtLeft, urlLeft, new PosterLoadListener(this, vh, (byte) 0));
                    } else {
                        cmtLeft.setVisibility(View.GONE);
                    }
                }
                if (cmtRight != null) {
                    if (hasRight) {
                        cmtRight.setVisibility(View.VISIBLE);
                        loadThumbnail(cmtRight, urlRight, new PosterLoadListener(this, vh, (byte) 1));
                    } else {
                        cmtRight.setVisibility(View.GONE);
                    }
                }
            }
        } else if (txtBadge != null) {
            txtBadge.setVisibility(View.GONE);
        }

        // The group label shows for the two badge providers and for the athlete provider. The
        // athlete provider uses category, then competition, then "Wrestling". Others normalise
        // streamGroup: "top_tier--cup" becomes "top tier cup".
        boolean hasBadge = "embedhd".equalsIgnoreCase(type)
                || ("streamed".equalsIgnoreCase(type) && (!TextUtils.isEmpty(item.homeLogoUrl) || !TextUtils.isEmpty(item.awayLogoUrl)));

        TextView txtGroup = vh.group;
        if (txtGroup != null) {
            if (hasBadge || "koshti".equalsIgnoreCase(type)) {
                String groupText = "koshti".equalsIgnoreCase(type)
                        ? firstNonEmpty(item.category, item.competitionName, "Wrestling")
                        : (TextUtils.isEmpty(item.streamGroup) ? "" : item.streamGroup.trim()
                        .replace('_', ' ')
                        .replace('-', ' ')
                        .replaceAll("\\s+", " "));
                if (!TextUtils.isEmpty(groupText)) {
                    txtGroup.setText(groupText);
                    txtGroup.setContentDescription(groupText);
                    txtGroup.setTextDirection(View.TEXT_DIRECTION_LTR);
                    txtGroup.setVisibility(View.VISIBLE);
                } else {
                    txtGroup.setVisibility(View.GONE);
                }
            } else {
                txtGroup.setVisibility(View.GONE);
            }
        }

        clickView.setOnFocusChangeListener(new ItemFocusListener(this, vh, isSchedule));

        // The badge starts hidden, and each provider case below decides whether to show it.
        badge.setVisibility(View.GONE);

        View proxyBadge = vh.lockIcon;
        if (proxyBadge != null) {
            // The lock icon appears only when proxy is exactly 1, the same value
            // checkNetworkAllowed tests.
            boolean proxy = item.proxy == 1;
            proxyBadge.setVisibility(proxy ? View.VISIBLE : View.GONE);
        }

        // A date that fails to parse throws ParseException, which the catch turns into a hidden
        // badge instead of a failed bind.
        try {
            long now = System.currentTimeMillis();

            // type was defaulted to "", so this string switch never gets null. Matching here is
            // case-sensitive, unlike the equalsIgnoreCase tests above, so a provider spelled in
            // different case keeps the schedule style but lands in default.
            switch (type) {
                case "streamed":
                case "ppv":
                case "wfty":
                case "sport9":
                case "embedhd":
                    bindLiveCountdown(badge, now, item.startTime);
                    break;

                case "sepehrtv":
                    bindSepehrStatus(badge, item, now);
                    break;

                // This provider always shows LIVE, whatever the time.
                case "koshti":
                    badge.setText("LIVE");
                    badge.setVisibility(View.VISIBLE);
                    break;

                // The text must match "yyyy-MM-dd - HH:mm" and is read in the device's default
                // locale and time zone.
                case "FB360":
                    Date startDate = new SimpleDateFormat("yyyy-MM-dd - HH:mm", Locale.getDefault())
                            .parse(item.timeText);
                    long startFootballMs = startDate != null ? startDate.getTime() : 0L;
                    bindLiveCountdown(badge, now, startFootballMs);

                    break;

                case "aparat":
                    String timeText = item.timeText != null ? item.timeText.trim() : "";
                    // Texts shorter than four characters cannot hold an HH:mm time, so the badge
                    // stays hidden without trying to parse.
                    if (timeText.length() < 4) {
                        badge.setVisibility(View.GONE);
                        break;
                    }

                    Date parsedTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(timeText);
                    if (parsedTime != null) {
                        Calendar nowCal = Calendar.getInstance();
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(nowCal.getTimeInMillis());

                        Calendar tCal = Calendar.getInstance();
                        tCal.setTime(parsedTime);

                        cal.set(Calendar.HOUR_OF_DAY, tCal.get(Calendar.HOUR_OF_DAY));
                        cal.set(Calendar.MINUTE, tCal.get(Calendar.MINUTE));
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);

                        // The parsed hour and minute are placed on today's date. With now at
                        // 20:00, "19:00" stays today and shows LIVE. With now at 23:00, "01:30" is
                        // 21.5 hours back, moves to tomorrow and is hidden.
                        long startAparatMs = cal.getTimeInMillis();

                        // A time more than six hours in the past is taken as tomorrow's start.
                        if (startAparatMs < now - 6 * 60 * 60 * 1000) {
                            startAparatMs += 24 * 60 * 60 * 1000;
                        }

                        bindLiveCountdown(badge, now, startAparatMs);
                    } else {
                        badge.setVisibility(View.GONE);
                    }
                    break;

                default:
                    badge.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception ignored) {
            badge.setVisibility(View.GONE);
        }

        // Each known provider gets its time text and its own StreamClickListener variant; an
        // unknown provider keeps the empty time and has no click listener.
        switch (type) {
            case "sport9":
                time.setText(item.timeText);
                clickView.setOnClickListener(new StreamClickListener(this, item, (byte) 5));
                break;
            case "aparat":
                time.setText(item.timeText);
                clickView.setOnClickListener(new StreamClickListener(this, item, (byte) 0));
                break;
            case "streamed":
                time.setText(item.timeText);
                clickView.setOnClickListener(new StreamClickListener(this, item, (byte) 2));
                break;
            case "wfty":
                time.setText(item.timeText);
                clickView.setOnClickListener(new StreamClickListener(this, item, (byte) 5));
                break;
            case "koshti":
                // The athlete provider's time line combines competition, weight class, style,
                // round, mat and time, skipping any that are empty.
                time.setText(joinInfo(
                        item.competitionName,
                        item.weightClass,
                        item.style,
                        item.round,
                        item.matName,
                        item.timeText
                ));
                clickView.setOnClickListener(new StreamClickListener(this, item, (byte) 4));
                break;
            case "FB360":
                time.setText(item.timeText);
                clickView.setOnClickListener(new StreamClickListener(this, item, (byte) 1));
                break;
            case "ppv":
                time.setText(item.timeText);
                clickView.setOnClickListener(new StreamClickListener(this, item, (byte) 7));
                break;
            case "sepehrtv":
                time.setText(item.timeText);
                clickView.setOnClickListener(new StreamClickListener(this, item, (byte) 6));
                break;
            case "embedhd":
                time.setText(item.timeText);
                clickView.setOnClickListener(new StreamClickListener(this, item, (byte) 3));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        StreamViewHolder vh = (StreamViewHolder) holder;
        // With the refresh marker present only the selection outline changes. Any other payload
        // goes to super, which falls through to the full two-argument bind.
        if (!payloads.isEmpty() && payloads.contains(PAYLOAD_REFRESH)) {
            updateSelection(vh, (StreamItem) items.get(position));
            return;
        }
        super.onBindViewHolder(vh, position, payloads);
    }

    /**
     * A null or empty currentKey never matches, so no card is outlined after the adapter has been
     * detached.
     */
    public final void updateSelection(StreamViewHolder holder, StreamItem item) {
        if (holder.selectionOutline == null) return;
        String itemKey = channelKey(item);
        boolean isActive;
        // Reads currentKey under the same monitor that onDetachedFromRecyclerView holds while
        // clearing it.
        synchronized (this) {
            isActive = !TextUtils.isEmpty(currentKey) && currentKey.equals(itemKey);
        }
        holder.selectionOutline.setVisibility(isActive ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        StreamViewHolder vh = (StreamViewHolder) holder;
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageView poster = vh.poster;
        ImageView badgeImageView = vh.rightLogo;
        // Cancels all three image loads and clears the logo tags, so a load that finishes after
        // recycling has no matching view to update, and hides the selection outline.
        imageLoader.cancel(poster);

        ImageView cmtLeft = vh.leftLogo;
        if (cmtLeft != null) {
            cmtLeft.setTag(null);
            imageLoader.cancel(cmtLeft);
        }
        if (badgeImageView != null) {
            badgeImageView.setTag(null);
            imageLoader.cancel(badgeImageView);
        }
        View selectionView = vh.selectionOutline;
        if (selectionView != null) {
            selectionView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Replaces any context captured during binding with the one from the RecyclerView being
        // attached.
        context = recyclerView.getContext();
    }

    @Override
    public final synchronized void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Clearing the key drops the highlighted selection, and the generation counter moves on
        // with it.
        currentKey = null;
        generation++;
    }

    public final boolean checkNetworkAllowed(StreamItem item) {
        // Only items with proxy set to 1 need a connection check; everything else, including a
        // null item, passes.
        if (item == null || item.proxy != 1) {
            return true;
        }
        Context safeContext = context;
        // Without a context no dialog can be shown, so the check fails silently.
        if (safeContext == null) {
            return false;
        }
        if (!ApiClient.checkNetworkConnection(safeContext)) {
            ActivityHelper.showNoNetwork(context);
            return false;
        }
        return true;
    }

    public final void showStreamsSheet(StreamItem item, LinkedHashMap safeResult) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        // Builds a bottom sheet whose header shows the item's poster, title and time, with a list
        // of the result's groups below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_streams_sheet, null, false);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setOnShowListener(new DialogShowListener(this, bottomSheetDialog, (byte) 0));

        ImageView poster = (ImageView) view.findViewById(R.id.imgPoster);
        TextView title = (TextView) view.findViewById(R.id.txtTitle);
        TextView time = (TextView) view.findViewById(R.id.txtTime);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.rvGroups);

        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        title.setText(item.title);
        time.setText(item.timeText);
        loadPoster(poster, item.imageUrl);

        recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        AuthListener dialogListener = new AuthListener((byte) 1, this, bottomSheetDialog, item, false);
        // The sheet's list adapter receives the same result map, and an AuthListener bound to this
        // dialog and item handles its entries.
        MainHomeAdapter adapter = new MainHomeAdapter(context, safeResult, dialogListener);
        // In landscape, the linear manager set just above is replaced by a two-column grid whose
        // span sizes come from the adapter; portrait is configured by ViewUtils.
        if (isLandscape) {
            GridLayoutManager glm = new GridLayoutManager(context, 2);
            glm.setSpanSizeLookup(new GridSpanLookup(adapter));
            recycler.setLayoutManager(glm);
        } else {
            ViewUtils.setupRecycler(recycler, 1);
        }
        recycler.setAdapter(adapter);
        recycler.setFocusable(true);
        recycler.setDescendantFocusability(262144);
        bottomSheetDialog.show();

        // Queued on the main thread after show() returns, so it runs once the dialog has been
        // shown.
        recycler.post(new DispatchRunnable2(recycler, (byte) 4));
    }
}
