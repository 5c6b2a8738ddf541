/*
 * Builds the live-sports screen from provider definitions stored as a JSON array under
 * "sports_providers_json" in the "Pref" SharedPreferences. onCreateView matches each screen
 * section to a provider by normalized slug, name or base-URL fragment, shows or hides the section,
 * and starts its asynchronous load through HttpClient, ApiClient, SportsStreamUtils or
 * ScheduleUtils, passing this fragment to each callback. Results reach the lists through
 * updateSection or clearSection, which also record a per-key item count in sportCounts; the
 * positive sum of those counts is pushed to a hosting ChannelListActivity as its tab count. The
 * streamed sports rows tag their requests with requestGeneration so that onRequestFinished ignores
 * completions from an older round. Static helpers read Gson and org.json values leniently,
 * returning a default instead of throwing.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.ChannelListActivity;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Views, matched providers and request counters are public fields filled in onCreateView, so they
 * are null or zero before that call; the ReplayCallback.Parser contract includes the overriding
 * sepehrBaseUrl at the end of the class.
 */
public class LiveSportsFragment extends Fragment implements ReplayCallback.Parser {
    // UI Sections
    public View streamedLoadingView;
    /**
     * Section containers toggled with show and hide; each has a RecyclerView and a title TextView
     * with the same name prefix.
     */
    public LinearLayout aparatSection, fb360Section, sepehrLiveSection, sepehrReplaySection, embedHdSection, koshtiSection;
    public LinearLayout footballSection, basketballSection, tennisSection, otherSection;
    /**
     * The embed and wrestling lists are null-checked before use because findViewById returns null
     * when an id is not in the inflated layout.
     */
    public RecyclerView aparatList, fb360List, sepehrLiveList, sepehrReplayList, embedHdList, koshtiList;
    public RecyclerView footballList, basketballList, tennisList, otherList;
    public TextView aparatTitle, fb360Title, sepehrLiveTitle, sepehrReplayTitle, embedHdTitle, koshtiTitle;
    public TextView footballTitle, basketballTitle, tennisTitle, otherTitle;
    /**
     * Set in onAttach; network loaders get this application context rather than the activity.
     */
    public Context appContext;
    public String packageName;
    /**
     * A null provider means no entry in the provider list matched the section's tokens and was
     * enabled for the user's region.
     */
    public ProviderConfig aparatProvider;
    public ProviderConfig fb360Provider;
    public ProviderConfig sepehrProvider;
    public ProviderConfig embedHdProvider;
    public ProviderConfig koshtiProvider;
    public ProviderConfig streamedProvider;
    /**
     * Independent copies of the matching provider JSON objects, handed whole to
     * SportsStreamUtils.loadProviderStreams.
     */
    public JSONObject embedHdJson;
    public JSONObject koshtiJson;
    /**
     * Root for the streamed API calls, taken from streamedProvider or, failing that, from the
     * legacy "Var_url" preference, without trailing slashes.
     */
    public String streamedBaseUrl;
    /**
     * True only when the stored provider JSON parses to an array with at least one element.
     */
    public boolean hasSportsProviders;
    /**
     * Maps a section key ("football", "sepehr_live", "embedhd", ...) to its last reported item
     * count; updateTabCount sums these values.
     */
    public final HashMap sportCounts = new HashMap();

    /**
     * Bumped once per streamed load round; callbacks carry the value they were created with, and
     * onRequestFinished drops completions whose value no longer matches.
     */
    public int requestGeneration = 0;
    /**
     * Counted down by onRequestFinished and clamped at zero; the streamed loading view is hidden
     * when it reaches zero.
     */
    public int pendingRequests = 0;

    /**
     * Returns 0 when the key is missing, JSON null or not convertible (an object, or text such as
     * "abc"), so callers treat 0 as unknown and test for values above 0.
     */
    public static long readLong(JsonObject value, String key) {
        try {
            return value.has(key)
                && !(value.get(key) instanceof JsonNull)
                ? value.get(key).getAsLong()
                : 0L;
        } catch (Exception ignored) {
            return 0L;
        }
    }
    /**
     * Booleans are returned as they are, numbers are true when their int value is nonzero (2 is
     * true, 0 is false), and other values are trimmed, lowercased and compared with a fixed set of
     * true words, so " LIVE " is true. Anything unmatched or failing to convert is false.
     */
    public static boolean readFlag(JsonObject object, String key) {
        try {
            if (!object.has(key) || (object.get(key) instanceof JsonNull)) return false;
            JsonElement value = object.get(key);
            if (value instanceof JsonPrimitive
                && value.getAsJsonPrimitive().isBoolean()) {
                return value.getAsBoolean();
            }
            if (value instanceof JsonPrimitive
                && value.getAsJsonPrimitive().isNumber()) {
                return value.getAsInt() != 0;
            }
            String raw = value.getAsString().trim().toLowerCase(java.util.Locale.US);
            return "1".equals(raw)
                || "true".equals(raw)
                || "yes".equals(raw)
                || "on".equals(raw)
                || "live".equals(raw)
                || "started".equals(raw)
                || "active".equals(raw);
        } catch (Exception ignored) {
            return false;
        }
    }
    /**
     * Lowercases with Locale.ROOT and folds aliases: "Soccer" becomes "football", "MMA" and
     * "fighting" become "fight". Other values pass through lowercased but not trimmed, and null
     * gives "".
     */
    public static String normalizeCategory(String raw) {
        if (raw == null) return "";
        String value = raw.toLowerCase(java.util.Locale.ROOT);
        switch (value) {
            case "soccer":
                return "football";
            case "mma":
            case "fighting":
                return "fight";
            default:
                return value;
        }
    }

    /**
     * The package name is kept for the android.resource placeholder URIs built in
     * parseStreamedMatches.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
        packageName = context.getPackageName();
    }

    /**
     * Tries the element as a number first, then as trimmed text: " 42 " fails the first parse
     * because of the spaces and gives 42 on the second. A null element or any other failure gives
     * 0.
     */
    public static int readInt(JsonElement value) {
        try {
            return value.getAsInt();
        } catch (Exception ignored) {
            try {
                return Integer.parseInt(value.getAsString().trim());
            } catch (Exception ignoredAgain) {
                return 0;
            }
        }
    }

    /**
     * Picks the Persian label when isFa is set and the English one otherwise; any sport other than
     * the three named, including null, gets the "other sports" label.
     */
    public static String sportLabel(String sport, boolean isFa) {
        if ("football".equals(sport)) return isFa ? "فوتبال" : "Football";
        if ("basketball".equals(sport)) return isFa ? "بسکتبال" : "Basketball";
        if ("tennis".equals(sport)) return isFa ? "تنیس" : "Tennis";
        return isFa ? "سایر ورزش\u200cها" : "Other sports";
    }

    /**
     * Trims first, then drops every trailing slash, so " x// " becomes "x"; null becomes "".
     */
    public static String stripTrailingSlashes(String raw) {
        if (raw == null) return "";
        String value = raw.trim();
        while (value.endsWith("/")) value = value.substring(0, value.length() - 1);
        return value;
    }

    /**
     * An item is live when its metadata state is "current", or when now lies from two minutes
     * before startTime to two minutes after startTime plus duration_minutes. A 90-minute event
     * starting at 10:00 counts as live from 9:58 to 11:32. Null or unparseable metadata makes the
     * JSONObject constructor throw, giving false.
     */
    public static boolean isLiveNow(StreamItem item, long now) {
        if (item == null) return false;
        try {
            JSONObject metadata = new JSONObject(item.metadataJson == null ? "" : item.metadataJson);
            if ("current".equalsIgnoreCase(metadata.optString("state", ""))) return true;
            long durationMinutes = metadata.optLong("duration_minutes", 0L);
            long endsAt = item.startTime > 0 && durationMinutes > 0
                ? item.startTime + durationMinutes * 60000L
                : 0L;
            return item.startTime > 0
                && endsAt > 0
                && now >= item.startTime - 120000L
                && now <= endsAt + 120000L;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Returns the value only when it really is a JSON array; a missing key, a non-array value or a
     * null object gives null.
     */
    public static JsonArray readArray(JsonObject object, String key) {
        try {
            return object != null
                && object.has(key)
                && object.get(key) instanceof JsonArray
                ? object.getAsJsonArray(key)
                : null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns null for null and for any non-object element such as a primitive or an array.
     */
    public static JsonObject asObject(JsonElement value) {
        try {
            return value != null
                && value instanceof JsonObject
                ? value.getAsJsonObject()
                : null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Primitive values come back as text (5 becomes "5"); missing keys, JSON null and values that
     * cannot be read as a string, such as objects, give the fallback.
     */
    public static String readString(JsonObject object, String key, String fallback) {
        try {
            if (object == null
                || !object.has(key)
                || (object.get(key) instanceof JsonNull)) return fallback;
            return object.get(key).getAsString();
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Absolute http(s) values pass through unchanged, protocol-relative "//host/path" gains
     * "https:", and root-relative "/path" is appended to the base's scheme, host and port,
     * discarding any path in the base. For a base with host h on port 8443, "/img/a.png" gives the
     * https URL for h:8443/img/a.png. Relative paths without a leading slash, the literal "null"
     * and bases that are not http or https give "".
     */
    public static String resolveUrl(String baseUrl, String rawValue) {
        String value = rawValue == null ? "" : rawValue.trim();
        if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) return "";
        if (value.startsWith("http://") || value.startsWith("https://")) return value;
        if (value.startsWith("//")) return "https:" + value;
        if (!value.startsWith("/")) return "";

        try {
            Uri base = Uri.parse(stripTrailingSlashes(baseUrl));
            String scheme = base.getScheme();
            String host = base.getHost();
            if (TextUtils.isEmpty(scheme)
                || TextUtils.isEmpty(host)
                || (!"http".equalsIgnoreCase(scheme)
                && !"https".equalsIgnoreCase(scheme))) return "";
            // Uri.getPort returns -1 when the base names no port, so only an explicit port is
            // carried into the result.
            int port = base.getPort();
            return scheme + "://" + host
                + (port > 0 ? ":" + port : "")
                + value;
        } catch (RuntimeException ignored) {
            return "";
        }
    }

    /**
     * Only null and zero-length strings are skipped, so a value of spaces counts as present; with
     * no usable value the result is "".
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) if (!TextUtils.isEmpty(value)) return value;
        return "";
    }

    /**
     * Unlike readFlag this reads org.json values and falls back instead of guessing: null,
     * JSONObject.NULL, empty text and unrecognised words such as "maybe" return the fallback,
     * while "0", "no" and "off" give false and nonzero numbers give true.
     */
    public static boolean parseBoolean(Object value, boolean fallback) {
        if (value == null || value == JSONObject.NULL) return fallback;
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        String raw = String.valueOf(value).trim().toLowerCase(java.util.Locale.US);
        if (TextUtils.isEmpty(raw)) return fallback;
        if ("1".equals(raw) || "true".equals(raw) || "yes".equals(raw) || "on".equals(raw)) return true;
        if ("0".equals(raw) || "false".equals(raw) || "no".equals(raw) || "off".equals(raw)) return false;
        return fallback;
    }

    /**
     * Turns one provider entry into a ProviderConfig, or null when the base URL is empty or the
     * entry is switched off for the user's region. The region is Iran when the stored
     * "user_country_code" is IR after trimming and uppercasing, and it selects which availability
     * keys apply.
     */
    public static ProviderConfig buildProviderConfig(
        JSONObject object,
        String resolvedBaseUrl,
        SharedPreferences sp
    ) {
        if (TextUtils.isEmpty(resolvedBaseUrl)) return null;
        String countryCode = sp == null
            ? ""
            : sp.getString("user_country_code", "");
        boolean isIran = "IR".equals(
            (countryCode == null ? "" : countryCode)
                .trim()
                .toUpperCase(java.util.Locale.US)
        );
        JSONObject availability = object.optJSONObject("availability");
        // Enabling defaults to true, so an entry with no availability object or no key for this
        // region stays enabled.
        boolean enabledForCountry = parseBoolean(
            isIran
                ? availability != null
                ? availability.opt("enable_iran")
                : null
                : availability != null
                ? availability.opt("enable_other_countries")
                : null,
            true
        );
        if (!enabledForCountry) return null;
        boolean vip = parseBoolean(
            isIran
                ? availability != null
                ? availability.opt("iran_streams_vip")
                : null
                : availability != null
                ? availability.opt("other_countries_streams_vip")
                : null,
            false
        );
        // Entry-level VIP keys override the regional default when either is present: an entry with
        // "is_vip": 0 is not VIP even if the regional VIP flag is true.
        boolean streamVip = object.has("stream_is_vip") || object.has("is_vip")
            ? parseBoolean(object.opt("stream_is_vip"), false)
            || parseBoolean(object.opt("is_vip"), false)
            : vip;
        String secondaryBaseUrl = stripTrailingSlashes(object.optString("secondary_stream_base_url", ""));
        boolean shouldRewrite = parseBoolean(
            object.opt("rewrite_stream_url_for_current_region"),
            false
        ) || (!isIran && parseBoolean(object.opt("use_secondary_stream_base_for_other_countries"), false));
        shouldRewrite &= !TextUtils.isEmpty(secondaryBaseUrl);
        // The display name falls back from display_name to name to title, and the slug from slug
        // to unique_code; both may end up "".
        String displayName = firstNonEmpty(
            object.optString("display_name", ""),
            object.optString("name", ""),
            object.optString("title", "")
        );
        String slug = firstNonEmpty(
            object.optString("slug", ""),
            object.optString("unique_code", "")
        );
        boolean isServerManaged = parseBoolean(object.opt("server_managed_streams"), false);
        String serverEventsEndpoint = object.optString("server_events_endpoint", "");
        String serverStreamEndpointTemplate = object.optString("server_stream_endpoint_template", "");
        return new ProviderConfig(
            displayName,
            slug,
            resolvedBaseUrl,
            secondaryBaseUrl,
            shouldRewrite,
            streamVip,
            serverStreamEndpointTemplate
        );
    }

    /**
     * Lowercases and removes every run of characters outside a-z and 0-9, so "Aparat-Sport" and
     * "aparat sport" both become "aparatsport"; letters of other scripts are removed, so a name
     * written only in Persian becomes "".
     */
    public static String normalizeKey(String raw) {
        if (raw == null) return "";
        return raw
            .toLowerCase(java.util.Locale.US)
            .replaceAll("[^a-z0-9]+", "");
    }

    /**
     * Scans entries in array order and, for each, tries the tokens in order, returning a fresh
     * copy of the first entry whose normalized slug or title equals a token or whose normalized
     * base URL contains it. Missing preferences, malformed JSON or no match give null.
     */
    public static JSONObject findProviderJson(SharedPreferences sp, String... tokens) {
        String raw = sp.getString("sports_providers_json", "");
        if (TextUtils.isEmpty(raw)) return null;
        try {
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) continue;
                String slug = normalizeKey(firstNonEmpty(
                    object.optString("slug", ""),
                    object.optString("unique_code", "")
                ));
                String title = normalizeKey(firstNonEmpty(
                    object.optString("display_name", ""),
                    object.optString("name", ""),
                    object.optString("title", "")
                ));
                String url = normalizeKey(stripTrailingSlashes(
                    object.optString("base_api_url", "")
                ));
                for (String token : tokens) {
                    String normalized = normalizeKey(token);
                    // The URL test is a substring match, so a short token matches any entry whose
                    // base URL merely contains it; "stream" matches a base URL containing
                    // "streamed" or "livestream".
                    if (normalized.equals(slug)
                        || normalized.equals(title)
                        || (!TextUtils.isEmpty(url)
                        && url.contains(normalized))) {
                        return new JSONObject(object.toString());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Uses the same matching rule as findProviderJson but returns a built config. When a matching
     * entry yields null from buildProviderConfig (empty base URL or disabled for the region), the
     * search goes on with the remaining tokens and entries, so the config can come from a later
     * entry than the JSON found by findProviderJson.
     */
    public static ProviderConfig findProviderConfig(
        SharedPreferences sp,
        String... tokens
    ) {
        String raw = sp.getString("sports_providers_json", "");
        if (TextUtils.isEmpty(raw)) return null;
        try {
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) continue;
                String slug = normalizeKey(firstNonEmpty(
                    object.optString("slug", ""),
                    object.optString("unique_code", "")
                ));
                String title = normalizeKey(firstNonEmpty(
                    object.optString("display_name", ""),
                    object.optString("name", ""),
                    object.optString("title", "")
                ));
                String baseUrl = stripTrailingSlashes(
                    object.optString("base_api_url", "")
                );
                String url = normalizeKey(baseUrl);
                for (String token : tokens) {
                    String normalized = normalizeKey(token);
                    if (normalized.equals(slug)
                        || normalized.equals(title)
                        || (!TextUtils.isEmpty(url)
                        && url.contains(normalized))) {
                        ProviderConfig config = buildProviderConfig(
                            object,
                            baseUrl,
                            sp
                        );
                        if (config != null) return config;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Binds the views, resolves the providers, then decides each section's visibility and starts
     * its load; providers must be resolved before streamedBaseUrl and the has* flags are computed,
     * because both read them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
            R.layout.fragment_live_sports,
            container,
            false
        );

        // Initialize Sections
        aparatSection = view.findViewById(R.id.section_aparat);
        fb360Section = view.findViewById(R.id.section_fb360);
        sepehrLiveSection = view.findViewById(R.id.section_sepehr_live);
        sepehrReplaySection = view.findViewById(R.id.section_sepehr_replay);
        embedHdSection = view.findViewById(R.id.section_embedhd);
        koshtiSection = view.findViewById(R.id.section_koshti);
        footballSection = view.findViewById(R.id.section_football);
        basketballSection = view.findViewById(R.id.section_basketball);
        tennisSection = view.findViewById(R.id.section_tennis);
        otherSection = view.findViewById(R.id.section_other);

        // Initialize RecyclerViews
        aparatList = view.findViewById(R.id.rv_aparat);
        fb360List = view.findViewById(R.id.rv_fb360);
        sepehrLiveList = view.findViewById(R.id.rv_sepehr_live);
        sepehrReplayList = view.findViewById(R.id.rv_sepehr_replay);
        embedHdList = view.findViewById(R.id.rv_embedhd);
        koshtiList = view.findViewById(R.id.rv_koshti);
        footballList = view.findViewById(R.id.rv_football);
        basketballList = view.findViewById(R.id.rv_basketball);
        tennisList = view.findViewById(R.id.rv_tennis);
        otherList = view.findViewById(R.id.rv_other);

        // Initialize TextViews
        aparatTitle = view.findViewById(R.id.aparatTitle);
        fb360Title = view.findViewById(R.id.fb360Title);
        sepehrLiveTitle = view.findViewById(R.id.sepehrLiveTitle);
        sepehrReplayTitle = view.findViewById(R.id.sepehrReplayTitle);
        embedHdTitle = view.findViewById(R.id.embedHdTitle);
        koshtiTitle = view.findViewById(R.id.koshtiTitle);
        footballTitle = view.findViewById(R.id.footballTitle);
        basketballTitle = view.findViewById(R.id.basketballTitle);
        tennisTitle = view.findViewById(R.id.tennisTitle);
        otherTitle = view.findViewById(R.id.otherTitle);
        streamedLoadingView = view.findViewById(R.id.streamed_loading);

        // Setup RecyclerViews
        configureList(aparatList, 0);
        configureList(fb360List, 0);
        configureList(sepehrLiveList, 0);
        configureList(sepehrReplayList, 0);
        if (embedHdList != null) configureList(
            embedHdList,
            0
        );
        if (koshtiList != null) configureList(
            koshtiList,
            0
        );
        configureList(footballList, 0);
        configureList(basketballList, 0);
        configureList(tennisList, 0);

        // Setup Other list as horizontal
        otherList.setLayoutManager(
            new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false)
        );
        // Starts the host's tab count at zero and marks it ready before any section has loaded.
        updateActivityTabs(
            0,
            true
        );

        // Load Data
        SharedPreferences sp = requireActivity()
            .getSharedPreferences(
                "Pref",
                Context.MODE_PRIVATE
            );

        aparatProvider = findProviderConfig(
            sp,
            "aparat",
            "aparatsport",
            "aparat-sport"
        );
        fb360Provider = findProviderConfig(
            sp,
            "fb360",
            "football360",
            "football-360",
            "live360"
        );
        sepehrProvider = findProviderConfig(
            sp,
            "sepehrtv",
            "sepehr",
            "sepehr-tv"
        );
        embedHdProvider = findProviderConfig(
            sp,
            "embedhd",
            "embed-hd",
            "embedhdst"
        );
        embedHdJson = findProviderJson(
            sp,
            "embedhd",
            "embed-hd",
            "embedhdst"
        );
        koshtiProvider = findProviderConfig(
            sp,
            "koshti",
            "wrestling",
            "uww",
            "unitedworldwrestling",
            "united-world-wrestling"
        );
        koshtiJson = findProviderJson(
            sp,
            "koshti",
            "wrestling",
            "uww",
            "unitedworldwrestling",
            "united-world-wrestling"
        );
        // The broad token "stream" also matches any entry whose base URL contains it; if nothing
        // matches, the scan below may pick an unclaimed entry.
        streamedProvider = findProviderConfig(
            sp,
            "streamed",
            "streamedme",
            "stream",
            "streamed-live"
        );
        
        // Check if we have sports providers
        String providersJson = sp.getString("sports_providers_json", "");
        hasSportsProviders = !TextUtils.isEmpty(providersJson);
        if (hasSportsProviders) {
            try {
                org.json.JSONArray arr = new org.json.JSONArray(providersJson);
                hasSportsProviders = arr.length() > 0;
            } catch (Exception ignored) {
                hasSportsProviders = false;
            }
        }
        
        // When sports providers are available, try to find streamed provider
        // by scanning for any provider not already claimed by other sections.
        if (hasSportsProviders && streamedProvider == null) {
            ProviderConfig[] claimed = new ProviderConfig[] {
                aparatProvider,
                fb360Provider,
                sepehrProvider,
                embedHdProvider,
                koshtiProvider
            };
            String rawProviders = sp.getString(
                "sports_providers_json",
                ""
            );
            if (!TextUtils.isEmpty(rawProviders)) {
                try {
                    JSONArray arr = new JSONArray(
                        rawProviders
                    );
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject o = arr.optJSONObject(
                            i
                        );
                        if (o == null) continue;
                        String slug = firstNonEmpty(
                            o.optString("slug", ""),
                            o.optString("unique_code", "")
                        );
                        boolean isClaimed = false;
                        for (ProviderConfig p : claimed) {
                            if (
                                p != null &&
                                    normalizeKey(
                                        p.slug
                                    ).equals(
                                        normalizeKey(
                                            slug
                                        )
                                    )
                            ) {
                                isClaimed = true;
                                break;
                            }
                        }
                        if (!isClaimed) {
                            String baseUrl = stripTrailingSlashes(
                                o.optString(
                                    "base_api_url",
                                    ""
                                )
                            );
                            streamedProvider =
                                buildProviderConfig(
                                    o,
                                    baseUrl,
                                    sp
                                );
                            if (streamedProvider !=
                                null)
                                break;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // Fallback to legacy
        String legacyBaseUrl = sp.getString(
            "Var_url",
            ""
        );
        // When the legacy value is not a valid URL it is treated as encoded: the known prefix is
        // removed if present, values longer than 16384 characters are dropped, and the rest goes
        // through PlayerActivity.decodeXorBase64, a null result becoming "".
        if (!legacyBaseUrl.isEmpty()) {
            if (!TextUtils.isEmpty(legacyBaseUrl)) {
                legacyBaseUrl = legacyBaseUrl.trim();
                if (!PlayerActivity.isValidUrl(legacyBaseUrl)) {
                    if (legacyBaseUrl.startsWith("salin-obf-v1:")) {
                        legacyBaseUrl = legacyBaseUrl.substring(13);
                    }
                    if (legacyBaseUrl.length() <= 16384) {
                        legacyBaseUrl = PlayerActivity.decodeXorBase64(legacyBaseUrl);
                        if (legacyBaseUrl == null) {
                            legacyBaseUrl = "";
                        }
                    } else {
                        legacyBaseUrl = "";
                    }
                }
            } else {
                legacyBaseUrl = "";
            }
        }
        // A streamed provider's base URL wins; the legacy preference is used only when no streamed
        // provider was found.
        streamedBaseUrl = stripTrailingSlashes(
            streamedProvider != null
                ? streamedProvider.baseUrl
                : legacyBaseUrl
        );

        sp.getBoolean("myVersion", false);

        // Resolve visibility flags for each section
        boolean hasAparat = hasSportsProviders ? (aparatProvider != null) : true;
        boolean hasFb360 = hasSportsProviders ? (fb360Provider != null) : true;
        boolean hasSepehr = hasSportsProviders && (sepehrProvider != null);
        boolean hasEmbed = hasSportsProviders
            && embedHdProvider != null
            && embedHdJson != null
            && embedHdList != null
            && embedHdSection != null;
        boolean hasKoshti = hasSportsProviders
            && koshtiProvider != null
            && koshtiJson != null
            && koshtiList != null
            && koshtiSection != null
            && koshtiTitle != null;
        boolean hasStreamed = hasSportsProviders
            ? (streamedProvider != null)
            : !TextUtils.isEmpty(streamedBaseUrl);

        // Load Aparat section
        if (hasAparat && ApiClient.checkNetworkConnection(requireActivity())) {
            String aparatTitleText = aparatProvider != null && !TextUtils.isEmpty(aparatProvider.displayName) ? aparatProvider.displayName : getString(
                R.string.live_aparat
            );
            aparatTitle.setText(aparatTitleText);
            show(aparatSection);
            String normalizedBaseUrl = stripTrailingSlashes(
                aparatProvider != null ? aparatProvider.baseUrl : ""
            );
            final String displayRoot = !TextUtils.isEmpty(normalizedBaseUrl)
                ? normalizedBaseUrl
                : "https://www.aparatsport.com";
            final String dataRoot = TextUtils.isEmpty(normalizedBaseUrl)
                ? "https://www.aparatsport.com"
                : normalizedBaseUrl;
            HttpRequest request = HttpClient.with(appContext);
            // The fixed home-data path is appended to the data root, while the callback receives
            // the display root, the provider (null without a provider list) and tag 0.
            request.load("GET", dataRoot + "/api/fa/v1/sport/sport/get_home_data");
            request.asJsonObject()
                .setCallback(new SectionResponseCallback(this, displayRoot, aparatProvider, (byte) 0));

        } else {
            hide(aparatSection);
        }

        // Load FB360 Live section
        if (hasFb360) {
            String fb360TitleText = fb360Provider != null && !TextUtils.isEmpty(fb360Provider.displayName)
                ? fb360Provider.displayName
                : "Football 360";
            fb360Title.setText(fb360TitleText);
            show(fb360Section);
            String resolvedBaseUrl = stripTrailingSlashes(
                fb360Provider != null ? fb360Provider.baseUrl : ""
            );
            String baseUrl = !TextUtils.isEmpty(resolvedBaseUrl)
                ? resolvedBaseUrl
                : "https://football360.ir";
            // The Football 360 load goes through ApiClient: the server base URL serves as the
            // session key for withAccessToken, and SessionResultCallback wraps the
            // SectionLoadCallback that carries the provider, the base URL and tag 26.
            ApiClient client = new ApiClient(appContext);
            SectionLoadCallback callback = new SectionLoadCallback((byte) 26, this, fb360Provider, baseUrl, false);
            String sessionKey = client.getServerBaseUrl();
            client.withAccessToken(sessionKey, new SessionResultCallback(client, sessionKey, 20, callback));

        } else {
            hide(fb360Section);
        }

        // Sepehr TV Live/Upcoming + Replay section
        if (hasSepehr) {
            if (sepehrLiveTitle != null) {
                String sepehrLiveTitleText = sepehrProvider != null && !TextUtils.isEmpty(sepehrProvider.displayName) ? sepehrProvider.displayName : "پخش\u200cهای زنده و آینده سپهر";
                sepehrLiveTitle.setText(sepehrLiveTitleText);
            }
            if (sepehrReplayTitle != null) {
                sepehrReplayTitle.setText("بازپخش\u200cهای سپهر");
            }
            show(sepehrLiveSection);
            show(sepehrReplaySection);
            // The live and replay rows load independently, each with its own date list and merged
            // map in loadSepehrSection.
            loadSepehrSection("sepehr_live", sepehrLiveList, sepehrLiveSection);
            loadSepehrSection("sepehr_replay", sepehrReplayList, sepehrReplaySection);
        } else {
            hide(sepehrLiveSection);
            hide(sepehrReplaySection);
        }

        // embedHD section
        if (hasEmbed) {
            if (embedHdTitle != null) embedHdTitle.setText("پخش\u200cهای بیشتر");
            show(embedHdSection);
            if (embedHdJson == null) {
                clearSection(
                    "embedhd",
                    embedHdSection,
                    embedHdList,
                    false
                );
            } else {
                // Embed streams load with tag 1 and wrestling streams below with tag 0, both
                // through the same StreamLoadCallback class.
                SportsStreamUtils.loadProviderStreams(
                    appContext,
                    embedHdJson,
                    30,
                    new StreamLoadCallback(
                        this,
                        (byte) 1
                    )
                );
            }
        } else {
            hide(embedHdSection);
        }

        // Wrestling section
        if (hasKoshti) {
            koshtiTitle.setText(R.string.live_wrestling);
            show(koshtiSection);
            if (koshtiJson != null && koshtiList != null && koshtiSection != null) {
                SportsStreamUtils.loadProviderStreams(
                    appContext,
                    koshtiJson,
                    30,
                    new StreamLoadCallback(
                        this,
                        (byte) 0
                    )
                );
            } else {
                clearSection("koshti", koshtiSection, koshtiList, false);
            }
        } else {
            hide(koshtiSection);
        }

        // Starts a streamed round: old sport lists are cleared, a new generation is taken, the
        // pending count is reset and the loading view is shown before the categories request is
        // sent.
        if (hasStreamed && !TextUtils.isEmpty(streamedBaseUrl)) {

            clearSportLists();

            // Captured here so CategoriesCallback and onRequestFinished can tell this round's
            // responses from those of an earlier onCreateView.
            final int generation =
                ++requestGeneration;
            pendingRequests = 0;

            show(streamedLoadingView);
            HttpRequest request = HttpClient.with(appContext);
            request.load("GET", streamedBaseUrl + "/api/matches/categories");
            request.asJsonArray()
                .setCallback(new CategoriesCallback(this, generation));

        } else {

            hide(streamedLoadingView);

            hide(footballSection);
            hide(basketballSection);
            hide(tennisSection);
            hide(otherSection);
        }

        return view;
    }

    /**
     * Copies the provider's rewrite flag, secondary base URL and VIP flag onto the item; a null
     * provider leaves the item's values as they were.
     */
    public static void applyProvider(
        StreamItem item,
        ProviderConfig p
    ) {
        if (p == null) return;
        item.rewriteStreamUrl = p.rewriteStreamUrl;
        item.secondaryBaseUrl = p.secondaryBaseUrl;
        item.vip = p.vip;
    }

    /**
     * Requests the first 20 posts of the live-game section from the given base, falling back to
     * the built-in host when it is empty; the callback gets rootUrl rather than the request base,
     * with tag 1.
     */
    public final void loadFootball360Section(
        ProviderConfig provider,
        String baseUrl,
        String rootUrl
    ) {
        String normalizedBaseUrl = !TextUtils.isEmpty(baseUrl)
            ? baseUrl
            : "https://football360.ir";

        HttpRequest request = HttpClient.with(appContext);
        request.load("GET", normalizedBaseUrl + "/api/cms/v2/sections/live_streamgame/section_by_posts/?offset=0&limit=20");
        request.asJsonObject()
            .setCallback(new SectionResponseCallback(this, rootUrl, provider, (byte) 1));
    }

    /**
     * Fetches guide events for several days and shows them in one row once all days have answered.
     * A null provider clears the row with countReady false, as it was never loaded.
     */
    public final void loadSepehrSection(
        String mode,
        RecyclerView rv,
        View section
    ) {
        if (sepehrProvider == null) {
            clearSection(
                mode,
                section,
                rv,
                false
            );
            return;
        }
        // Normalizes the mode so "Sepehr-Replay" becomes "sepehr_replay"; modes containing replay,
        // archive or past map to the replay query, those containing live or upcoming to the live
        // query, and any other text is kept as it is.
        final String normalizedMode = mode
            .trim()
            .toLowerCase(java.util.Locale.US)
            .replace(
                '-',
                '_'
            );
        String queryMode =
            normalizedMode.contains("replay") ||
                normalizedMode.contains("archive") ||
                normalizedMode.contains("past")
                ? "sepehr_replay"
                : normalizedMode.contains("live") ||
                normalizedMode.contains("upcoming")
                ? "sepehr_live"
                : normalizedMode;
        ArrayList<String> dates = new ArrayList<>();
        // Replays look at today and the two previous days, live and upcoming at today and
        // tomorrow, and other modes at yesterday, today and tomorrow.
        switch (queryMode) {
            case "sepehr_replay":
                dates.add(ScheduleUtils.dayOffset(0));
                dates.add(ScheduleUtils.dayOffset(-1));
                dates.add(ScheduleUtils.dayOffset(-2));
                break;
            case "sepehr_live":
                dates.add(ScheduleUtils.dayOffset(0));
                dates.add(ScheduleUtils.dayOffset(1));
                break;
            default:
                dates.add(ScheduleUtils.dayOffset(0));
                dates.add(ScheduleUtils.dayOffset(1));
                dates.add(ScheduleUtils.dayOffset(-1));
                break;
        }

        // Shared by all date callbacks and keyed by event id, so an event returned for two days
        // keeps one entry in the position it was first added.
        LinkedHashMap<String, StreamItem> merged = new LinkedHashMap<>();
        // Once every day is in, the section shows the events: replays newest first, live and
        // coming events soonest first (the home rows' order, ReplayCollector).
        ReplayCallback.Listener done = all -> {
            ArrayList<StreamItem> items;
            // Copies the values while holding the map's monitor, so the sort runs on a snapshot.
            synchronized (all) {
                items = new ArrayList<>(all.values());
            }
            boolean replay = "sepehr_replay".equals(queryMode);
            // Replays sort by descending startTime and other rows by ascending startTime; items
            // with start 0 go last in replays and first otherwise.
            java.util.Collections.sort(items, (a, b) -> replay ? Long.compare(b.startTime, a.startTime) : Long.compare(a.startTime, b.startTime));
            // Views are touched only while the fragment is still attached, since the last response
            // can arrive after it has gone.
            if (isAdded()) {
                updateSection(mode, section, rv, items, new StreamListAdapter(null, items));
            }
        };

        if (dates.isEmpty()) {
            done.onComplete(merged);
            return;
        }

        Object lock = new Object();
        // A one-element array gives the callbacks a shared mutable counter that starts at the
        // number of dates requested.
        int[] remaining = {
            dates.size()
        };

        for (String date : dates) {
            // The fixed id passed here is the same value parseSepehrEvents uses when an event has
            // no channel id.
            ScheduleUtils.fetchEvents(
                appContext,
                "174204",
                date,
                new ReplayCallback(
                    this,
                    lock,
                    queryMode,
                    merged,
                    remaining,
                    done,
                    (byte) 3
                )
            );
        }
    }

    /**
     * Turns one guide response into StreamItems keyed by event id in out, so a repeated id
     * replaces the earlier item. Entries without an id, or with an empty title, are skipped; a
     * missing title defaults to "SepehrTV".
     */
    public final void parseSepehrEvents(
        JsonObject payload,
        String queryMode,
        LinkedHashMap<String, StreamItem> out
    ) {
        JsonArray list = readArray(
            payload,
            "list"
        );
        if (list == null) return;

        long now = System.currentTimeMillis();

        for (
            Object raw : list
        ) {
            JsonObject obj = asObject(
                (JsonElement) raw
            );
            if (obj == null) continue;
            String id = readString(
                obj,
                "id",
                ""
            );
            String title = readString(
                obj,
                "title",
                "SepehrTV"
            );
            if (
                TextUtils.isEmpty(
                    id
                ) || TextUtils.isEmpty(title)
            ) continue;
            long start = readLong(obj, "start");
            long duration = readLong(obj, "duration");
            // Duration is in minutes: start 20:00 with duration 90 gives an end of 21:30. Events
            // without a start or duration have no end, so time alone never marks them past.
            long end = start > 0 && duration > 0 ? start + duration * 60000L : 0L;
            String state = readString(
                obj,
                "state",
                ""
            ).toLowerCase(java.util.Locale.US);
            boolean recordable = readFlag(obj, "recordable");
            // Timing uses a two-minute grace on each side: with end 21:30 the event is still
            // current at 21:31 and past from just after 21:32. An explicit state wins for past,
            // current and future, and an event can match more than one of these.
            boolean past =
                "past".equals(state) ||
                    (end > 0 && now > end + 120000L);
            boolean current =
                "current".equals(state) ||
                    "live".equals(state) ||
                    "onair".equals(state) ||
                    "on_air".equals(state) ||
                    (start > 0 && end > 0 && now >= start - 120000L && now <= end + 120000L);
            boolean future =
                "future".equals(state) || (start > 0 && now < start - 120000L);
            boolean allowed;
            // Live queries keep everything not past, replay queries keep only past events that are
            // recordable, and other modes drop events with no known state and no usable times.
            switch (queryMode) {
                case "sepehr_live":
                case "live":
                case "upcoming":
                    allowed = !past;
                    break;
                case "sepehr_replay":
                case "replay":
                case "archive":
                case "past":
                    allowed = past && recordable;
                    break;
                default:
                    allowed = current || future || past;
                    break;
            }
            if (!allowed) continue;
            // A missing channel id reads as 0, which is replaced below by the fixed fallback id.
            String channelId = String.valueOf(
                readLong(
                    obj,
                    "channelId"
                )
            );
            if (
                TextUtils.isEmpty(
                    channelId
                ) || "0".equals(channelId)
            ) {
                channelId = "174204";
            }
            JsonObject media = null;
            try {
                media = obj.has(
                    "media"
                )
                    && obj.get(
                    "media"
                ) instanceof
                    JsonObject
                    ? obj.getAsJsonObject(
                    "media"
                )
                    : null;
            } catch (
                Exception ignored
            ) {}
            JsonArray streams =
                media !=
                    null
                    ? readArray(
                    media,
                    "streams"
                )
                    : null;
            String directUrl = "";
            // Only the first stream's "src" is used as the direct URL.
            if (
                streams != null &&
                    streams.size() > 0
            ) {
                JsonObject stream = asObject(
                    streams.get(
                        0
                    )
                );
                directUrl =
                    readString(
                        stream,
                        "src",
                        ""
                    );
            }
            // Replays carry no direct stream URL
            String streamSrc = past
                ? ""
                : directUrl;
            String imageUrl = readString(
                obj,
                "imageUrl",
                ""
            );
            String mediaLogo = "";
            String mediaTeamUrl = "";
            JsonArray teams = null;
            mediaLogo =
                media !=
                    null
                    ? readString(
                    media,
                    "logo",
                    ""
                )
                    : "";
            teams =
                media !=
                    null
                    ? readArray(
                    media,
                    "teams"
                )
                    : null;
            // The first team entry may be an object with a "url" field or a plain string; either
            // becomes the last logo candidate.
            if (
                teams !=
                    null &&
                    teams.size() != 0
            ) {
                JsonElement rawTeam = teams.get(
                    0
                );
                JsonObject team = asObject(
                    rawTeam
                );
                if (team != null) {
                    mediaTeamUrl = readString(
                        team,
                        "url",
                        ""
                    );
                } else {
                    try {
                        mediaTeamUrl =
                            rawTeam ==
                                null ||
                                (rawTeam instanceof
                                    JsonNull)
                                ? ""
                                : rawTeam.getAsString();
                    } catch (
                        Exception ignored
                    ) {
                        mediaTeamUrl = "";
                    }
                }
            }
            // The logo is the first non-empty of the event image, the media logo and the first
            // team URL.
            String logo = firstNonEmpty(
                imageUrl,
                mediaLogo,
                mediaTeamUrl,
                ""
            );
            JSONObject meta = new JSONObject();
            try {
                meta.put(
                    "channel_id",
                    channelId
                );
                // Metadata holds a single state label with past ranked above current and current
                // above future; isLiveNow later reads this label and duration_minutes.
                meta.put(
                    "state",
                    past
                        ? "past"
                        : current
                        ? "current"
                        : "future"
                );
                meta.put(
                    "date",
                    ScheduleUtils.formatDate(start)
                );
                meta.put(
                    "duration_minutes",
                    duration
                );
                meta.put(
                    "recordable",
                    recordable
                );
            } catch (
                Exception ignored
            ) {}
            StreamItem item = new StreamItem();
            item.provider =
                "sepehrtv";
            item.eventId =
                id;
            item.title =
                title;
            item.imageUrl =
                logo;
            item.startTime =
                start;
            String subtitle = "";
            if (
                start > 0
            ) {
                try {
                    String formatted =
                        new java.text.SimpleDateFormat(
                            "yyyy/MM/dd - HH:mm",
                            java.util.Locale.getDefault()
                        ).format(
                            new java.util.Date(
                                start
                            )
                        );
                    // Replays and upcoming events show the full date and time, while current
                    // events show only the time, each behind its Persian prefix.
                    subtitle = past
                        ? "بازپخش • " +
                        formatted
                        : current
                        ? "زنده • " +
                        new java.text.SimpleDateFormat(
                            "HH:mm",
                            java.util.Locale.getDefault()
                        ).format(
                            new java.util.Date(
                                start
                            )
                        )
                        : "شروع • " +
                        formatted;
                } catch (
                    Exception ignored
                ) {
                    subtitle = "";
                }
            }
            item.subtitle =
                subtitle;
            item.streamUrl =
                streamSrc;
            // Depends on sepehrProvider being set, which loadSepehrSection checks before fetching.
            item.baseUrl =
                sepehrProvider.baseUrl;
            item.metadataJson =
                meta.toString();
            applyProvider(
                item,
                sepehrProvider
            );
            out.put(
                id,
                item
            );
        }
    }

    /**
     * Drops completions from an older round: if generation 2 is still in flight when a new round
     * sets 3, its late completion returns here without touching the counter or the loading view.
     */
    public final void onRequestFinished(
        int generation
    ) {
        if (
            generation !=
                requestGeneration
        ) {
            return;
        }

        pendingRequests =
            Math.max(
                0,
                pendingRequests -
                    1
            );

        if (
            pendingRequests == 0
        ) {
            hide(
                streamedLoadingView
            );
        }
    }

    public static void show(
        View view
    ) {
        if (
            view != null
        ) {
            view.setVisibility(
                View.VISIBLE
            );
        }
    }

    public static void hide(
        View view
    ) {
        if (
            view != null
        ) {
            // GONE rather than INVISIBLE, so a hidden section takes no space in the page.
            view.setVisibility(
                View.GONE
            );
        }
    }

    /**
     * The key is whatever the caller passes, a sport or a mode such as "sepehr_live", and the
     * row's count is recorded under it. An empty list is routed to clearSection with countReady
     * true, since the load did finish.
     */
    public final void updateSection(
        String sport,
        View section,
        RecyclerView rv,
        ArrayList<StreamItem> data,
        StreamListAdapter adapter
    ) {
        if (
            data.isEmpty()
        ) {
            clearSection(
                sport,
                section,
                rv,
                true
            );
            return;
        }

        show(
            section
        );
        rv.setAdapter(
            adapter
        );
        updateTabCount(
            sport,
            true,
            data.size()
        );
    }

    /**
     * countReady false reports that the section was never loaded, true that it loaded and had
     * nothing to show; the count under the key becomes 0 either way.
     */
    public final void clearSection(
        String sport,
        View section,
        RecyclerView rv,
        boolean countReady
    ) {
        hide(
            section
        );
        if (
            rv != null
        ) {
            rv.setAdapter(
                null
            );
        }

        updateTabCount(
            sport,
            countReady,
            0
        );
    }

    /**
     * Hides the four sport rows and detaches their adapters; sportCounts is left as it is.
     */
    public final void clearSportLists() {
        View[] sections =
            {
                footballSection,
                basketballSection,
                tennisSection,
                otherSection
            };
        RecyclerView[] rvs =
            {
                footballList,
                basketballList,
                tennisList,
                otherList
            };

        for (
            int i = 0;
            i < sections.length;
            i++
        ) {
            hide(
                sections[
                    i
                    ]
            );
            if (
                rvs[
                    i
                    ] != null
            ) {
                rvs[
                    i
                    ].setAdapter(
                    null
                );
            }
        }
    }

    /**
     * Parses one streamed match list for one sport into out, keyed by the streamed id, reusing an
     * existing item for that id so several lists can feed one map. popularLookup marks extra ids
     * as popular by key presence alone.
     */
    public final void parseStreamedMatches(
        JsonArray data,
        String sport,
        boolean allowPastAndOldFinished,
        HashMap<String, StreamItem> out,
        HashMap<String, Boolean> popularLookup
    ) {
        long now =
            System.currentTimeMillis();
        for (
            Object rawItem : data
        ) {
            JsonObject itemObject =
                asObject(
                    (JsonElement) rawItem
                );
            if (
                itemObject ==
                    null
            ) {
                continue;
            }

            String itemSport = normalizeCategory(
                readString(
                    itemObject,
                    "category",
                    ""
                )
            );
            // Items whose category names a different sport are skipped, comparing both sides after
            // normalizeCategory; items with no category are kept.
            if (
                !itemSport.isEmpty() &&
                    !itemSport.equals(normalizeCategory(sport))
            ) {
                continue;
            }

            String streamedId =
                readString(
                    itemObject,
                    "id",
                    ""
                ).trim();
            if (
                TextUtils.isEmpty(
                    streamedId
                )
            ) {
                continue;
            }

            String title =
                readString(
                    itemObject,
                    "title",
                    ""
                ).trim();
            if (
                TextUtils.isEmpty(
                    title
                )
            ) {
                continue;
            }

            long rawTs =
                readLong(
                    itemObject,
                    "date"
                );
            // Values below 10^12 are taken as seconds and multiplied by 1000, so 5,000 becomes
            // 5,000,000 ms, while larger values are already milliseconds.
            long ts =
                rawTs <
                    1_000_000_000_000L
                    ? rawTs *
                    1000L
                    : rawTs;
            // Unless old items are allowed, anything dated more than 24 hours before now is
            // skipped, including items with no date, which read as 0.
            if (
                !allowPastAndOldFinished &&
                    ts <
                        now -
                            24L *
                                60L *
                                60L *
                                1000L
            ) {
                continue;
            }

            StreamItem item =
                out.get(
                    streamedId
                );

            if (
                item !=
                    null
            ) {
                long currentTime =
                    System.currentTimeMillis();
                // A match counts as live from five minutes before its start. When the stored item
                // is live and the incoming copy is not, the incoming copy is skipped; otherwise
                // the stored item is overwritten in place.
                boolean itemIsLive =
                    currentTime >=
                        item.startTime -
                            5L *
                                60L *
                                1000L;
                boolean incomingIsLive =
                    currentTime >=
                        ts -
                            5L *
                                60L *
                                1000L;
                if (
                    itemIsLive &&
                        !incomingIsLive
                ) {
                    continue;
                }
            }

            if (
                item ==
                    null
            ) {
                item =
                    new StreamItem();
            }

            item.provider =
                "streamed";
            item.baseUrl =
                streamedBaseUrl;
            applyProvider(
                item,
                streamedProvider
            );
            item.category =
                sport;
            item.title =
                title;
            item.startTime =
                ts;

            item.subtitle =
                ts >
                    0
                    ? new java.text.SimpleDateFormat(
                    "yyyy-MM-dd - HH:mm",
                    java.util.Locale.getDefault()
                ).format(
                    new java.util.Date(
                        ts
                    )
                )
                    : "";

            item.eventId =
                streamedId;

            // The item's own "sport" field, defaulting to the requested sport, picks the
            // placeholder; anything outside football, basketball, tennis and fight is treated as
            // "other".
            String emittedSport =
                normalizeCategory(
                    readString(
                        itemObject,
                        "sport",
                        sport
                    )
                );
            if (
                !"football".equals(emittedSport) &&
                    !"basketball".equals(emittedSport) &&
                    !"tennis".equals(emittedSport) &&
                    !"fight".equals(emittedSport)
            ) {
                emittedSport =
                    "other";
            }
            int placeholderRes =
                "football".equals(emittedSport)
                    ? R.drawable.football_placeholder
                    : "basketball".equals(emittedSport)
                    ? R.drawable.basketball_placeholder
                    : "tennis".equals(emittedSport)
                    ? R.drawable.tennis_placeholder
                    : "fight".equals(emittedSport) ||
                    "wrestling".equals(emittedSport) ||
                    "other".equals(emittedSport) ||
                    "boxing".equals(emittedSport) ||
                    "baseball".equals(emittedSport) ||
                    "nfl".equals(emittedSport) ||
                    "hockey".equals(emittedSport) ||
                    "cricket".equals(emittedSport) ||
                    "rugby".equals(emittedSport) ||
                    "afl".equals(emittedSport) ||
                    "motorsport".equals(emittedSport)
                    ? R.drawable.fight_placeholder
                    : R.drawable.default_gradient;

            // The placeholder image is addressed as an android.resource URI of this package and
            // the drawable id.
            item.imageUrl =
                "android.resource://" +
                    packageName +
                    "/" +
                    placeholderRes;


            JsonObject teams =
                itemObject.has(
                    "teams"
                )
                    ? asObject(
                    itemObject.get(
                        "teams"
                    )
                )
                    : null;
            if (
                teams !=
                    null
            ) {
                JsonObject home =
                    teams.has(
                        "home"
                    )
                        ? asObject(
                        teams.get(
                            "home"
                        )
                    )
                        : null;
                JsonObject away =
                    teams.has(
                        "away"
                    )
                        ? asObject(
                        teams.get(
                            "away"
                        )
                    )
                        : null;

                if (
                    home !=
                        null
                ) {
                    String homeBadge =
                        readString(
                            home,
                            "badge",
                            ""
                        ).trim();
                    String homeName =
                        readString(
                            home,
                            "name",
                            ""
                        ).trim();
                    // A team badge is stored only when it resolves to a non-empty URL, so a reused
                    // item keeps its earlier logo when a later copy has none.
                    if (
                        !TextUtils.isEmpty(
                            homeBadge
                        )
                    ) {
                        String resolvedHome =
                            resolveUrl(
                                streamedBaseUrl,
                                homeBadge
                            );
                        if (
                            !TextUtils.isEmpty(
                                resolvedHome
                            )
                        ) {
                            item.homeLogoUrl =
                                resolvedHome;
                        }
                    }
                    TextUtils.isEmpty(
                        homeName
                    );
                }

                if (
                    away !=
                        null
                ) {
                    String awayBadge =
                        readString(
                            away,
                            "badge",
                            ""
                        ).trim();
                    String awayName =
                        readString(
                            away,
                            "name",
                            ""
                        ).trim();
                    if (
                        !TextUtils.isEmpty(
                            awayBadge
                        )
                    ) {
                        String resolvedAway =
                            resolveUrl(
                                streamedBaseUrl,
                                awayBadge
                            );
                        if (
                            !TextUtils.isEmpty(
                                resolvedAway
                            )
                        ) {
                            item.awayLogoUrl =
                                resolvedAway;
                        }
                    }
                    TextUtils.isEmpty(
                        awayName
                    );
                }
            }

            ArrayList<ServerRef> servers =
                new ArrayList<>();
            JsonArray sources =
                itemObject.has(
                    "sources"
                ) &&
                    itemObject.get(
                        "sources"
                    ) instanceof
                        JsonArray
                    ? itemObject.getAsJsonArray(
                    "sources"
                )
                    : null;
            if (
                sources !=
                    null
            ) {
                for (
                    Object sourceElement : sources
                ) {
                    JsonObject source =
                        asObject(
                            (JsonElement) sourceElement
                        );
                    if (
                        source ==
                            null
                    ) {
                        continue;
                    }
                    String sourceName =
                        readString(
                            source,
                            "source",
                            ""
                        ).trim();
                    String sourceId =
                        readString(
                            source,
                            "id",
                            ""
                        ).trim();
                    // A server reference needs both a source name and an id; incomplete sources
                    // are skipped, and the list replaces any servers the reused item had.
                    if (
                        !TextUtils.isEmpty(
                            sourceName
                        ) &&
                            !TextUtils.isEmpty(
                                sourceId
                            )
                    ) {
                        ServerRef ref =
                            new ServerRef();
                        ref.source =
                            sourceName;
                        ref.id =
                            sourceId;
                        servers.add(ref);
                    }
                }
            }
            item.servers =
                servers;
            boolean isPopular =
                readFlag(
                    itemObject,
                    "popular"
                );
            // Presence of the id in popularLookup is enough, whatever the mapped Boolean is.
            if (
                popularLookup.containsKey(
                    streamedId
                )
            ) {
                isPopular =
                    true;
            }
            item.popular =
                isPopular;
            out.put(
                streamedId,
                item
            );
        }
    }

    /**
     * Stores the count clamped at 0, then sums all positive counts across keys: with sepehr_live
     * 3, embedhd 0 and football 5 the total is 8, which is passed on with countReady.
     */
    public final void updateTabCount(
        String sport,
        boolean countReady,
        int size
    ) {
        sportCounts.put(
            sport,
            Integer.valueOf(
                Math.max(
                    0,
                    size
                )
            )
        );

        int total = 0;

        for (
            Object value : sportCounts.values()
        ) {
            Integer count = (
                Integer
            ) value;

            if (
                count !=
                    null &&
                    count >
                        0
            ) {
                total +=
                    count;
            }
        }

        updateActivityTabs(
            total,
            countReady
        );
    }

    public final void updateActivityTabs(
        int total,
        boolean countReady
    ) {
        if (
            getActivity() instanceof
                ChannelListActivity
        ) {
            ChannelListActivity activity =
                (
                    ChannelListActivity
                ) getActivity();

            // The total is clamped at zero before it is stored on the activity.
            activity.sportsSecondTabCount =
                Math.max(
                    0,
                    total
                );

            // The count status is refreshed only once the activity's first tab has been selected;
            // sportsSecondTabCount is stored either way.
            if (
                activity.sportsTabSelected
            ) {
                activity.updateCountStatus(
                    activity.sportsSecondTabCount,
                    countReady
                );
            }
        }
    }

    /**
     * Reads the first configured locale, or the default locale when the list is empty. Any
     * failure, such as calling before attachment or a platform without getLocales, falls back to
     * the default locale's language.
     */
    public final boolean isPersianLocale() {
        try {
            android.os.LocaleList locales = getResources().getConfiguration().getLocales();
            java.util.Locale locale = locales.isEmpty() ? java.util.Locale.getDefault() : locales.get(0);
            return locale != null && "fa".equalsIgnoreCase(locale.getLanguage());
        } catch (Throwable t) {
            return "fa".equalsIgnoreCase(java.util.Locale.getDefault().getLanguage());
        }
    }

    /** A row of the screen: a horizontal (orientation 0) or vertical list that scrolls with the page. */
    public final void configureList(RecyclerView list, int orientation) {
        if (list == null) {
            return;
        }
        // The orientation goes straight to LinearLayoutManager, so 0 is HORIZONTAL and 1 is
        // VERTICAL; reverse layout is off.
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), orientation, false));
        list.setNestedScrollingEnabled(false);
    }

    /** The Sepehr guide API base of this screen's Sepehr provider, "" without one. */
    @Override
    public final String sepehrBaseUrl() {
        // A provider whose baseUrl is null also gives "".
        return sepehrProvider != null && sepehrProvider.baseUrl != null ? sepehrProvider.baseUrl : "";
    }
}
