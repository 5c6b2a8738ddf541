/*
 * Loads lists of sports streams for a home screen from configurable providers, caching each result
 * and sharing requests that are already running. loadProviderStreams turns the provider JSON into
 * a ProviderConfig and builds a cache key from every config field and the item limit. It then
 * either serves a fresh cached list or registers the callback in pendingCallbacks and starts a
 * request that depends on the provider kind. cacheAndNotify stores a finished list and notifies
 * every callback waiting on its key, while resolvePending notifies them from a stale entry or with
 * onEmpty. Both static maps are shared state and are read or changed only while LOCK is held. The
 * remaining helpers classify sport text, build URLs, read JSON values without throwing and turn
 * provider event records into StreamItem objects.
 */
package unnamed;

import java.util.Map;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonArray;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.zaldero.com.R;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public abstract class SportsStreamUtils {
    /**
     * An entry younger than this (45 s) is served directly by loadProviderStreams without any
     * network request.
     */
    static final long STREAM_CACHE_TTL_MS = 45_000L;
    /**
     * Upper age (225 s) at which resolvePending still hands out an expired entry as a fallback
     * when a refresh produced nothing.
     */
    static final long STALE_CACHE_MAX_AGE_MS = 225_000L;
    /**
     * cacheAndNotify evicts entries until no more than this many remain.
     */
    static final int MAX_CACHE_ENTRIES = 48;
    /**
     * Guards both cache and pendingCallbacks, so a cache check and the registration of a waiter
     * can't interleave with a store or a notification.
     */
    public static final Object LOCK = new Object();
    /**
     * The third constructor argument turns on access order, so each get moves an entry to the end
     * and the iterator's first entry is always the least recently used one, which cacheAndNotify
     * evicts.
     */
    public static final LinkedHashMap<String, CacheEntry> cache =
            new LinkedHashMap<String, CacheEntry>(16, 0.75f, true);
    /**
     * Callbacks waiting for a request in flight, keyed by cache key; the presence of a key means a
     * request has already been started, so later callers are only appended.
     */
    public static final HashMap<String, ArrayList<StreamCallback>> pendingCallbacks =
            new HashMap<String, ArrayList<StreamCallback>>();

    /**
     * Maps free text to a category label by substring tests in a fixed order, so the first
     * matching group wins; unmatched text yields "sports".
     */
    public static String detectSportCategory(String t, String s) {
        // Null title or subtitle counts as empty, and US lowercase keeps the keyword tests
        // independent of the device locale.
        String x = ((t != null ? t : "") + " " + (s != null ? s : "")).toLowerCase(Locale.US);
        // Punctuation and spaces are stripped so that spellings such as "Formula 1" or
        // "formula-one" become "formula1" or "formulaone" for the motor test.
        String p = x.replaceAll("[^a-z0-9]+", "");
        // Plain "football" counts as association football unless the text also names the American
        // game; for example, "NFL football" fails here and later returns "american football".
        if (x.contains("soccer")
                || (x.contains("football") && !x.contains("american football") && !x.contains("nfl"))) {
            return "football";
        }
        if (x.contains("basketball") || x.contains("nba") || x.contains("wnba") || x.contains("ncaa")) {
            return "basketball";
        }
        if (x.contains("tennis") || x.contains("atp") || x.contains("wta")) return "tennis";
        // The word-boundary regex accepts "f1" only as a separate token, so "f1 grand prix"
        // matches while a word that merely contains those letters inside it does not.
        if (p.contains("formula1") || p.contains("formulaone")
                || x.matches(".*\\bf1\\b.*") || x.contains("motogp") || x.contains("motor")) {
            return "motor";
        }
        if (x.contains("mma") || x.contains("ufc") || x.contains("boxing")
                || x.contains("fight") || x.contains("combat") || x.contains("kickboxing")
                || x.contains("wrestling")) {
            return "fight";
        }
        if (x.contains("hockey") || x.contains("nhl")) return "hockey";
        if (x.contains("baseball") || x.contains("mlb")) return "baseball";
        if (x.contains("volleyball")) return "volleyball";
        if (x.contains("handball")) return "handball";
        if (x.contains("cricket")) return "cricket";
        if (x.contains("rugby")) return "rugby";
        if (x.contains("american football") || x.contains("nfl")) return "american football";
        if (x.contains("golf")) return "golf";
        if (x.contains("darts")) return "darts";
        if (x.contains("snooker") || x.contains("billiard") || x.contains("pool")) return "snooker";
        if (x.contains("table tennis") || x.contains("ping pong")) return "table tennis";
        return "sports";
    }

    /**
     * Lower values for the main sports (football, basketball, tennis, formula 1, fight);
     * 5 for everything else.
     */
    public static int sportRank(String title, String category) {
        // Same keyword groups and order as detectSportCategory, but motor terms other than Formula
        // 1 fall through to the default rank.
        String x = StringBuilderUtils.joinWith(title, " ", category).toLowerCase(Locale.US);
        String p = x.replaceAll("[^a-z0-9]+", "");
        if (x.contains("soccer") || (x.contains("football")
                && !x.contains("american football") && !x.contains("nfl"))) return 0;
        if (x.contains("basketball") || x.contains("nba") || x.contains("wnba")
                || x.contains("ncaa")) return 1;
        if (x.contains("tennis") || x.contains("atp") || x.contains("wta")) return 2;
        if (p.contains("formula1") || p.contains("formulaone") || x.matches(".*\\bf1\\b.*")) {
            return 3;
        }
        if (x.contains("mma") || x.contains("ufc") || x.contains("boxing")
                || x.contains("fight") || x.contains("combat") || x.contains("kickboxing")
                || x.contains("wrestling")) return 4;
        return 5;
    }

    /**
     * Returns null when the provider is missing, has no base URL or is switched off for the user's
     * region; loadProviderStreams treats null as an empty result.
     */
    private static ProviderConfig parseProviderConfig(Context appContext, JSONObject provider) {
        if (provider == null) return null;
        // Trailing slashes are removed here so later concatenations such as baseUrl plus
        // "/api/..." never produce a double slash.
        String baseUrl = trimTrailingSlashes(provider.optString("base_api_url", ""));
        if (TextUtils.isEmpty(baseUrl)) return null;
        String slug = firstNonEmpty(provider.optString("slug", ""), provider.optString("unique_code", ""));
        String display = firstNonEmpty(provider.optString("display_name", ""), provider.optString("name", ""), provider.optString("title", ""));
        // The fingerprint joins slug, display name and base URL, lowercased with non-alphanumerics
        // removed, so keyword tests ignore case, spaces and dots; the first keyword group that
        // matches sets the kind, and anything else is kind 6.
        String fp = (slug + " " + display + " " + baseUrl).toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "");
        // 1 aparat, 2 fb360, 3 sepehr, 4 embedhd, 5 koshti, 6 streamed
        int kind = fp.contains("aparat") ? 1
                : fp.contains("fb360") || fp.contains("football360") || fp.contains("football360ir") || fp.contains("live360") ? 2
                : fp.contains("sepehr") || fp.contains("sepehrtv") || fp.contains("sepehrtvir") ? 3
                : fp.contains("embedhd") || fp.contains("embedhdst") ? 4
                : fp.contains("koshti") || fp.contains("wrestling") || fp.contains("uww") || fp.contains("unitedworldwrestling") ? 5
                : 6;
        // Region comes from the stored country code in the "Pref" preferences; only the exact code
        // "IR" after trimming and uppercasing selects the Iran-specific flags.
        String iranUserCode = appContext.getSharedPreferences("Pref", 0)
                .getString("user_country_code", "");
        boolean isIranUser = "IR".equals(iranUserCode == null ? "" : iranUserCode.trim().toUpperCase(Locale.US));
        JSONObject availability = provider.optJSONObject("availability");
        // A missing availability object or flag leaves the provider enabled, because the fallback
        // is true.
        boolean enabled = isIranUser ? toBoolean(availability != null ? availability.opt("enable_iran") : null, true)
                : toBoolean(availability != null ? availability.opt("enable_other_countries") : null, true);
        if (!enabled) return null;
        // VIP defaults to false for the region unless availability says otherwise.
        boolean vip = isIranUser ? toBoolean(availability != null ? availability.opt("iran_streams_vip") : null, false)
                : toBoolean(availability != null ? availability.opt("other_countries_streams_vip") : null, false);
        // Provider-level VIP keys override the regional value entirely when either is present: the
        // result is the OR of both, so a present key set to false clears a regional true.
        if (provider.has("stream_is_vip") || provider.has("is_vip")) {
            vip = toBoolean(provider.opt("stream_is_vip"), false) || toBoolean(provider.opt("is_vip"), false);
        }
        String otherCountryBaseUrl = provider.optString("secondary_stream_base_url", "");
        boolean force_switch_base_url_for_non_iranian_users = toBoolean(provider.opt("use_secondary_stream_base_for_other_countries"), false);
        // The stream URL is rewritten either when the provider asks for it outright or for
        // non-Iran users when the secondary-base switch is on.
        boolean rewrite = toBoolean(provider.opt("rewrite_stream_url_for_current_region"), false)
                || (!isIranUser && force_switch_base_url_for_non_iranian_users);
        boolean server_managed_streams = toBoolean(provider.opt("server_managed_streams"), false);
        String server_events_endpoint = provider.optString("server_events_endpoint", "");
        String server_stream_endpoint_template = provider.optString("server_stream_endpoint_template", "");
        // The first non-empty of several mode-like keys becomes the sport key, ending with the
        // slug, so a provider without any mode key still gets one.
        String sport_cruise_key = firstNonEmpty(
                provider.optString("sport_key", ""), provider.optString("stream_mode", ""),
                provider.optString("provider_mode", ""), provider.optString("mode", ""),
                provider.optString("section_key", ""), provider.optString("key", ""), slug);
        return new ProviderConfig(kind, slug, baseUrl, otherCountryBaseUrl, rewrite, vip, server_managed_streams, server_events_endpoint, server_stream_endpoint_template, sport_cruise_key);
    }

    /**
     * Every outcome reaches the callback: onEmpty for an unusable config, onStreams for a fresh
     * cache hit, or a later notification through the waiter list for the cache key.
     */
    public static void loadProviderStreams(Context context, JSONObject provider, int itemLimit, StreamCallback callback) {
        Context appContext = context.getApplicationContext();
        ProviderConfig config = parseProviderConfig(appContext, provider);
        if (config == null || TextUtils.isEmpty(config.baseUrl)) {
            callback.onEmpty();
            return;
        }
        // A limit of zero or below means 20, and the cap is MAX_PROVIDER_HOME_ITEMS; for example
        // 50 becomes 30, 0 becomes 20 and 5 stays 5.
        int cappedLimit = Math.min(itemLimit > 0 ? itemLimit : 20, MAX_PROVIDER_HOME_ITEMS);
        int safeLimit = Math.max(1, cappedLimit);
        // The key includes the kind label, every config field and the limit, so two providers or
        // limits never share an entry, and raising CACHE_VERSION orphans all older keys.
        String cacheKey = "home_sports_provider_streams|" + CACHE_VERSION + "|"
                + (config.kind == 6 ? "STREAMED"
                : config.kind == 4 ? "EMBEDHD"
                : config.kind == 2 ? "FB360"
                : config.kind == 5 ? "KOSHTI"
                : config.kind == 3 ? "SEPEHRTV" : "APARAT") + "|"
                + config.slug + "|" + config.baseUrl
                + "|" + config.secondaryBaseUrl
                + "|" + config.rewriteStreamUrl
                + "|" + config.vip
                + "|" + config.serverManagedStreams
                + "|" + config.serverEventsEndpoint
                + "|" + config.serverStreamEndpointTemplate
                + "|" + config.sportKey
                + "|" + safeLimit;
        CacheEntry cached;
        synchronized (LOCK) {
            cached = cache.get(cacheKey);
            // Expired entries are treated as absent here, even though resolvePending may still use
            // them as a fallback later.
            if (cached == null || System.currentTimeMillis() - cached.timestamp > STREAM_CACHE_TTL_MS) {
                cached = null;
            }
        }
        if (cached != null) {
            // Each caller gets its own copy of the cached list, so changes by one caller don't
            // reach the cache or other callers.
            callback.onStreams(cached.label, new ArrayList<StreamItem>(cached.items));
            return;
        }
        // Only the first caller for a key registers a new waiter list and goes on to start the
        // request; any caller finding an existing list just joins it and returns.
        synchronized (LOCK) {
            ArrayList<StreamCallback> waiters = pendingCallbacks.get(cacheKey);
            if (waiters != null) { waiters.add(callback); return; }
            waiters = new ArrayList<StreamCallback>();
            waiters.add(callback);
            pendingCallbacks.put(cacheKey, waiters);
        }
        // The provider kind (1-6) is mapped to a case index (kind - 1; 6 and unknown kinds reach the default). The case
        // comments give the provider each index handles.
        switch (config.kind - 1) {
            case 0: { // aparat
                HttpRequest req = HttpClient.create(appContext);
                req.open("GET", config.baseUrl.concat("/api/fa/v1/sport/sport/get_home_data"));
                req.asJsonObject().enqueue(new SearchResultCallback(cacheKey, safeLimit, config, (byte) 0));
                break;
            }
            case 1: { // fb360
                // The request asks for at least 20 items even when the caller's limit is smaller;
                // for example a limit of 5 fetches 20, while safeLimit stays 5.
                int ma_limit = Math.max(20, cappedLimit);
                ApiClient fbClient = new ApiClient(appContext);
                ProviderResultCallback fbFinish = new ProviderResultCallback(appContext, config, safeLimit, cacheKey, ma_limit);
                String baseUrl = fbClient.getServerBaseUrl();
                // The request object runs only once withAccessToken has been given the server base
                // URL, and it reports to fbFinish.
                fbClient.withAccessToken(baseUrl, new Football360Request(fbClient, baseUrl, ma_limit, fbFinish));
                break;
            }
            case 2: { // sepehr
                // Hyphens become underscores and any mode containing a replay, archive or past
                // word collapses to "sepehr_replay", one containing live or upcoming to
                // "sepehr_live"; for example "Sepehr-Replay" becomes "sepehr_replay".
                String mode = config.sportKey == null ? "" : config.sportKey.trim().toLowerCase(Locale.US).replace('-', '_');
                if (mode.contains("replay") || mode.contains("archive") || mode.contains("past")) mode = "sepehr_replay";
                else if (mode.contains("live") || mode.contains("upcoming")) mode = "sepehr_live";
                ArrayList<String> dates = new ArrayList<String>();
                // Replay modes fetch day offsets 0, -1 and -2, live modes 0 and 1, and any other
                // mode 0, 1 and -1.
                switch (mode) {
                    case "sepehr_replay":
                    case "replay":
                    case "archive":
                    case "past":
                        dates.add(ScheduleUtils.dayOffset(0));
                        dates.add(ScheduleUtils.dayOffset(-1));
                        dates.add(ScheduleUtils.dayOffset(-2));
                        break;
                    case "sepehr_live":
                    case "live":
                    case "upcoming":
                        dates.add(ScheduleUtils.dayOffset(0));
                        dates.add(ScheduleUtils.dayOffset(1));
                        break;
                    default:
                        dates.add(ScheduleUtils.dayOffset(0));
                        dates.add(ScheduleUtils.dayOffset(1));
                        dates.add(ScheduleUtils.dayOffset(-1));
                        break;
                }
                // Events from all dates go into one insertion-ordered map keyed by event id, so an
                // event returned for two dates appears once.
                LinkedHashMap<String, StreamItem> merged = new LinkedHashMap<String, StreamItem>();
                ReplayCollector finish = new ReplayCollector(mode, safeLimit, cacheKey, config);
                if (dates.isEmpty()) {
                    finish.collect(merged);
                    break;
                }
                // One fetch per date runs in parallel; the lock, the shared map and the
                // one-element counter, starting at the number of dates, are passed to every
                // callback, together with the collector that receives the merged map.
                Object lock = new Object();
                int[] pending = {dates.size()};
                for (String date : dates) {
                    ScheduleUtils.fetchEvents(appContext, SEPEHR_CHANNEL_ID, date,
                            new ReplayCallback(lock, config, mode, merged, pending, finish, (byte) 2));
                }
                break;
            }
            case 3: { // embedhd: load the site's front page
                String pageUrl = "";
                String baseUrl = trimTrailingSlashes(config.baseUrl);
                if (TextUtils.isEmpty(baseUrl)) {
                    // With no base URL there is nothing to fetch, so the waiters are resolved at
                    // once from a stale entry or with onEmpty.
                    resolvePending(cacheKey);
                    break;
                }
                String origin;
                try {
                    Uri uri = Uri.parse(baseUrl);
                    String scheme = uri.getScheme();
                    String host = uri.getHost();
                    if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                        int port = uri.getPort();
                        origin = scheme + "://" + host + (port > 0 ? ":" + port : "");
                    } else {
                        origin = "";
                    }
                } catch (Exception e) {
                    origin = "";
                }
                String siteUrl = trimTrailingSlashes(!TextUtils.isEmpty(origin) ? origin : baseUrl);
                String trimmedSite = trimTrailingSlashes(siteUrl);
                if (!TextUtils.isEmpty(trimmedSite)) {
                    pageUrl = trimmedSite.concat("/");
                }
                // Browser-like headers are sent because this request reads the HTML page rather
                // than a JSON API.
                HttpRequest req = HttpClient.create(appContext);
                req.open("GET", pageUrl);
                req.header("User-Agent",
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36");
                req.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
                req.header("Accept-Language", "en-US,en;q=0.9");
                req.header("Cache-Control", "no-cache");
                // The page is fetched as a plain string, and the callback gets both the page URL
                // and the site URL.
                req.asString().enqueue(new CallbackTask(cacheKey, pageUrl, config, siteUrl, appContext, safeLimit, (byte) 3));
                break;
            }
            case 4: { // koshti
                ApiClient client = new ApiClient(appContext);
                String check_endpoint_key = config.serverEventsEndpoint;
                String sport_cruise_key = config.slug;
                if (TextUtils.isEmpty(sport_cruise_key)) sport_cruise_key = "koshti";
                // This handler is given the limit, config, context and cache key and serves as the
                // error path for the request below.
                HttpHeaders emptyOnError = new HttpHeaders(safeLimit, config, appContext, cacheKey);
                String baseUrl = client.getServerBaseUrl();
                String slug = ApiClient.slugify(sport_cruise_key);
                // When there is neither an events endpoint nor a slug, onError is called straight
                // away and no request is sent.
                if (TextUtils.isEmpty(check_endpoint_key) && TextUtils.isEmpty(slug)) {
                    emptyOnError.onError("missing_provider_endpoint");
                    break;
                }
                client.withAccessToken(baseUrl, new SportsEventsRequest(client, baseUrl, check_endpoint_key, slug, safeLimit, emptyOnError));
                break;
            }
            default: { // streamed
                // normalizeCategory leaves "football" unchanged, so the route prefix is
                // "football".
                String routePrefix = normalizeCategory("football");
                HashMap<String, StreamItem> existing = new HashMap<String, StreamItem>();
                HashMap<String, Boolean> popularIds = new HashMap<String, Boolean>();
                String baseUrl = config.baseUrl;
                HttpRequest popularReq = HttpClient.create(appContext);
                // The popular-matches list is requested first; its callback receives the shared
                // maps for popular ids and collected items.
                popularReq.open("GET", baseUrl.concat("/api/matches/popular"));
                popularReq.asJsonArray().enqueue(new PopularMatchesCallback(routePrefix, popularIds,
                        appContext, baseUrl, config, existing, safeLimit, cacheKey));
                break;
            }
        }
    }

    /**
     * Fetches the live section with a limit of at least 20 and passes the callback mode byte 1,
     * while the home-data request in loadProviderStreams uses 0.
     */
    public static void requestLiveSection(int limit, ProviderConfig config, Context context, String cacheKey) {
        int max = Math.max(20, limit);
        HttpRequest req = HttpClient.create(context);
        req.open("GET", new StringBuilder(config.baseUrl)
                .append("/api/cms/v2/sections/live_streamgame/section_by_posts/?offset=0&limit=")
                .append(max).toString());
        req.asJsonObject().enqueue(new SearchResultCallback(cacheKey, max, config, (byte) 1));
    }

    /**
     * Default channel id for schedule requests and for events whose own channelId is missing or
     * zero.
     */
    static final String SEPEHR_CHANNEL_ID = "174204";

    static final int MAX_PROVIDER_HOME_ITEMS = 30;

    /**
     * Part of every cache key, so changing it makes all earlier entries unreachable.
     */
    static final String CACHE_VERSION = "v5";

    /**
     * Only absolute http(s) values, protocol-relative values (given https) and root-relative paths
     * resolve; any other relative path, empty input or the text "null" gives "".
     */
    public static String toAbsoluteUrl(String baseUrl, String value) {
        String clean = (value == null ? "" : value).trim();
        if (TextUtils.isEmpty(clean) || "null".equalsIgnoreCase(clean)) return "";
        if (clean.startsWith("http://") || clean.startsWith("https://")) return clean;
        if (clean.startsWith("//")) return "https:" + clean;
        if (clean.startsWith("/")) {
            try {
                Uri baseUri = Uri.parse(trimTrailingSlashes(baseUrl));
                String scheme = baseUri.getScheme();
                String host = baseUri.getHost();
                if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)
                        || (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))) {
                    return "";
                }
                int port = baseUri.getPort();
                return scheme + "://" + host + (port > 0 ? ":" + port : "") + clean;
            } catch (RuntimeException ignored) { }
        }
        return "";
    }

    /**
     * Unlike toAbsoluteUrl, any relative value is appended to the full base including its path,
     * with leading slashes dropped; for example "//" stays protocol-relative, but "/a" on base
     * "h/x/" gives "h/x/a".
     */
    public static String toBaseRelativeUrl(String baseUrl, String value) {
        String clean = (value == null ? "" : value).trim();
        if (TextUtils.isEmpty(clean) || "null".equalsIgnoreCase(clean)) return "";
        if (clean.startsWith("http://") || clean.startsWith("https://")) return clean;
        if (clean.startsWith("//")) return "https:" + clean;
        return trimTrailingSlashes(baseUrl) + "/" + clean.replaceFirst("^/+", "");
    }

    public static String buildFlagUrl(String baseUrl, String countryCode) {
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(countryCode)) return "";
        String iso = countryCode.trim().toLowerCase(Locale.US);
        // Only two or three letters are accepted after trimming and lowercasing, so "USA" becomes
        // "usa" while "U1" or an empty code yields "".
        if (!iso.matches("[a-z]{2,3}")) return "";
        // The pieces passed are the slash-trimmed base, the circle flag path, the code and ".png".
        return StringUtils3.concat(new StringBuilder(trimTrailingSlashes(baseUrl)), "/static-assets/images/flags/circle/", iso, ".png");
    }

    /**
     * Lowercases with the root locale and folds a few synonyms; null gives "" and other values
     * come back only lowercased.
     */
    public static String normalizeCategory(String value) {
        if (value == null) return "";
        String c = value.toLowerCase(Locale.ROOT);
        switch (c) {
            case "soccer": return "football";
            case "mma": case "fighting": return "fight";
            default: return c;
        }
    }

    public static String prettifyLabel(String value) {
        // Underscores and hyphens become spaces and runs of whitespace collapse to one space; for
        // example "live__stream-now" becomes "live stream now".
        String clean = (value == null ? "" : value).trim().replace('_', ' ').replace('-', ' ');
        if (TextUtils.isEmpty(clean)) return "";
        return clean.replaceAll("\\s+", " ");
    }

    /** Splits "Home - Away" / "Home vs Away" style titles into the two sides. */
    public static String[] splitMatchTitle(String title) {
        String clean = (title == null ? "" : title).trim();
        if (TextUtils.isEmpty(clean)) return new String[]{"", ""};
        // Separators are tried in this order and the first that leaves non-empty text on both
        // sides wins; for example "A - B vs C" splits into "A" and "B vs C".
        String[] separators = {" - ", " \u2013 ", " \u2014 ", " vs ", " VS ", " v ", " V "};
        for (String separator : separators) {
            int index = clean.indexOf(separator);
            // An index of 0 would mean nothing before the separator, so only later positions are
            // tried.
            if (index > 0) {
                String left = clean.substring(0, index).trim();
                String right = clean.substring(separator.length() + index).trim();
                if (!TextUtils.isEmpty(left) && !TextUtils.isEmpty(right)) return new String[]{left, right};
            }
        }
        // A title without a usable separator gives two empty strings rather than null.
        return new String[]{"", ""};
    }

    /**
     * Used when a request ends without new data: every waiter for the key is removed and notified
     * exactly once.
     */
    public static void resolvePending(String cacheKey) {
        CacheEntry entry;
        synchronized (LOCK) {
            entry = cache.get(cacheKey);
            if (entry != null) {
                long age = System.currentTimeMillis() - entry.timestamp;
                // Only an entry older than the TTL but no older than 225 s is served; for example
                // an entry 60 s old is used, while one 300 s old or one under 45 s old is dropped
                // and the waiters get onEmpty.
                if (age > STREAM_CACHE_TTL_MS && age <= STALE_CACHE_MAX_AGE_MS) {
                    // stale but still usable as a fallback
                } else {
                    entry = null;
                }
            }
        }
        ArrayList<StreamCallback> waiters;
        synchronized (LOCK) {
            // Waiters are taken out under the lock but notified outside it, so callbacks never run
            // while LOCK is held.
            waiters = pendingCallbacks.remove(cacheKey);
        }
        if (waiters == null) return;
        for (StreamCallback waiter : waiters) {
            if (waiter == null) continue;
            try {
                if (entry != null) waiter.onStreams(entry.label, new ArrayList<StreamItem>(entry.items));
                else waiter.onEmpty();
            } catch (Exception ignored) { }
        }
    }

    /**
     * Stores the list with the current time as its timestamp, trims the cache and hands a separate
     * copy of the list to each waiter for the key.
     */
    public static void cacheAndNotify(String cacheKey, String title, ArrayList<StreamItem> items) {
        CacheEntry entry = new CacheEntry(System.currentTimeMillis(), title, items);
        ArrayList<StreamCallback> waiters;
        synchronized (LOCK) {
            cache.put(cacheKey, entry);
            // Eviction removes from the front of the access-ordered map, so the least recently
            // read or written entries go first until at most 48 remain.
            while (cache.size() > MAX_CACHE_ENTRIES) {
                Iterator<?> eldest = cache.entrySet().iterator();
                if (!eldest.hasNext()) break;
                eldest.next();
                eldest.remove();
            }
            waiters = pendingCallbacks.remove(cacheKey);
        }
        if (waiters == null) return;
        for (StreamCallback waiter : waiters) {
            if (waiter == null) continue;
            try { waiter.onStreams(entry.label, new ArrayList<StreamItem>(entry.items)); } catch (Exception ignored) { }
        }
    }

    /**
     * Merges one JSON array of matches into output, keyed by match id, so several arrays can be
     * folded into one map and a repeated id updates the same StreamItem object.
     */
    public static void addStreamedMatches(Context context, JsonArray matches, ProviderConfig config,
                                    String category, boolean allowOldMatches,
                                    HashMap<String, StreamItem> output,
                                    HashMap<String, Boolean> popularIds) {
        long now = System.currentTimeMillis();
        // Matches that started more than 24 hours ago are dropped unless allowOldMatches is set.
        long oldCutoff = now - 24L * 60L * 60L * 1000L;
        for (Object raw : matches) {
            JsonObject match = asObject((JsonElement) raw);
            if (match == null) continue;
            Map<String, JsonElement> keys = match.asMap();
            String sport = normalizeCategory(getString(match, "category", ""));
            // A match without a category is kept; one with a category is kept only if its
            // normalized category equals the requested one, for example "soccer" counts as
            // "football".
            if (!TextUtils.isEmpty(sport) && !sport.equals(category)) continue;
            String matchId = getString(match, "id", "");
            String title = getString(match, "title", "");
            if (TextUtils.isEmpty(matchId) || TextUtils.isEmpty(title)) continue;
            long date = getLong(match, "date");
            // Values below 10^12 are taken as seconds and turned into milliseconds; for example
            // 1700000000 becomes 1700000000000. A missing date stays 0 and is never filtered as
            // old.
            if (date < 1_000_000_000_000L) date *= 1000L;
            if (!allowOldMatches && date > 0 && date < oldCutoff) continue;
            StreamItem previous = output.get(matchId);
            boolean alreadySeen = previous != null;
            long checkTime = System.currentTimeMillis();
            // An existing item is left untouched when its old start was within 5 minutes and the
            // new start is still more than 5 minutes away. The check runs before any field is
            // overwritten, so it sees the old values.
            boolean oldStarted = alreadySeen && checkTime >= previous.startTime - 5 * 60L * 1000L;
            boolean currentRefreshable = checkTime >= date - 5 * 60L * 1000L;
            // For example, a previous start 10 minutes ago with a new start 30 minutes ahead keeps
            // the old item unchanged.
            if (alreadySeen && oldStarted && !currentRefreshable) continue;
            StreamItem item = previous != null ? previous : new StreamItem();
            item.provider = "streamed";
            item.baseUrl = config.baseUrl;
            applyConfig(item, config);
            item.streamGroup = category;
            item.title = title;
            item.startTime = date;
            // The subtitle uses the device's default locale and time zone.
            item.subtitle = new SimpleDateFormat("yyyy-MM-dd - HH:mm", Locale.getDefault()).format(new Date(date));
            item.eventId = matchId;
            // The match's own sport field wins over the requested category, and only four sports
            // keep their own placeholder; any other value uses "other".
            String effectiveSport = normalizeCategory(getString(match, "sport", category));
            if (!"football".equals(effectiveSport) && !"basketball".equals(effectiveSport)
                    && !"tennis".equals(effectiveSport) && !"fight".equals(effectiveSport)) {
                effectiveSport = "other";
            }
            item.imageUrl = placeholderImage(context, effectiveSport);
            boolean hasTeams = false;
            JsonObject teams = getObjectField(match, "teams");
            if (teams != null) {
                JsonObject home = getObjectField(teams, "home");
                JsonObject away = getObjectField(teams, "away");
                if (home != null) {
                    String logo = getString(home, "badge", "").trim();
                    String name = getString(home, "name", "").trim();
                    // A logo is set only when it resolves to an absolute URL, so a reused item
                    // keeps its earlier logo when the new badge is missing or can't be resolved.
                    if (!TextUtils.isEmpty(logo)) {
                        String absoluteLogo = toAbsoluteUrl(config.baseUrl, logo);
                        if (!TextUtils.isEmpty(absoluteLogo)) item.homeLogoUrl = absoluteLogo;
                    }
                    hasTeams = hasTeams || !TextUtils.isEmpty(name);
                }
                if (away != null) {
                    String logo = getString(away, "badge", "").trim();
                    String name = getString(away, "name", "").trim();
                    if (!TextUtils.isEmpty(logo)) {
                        String absoluteLogo = toAbsoluteUrl(config.baseUrl, logo);
                        if (!TextUtils.isEmpty(absoluteLogo)) item.awayLogoUrl = absoluteLogo;
                    }
                    hasTeams = hasTeams || !TextUtils.isEmpty(name);
                }
            }
            // The server list is rebuilt every time; sources lacking a name or an id are skipped.
            ArrayList<ServerRef> sourcesList = new ArrayList<ServerRef>();
            JsonArray liveSources = (keys.containsKey("sources")
                    && match.get("sources") instanceof JsonArray) ? match.getAsJsonArray("sources") : null;
            if (liveSources != null) {
                for (Object rawS : liveSources) {
                    JsonObject source = asObject((JsonElement) rawS);
                    if (source == null) continue;
                    String srcName = getString(source, "source", "");
                    String srcId = getString(source, "id", "");
                    if (TextUtils.isEmpty(srcName) || TextUtils.isEmpty(srcId)) continue;
                    ServerRef ref = new ServerRef();
                    ref.source = srcName;
                    ref.id = srcId;
                    sourcesList.add(ref);
                }
            }
            item.servers = sourcesList;
            // A match is popular if its own flag is true or its id is in the list loaded from the
            // popular endpoint.
            boolean popular = keys.containsKey("popular") && !(match.get("popular") instanceof JsonNull)
                    && match.get("popular").getAsBoolean();
            popular = popular || popularIds.containsKey(matchId);
            item.popular = popular;
            output.put(matchId, item);
        }
    }

    /**
     * Returns an android.resource URI for a bundled drawable; many sports share the fight
     * placeholder, and any other value, including empty, gets the default gradient.
     */
    public static String placeholderImage(Context context, String sport) {
        int resId;
        if ("football".equals(sport)) resId = R.drawable.football_placeholder;
        else if ("basketball".equals(sport)) resId = R.drawable.basketball_placeholder;
        else if ("tennis".equals(sport)) resId = R.drawable.tennis_placeholder;
        else if ("fight".equals(sport) || "wrestling".equals(sport) || "koshti".equals(sport) || "other".equals(sport)
                || "boxing".equals(sport) || "baseball".equals(sport) || "nfl".equals(sport)
                || "hockey".equals(sport) || "cricket".equals(sport) || "rugby".equals(sport)
                || "afl".equals(sport) || "motorsport".equals(sport)) resId = R.drawable.fight_placeholder;
        else resId = R.drawable.default_gradient;
        return "android.resource://" + context.getPackageName() + "/" + resId;
    }

    /**
     * Returns the first argument that is neither null nor zero-length, without trimming, so a
     * string of spaces counts; with none found the result is "".
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) if (!TextUtils.isEmpty(value)) return value;
        return "";
    }

    /**
     * Accepts booleans, numbers (zero is false, others true after int conversion, so 0.5 is false)
     * and common words; null, JSON null, blank or unknown text such as "maybe" give the fallback.
     */
    public static boolean toBoolean(Object value, boolean fallback) {
        if (value == null || value == JSONObject.NULL) return fallback;
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        String s = String.valueOf(value).trim().toLowerCase(Locale.US);
        if (TextUtils.isEmpty(s)) return fallback;
        if ("1".equals(s) || "true".equals(s) || "yes".equals(s) || "on".equals(s)) return true;
        if ("0".equals(s) || "false".equals(s) || "no".equals(s) || "off".equals(s)) return false;
        return fallback;
    }

    /**
     * Copies the VIP and region-rewrite settings onto an item, so an item carries them without its
     * provider config.
     */
    public static void applyConfig(StreamItem item, ProviderConfig config) {
        item.vip = config.vip;
        item.secondaryBaseUrl = config.secondaryBaseUrl;
        item.rewriteStreamUrl = config.rewriteStreamUrl;
    }

    public static String buildLogoUrl(String baseUrl, String teamId) {
        String id = teamId == null ? "" : teamId.trim();
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(id)) return "";
        // The id is URL-encoded before it is appended; for example "a b" becomes "a+b".
        try { id = URLEncoder.encode(id, StandardCharsets.UTF_8.name()); } catch (Exception ignored) { return ""; }
        if (TextUtils.isEmpty(id)) return "";
        return trimTrailingSlashes(baseUrl) + "/logo.php?type=team&id=" + id;
    }

    /**
     * Trims whitespace first, then removes every trailing slash; for example " x// " gives "x",
     * and null gives "".
     */
    public static String trimTrailingSlashes(String value) {
        if (value == null) return "";
        String s = value.trim();
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }

    /**
     * Plain substring tests on lowercased title plus description; any keyword match returns true.
     */
    public static boolean containsSportKeyword(String title, String description) {
        String value = ((title == null ? "" : title) + " " + (description != null ? description : ""))
                .toLowerCase(Locale.US);
        String[] keywords = {"football", "soccer", "basketball", "baseball", "mlb", "tennis",
                "atp", "wta", "hockey", "nhl", "volleyball", "handball", "cricket", "rugby",
                "nfl", "fight", "ufc", "boxing"};
        for (String keyword : keywords) if (value.contains(keyword)) return true;
        return false;
    }

    public static boolean matchesCategory(String title, String description, String category) {
        String c = normalizeCategory(category);
        // Empty, "all", "any" and "sports" match everything, as do "live" and any category
        // starting with "embedhd" once non-alphanumerics are removed.
        if (TextUtils.isEmpty(c) || "all".equals(c) || "any".equals(c) || "sports".equals(c)) return true;
        if (c.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "").startsWith("embedhd")
                || "live".equals(c)) return true;
        String value = ((title == null ? "" : title) + " " + (description == null ? "" : description))
                .toLowerCase(Locale.US);
        switch (c) {
            case "football":
                return value.contains("soccer") || (value.contains("football")
                        && !value.contains("american football") && !value.contains("nfl"));
            case "basketball":
                return value.contains("basketball") || value.contains("nba") || value.contains("wnba") || value.contains("ncaa");
            case "tennis":
                return value.contains("tennis") || value.contains("atp") || value.contains("wta");
            case "motor":
            // These cases use the same Formula 1 and motor tests as detectSportCategory.
            case "f1":
            case "formula1":
            case "formula-one": {
                String p = value.replaceAll("[^a-z0-9]+", "");
                return p.contains("formula1") || p.contains("formulaone")
                        || value.matches(".*\\bf1\\b.*") || value.contains("motor");
            }
            case "fight":
                return value.contains("mma") || value.contains("ufc") || value.contains("boxing")
                        || value.contains("fight") || value.contains("combat");
            default:
                // Any other category matches when the combined lowercase text contains it as a
                // substring, for example "hockey" or "cricket".
                return value.contains(c);
        }
    }

    /**
     * Null and empty parts are skipped, and the separator is placed only between appended parts,
     * so there is never a leading or trailing separator.
     */
    public static String joinNonEmpty(String separator, String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) continue;
            if (builder.length() > 0) builder.append(separator);
            builder.append(part.trim());
        }
        return builder.toString();
    }

    /**
     * These JSON readers return null, the fallback or 0 when the key is missing, the value has the
     * wrong type or Gson throws, including when the object itself is null.
     */
    public static JsonObject getObjectField(JsonObject object, String key) {
        try { return object.has(key) && object.get(key) instanceof JsonObject ? object.getAsJsonObject(key) : null; } catch (Exception ignored) { return null; }
    }

    public static JsonArray getArray(JsonObject object, String key) {
        try { return object != null && object.has(key) && object.get(key) instanceof JsonArray ? object.getAsJsonArray(key) : null; } catch (Exception ignored) { return null; }
    }

    public static JsonObject asObject(JsonElement element) {
        try { return element != null && element instanceof JsonObject ? element.getAsJsonObject() : null; } catch (Exception ignored) { return null; }
    }

    public static String getString(JsonObject object, String key, String fallback) {
        // Primitive values come back in string form, for example a number 5 as "5"; an object or
        // array value makes getAsString throw, which gives the fallback.
        try { return object != null && object.has(key) && !(object.get(key) instanceof JsonNull) ? object.get(key).getAsString() : fallback; } catch (Exception ignored) { return fallback; }
    }

    public static long getLong(JsonObject object, String key) {
        // A numeric string such as "123" is parsed by Gson; text that isn't a number gives 0.
        try { return object.has(key) && !(object.get(key) instanceof JsonNull) ? object.get(key).getAsLong() : 0L; } catch (Exception ignored) { return 0L; }
    }

    public static int asInt(JsonElement element) {
        // A string primitive with spaces, such as " 7 ", fails getAsInt but parses after trimming;
        // a null element or anything else gives 0.
        try { return element.getAsInt(); } catch (Exception e) {
            try { return Integer.parseInt(element.getAsString().trim()); } catch (Exception e2) { return 0; }
        }
    }

    /**
     * Converts one schedule response's "list" into StreamItem objects keyed by event id; a
     * repeated id replaces the earlier item in place and keeps its first position in the
     * LinkedHashMap.
     */
    public static void addSepehrEvents(ProviderConfig config, JsonObject data, String category, LinkedHashMap<String, StreamItem> output) {
        JsonArray list = getArray(data, "list");
        if (list == null) return;
        long now = System.currentTimeMillis();
        for (Object raw : list) {
            JsonObject event = asObject((JsonElement) raw);
            if (event == null) continue;
            String id = getString(event, "id", "");
            // The title falls back to "SepehrTV" when the key is missing, so only an explicit
            // empty title is skipped.
            String title = getString(event, "title", "SepehrTV");
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title)) continue;
            long start = getLong(event, "start");
            long duration = getLong(event, "duration");
            // Duration is in minutes; for example start at now minus 60 min with duration 90 gives
            // an end 30 minutes from now, and with no start or duration the end is 0.
            long end = start > 0 && duration > 0 ? start + duration * 60_000L : 0L;
            String state = getString(event, "state", "").toLowerCase(Locale.US);
            boolean recordable = false;
            try {
                if (event.has("recordable") && !(event.get("recordable") instanceof JsonNull)) {
                    JsonElement flag = event.get("recordable");
                    if (flag instanceof JsonPrimitive && flag.getAsJsonPrimitive().isBoolean()) {
                        recordable = flag.getAsBoolean();
                    } else if (flag instanceof JsonPrimitive && flag.getAsJsonPrimitive().isNumber()) {
                        recordable = flag.getAsInt() != 0;
                    } else {
                        String text = flag.getAsString().trim().toLowerCase(Locale.US);
                        // Besides the usual truthy words, text flags such as "live", "started" or
                        // "active" also count as recordable.
                        recordable = "1".equals(text) || "true".equals(text) || "yes".equals(text)
                                || "on".equals(text) || "live".equals(text) || "started".equals(text)
                                || "active".equals(text);
                    }
                }
            } catch (Exception ignored) { recordable = false; }
            // Times get a 2-minute grace period, and an event can be both finished and current;
            // with the example above it is current and not finished.
            boolean finished = "past".equals(state) || (end > 0 && now > end + 120_000L);
            boolean current = "current".equals(state) || "live".equals(state) || "onair".equals(state) || "on_air".equals(state)
                    || (start > 0 && end > 0 && now >= start - 120_000L && now <= end + 120_000L);
            boolean future = "future".equals(state) || (start > 0 && now < start - 120_000L);
            boolean keep;
            // Live modes keep anything not finished, replay modes keep only finished and
            // recordable events, and any other mode keeps events that are current, future or
            // finished.
            switch (category) {
                case "live":
                case "upcoming":
                case "sepehr_live":
                    keep = !finished;
                    break;
                case "past":
                case "archive":
                case "replay":
                case "sepehr_replay":
                    keep = finished && recordable;
                    break;
                default:
                    keep = current || future || finished;
                    break;
            }
            if (!keep) continue;
            String channelId = String.valueOf(getLong(event, "channelId"));
            // A missing channelId reads as 0, so it falls back to the default channel id.
            if (TextUtils.isEmpty(channelId) || "0".equals(channelId)) channelId = SEPEHR_CHANNEL_ID;
            JsonObject media = getObjectField(event, "media");
            JsonArray sourcesArray = media != null ? getArray(media, "streams") : null;
            // Only the first entry of media.streams gives the stream URL.
            String streamUrl = (sourcesArray != null && sourcesArray.size() > 0) ? getString(asObject(sourcesArray.get(0)), "src", "") : "";
            String eventImage = getString(event, "imageUrl", "");
            String mediaLogo = media != null ? getString(media, "logo", "") : "";
            JsonArray mediaTeams = media != null ? getArray(media, "teams") : null;
            String mediaTeam = extractMediaTeamUrl(mediaTeams);
            // The image prefers the event image, then the media logo, then the first team entry.
            String image = firstNonEmpty(eventImage, mediaLogo, mediaTeam, "");
            JSONObject schedule = new JSONObject();
            try {
                schedule.put("channel_id", channelId);
                // The stored state gives finished priority over current, then future; isLiveNow
                // later reads this metadata.
                schedule.put("state", finished ? "past" : (current ? "current" : "future"));
                schedule.put("date", ScheduleUtils.formatDate(start));
                schedule.put("duration_minutes", duration);
                schedule.put("recordable", recordable);
            } catch (Exception ignored) { }
            StreamItem item = new StreamItem();
            item.provider = "sepehrtv";
            item.eventId = id;
            item.title = title;
            item.imageUrl = image;
            item.startTime = start;
            // Finished events show a replay prefix with date and time, current ones a live prefix
            // with only the time, others a start prefix with date and time; no start gives an
            // empty subtitle.
            item.subtitle = start > 0 ? (finished ? "بازپخش • " + new SimpleDateFormat("yyyy/MM/dd - HH:mm", Locale.getDefault()).format(new Date(start))
                    : current ? "زنده • " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(start))
                    : "شروع • " + new SimpleDateFormat("yyyy/MM/dd - HH:mm", Locale.getDefault()).format(new Date(start))) : "";
            // Finished events get no stream URL, so replays must be resolved some other way.
            item.streamUrl = finished ? "" : streamUrl;
            item.baseUrl = config.baseUrl;
            item.metadataJson = schedule.toString();
            applyConfig(item, config);
            output.put(id, item);
        }
    }

    private static String extractMediaTeamUrl(JsonArray teams) {
        if (teams == null || teams.size() == 0) return "";
        JsonElement raw = teams.get(0);
        JsonObject object = asObject(raw);
        // A first entry that is an object gives its "url" field; a primitive gives its string
        // form; anything unreadable gives "".
        if (object != null) return getString(object, "url", "");
        try { return raw == null || raw instanceof JsonNull ? "" : raw.getAsString(); } catch (Exception ignored) { return ""; }
    }

    public static boolean isLiveObject(JSONObject object) {
        // Any truthy live flag wins before status text is examined.
        if (toBoolean(object.opt("is_live"), false)
                || toBoolean(object.opt("live"), false)
                || toBoolean(object.opt("online"), false)
                || toBoolean(object.opt("online_now"), false)) return true;
        // Only the first non-empty status field is examined, after lowercasing and turning hyphens
        // and spaces into underscores; for example "In Progress" becomes "in_progress" and counts,
        // but status "scheduled" hides a state of "live".
        String status = firstNonEmpty(
                object.optString("status", ""),
                object.optString("state", ""),
                object.optString("live_status", ""),
                object.optString("stream_status", "")
        ).trim().toLowerCase(Locale.US).replace('-', '_').replace(' ', '_');
        return "live".equals(status) || "playing".equals(status) || "started".equals(status)
                || "active".equals(status) || "current".equals(status) || "ongoing".equals(status)
                || "onair".equals(status) || "on_air".equals(status) || "in_progress".equals(status);
    }

    public static String originOf(String url) {
        if (TextUtils.isEmpty(url)) return "";
        try {
            Uri uri = Uri.parse(url);
            if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) return "";
            int port = uri.getPort();
            // Unlike the other origin builders here, the ports 80 and 443 are dropped as well as a
            // missing port.
            return uri.getScheme() + "://" + uri.getHost()
                    + (port > 0 && port != 80 && port != 443 ? ":" + port : "");
        } catch (Exception ignored) {
            return "";
        }
    }

    public static boolean isLiveNow(StreamItem item, long now) {
        if (item == null) return false;
        try {
            // Reads the schedule JSON written by addSepehrEvents; metadata that doesn't parse as a
            // JSON object makes the method return false.
            JSONObject m = new JSONObject(item.metadataJson == null ? "" : item.metadataJson);
            if ("current".equalsIgnoreCase(m.optString("state", ""))) return true;
            long dur = m.optLong("duration_minutes", 0L);
            long s = item.startTime;
            long e = s > 0 && dur > 0 ? s + dur * 60_000L : 0L;
            // Without a stored current state, the same 2-minute grace window as addSepehrEvents is
            // checked; for example with start 60 minutes ago and duration 90 minutes this returns
            // true.
            return s > 0 && e > 0 && now >= s - 120_000L && now <= e + 120_000L;
        } catch (Exception ignored) {
            return false;
        }
    }

}
