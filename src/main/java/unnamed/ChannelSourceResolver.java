package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ServiceWorkerController;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import app.zaldero.com.R;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChannelSourceResolver {

    public static final Pattern HOST_PATTERN = Pattern.compile(
            "^(?=.{1,253}$)([a-z0-9](?:[a-z0-9-]{0,61}[a-z0-9])?\\.)+[a-z]{2,63}$",
            Pattern.CASE_INSENSITIVE);
    public static final String[][] WINGS_SOURCES = {{"cdn", "https://api.wingsdatabase.com/cdn/sources-with-title"},
            {"mbx", "https://api.wingsdatabase.com/mbx/sources-with-title"},
            {"neon2", "https://api.wingsdatabase.com/neon2/sources-with-title"}};
    public static final String[][] VIDEASY_SOURCES = {{"cuevana", "https://api2.videasy.to/cuevana/sources-with-title"},
            {"mb-flix", "https://api.videasy.to/mb-flix/sources-with-title"},
            {"1movies", "https://api.videasy.to/1movies/sources-with-title"},
            {"cdn", "https://api.videasy.to/cdn/sources-with-title"},
            {"downloader2", "https://api.videasy.to/downloader2/sources-with-title"},
            {"superflix", "https://api.videasy.to/superflix/sources-with-title"},
            {"lamovie", "https://api.videasy.to/lamovie/sources-with-title"}};
    public static final String[][] VIDNEST_SOURCES = {{"beta", "https://new.vidnest.fun/videasy/movie/"},
            {"hexa", "https://new.vidnest.fun/vidlink/movie/"}, {"catflix", "https://new.vidnest.fun/movies5f/movie/"},
            {"prime", "https://new.vidnest.fun/hollymoviehd/movie/"},
            {"alfa", "https://new.vidnest.fun/moviesapi/movie/"}, {"gama", "https://new.vidnest.fun/moviebox/movie/"},
            {"lamda", "https://new.vidnest.fun/allmovies/movie/"},
            {"delta", "https://new.vidnest.fun/allmovies/movie/"}, {"ophim", "https://new.vidnest.fun/klikxxi/movie/"},
            {"sigma", "https://new.vidnest.fun/hollymoviehd/"}};
    public static final long[] RETRY_DELAYS_MS = {700L, 1600L, 3000L, 4800L};
    private static final int MODE_NORMAL = 1;
    private static final int MODE_SILENT = 3;
    public boolean resolving;
    public long streamSeenAt;
    public boolean hlsSeen;
    public Runnable timeoutRunnable;
    public TimeoutTask interactiveTimeout;
    public TimeoutTask captureTimeout;
    public AlertDialog loadingDialog;
    public WebView webView;
    public boolean serviceWorkerHooked;
    public String decryptionKeySuffix;
    public boolean aparatStarted;
    public int captureCount;
    public int retryIndex;
    public int attemptCount;
    public boolean forceHook;
    public boolean daddyMode;
    public ProbeHolder directProbe;
    public String currentPageUrl;
    public boolean interactiveMode;
    public boolean vsembedMode;
    public CallRegistry callRegistry;
    public boolean hookInstalled;
    public boolean recoveryStarted;
    public WebView detachedWebView;
    public TextView closeButton;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final ArrayList<Capture> candidates = new ArrayList<>();
    public final HashSet<String> blockedUrls = new HashSet<>();
    public final HashSet<String> checkedUrls = new HashSet<>();
    public volatile NameFilter urlFilter = NameFilter.EMPTY;
    public volatile int mode = MODE_NORMAL;
    public final Set<String> skippedUrls = Collections.synchronizedSet(new HashSet<String>());
    public final Activity activity;
    public final SharedPreferences prefs;

    public ChannelSourceResolver(Activity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    // Base64 decoding with a shuffled alphabet; '=' (index 64) marks padding.
    public static byte[] decodeWithAlphabet(String encoded) {
        HashMap<Character, Integer> alphabet = new HashMap<>();
        int index = 0;
        for (int i = 0; i < 65; i++) {
            alphabet.put("RB0fpH8ZEyVLkv7c2i6MAJ5u3IKFDxlS1NTsnGaqmXYdUrtzjwObCgQP94hoeW+/=".charAt(i), i);
        }
        ArrayList<Byte> bytes = new ArrayList<>();
        int next;
        for (int start = 0; start < encoded.length(); start = next) {
            next = start + 4;
            String chunk;
            for (chunk = encoded.substring(start, Math.min(next, encoded.length())); chunk.length() < 4;
                    chunk = chunk.concat("=")) {
            }
            int[] values = new int[4];
            int position = 0;
            while (true) {
                int value = 64;
                if (position >= 4) {
                    break;
                }
                Integer mapped = alphabet.get(chunk.charAt(position));
                if (mapped != null) {
                    value = mapped;
                }
                values[position] = value;
                position++;
            }
            bytes.add((byte) ((values[0] << 2 | values[1] >> 4) & 0xff));
            int third = values[2];
            if (third != 64) {
                bytes.add((byte) (((values[1] & 0xf) << 4 | third >> 2) & 0xff));
            }
            int fourth = values[3];
            if (fourth != 64) {
                bytes.add((byte) (((values[2] & 3) << 6 | fourth) & 0xff));
            }
        }
        byte[] result = new byte[bytes.size()];
        for (; index < bytes.size(); index++) {
            result[index] = bytes.get(index);
        }
        return result;
    }

    public static String absoluteEmbedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("//")) {
            return "https:".concat(trimmed);
        }
        if (trimmed.startsWith("/")) {
            return "https://vsembed.ru".concat(trimmed);
        }
        if (!trimmed.startsWith("http://") && !trimmed.startsWith("https://")) {
            if (trimmed.startsWith("vsembed.ru")) {
                return "https://".concat(trimmed);
            }
            if (trimmed.startsWith("cloudnestra.com")) {
                trimmed = "https://".concat(trimmed);
            }
        }
        return trimmed;
    }

    public static String decryptStream(String data, String key, String seedText) {
        try {
            String normalized = data.replace('-', '+').replace('_', '/');
            int padding = (4 - normalized.length() % 4) % 4;
            StringBuilder builder = new StringBuilder(normalized);
            for (int i = 0; i < padding; i++) {
                builder.append('=');
            }
            byte[] bytes = Base64.decode(builder.toString(), Base64.DEFAULT);
            boolean empty = TextUtils.isEmpty(seedText);
            long seed = 0L;
            if (!empty) {
                try {
                    seed = Long.parseLong(seedText.trim());
                } catch (Exception ignored) {
                }
            }
            byte[] stream = keyStream(bytes.length, key, seed);
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ((bytes[i] ^ stream[i]) & 0xff);
            }
            // Decrypted payloads start with the "mvm1" marker.
            if (bytes.length >= 4 && bytes[0] == 109 && bytes[1] == 118 && bytes[2] == 109 && bytes[3] == 49) {
                return new String(bytes, 4, bytes.length - 4, StandardCharsets.UTF_8);
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String originOf(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(stripFragment(url));
                String scheme = uri.getScheme();
                String host = uri.getHost();
                int port = uri.getPort();
                if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                    if (port > 0 && port != 80 && port != 443) {
                        return scheme + "://" + host + ":" + port;
                    }
                    return scheme + "://" + host;
                }
            } catch (Exception ignored) {
            }
        }
        return "";
    }

    public static int parsePositiveInt(int fallback, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                int parsed = Integer.parseInt(value.trim());
                if (parsed > 0) {
                    return parsed;
                }
            } catch (Exception ignored) {
            }
        }
        return fallback;
    }

    public static MediaTarget extractMediaInfo(ChannelSource source) {
        String pathId = "";
        String defaultType = "movie";
        String url = source.getUrl();
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url.trim());
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    String lowerPath = path.toLowerCase(Locale.US);
                    MediaTarget target = new MediaTarget();
                    target.mediaType = "movie";
                    target.title = "";
                    target.year = "";
                    target.season = 1;
                    target.episode = 1;
                    target.mediaType = lowerPath.contains("/tv/") ? "tv" : defaultType;
                    String tmdbParam = uri.getQueryParameter("tmdbId");
                    String tmdbParamAlt = uri.getQueryParameter("tmdb_id");
                    if (!TextUtils.isEmpty(path)) {
                        Matcher matcher = Pattern.compile("/(?:movie|tv)/(\\d+)", Pattern.CASE_INSENSITIVE).matcher(path);
                        if (matcher.find()) {
                            pathId = matcher.group(1);
                        }
                    }
                    if (!TextUtils.isEmpty(target.tmdbId = firstNonEmpty(tmdbParam, tmdbParamAlt, pathId))) {
                        target.title = firstNonEmpty(uri.getQueryParameter("title"), source.getSourceTitle(), source.getGroup());
                        target.year = firstNonEmpty(uri.getQueryParameter("year"), uri.getQueryParameter("releaseYear"));
                        target.imdbId = firstNonEmpty(uri.getQueryParameter("imdbId"), uri.getQueryParameter("imdb_id"));
                        target.season = parsePositiveInt(1,
                                firstNonEmpty(uri.getQueryParameter("seasonId"), uri.getQueryParameter("season"),
                                        uri.getQueryParameter("s")));
                        target.episode = parsePositiveInt(1,
                                firstNonEmpty(uri.getQueryParameter("episodeId"), uri.getQueryParameter("episode"),
                                        uri.getQueryParameter("e")));
                        String[] segments = path.split("/");
                        if ("tv".equals(target.mediaType)) {
                            ArrayList<String> numbers = new ArrayList<>();
                            for (String segment : segments) {
                                if (!TextUtils.isEmpty(segment) && segment.matches("\\d+")) {
                                    numbers.add(segment);
                                }
                            }
                            if (numbers.size() > 1) {
                                target.season = parsePositiveInt(target.season, numbers.get(1));
                            }
                            if (numbers.size() > 2) {
                                target.episode = parsePositiveInt(target.episode, numbers.get(2));
                            }
                        }
                        return target;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static String detectProvider(String url) {
        if (!TextUtils.isEmpty(url)) {
            String lower = url.trim().toLowerCase(Locale.US);
            if (lower.startsWith("https://www.darya.net/api/1.0/") || lower.startsWith("http://www.darya.net/api/1.0/")) {
                return "darya";
            }
            if (lower.contains("giniko.com/xml/")) {
                return "giniko";
            }
            if (!TextUtils.isEmpty(dailymotionVideoId(url, false))) {
                return "dailymotion";
            }
        }
        return "";
    }

    public static void removeHeaderIgnoreCase(String key, AbstractMap<String, String> headers) {
        Iterator<String> iterator = headers.keySet().iterator();
        String found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (found == null || !found.equalsIgnoreCase(key));
        if (found != null) {
            headers.remove(found);
        }
    }

    public static String dailymotionVideoId(String url, boolean allowBareId) {
        if (!TextUtils.isEmpty(url)) {
            String trimmed = url.trim();
            if (trimmed.startsWith("//")) {
                trimmed = "https:".concat(trimmed);
            }
            if (!trimmed.startsWith("http://") && !trimmed.startsWith("https://")) {
                if (allowBareId) {
                    return normalizeDailymotionId(trimmed);
                }
            } else {
                try {
                    Uri uri = Uri.parse(trimmed);
                    String host = uri.getHost();
                    if (!TextUtils.isEmpty(host)) {
                        String lowerHost = host.toLowerCase(Locale.US);
                        if (lowerHost.startsWith("www.")) {
                            lowerHost = lowerHost.substring(4);
                        }
                        List<String> pathSegments = uri.getPathSegments();
                        boolean shortHost = "dai.ly".equals(lowerHost);
                        int i = 0;
                        if (shortHost) {
                            if (!pathSegments.isEmpty()) {
                                return normalizeDailymotionId(pathSegments.get(0));
                            }
                        } else if ("dailymotion.com".equals(lowerHost) || lowerHost.endsWith(".dailymotion.com")) {
                            for (; i < pathSegments.size(); i++) {
                                String segment = pathSegments.get(i);
                                if ("video".equalsIgnoreCase(segment) || "videos".equalsIgnoreCase(segment)) {
                                    int nextIndex = i + 1;
                                    if (nextIndex < pathSegments.size()) {
                                        return normalizeDailymotionId(pathSegments.get(nextIndex));
                                    }
                                }
                            }
                            String videoParam = uri.getQueryParameter("video");
                            if (!TextUtils.isEmpty(videoParam)) {
                                return normalizeDailymotionId(videoParam);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return "";
    }

    public static String parseResolverHook(String message) {
        if (!TextUtils.isEmpty(message) && message.startsWith("SALIN_RESOLVER_HOOK ")) {
            Matcher matcher = Pattern.compile("^SALIN_RESOLVER_HOOK\\s+\\S+\\s+(.+)$").matcher(message);
            if (matcher.find()) {
                return matcher.group(1).trim();
            }
        }
        return null;
    }

    public static String playbackReferer(ChannelSource source, String referer, String streamUrl) {
        String streamOrigin = originOf(streamUrl);
        String refererOrigin = originOf(referer);
        if (!TextUtils.isEmpty(streamOrigin) && !TextUtils.isEmpty(refererOrigin)
                && !streamOrigin.equalsIgnoreCase(refererOrigin)) {
            return refererOrigin.concat("/");
        }
        if (!TextUtils.isEmpty(refererOrigin)) {
            return stripFragment(referer);
        }
        String fallback = refererFor(source);
        if (!TextUtils.isEmpty(fallback)) {
            return fallback;
        }
        return "https://dlive.sx/";
    }

    public static String parseResolverReady(String message) {
        if (!TextUtils.isEmpty(message) && message.startsWith("SALIN_RESOLVER_HOOK_READY ")) {
            Matcher matcher = Pattern.compile("^SALIN_RESOLVER_HOOK_READY\\s+\\S+\\s+(.+)$").matcher(message);
            if (matcher.find()) {
                return matcher.group(1).trim();
            }
        }
        return null;
    }

    public static String refererFor(ChannelSource source) {
        if (!TextUtils.isEmpty(source.getReferer()) && source.getReferer().startsWith("http")) {
            return stripFragment(source.getReferer().trim());
        }
        return buildDliveUrl(source.getUrl());
    }

    public static String resolveCandidateUrl(String raw, String baseUrl) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String url = unescapeUrl(raw);
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            if (url.startsWith("//")) {
                return "https:".concat(url);
            }
            String rootPath = "/";
            boolean absolutePath = url.startsWith("/");
            String defaultScheme = "https";
            if (absolutePath) {
                try {
                    Uri uri = Uri.parse(baseUrl);
                    return (!TextUtils.isEmpty(uri.getScheme()) ? uri.getScheme() : defaultScheme) + "://"
                            + (TextUtils.isEmpty(uri.getHost()) ? Uri.parse("https://cloudorchestranova.com") : uri)
                            .getHost() + url;
                } catch (Exception e) {
                    return "https://cloudorchestranova.com".concat(url);
                }
            }
            try {
                Uri uri = Uri.parse(baseUrl);
                String scheme = !TextUtils.isEmpty(uri.getScheme()) ? uri.getScheme() : defaultScheme;
                String host = TextUtils.isEmpty(uri.getHost()) ? Uri.parse("https://cloudorchestranova.com").getHost()
                        : uri.getHost();
                String path = uri.getPath();
                url = scheme + "://" + host + (!TextUtils.isEmpty(path) && path.contains("/")
                        ? path.substring(0, path.lastIndexOf('/') + 1) : rootPath) + url;
            } catch (Exception ignored) {
            }
        }
        return url;
    }

    public static long rotateLeft(int shift, long value) {
        long masked = value & 0xffffffffL;
        int bits = shift & 0x1f;
        if (bits == 0) {
            return masked;
        }
        return (masked << bits | masked >>> 32 - bits) & 0xffffffffL;
    }

    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value.trim();
            }
        }
        return "";
    }

    public static String matchFirstGroup(String text, int flags, String pattern) {
        if (!TextUtils.isEmpty(text)) {
            Matcher matcher = Pattern.compile(pattern, flags).matcher(text);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return "";
    }

    public static String getHeaderIgnoreCase(String key, AbstractMap<String, String> headers) {
        if (!headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (key.equalsIgnoreCase(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    public static boolean isForwardableHeader(String name, String value) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            String lowerName = name.trim().toLowerCase(Locale.US);
            if (!value.trim().isEmpty()) {
                switch (lowerName) {
                    case "content-length":
                    case "origin":
                    case "pragma":
                    case "connection":
                    case "cache-control":
                    case "accept-encoding":
                    case "host":
                    case "range":
                    case "user-agent":
                    case "referer":
                        break;
                    default:
                        return true;
                }
            }
        }
        return false;
    }

    public static String classifyMediaType(String url) {
        String lower = url.toLowerCase(Locale.US);
        if (!lower.contains(".m3u8") && !lower.contains("playlist.m3u8") && !lower.contains("master.m3u8")
                && !isCfMasterPlaylist(url)) {
            if (lower.contains(".mpd")) {
                return "mpd";
            }
            return "direct";
        }
        return "m3u8";
    }

    public static String stripFragment(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int hash = url.indexOf('#');
        return hash >= 0 ? url.substring(0, hash) : url;
    }

    public static void addCandidate(ArrayList<Candidate> out, String rawUrl, String quality, String type,
            String server) {
        String empty = "";
        String url;
        if (rawUrl == null) {
            url = "";
        } else {
            url = rawUrl.replace("\\/", "/").replace("\\u0026", "&").trim();
        }
        if (!TextUtils.isEmpty(url) && isMediaUrl(url, true) && !isAdUrl(url) && !AdBlocker.isAdHost(url)) {
            for (Candidate existing : out) {
                if (url.equals(existing.url)) {
                    return;
                }
            }
            out.add(new Candidate(url, quality == null ? "" : quality.trim(), type == null ? "" : type.trim(),
                    server != null ? server.trim() : empty));
        }
    }

    public static void stripRequestHeaders(AbstractMap<String, String> headers) {
        if (!headers.isEmpty()) {
            String[] names = {"Range", "If-Range", "Content-Length", "Content-Type", "Host", "Connection",
                    "Accept-Encoding", "Sec-Fetch-Dest", "Sec-Fetch-Mode", "Sec-Fetch-Site", "Sec-Fetch-Storage-Access",
                    "Upgrade-Insecure-Requests"};
            for (int i = 0; i < 12; i++) {
                removeHeaderIgnoreCase(names[i], headers);
            }
        }
    }

    public static void applyHeaders(ChannelSource source, String streamUrl, AbstractMap<String, String> headers) {
        String referer = getHeaderIgnoreCase("Referer", headers);
        if (!TextUtils.isEmpty(referer) && !"https://app.example/".equals(referer)) {
            source.referer = referer;
        }
        String origin = getHeaderIgnoreCase("Origin", headers);
        if (TextUtils.isEmpty(origin)) {
            origin = originOf(referer);
        }
        if (!TextUtils.isEmpty(origin) && !"https://app.example".equals(origin)) {
            source.origin = origin;
        }
        if (!TextUtils.isEmpty(streamUrl) && streamUrl.contains("callofliberty.fr")) {
            headers.put("Sec-Fetch-Dest", "empty");
            headers.put("Sec-Fetch-Mode", "cors");
            headers.put("Sec-Fetch-Site", "same-site");
        }
        String userAgent = getHeaderIgnoreCase("User-Agent", headers);
        if (!TextUtils.isEmpty(userAgent)) {
            source.userAgent = userAgent;
        }
        String merged = mergeHeadersJson(source.getHeadersJson(), headers);
        if (!TextUtils.isEmpty(merged)) {
            source.headersJson = merged;
        }
    }

    public static void fillDefaults(ChannelSource source) {
        if (TextUtils.isEmpty(source.getReferer())) {
            source.referer = buildDliveUrl(source.getUrl());
        }
        if (TextUtils.isEmpty(source.getOrigin())) {
            String origin = originOf(source.getReferer());
            if (TextUtils.isEmpty(origin)) {
                origin = originOf(source.getUrl());
            }
            source.origin = TextUtils.isEmpty(origin) ? "https://dlive.sx" : origin;
        }
        if (TextUtils.isEmpty(source.getUserAgent())) {
            source.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:155.0) Gecko/20100101 Firefox/155.0";
        }
    }

    public static boolean isAdUrl(String url) {
        String lower = url.toLowerCase(Locale.US);
        return lower.startsWith("blob:") || lower.startsWith("data:") || lower.startsWith("javascript:")
                || lower.contains("doubleclick") || lower.contains("googlesyndication") || lower.contains("googleads")
                || lower.contains("vast") || lower.contains("vmap");
    }

    public static void applyAparatSource(ChannelSource source, String streamUrl) {
        source.url = streamUrl.trim();
        source.sourceType = "direct";
        if (TextUtils.isEmpty(source.getReferer())) {
            source.referer = "https://aparatsport.ir";
        }
        if (TextUtils.isEmpty(source.getOrigin())) {
            source.origin = "https://aparatsport.ir";
        }
        if (TextUtils.isEmpty(source.getUserAgent())) {
            source.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/135.0.0.0 Safari/537.36 Edg/135.0.0.0";
        }
    }

    public static boolean isIgnoredUrl(String url) {
        return TextUtils.isEmpty(url) || url.toLowerCase(Locale.US).contains("easy.speedsterwave.app")
                || AdBlocker.isAdHost(url);
    }

    public static void applyTmdbDetails(MediaTarget target, String json) {
        String imdbId = "";
        try {
            String[] dates = new String[2];
            String[] titles = new String[3];
            JSONObject object = new JSONObject(json);
            titles[0] = object.optString("title", "");
            titles[1] = object.optString("name", "");
            titles[2] = target.title;
            String title = firstNonEmpty(titles);
            dates[0] = object.optString("release_date", "");
            dates[1] = object.optString("first_air_date", "");
            String date = firstNonEmpty(dates);
            JSONObject externalIds = object.optJSONObject("external_ids");
            if (externalIds != null) {
                imdbId = externalIds.optString("imdb_id", "");
            }
            if (!TextUtils.isEmpty(title)) {
                target.title = title;
            }
            if (TextUtils.isEmpty((String) target.year) && !TextUtils.isEmpty(date) && date.length() >= 4) {
                target.year = date.substring(0, 4);
            }
            if (!TextUtils.isEmpty(imdbId)) {
                target.imdbId = imdbId;
            }
        } catch (Exception ignored) {
        }
    }

    public static boolean isMediaUrl(String url, boolean allowProgressive) {
        boolean empty = TextUtils.isEmpty(url);
        if (!empty) {
            if (!TextUtils.isEmpty(url)) {
                try {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    String path = uri.getPath();
                    if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
                        Locale locale = Locale.US;
                        String lowerHost = host.toLowerCase(locale);
                        String lowerPath = path.toLowerCase(locale);
                        if (("rds.live".equals(lowerHost) || lowerHost.endsWith(".rds.live"))
                                && lowerPath.endsWith("/token_proxy_rds.php")) {
                            return false;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            String lower = url.toLowerCase(Locale.US);
            if (!isCfMasterPlaylist(lower) && !lower.contains(".m3u8") && !lower.contains(".mpd")
                    && !lower.contains(".ts")) {
                return allowProgressive && (lower.contains(".mp4") || lower.contains(".m4v"));
            }
            return true;
        }
        return false;
    }

    public static void applyVideasySource(ChannelSource source, String url) {
        source.url = url;
        source.sourceType = classifyMediaType(url);
        source.group = "videasy";
        source.referer = "https://player.videasy.to/";
        source.origin = "https://player.videasy.to";
        source.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36";
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept", "*/*");
        headers.put("Accept-Language", "en-US,en;q=0.9");
        String merged = mergeHeadersJson(source.getHeadersJson(), headers);
        if (!TextUtils.isEmpty(merged)) {
            source.headersJson = merged;
        }
    }

    public static boolean isChallengeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String lower = url.toLowerCase(Locale.US);
            if (lower.contains("challenges.cloudflare.com") || lower.contains("/cdn-cgi/challenge")
                    || lower.contains("/cdn-cgi/challenge-platform") || lower.contains("turnstile")
                    || lower.contains("cf_chl") || lower.contains("cf-chl")) {
                return true;
            }
        }
        return false;
    }

    // 32-bit avalanche mix of the value.
    public static long mix32(long value) {
        long masked = value & 0xffffffffL;
        long step1 = ((masked ^ masked >>> 16) & 0xffffffffL) * 2246822507L & 0xffffffffL;
        long step2 = ((step1 ^ step1 >>> 13) & 0xffffffffL) * 3266489909L & 0xffffffffL;
        return (step2 ^ step2 >>> 16) & 0xffffffffL;
    }

    public static void applyVidnestSource(ChannelSource source, String url) {
        source.url = url;
        source.sourceType = classifyMediaType(url);
        source.group = "vidnest";
        source.referer = "";
        source.origin = "";
        source.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36";
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept", "video/mp4,application/vnd.apple.mpegurl,application/x-mpegURL,*/*;q=0.8");
        headers.put("Accept-Language", "en-US,en;q=0.9");
        headers.put("User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36");
        String merged = mergeHeadersJson(source.getHeadersJson(), headers);
        if (!TextUtils.isEmpty(merged)) {
            source.headersJson = merged;
        }
    }

    public static String buildDliveUrl(String url) {
        String base = originOf(url);
        if (TextUtils.isEmpty(base)) {
            base = "https://dlive.sx";
        }
        boolean empty = TextUtils.isEmpty(url);
        String id = null;
        if (!empty) {
            try {
                Uri uri = Uri.parse(stripFragment(url));
                String idParam = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(idParam)) {
                    id = idParam.trim();
                } else {
                    String path = uri.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        Matcher matcher = Pattern.compile("(?i)(?:^|/)stream-(\\d+)\\.php$").matcher(path);
                        if (matcher.find()) {
                            id = matcher.group(1);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                String path = Uri.parse(stripFragment(url)).getPath();
                String lowerPath;
                if (path == null) {
                    lowerPath = "";
                } else {
                    lowerPath = path.toLowerCase(Locale.US);
                }
                if (lowerPath.contains("/stream/") && !TextUtils.isEmpty(id)) {
                    return base + "/watch.php?id=" + id;
                }
                if (lowerPath.endsWith("/watch.php")) {
                    return base.concat("/24-7-channels.php");
                }
            } catch (Exception ignored) {
            }
        }
        return base.concat("/");
    }

    public static boolean isDaddySource(ChannelSource source) {
        if (source != null) {
            String sourceType = source.getSourceType();
            if (!TextUtils.isEmpty(sourceType)) {
                return "daddy".equals(
                        sourceType.toLowerCase(Locale.US).replace("-", "").replace("_", "").replace(" ", "").trim());
            }
        }
        return false;
    }

    public static String mergeHeadersJson(String existingJson, AbstractMap<String, String> headers) {
        LinkedHashMap<String, String> merged = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(existingJson)) {
            try {
                JSONObject object = new JSONObject(existingJson);
                JSONArray names = object.names();
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        String name = names.optString(i, "");
                        String value = object.optString(name, "");
                        if (isForwardableHeader(name, value)) {
                            merged.put(name, value);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (isForwardableHeader(key, value)) {
                merged.put(key, value);
            }
        }
        if (!merged.isEmpty()) {
            JSONObject object = new JSONObject();
            try {
                for (Map.Entry<String, String> entry : merged.entrySet()) {
                    object.put(entry.getKey(), entry.getValue());
                }
                return object.toString();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    public static boolean isAdeleHls(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.toLowerCase(Locale.US).contains("/adele/gethls2");
    }

    // Derives the XOR key stream used by decryptStream from the key string and numeric seed.
    public static byte[] keyStream(int length, String key, long seed) {
        long[] constants = {1116352408L, 1899447441L, 3049323471L, 3921009573L, 961987163L, 1508970993L, 2453635748L,
                2870763221L, 3624381080L, 310598401L, 607225278L, 1426881987L, 1925078388L, 2162078206L, 2614888103L,
                3248222580L};
        int keyLength = key.length();
        int parity = (key.length() + 1) * keyLength & 1;
        int written = 0;
        KeyState keyState;
        if (parity == 1) {
            long[] table = new long[256];
            boolean[] filled = new boolean[256];
            for (int i = 0; i < 256; i++) {
                table[i] = i;
                filled[i] = true;
            }
            int j = 0;
            for (int i = 0; i < 256; i++) {
                j = (int) (j + table[i] + key.charAt(i % key.length()) & 0xffL);
                long swap = table[i];
                table[i] = table[j];
                table[j] = swap;
            }
            keyState = new KeyState();
            keyState.table = table;
            keyState.filled = filled;
            long hash = 1732584193L;
            for (int i = 0; i < key.length(); i++) {
                hash = rotateLeft(5, (hash ^ key.charAt(i) * constants[i & 0xf] & 0xffffffffL) & 0xffffffffL);
            }
            keyState.current = mix32(hash);
        } else {
            long[] table = new long[61];
            boolean[] filled = new boolean[61];
            long hash = 2166136261L;
            for (int i = 0; i < key.length(); i++) {
                hash = (hash ^ key.charAt(i)) * 16777619L & 0xffffffffL;
            }
            long state = (mix32(hash) ^ mix32((seed ^ 0x9e3779b9L) & 0xffffffffL)) & 0xffffffffL;
            int nextRound;
            for (int round = 0; round < 8; round = nextRound) {
                nextRound = round + 1;
                if ((round * nextRound & 1) == 0) {
                    int slot = (int) (state % 61L);
                    long rotated = rotateLeft((round & 7) + 7, state + 2654435769L & 0xffffffffL);
                    table[slot] = (mix32(rotated) ^ rotated) & 0xffffffffL;
                    filled[slot] = true;
                    state = mix32(rotated + slot & 0xffffffffL);
                } else {
                    table[round] = constants[round & 0xf];
                    filled[round] = true;
                }
            }
            keyState = new KeyState();
            keyState.table = table;
            keyState.filled = filled;
            keyState.current = mix32(state ^ 0xa5a5a5a5L) & 0xffffffffL;
        }
        byte[] bytes = new byte[length];
        int counter = 0;
        while (written < length) {
            counter++;
            long current = keyState.current;
            int slot = (int) (current % 61L);
            long tableValue;
            long mask;
            if (((boolean[]) keyState.filled)[slot]) {
                tableValue = ((long[]) keyState.table)[slot];
                mask = 4294967295L;
            } else {
                tableValue = 0L;
                mask = 0L;
            }
            long mixed = (tableValue ^ counter * 2654435769L & 0xffffffffL) & 0xffffffffL;
            long next = mix32(((rotateLeft(slot & 0x1f, ((current ^ mixed | mixed & current & mask) & 0xffffffffL) + current & 0xffffffffL)
                    ^ rotateLeft(slot * 7 & 0x1f, keyState.current)) & 0xffffffffL) + 2654435769L & 0xffffffffL);
            keyState.current = next;
            ((long[]) keyState.table)[slot] = next;
            ((boolean[]) keyState.filled)[slot] = true;
            int position = written + 1;
            bytes[written] = (byte) (int) (next & 0xffL);
            if (position < length) {
                written += 2;
                bytes[position] = (byte) (int) (next >>> 8 & 0xffL);
                position = written;
            }
            if (position < length) {
                bytes[position] = (byte) (int) (next >>> 16 & 0xffL);
                position++;
            }
            if (position < length) {
                bytes[position] = (byte) (int) (next >>> 24 & 0xffL);
                written = position + 1;
                continue;
            }
            written = position;
        }
        return bytes;
    }

    public static boolean shouldTryApi(Channel channel, ChannelSource source) {
        return channel == null && SpecialHostFilter.isSpecialHost(source.getSourceType());
    }

    public static boolean isCfMasterPlaylist(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        int hash = lower.indexOf('#');
        if (hash >= 0) {
            lower = lower.substring(0, hash);
        }
        int query = lower.indexOf('?');
        return (query >= 0 ? lower.substring(0, query) : lower).matches(".*(?:^|/)cf-master\\.\\d+\\.txt$");
    }

    public static boolean isShegu(String url) {
        if (!TextUtils.isEmpty(url)) {
            String lower = url.trim().toLowerCase(Locale.US);
            if (lower.contains("hls.shegu.net") && lower.contains(".m3u8") && (lower.contains("client=febbox")
                    || lower.contains("key8=febbox_oauth_file_get_download_url") || lower.contains("/m3u8_proxy/"))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDailymotionManifest(String url, String videoId) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url.trim());
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                if ("https".equalsIgnoreCase(scheme) && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
                    String lowerHost = host.toLowerCase(Locale.US);
                    if ("cdndirector.dailymotion.com".equals(lowerHost) || "www.dailymotion.com".equals(lowerHost)) {
                        return path.equals("/cdn/manifest/video/" + videoId + ".m3u8");
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static boolean isVideasyContext(ChannelSource source, String extra) {
        String url = source.getUrl();
        String text = new StringBuilder(url).append(" ").append(source.getGroup()).append(" ")
                .append(source.getSourceTitle()).append(" ").append(extra == null ? "" : extra).toString()
                .toLowerCase(Locale.US);
        return text.contains("videasy.to") || text.contains("videasy.net") || text.contains("vidking")
                || text.contains("api.videasy.to") || text.contains("player.videasy.to")
                || text.contains("player.videasy.net");
    }

    public static boolean isVidnestContext(ChannelSource source, String extra) {
        String url = source.getUrl();
        String text = new StringBuilder(url).append(" ").append(source.getGroup()).append(" ")
                .append(source.getSourceTitle()).append(" ").append(extra == null ? "" : extra).toString()
                .toLowerCase(Locale.US);
        return text.contains("vidnest.fun") || text.contains("new.vidnest.fun") || text.contains("vidnees.workers.dev");
    }

    public static boolean isVsembedContext(ChannelSource source, String extra) {
        String url = source.getUrl();
        String text = new StringBuilder(url).append(" ").append(source.getGroup()).append(" ")
                .append(source.getSourceTitle()).append(" ").append(extra == null ? "" : extra).toString()
                .toLowerCase(Locale.US);
        return text.contains("vsembed.ru") || text.contains("cloudnestra.com/rcp")
                || text.contains("cloudorchestranova.com/rcp") || text.contains("cloudorchestranova.com/prorcp");
    }

    public static LinkedHashMap<String, String> withCookies(String url, Map<String, String> headers) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        if (headers != null) {
            result.putAll(headers);
        }
        try {
            String cookie = CookieManager.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(cookie)) {
                result.put("Cookie", cookie);
            }
        } catch (RuntimeException ignored) {
        }
        return result;
    }

    public static String unescapeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.trim().replace("\\/", "/").replace("&amp;", "&").replace("&#038;", "&").replace("&#38;", "&")
                .replace("&quot;", "\"").replace("\\u0026", "&");
    }

    public static void logTlsFailure(String stage, String url, Throwable error) {
        StringBuilder builder = new StringBuilder("Daddy TLS: stage=").append(stage).append(" host=");
        boolean empty = TextUtils.isEmpty(url);
        String host = "unknown";
        if (!empty) {
            try {
                String parsedHost = Uri.parse(url).getHost();
                if (!TextUtils.isEmpty(parsedHost)) {
                    host = parsedHost;
                }
            } catch (Exception ignored) {
            }
        }
        StringBuilder line = builder.append(host).append(" deviceUtc=");
        Date date = new Date();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Log.e("ChannelSourceResolver",
                line.append(format.format(date)).append(" sdk=").append(Build.VERSION.SDK_INT).toString());
        Throwable cause;
        for (int i = 0; error != null && i < 8; i++, error = cause) {
            StringBuilder causeLine = new StringBuilder("Daddy TLS: cause[").append(i).append("]=").append(error.getClass().getName())
                    .append("; ");
            String message = error.getMessage();
            String safeMessage;
            if (message == null) {
                safeMessage = "";
            } else {
                safeMessage = message.replaceAll("(?i)https?://\\S+", "[url]")
                        .replaceAll("(?i)(cookie|authorization|token|password)\\s*[:=]\\s*[^\\r\\n]+", "$1=[redacted]")
                        .replace('\n', ' ').replace('\r', ' ');
                if (safeMessage.length() > 320) {
                    safeMessage = safeMessage.substring(0, 320);
                }
            }
            Log.e("ChannelSourceResolver", causeLine.append(safeMessage).toString());
            cause = error.getCause();
            if (cause == error) {
                break;
            }
        }
    }

    public static void collectStreamUrls(Object node, ArrayList<String> out) {
        if (node != null && node != JSONObject.NULL) {
            boolean isObject = node instanceof JSONObject;
            int i = 0;
            if (isObject) {
                JSONObject object = (JSONObject) node;
                JSONArray names = object.names();
                if (names != null) {
                    for (; i < names.length(); i++) {
                        collectStreamUrls(object.opt(names.optString(i, "")), out);
                    }
                }
            } else if (node instanceof JSONArray) {
                JSONArray array = (JSONArray) node;
                for (; i < array.length(); i++) {
                    collectStreamUrls(array.opt(i), out);
                }
            } else if (node instanceof String) {
                String value = ((String) node).trim();
                if (isMediaUrl(value, true) && !isIgnoredUrl(value)) {
                    out.add(value);
                    return;
                }
                Matcher matcher = Pattern.compile("https?://[^\\s\\\"'<>]+", Pattern.CASE_INSENSITIVE).matcher(value);
                while (matcher.find()) {
                    String found = matcher.group();
                    if (isMediaUrl(found, true) && !isIgnoredUrl(found)) {
                        out.add(found);
                    }
                }
            }
        }
    }

    public static void collectLinkArray(JSONObject root, String server, ArrayList<Candidate> out) {
        JSONArray links = root.optJSONArray("url");
        if (links != null && links.length() != 0) {
            for (int i = 0; i < links.length(); i++) {
                JSONObject item = links.optJSONObject(i);
                if (item != null) {
                    addCandidate(out, item.optString("link", "").replace("\\/", "/").replace("\\u0026", "&").trim(),
                            item.optString("resolution", "").trim(), item.optString("type", "").trim(), server);
                }
            }
        }
    }

    public static String extractHost(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String host = value.trim();
        try {
            if (host.contains("://")) {
                String parsedHost = Uri.parse(host).getHost();
                if (parsedHost != null) {
                    host = parsedHost;
                }
            } else {
                int slash = host.indexOf('/');
                if (slash >= 0) {
                    host = host.substring(0, slash);
                }
            }
        } catch (Exception ignored) {
        }
        String lower;
        for (lower = host.trim().toLowerCase(Locale.US); lower.endsWith("."); lower = lower.substring(0, lower.length() - 1)) {
        }
        if (!TextUtils.isEmpty(lower) && lower.length() <= 253 && !lower.contains(":")
                && HOST_PATTERN.matcher(lower).matches()) {
            return lower;
        }
        return null;
    }

    public static void collectMediaUrls(Object node, ArrayList<String> out) {
        if (node != null && node != JSONObject.NULL) {
            boolean isObject = node instanceof JSONObject;
            int i = 0;
            if (isObject) {
                JSONObject object = (JSONObject) node;
                JSONArray names = object.names();
                if (names != null) {
                    for (; i < names.length(); i++) {
                        collectMediaUrls(object.opt(names.optString(i, "")), out);
                    }
                }
            } else if (node instanceof JSONArray) {
                JSONArray array = (JSONArray) node;
                for (; i < array.length(); i++) {
                    collectMediaUrls(array.opt(i), out);
                }
            } else if (node instanceof String) {
                String value = ((String) node).replace("\\/", "/").replace("\\u0026", "&").trim();
                if (isMediaUrl(value, true) && !isAdUrl(value)) {
                    out.add(value);
                    return;
                }
                Matcher matcher = Pattern.compile("https?://[^\\s\\\"'<>]+", Pattern.CASE_INSENSITIVE).matcher(value);
                while (matcher.find()) {
                    String found = matcher.group().replace("\\/", "/").replace("\\u0026", "&").trim();
                    if (isMediaUrl(found, true) && !isAdUrl(found)) {
                        out.add(found);
                    }
                }
            }
        }
    }

    public static String normalizeDailymotionId(String value) {
        if (!TextUtils.isEmpty(value)) {
            String id = value.trim();
            int query = id.indexOf('?');
            if (query >= 0) {
                id = id.substring(0, query);
            }
            int hash = id.indexOf('#');
            if (hash >= 0) {
                id = id.substring(0, hash);
            }
            if (id.toLowerCase(Locale.US).endsWith(".m3u8")) {
                id = id.substring(0, id.length() - 5);
            }
            int underscore = id.indexOf('_');
            if (underscore > 0) {
                id = id.substring(0, underscore);
            }
            if (id.matches("[A-Za-z0-9]{4,32}")) {
                return id;
            }
        }
        return "";
    }

    public static String resolveAbsoluteUrl(String url, String baseUrl) {
        boolean empty = TextUtils.isEmpty(url);
        String fallback = "";
        if (empty) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("//")) {
            boolean noBase = TextUtils.isEmpty(baseUrl);
            String scheme = "https";
            if (!noBase) {
                try {
                    String baseScheme = Uri.parse(baseUrl).getScheme();
                    if (!TextUtils.isEmpty(baseScheme)) {
                        scheme = baseScheme;
                    }
                } catch (Exception ignored) {
                }
            }
            return StringUtils2.concat(scheme, ":", trimmed);
        }
        if (!trimmed.startsWith("http://") && !trimmed.startsWith("https://")) {
            if (!TextUtils.isEmpty(baseUrl)) {
                try {
                    return new URI(baseUrl).resolve(trimmed).toString();
                } catch (Exception e) {
                    if (trimmed.startsWith("/")) {
                        String origin = originOf(baseUrl);
                        if (!TextUtils.isEmpty(origin)) {
                            return origin.concat(trimmed);
                        }
                    }
                }
            }
            return !trimmed.startsWith("/") ? trimmed : fallback;
        }
        return trimmed;
    }

    public static void configureMediaSuppression(WebView view) {
        try {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.MUTE_AUDIO)) {
                WebViewCompat.setAudioMuted(view, true);
            }
            if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
                WebViewCompat.addDocumentStartJavaScript(view,
                        "(function(){function hide(){if(!document.documentElement||document.getElementById('salin-resolver-style'))return;var s=document.createElement('style');s.id='salin-resolver-style';s.textContent='video{opacity:0!important}';document.documentElement.appendChild(s);}hide();document.addEventListener('DOMContentLoaded',hide,{once:true});})();(function(){try{if(window.__salinResolverMuteInstalled){return;}window.__salinResolverMuteInstalled=true;function muteOne(v){try{v.muted=true;v.defaultMuted=true;v.volume=0;var p=v.play;if(p&&!v.__salinPlayWrapped){v.__salinPlayWrapped=true;v.play=function(){try{v.muted=true;v.volume=0;}catch(e){}return p.apply(v,arguments);};}}catch(e){}}function muteAll(root){try{var q=(root||document).querySelectorAll('video,audio');for(var i=0;i<q.length;i++){muteOne(q[i]);}}catch(e){}}muteAll(document);try{var oldCreate=document.createElement;document.createElement=function(name){var el=oldCreate.apply(document,arguments);try{if(String(name||'').toLowerCase()==='video'||String(name||'').toLowerCase()==='audio'){muteOne(el);}}catch(e){}return el;};}catch(e){}try{var mo=new MutationObserver(function(ms){for(var i=0;i<ms.length;i++){for(var j=0;j<ms[i].addedNodes.length;j++){var n=ms[i].addedNodes[j];if(n){if((n.tagName||'').toLowerCase()==='video'||(n.tagName||'').toLowerCase()==='audio'){muteOne(n);}if(n.querySelectorAll){muteAll(n);}}}}});mo.observe(document.documentElement||document,{childList:true,subtree:true});}catch(e){}setInterval(function(){muteAll(document);},1000);}catch(e){}})();",
                        Collections.singleton("*"));
            }
        } catch (RuntimeException e) {
            Log.w("ChannelSourceResolver", "Unable to configure early WebView media suppression", e);
        }
    }

    public static String toPlaylistUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        if (!isCfMasterPlaylist(trimmed)) {
            return trimmed;
        }
        if (trimmed.toLowerCase(Locale.US).contains(".m3u8")) {
            return trimmed;
        }
        if (trimmed.contains("#")) {
            return trimmed.concat(".m3u8");
        }
        return trimmed.concat("#salin-hls.m3u8");
    }

    public final String unwrapEmbeddedUrl(ChannelSource source, String value) {
        if (!value.contains("player/playerjs.html?file=https") && !value.contains("player/ontvplayerjs.html?file=https")) {
            if ("separateKey".equalsIgnoreCase(source.getGroup()) && !TextUtils.isEmpty(decryptionKeySuffix)) {
                return new StringBuilder(value).append(decryptionKeySuffix).toString();
            }
        } else {
            ArrayList<Integer> positions = new ArrayList<>();
            for (int position = value.indexOf("https"); position >= 0; position++, position = value.indexOf("https", position)) {
                positions.add(position);
            }
            if (positions.size() >= 2) {
                String inner = value.substring(positions.get(1),
                        positions.size() == 2 ? value.length() : positions.get(2));
                int cut = inner.indexOf("%20");
                if (cut == -1) {
                    cut = inner.indexOf(" or ");
                }
                if (cut == -1) {
                    cut = inner.indexOf(' ');
                }
                return cut != -1 ? inner.substring(0, cut) : inner;
            }
        }
        return value;
    }

    public final void destroyDetachedWebView() {
        WebView view = this.detachedWebView;
        this.detachedWebView = null;
        if (view != null) {
            try {
                view.stopLoading();
            } catch (RuntimeException ignored) {
            }
            try {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (view.getParent() == null) {
                    view.destroy();
                }
            } catch (RuntimeException ignored) {
            }
        }
    }

    public final void resetSession() {
        cancelDaddyProbe();
        cancelHttpCalls();
        currentPageUrl = null;
        if (serviceWorkerHooked) {
            try {
                ServiceWorkerSlot slot = WebkitSingletons.serviceWorker;
                ServiceWorkerController controller = (ServiceWorkerController) slot.controller;
                if (controller == null) {
                    controller = ServiceWorkerController.getInstance();
                    slot.controller = controller;
                }
                controller.setServiceWorkerClient(null);
            } catch (Exception ignored) {
            }
            serviceWorkerHooked = false;
        }
        cancelCaptureTimer();
        cancelInteractiveTimer();
        destroyDetachedWebView();
        View button = this.closeButton;
        if (button != null) {
            try {
                if (button.getParent() instanceof ViewGroup) {
                    ((ViewGroup) this.closeButton.getParent()).removeView(this.closeButton);
                }
            } catch (Exception ignored) {
            }
            this.closeButton = null;
        }
        WebView view = this.webView;
        if (view == null) {
            aparatStarted = false;
            interactiveMode = false;
            vsembedMode = false;
            hookInstalled = false;
            recoveryStarted = false;
            streamSeenAt = 0L;
            hlsSeen = false;
            candidates.clear();
            blockedUrls.clear();
            checkedUrls.clear();
            resolving = false;
            return;
        }
        try {
            mainHandler.removeCallbacksAndMessages(null);
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.clearHistory();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception ignored) {
        }
        webView = null;
        aparatStarted = false;
        retryIndex = 0;
        attemptCount = 0;
        forceHook = false;
        daddyMode = false;
        currentPageUrl = null;
        interactiveMode = false;
        vsembedMode = false;
        hookInstalled = false;
        recoveryStarted = false;
        streamSeenAt = 0L;
        hlsSeen = false;
        candidates.clear();
        blockedUrls.clear();
        checkedUrls.clear();
        resolving = false;
    }

    public final String pickBestCandidate(ArrayList<String> urls) {
        int size = urls.size();
        int bestScore = Integer.MIN_VALUE;
        int index = 0;
        String bestUrl = "";
        while (index < size) {
            String candidate = urls.get(index);
            index++;
            if (!TextUtils.isEmpty(candidate)) {
                String url = candidate.replace("\\/", "/").trim();
                if (!TextUtils.isEmpty(url) && !isIgnoredUrl(url)) {
                    int score = scoreUrl(url, "videasy-direct");
                    String lower = url.toLowerCase(Locale.US);
                    if (lower.contains("1080")) {
                        score += 35;
                    } else if (lower.contains("720")) {
                        score += 20;
                    }
                    if (score > bestScore) {
                        bestUrl = url;
                        bestScore = score;
                    }
                }
            }
        }
        if (bestScore > 0) {
            return bestUrl;
        }
        return "";
    }

    public final void blockUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        synchronized (blockedUrls) {
            blockedUrls.add(url.trim());
        }
    }

    public final void dismissLoadingDialog() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                this.loadingDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        this.loadingDialog = null;
    }

    public final int dpToPx(int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    public final void startResolve(Channel channel, ChannelSource source, ErrorReporter cb) {
        startResolveInternal(channel, source, NameFilter.EMPTY, MODE_NORMAL, false, cb);
    }

    public final void startResolveInternal(Channel channel, ChannelSource source, NameFilter filter, int resolveMode,
            boolean allowDirectDuringScraped, ErrorReporter cb) {
        urlFilter = filter;
        mode = resolveMode;
        skippedUrls.clear();
        cancelDaddyProbe();
        cancelHttpCalls();
        boolean proRcpDefault = false;
        finished.set(false);
        cancelTimeout();
        decryptionKeySuffix = null;
        aparatStarted = false;
        captureCount = 0;
        candidates.clear();
        blockedUrls.clear();
        checkedUrls.clear();
        resolving = false;
        streamSeenAt = 0L;
        hlsSeen = false;
        cancelCaptureTimer();
        cancelInteractiveTimer();
        if (source == null) {
            cb.onError("سورس نامعتبر است");
            return;
        }
        ChannelSource resolveSource = source.copy();
        if (TextUtils.isEmpty(resolveSource.getSourceType()) && channel != null) {
            resolveSource.sourceType = channel.author;
        }
        String key = detectProvider(resolveSource.getUrl());
        if (TextUtils.isEmpty(key)) {
            String label = resolveSource.getGroup();
            if (TextUtils.isEmpty(label)) {
                label = resolveSource.getSourceTitle();
            }
            key = (TextUtils.isEmpty(label) ? resolveSource.getUrl() : label).trim().toLowerCase(Locale.US);
        }
        boolean nativeProvider = TextUtils.isEmpty(detectProvider(resolveSource.getUrl()));
        if (urlFilter.contains(resolveSource.getUrl())) {
            reportError(cb, this.activity.getString(R.string.player_stream_server_problem));
            return;
        }
        if (allowDirectDuringScraped && resolveSource.isScrapedSource()) {
            cancelTimeout();
            timeoutRunnable = new TimeoutRunnable(this, cb, (byte) 4);
            this.mainHandler.postDelayed(timeoutRunnable, 12000L);
            loadInWebView(channel, resolveSource, cb);
            return;
        }
        if (!resolveSource.isDirectSource() && !resolveSource.isEmbedSource() || !nativeProvider) {
            if (!resolveSource.isScrapedSource() && nativeProvider) {
                cb.onResolved(resolveSource);
                return;
            }
            if (mode != MODE_SILENT) {
                Activity host = this.activity;
                dismissLoadingDialog();
                try {
                    View dialogView = LayoutInflater.from(host).inflate(R.layout.dialog_scraped_loading, null, false);
                    TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialogTitle);
                    TextView dialogMessage = (TextView) dialogView.findViewById(R.id.dialogMessage);
                    if (dialogTitle != null) {
                        dialogTitle.setText(R.string.player_scraped_loading_title);
                    }
                    if (dialogMessage != null) {
                        dialogMessage.setText(R.string.player_scraped_loading_message);
                        dialogMessage.setVisibility(View.VISIBLE);
                    }
                    View hint = dialogView.findViewById(R.id.dialogHint);
                    if (hint != null) {
                        hint.setVisibility(View.GONE);
                    }
                    View cancel = dialogView.findViewById(R.id.btnCancelResolver);
                    if (cancel != null) {
                        cancel.setOnClickListener(new ClickAction(this, cb, (byte) 0));
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(host);
                    builder.setView(dialogView);
                    builder.setCancelable(false);
                    loadingDialog = builder.create();
                    loadingDialog.setCancelable(false);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                    if (loadingDialog.getWindow() != null) {
                        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        loadingDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_CenterScale;
                        loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                } catch (Exception ignored) {
                }
            }
            cancelTimeout();
            timeoutRunnable = new TimeoutRunnable(this, cb, (byte) 4);
            this.mainHandler.postDelayed(timeoutRunnable, 25000L);
            if (isDaddySource(resolveSource) && isDaddyUrl(resolveSource.getUrl())) {
                resetSession();
                cancelTimeout();
                timeoutRunnable = new TimeoutRunnable(this, cb, (byte) 4);
                this.mainHandler.postDelayed(timeoutRunnable, 25000L);
                fillDefaults(resolveSource);
                ProbeHolder probe = new ProbeHolder((byte) 9, false);
                directProbe = probe;
                FallbackRunnable fallback = new FallbackRunnable(this, probe, channel, resolveSource, cb);
                probe.secondary = fallback;
                this.mainHandler.postDelayed(fallback, 20000L);
                String daddyUrl = resolveSource.getUrl();
                Uri daddyUri = Uri.parse(daddyUrl);
                String playerUrl = "dlive.sx".equalsIgnoreCase(daddyUri.getHost()) && "/watch.php".equals(daddyUri.getPath())
                        ? "https://dlive.sx/stream/stream-" + daddyUri.getQueryParameter("id") + ".php" : stripFragment(daddyUrl);
                String playerReferer = playerUrl.equals(stripFragment(daddyUrl)) ? refererFor(resolveSource) : stripFragment(daddyUrl);
                Log.d("ChannelSourceResolver", "Daddy direct: start");
                probeDaddyPage(probe, channel, resolveSource, cb, playerUrl, playerReferer, 0);
                return;
            }
            if (shouldTryApi(channel, resolveSource) && isVidnestContext(resolveSource, resolveSource.getUrl())) {
                MediaTarget target = extractMediaInfo(resolveSource);
                if (target != null && !TextUtils.isEmpty(target.tmdbId) && "movie".equals(target.mediaType)) {
                    tryVidnestSources(channel, resolveSource, cb, target, 0, new ArrayList<Candidate>());
                } else {
                    loadInWebView(channel, resolveSource, cb);
                }
            } else if (shouldTryApi(channel, resolveSource) && isVideasyContext(resolveSource, resolveSource.getUrl())) {
                MediaTarget target = extractMediaInfo(resolveSource);
                if (target != null && !TextUtils.isEmpty(target.tmdbId)) {
                    FallbackRunnable fallback = new FallbackRunnable(this, channel, resolveSource, cb, target, (byte) 0);
                    boolean noTmdbId = TextUtils.isEmpty(target.tmdbId);
                    String infoUrl = "";
                    if (!noTmdbId) {
                        try {
                            Uri.Builder builder = Uri.parse("https://db.wingsdatabase.com/3/" + target.mediaType + "/" + target.tmdbId)
                                    .buildUpon();
                            builder.appendQueryParameter("append_to_response",
                                    "credits,external_ids,videos,recommendations,translations,similar,images");
                            builder.appendQueryParameter("language", "en");
                            infoUrl = builder.build().toString();
                        } catch (Exception ignored) {
                        }
                    }
                    if (TextUtils.isEmpty(infoUrl)) {
                        fetchSeedThen(channel, resolveSource, cb, target, fallback);
                    } else {
                        HttpRequest request = HttpClient.create(this.activity);
                        request.open("GET", infoUrl);
                        request.header("Accept", "application/json, text/plain, */*");
                        request.header("Accept-Language", "en-US,en;q=0.9");
                        request.header("Referer", "https://player.videasy.to/");
                        request.header("Origin", "https://player.videasy.to");
                        request.header("User-Agent",
                                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36");
                        request.newCall().enqueue(new SeedFetchCallback(this, target, channel, resolveSource, cb, fallback));
                    }
                } else {
                    loadInWebView(channel, resolveSource, cb);
                }
            } else if (shouldTryApi(channel, resolveSource) && isVsembedContext(resolveSource, resolveSource.getUrl())) {
                cancelTimeout();
                timeoutRunnable = new TimeoutRunnable(this, cb, (byte) 3);
                this.mainHandler.postDelayed(timeoutRunnable, 45000L);
                String vsUrl = absoluteEmbedUrl(resolveSource.getUrl());
                if (TextUtils.isEmpty(vsUrl)) {
                    loadInWebView(channel, resolveSource, cb);
                } else if (!TextUtils.isEmpty(vsUrl) ? vsUrl.toLowerCase(Locale.US).contains("/prorcp/") : proRcpDefault) {
                    fetchVsembedPage(channel, resolveSource, cb, vsUrl, "https://cloudorchestranova.com/");
                } else {
                    if (!TextUtils.isEmpty(vsUrl)) {
                        String lowerUrl = vsUrl.toLowerCase(Locale.US);
                        if (lowerUrl.contains("cloudnestra.com/rcp/") || lowerUrl.contains("cloudorchestranova.com/rcp/")
                                || lowerUrl.matches("https?://[^/]+/rcp/.*")) {
                            loadRcpPage(channel, resolveSource, cb, vsUrl);
                            return;
                        }
                    }
                    HttpRequest request = HttpClient.create(this.activity);
                    request.open("GET", vsUrl);
                    request.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
                    request.header("Accept-Language", "en-US,en;q=0.9");
                    request.header("Referer", "https://vsembed.ru/");
                    request.header("User-Agent",
                            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36");
                    request.newCall().enqueue(new ResultCallback4(this, channel, resolveSource, cb, vsUrl, (byte) 2));
                }
            } else {
                switch (key) {
                    case "smotrettv": {
                        HttpRequest request = HttpClient.create(this.activity);
                        request.open("GET", resolveSource.getUrl());
                        request.header("User-Agent",
                                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/115.0 Safari/537.36");
                        request.newCall().enqueue(new SmotretCallback(this, cb, resolveSource, (byte) 23));
                        break;
                    }
                    case "aparatsport": {
                        HttpRequest request = HttpClient.create(this.activity);
                        request.open("GET", resolveSource.getUrl());
                        request.newCallBase().enqueue(new ChannelSourceCallback2((byte) 0, cb, this, resolveSource));
                        break;
                    }
                    case "giniko": {
                        HttpRequest request = HttpClient.create(this.activity);
                        request.open("GET", resolveSource.getUrl());
                        request.header("Accept", "application/json, text/plain, */*");
                        request.header("Accept-Encoding", "gzip, deflate, br");
                        request.header("Accept-Language", "en-US,en;q=0.5");
                        request.header("Connection", "keep-alive");
                        request.header("Referer", "https://www.giniko.com/");
                        request.header("Sec-Fetch-Dest", "empty");
                        request.header("Sec-Fetch-Mode", "cors");
                        request.header("Sec-Fetch-Site", "same-origin");
                        request.header("User-Agent",
                                "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:109.0) Gecko/20100101 Firefox/115.0");
                        request.newCall().enqueue(new ChannelSourceCallback2((byte) 4, cb, this, resolveSource));
                        break;
                    }
                    case "tvp": {
                        HttpRequest request = HttpClient.create(this.activity);
                        request.open("GET", resolveSource.getUrl());
                        request.header("User-Agent",
                                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/135.0.0.0 Safari/537.36 Edg/135.0.0.0");
                        request.header("Referer", "https://vod.tvp.pl/");
                        request.newCall().enqueue(new ChannelSourceCallback2((byte) 5, cb, this, resolveSource));
                        break;
                    }
                    case "darya": {
                        HttpRequest request = HttpClient.create(this.activity);
                        request.open("GET", resolveSource.getUrl());
                        request.header("Accept", "application/json, text/plain, */*");
                        request.header("Accept-Encoding", "gzip, deflate, br");
                        request.header("Accept-Language", "en-US,en;q=0.5");
                        request.header("Connection", "keep-alive");
                        request.header("Referer", "https://www.darya.net/");
                        request.header("Sec-Fetch-Dest", "empty");
                        request.header("Sec-Fetch-Mode", "cors");
                        request.header("Sec-Fetch-Site", "same-origin");
                        request.header("User-Agent",
                                "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:109.0) Gecko/20100101 Firefox/115.0");
                        request.newCall().enqueue(new ChannelSourceCallback2((byte) 1, cb, this, resolveSource));
                        break;
                    }
                    case "dailymotion": {
                        String videoId = dailymotionVideoId(resolveSource.getUrl(), true);
                        if (TextUtils.isEmpty(videoId)) {
                            loadInWebView(channel, resolveSource, cb);
                            break;
                        }
                        String metadataUrl = "https://geo.dailymotion.com/videos/".concat(videoId);
                        HttpRequest request = HttpClient.create(this.activity);
                        request.open("GET", metadataUrl);
                        request.header("Accept", "application/json");
                        request.header("Accept-Language", "en-US,en;q=0.9");
                        request.header("Referer", "https://geo.dailymotion.com/player/xtv3w.html?");
                        request.header("User-Agent",
                                "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:155.0) Gecko/20100101 Firefox/155.0");
                        request.newCall().enqueue(new ResultCallback4(this, channel, resolveSource, cb, videoId, (byte) 3));
                        break;
                    }
                    default:
                        loadInWebView(channel, resolveSource, cb);
                        break;
                }
            }
            return;
        }
        cb.onResolved(resolveSource);
    }

    public final void finishOnUiThread(ErrorReporter cb, String message) {
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        cancelTimeout();
        dismissLoadingDialog();
        resetSession();
        ErrorRunnable2 task = new ErrorRunnable2(this, message, cb);
        activity.runOnUiThread(task);
    }

    public final String userAgentFor(ChannelSource source) {
        if (!TextUtils.isEmpty(source.getUserAgent())) {
            return source.getUserAgent().trim();
        }
        if (daddyMode) {
            return "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:155.0) Gecko/20100101 Firefox/155.0";
        }
        if (vsembedMode) {
            try {
                String defaultAgent = WebSettings.getDefaultUserAgent(activity);
                if (!TextUtils.isEmpty(defaultAgent)) {
                    return defaultAgent;
                }
            } catch (Exception ignored) {
            }
        }
        return "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36";
    }

    public final void reportError(ErrorReporter cb, String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new ErrorRunnable2(this, cb, message));
            return;
        }
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        cancelTimeout();
        dismissLoadingDialog();
        resetSession();
        if (mode == MODE_NORMAL) {
            ToastUtils.show(activity, null, message, 1);
        }
        cb.onError(message);
    }

    public final void fallbackToWebView(ProbeHolder probe, Channel channel, ChannelSource source, ErrorReporter cb,
            String reason) {
        if (probe == directProbe && !finished.get()) {
            cancelDaddyProbe();
            Log.w("ChannelSourceResolver", "Daddy direct: WebView fallback; reason=".concat(reason));
            loadInWebView(channel, source, cb);
        }
    }

    public final void resolvePlaceholders(Channel channel, ChannelSource source, ErrorReporter cb,
            List<String> urls, int idx) {
        if (finished.get()) {
            return;
        }
        if (idx >= urls.size()) {
            loadInWebView(channel, source, cb);
            return;
        }
        String rawUrl = urls.get(idx);
        TokenCallback next = new PlaceholderTokenCallback(this, channel, source, cb, urls, idx, (byte) 0);
        ArrayList<String> tokens = new ArrayList<>();
        Matcher tokenMatcher = Pattern.compile("__[A-Z0-9_]*TOKEN[A-Z0-9_]*__", Pattern.CASE_INSENSITIVE)
                .matcher(rawUrl);
        tokenLoop:
        while (tokenMatcher.find()) {
            String token = tokenMatcher.group();
            for (int j = 0; j < tokens.size(); j++) {
                if (tokens.get(j).equalsIgnoreCase(token)) {
                    continue tokenLoop;
                }
            }
            tokens.add(token);
        }
        if (tokens.isEmpty()) {
            next.onToken(rawUrl);
            return;
        }
        fetchGenerated(rawUrl, tokens, 0, next);
    }

    public final void probeDaddyPage(ProbeHolder probe, Channel channel, ChannelSource source, ErrorReporter cb,
            String url, String referer, int retry) {
        if (probe == directProbe && !finished.get()) {
            if (retry <= 1 && isDaddyUrl(url)) {
                boolean playerPage = isDaddyPlayerUrl(url);
                String pageType = playerPage ? "player" : "channel";
                try {
                    HttpRequest request = HttpClient.create(activity);
                    request.open("GET", url);
                    request.timeoutMs = 12000;
                    request.header("User-Agent", userAgentFor(source));
                    request.header("Referer", referer);
                    request.header("Accept", "text/html,application/xhtml+xml,*/*;q=0.8");
                    request.header("Accept-Language", "en-US,en;q=0.9");
                    HttpCall call = request.newCall();
                    probe.primary = call;
                    call.enqueue(new NetworkHookCallback(this, probe, pageType, url, channel, source, cb, playerPage, retry));
                    return;
                } catch (Exception ex) {
                    logTlsFailure(pageType, url, ex);
                    fallbackToWebView(probe, channel, source, cb,
                            new StringBuilder(pageType).append("-").append(ex.getClass().getSimpleName()).toString());
                    return;
                }
            }
            fallbackToWebView(probe, channel, source, cb, "unexpected-page");
        }
    }

    public final void fetchGenerated(String url, ArrayList<String> tokens, int idx, TokenCallback next) {
        if (finished.get()) {
            return;
        }
        if (idx >= tokens.size()) {
            next.onToken(url);
            return;
        }
        String token = tokens.get(idx);
        String endpoint;
        try {
            Uri uri = Uri.parse(url);
            String scheme = !TextUtils.isEmpty(uri.getScheme()) ? uri.getScheme() : "https";
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                endpoint = scheme + "://" + host + "/generate.php";
            } else {
                endpoint = "";
            }
        } catch (Exception e) {
            endpoint = "";
        }
        if (TextUtils.isEmpty(endpoint)) {
            next.onToken("");
            return;
        }
        HttpRequest request = HttpClient.create(activity);
        request.open("GET", endpoint);
        request.header("Accept", "text/plain,*/*;q=0.8");
        request.header("Accept-Language", "en-US,en;q=0.9");
        request.header("Referer", "https://cloudorchestranova.com/");
        request.header("Origin", "https://cloudorchestranova.com");
        request.header("User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36");
        request.newCall().enqueue(new GenerateCallback(this, next, url, token, tokens, idx, (byte) 2));
    }

    public final void fetchSeedThen(Channel channel, ChannelSource source, ErrorReporter cb, MediaTarget target,
            FallbackRunnable fallback) {
        boolean noTmdbId = TextUtils.isEmpty(target.tmdbId);
        String seedUrl = "";
        if (!noTmdbId) {
            try {
                Uri.Builder builder = Uri.parse("https://api.wingsdatabase.com/seed").buildUpon();
                builder.appendQueryParameter("mediaId", target.tmdbId);
                seedUrl = builder.build().toString();
            } catch (Exception ignored) {
            }
        }
        if (TextUtils.isEmpty(seedUrl)) {
            fallback.run();
            return;
        }
        HttpRequest request = HttpClient.create(activity);
        request.open("GET", seedUrl);
        request.header("Accept", "application/json, text/plain, */*");
        request.header("Accept-Language", "en-US,en;q=0.9");
        request.header("Referer", "https://player.videasy.to/");
        request.header("Origin", "https://player.videasy.to");
        request.header("User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36");
        request.newCall().enqueue(new SeedFetchCallback(this, fallback, channel, source, cb, target));
    }

    public final void loadInWebView(Channel channel, ChannelSource source, ErrorReporter cb) {
        resetSession();
        retryIndex = 0;
        attemptCount = 0;
        forceHook = false;
        daddyMode = isDaddySource(source);
        currentPageUrl = null;
        boolean vsembed;
        if ((this.interactiveMode = shouldTryApi(channel, source)) && isVsembedContext(source, source.getUrl())) {
            vsembed = true;
        } else {
            vsembed = false;
        }
        this.vsembedMode = vsembed;
        URI vsembedUri;
        CallRegistry registry;
        if (vsembed && (vsembedUri = CallRegistry.parseUri(absoluteEmbedUrl(source.getUrl()))) != null
                && vsembedUri.getRawFragment() == null
                && ("vsembed.ru".equalsIgnoreCase(vsembedUri.getHost())
                        || "www.vsembed.ru".equalsIgnoreCase(vsembedUri.getHost()))) {
            registry = new CallRegistry();
        } else {
            registry = null;
        }
        this.callRegistry = registry;
        hookInstalled = false;
        recoveryStarted = false;
        (this.webView = new WebView(this.activity)).setVisibility(View.VISIBLE);
        this.webView.setAlpha(!this.interactiveMode && mode != MODE_SILENT ? 0.01F : 0.0F);
        this.webView.setBackgroundColor(this.interactiveMode ? Color.BLACK : Color.TRANSPARENT);
        this.webView.setFocusable(true);
        this.webView.setFocusableInTouchMode(true);
        Activity host = this.activity;
        View view = this.webView;
        if (view != null) {
            try {
                if (!(view.getParent() instanceof ViewGroup)) {
                    View decorView;
                    if (host.getWindow() != null) {
                        decorView = host.getWindow().getDecorView();
                    } else {
                        decorView = null;
                    }
                    if (decorView instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) decorView;
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                        group.addView(this.webView, params);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.setOnDismissListener(new DismissListener(this, (byte) 0));
        }
        if (source.getUrl().contains("namakade.com")) {
            String userIp = prefs.getString("user_ip", null);
            if (userIp != null) {
                source.url = source.getUrl().concat(userIp);
            }
        }
        if ("separateKey".equalsIgnoreCase(source.getGroup()) && !TextUtils.isEmpty(source.getUrl())
                && source.getUrl().contains("?decryption_key=")) {
            int keyStart = source.getUrl().indexOf("?decryption_key=");
            decryptionKeySuffix = source.getUrl().substring(keyStart);
            source.url = source.getUrl().substring(0, keyStart);
        }
        if (daddyMode) {
            fillDefaults(source);
        }
        String pageUrl = source.getUrl();
        boolean popupSource;
        if (!this.interactiveMode && !isDaddySource(source) && !isVsembedContext(source, pageUrl)) {
            popupSource = false;
        } else {
            popupSource = true;
        }
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(this.vsembedMode ? userAgentFor(source)
                : TextUtils.isEmpty(source.getUserAgent())
                ? daddyMode ? "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:155.0) Gecko/20100101 Firefox/155.0"
                : "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36"
                : source.getUserAgent());
        settings.setJavaScriptCanOpenWindowsAutomatically(this.vsembedMode ? !popupSource : this.interactiveMode || !popupSource);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (popupSource) {
            settings.setSupportMultipleWindows(true);
        }
        settings.setAllowContentAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setBlockNetworkImage(!this.interactiveMode);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setAllowFileAccess(false);
        if (this.interactiveMode) {
            configureMediaSuppression(this.webView);
        }
        if (daddyMode || this.interactiveMode) {
            try {
                CookieManager.getInstance().setAcceptCookie(true);
                CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
            } catch (Exception ignored) {
            }
        }
        WebView.setWebContentsDebuggingEnabled(false);
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.webView.setWebChromeClient(new HookWebChromeClient(this, source, cb, popupSource));
        HashMap<String, String> extraHeaders = new HashMap<>();
        if (source.getReferer().startsWith("http")) {
            extraHeaders.put("Referer", source.getReferer().trim());
        }
        if (source.getOrigin().startsWith("http")) {
            extraHeaders.put("Origin", source.getOrigin().trim());
        }
        if ("freeshot".equalsIgnoreCase(source.getGroup())) {
            extraHeaders.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            extraHeaders.put("Accept-Encoding", "gzip, deflate, br, zstd");
            extraHeaders.put("Connection", "keep-alive");
            extraHeaders.put("Host", "popcdn.day");
            extraHeaders.put("Sec-Fetch-Dest", "iframe");
            extraHeaders.put("Sec-Fetch-Mode", "navigate");
            extraHeaders.put("Sec-Fetch-Storage-Access", "none");
            extraHeaders.put("Sec-Fetch-Site", "cross-site");
            extraHeaders.put("Upgrade-Insecure-Requests", "1");
        }
        this.webView.setWebViewClient(new StreamWebViewClient(this, source, cb, popupSource, registry));
        if (this.interactiveMode && mode != MODE_SILENT && this.interactiveMode && !finished.get() && !recoveryStarted
                && this.webView != null) {
            recoveryStarted = !this.vsembedMode;
            cancelInteractiveTimer();
            cancelTimeout();
            timeoutRunnable = new TimeoutRunnable(this, cb, (byte) 1);
            mainHandler.postDelayed(timeoutRunnable, 45000L);
            try {
                this.webView.getSettings().setBlockNetworkImage(false);
                if (this.vsembedMode) {
                    this.webView.getSettings().setUserAgentString(userAgentFor(source));
                }
                this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(!this.vsembedMode);
                this.webView.getSettings().setSupportMultipleWindows(true);
                this.webView.setAlpha(0.0F);
                this.webView.setBackgroundColor(Color.BLACK);
                this.webView.setVisibility(View.VISIBLE);
                this.webView.bringToFront();
                this.webView.requestFocus();
                this.webView.requestFocusFromTouch();
                showDialogAgain(cb);
                boolean vsembedNow = this.vsembedMode;
                WebView current = this.webView;
                if (vsembedNow) {
                    injectMuteScript(current);
                    if (!hookInstalled) {
                        installFetchHook(this.webView);
                    }
                } else {
                    installFetchHook(current);
                }
            } catch (Exception ignored) {
            }
        }
        boolean noHeaders = extraHeaders.isEmpty();
        WebView target = this.webView;
        if (noHeaders) {
            target.loadUrl(source.getUrl());
        } else {
            target.loadUrl(source.getUrl(), extraHeaders);
        }
    }

    public final void fetchVsembedPage(Channel channel, ChannelSource source, ErrorReporter cb, String url,
            String referer) {
        HttpRequest request = HttpClient.create(activity);
        request.open("GET", url);
        request.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        request.header("Accept-Language", "en-US,en;q=0.9");
        request.header("Referer", referer);
        request.header("User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36");
        request.newCall().enqueue(new ResultCallback4(this, channel, source, cb, url, referer));
    }

    public final void loadRcpPage(Channel channel, ChannelSource source, ErrorReporter cb, String url) {
        HttpRequest request = HttpClient.create(activity);
        request.open("GET", url);
        request.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        request.header("Accept-Language", "en-US,en;q=0.9");
        request.header("Referer", "https://vsembed.ru/");
        request.header("User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36");
        request.newCall().enqueue(new ResultCallback4(this, channel, source, cb, url, (byte) 1));
    }

    public final void onPageFinished(WebView view, ChannelSource source, ErrorReporter cb) {
        AtomicBoolean done = this.finished;
        if (!done.get() && view == webView) {
            injectMuteScript(view);
            if (this.interactiveMode || isDaddySource(source) || isVsembedContext(source, null) || forceHook) {
                if (!this.interactiveMode) {
                    blockPopups(view);
                }
                injectNetworkHook(view);
            }
            if (!done.get() && view == webView) {
                while (true) {
                    int index = this.retryIndex;
                    if (index >= 4) {
                        break;
                    }
                    this.retryIndex = index + 1;
                    long[] delays = RETRY_DELAYS_MS;
                    long delay = delays[Math.min(index, delays.length - 1)];
                    RetryRunnable retry = new RetryRunnable(this, view, index, (byte) 0);
                    mainHandler.postDelayed(retry, delay);
                }
            }
            if (this.interactiveMode) {
                if (!vsembedMode || !hookInstalled) {
                    installFetchHook(view);
                }
                scheduleInteractive(cb, source);
            }
            view.evaluateJavascript("document.body && document.body.click && document.body.click();", null);
            view.evaluateJavascript("(function(){try{function fire(el){if(!el){return;}try{el.click();}catch(e){}['pointerdown','mousedown','touchstart','pointerup','mouseup','touchend','click'].forEach(function(t){try{el.dispatchEvent(new Event(t,{bubbles:true,cancelable:true}));}catch(e){}});}var selectors=['#pl_but','#playerjs_play','.jw-icon-playback','.vjs-big-play-button','.plyr__control--overlaid','.play','.play-button','button[aria-label*=\"Play\" i]','button[class*=\"play\" i]','div[id*=\"play\" i]','div[class*=\"play\" i]','#start','#play'];for(var i=0;i<selectors.length;i++){var el=document.querySelector(selectors[i]);if(el){fire(el);}}var videos=document.getElementsByTagName('video');for(var j=0;j<videos.length;j++){try{videos[j].muted=true;videos[j].play();}catch(e){}}}catch(e){}})();",
                    null);
            view.evaluateJavascript("(function() {var button = document.querySelector('button[id*=\"load\"], button[id*=\"play\"], button[id*=\"video\"], div[id*=\"npltv\"], div[id*=\"play\"]');if (button !== null) { return button.id; }return null;})();",
                    new EvalCallback(view, (byte) 0));
            if (source.getUrl().startsWith("https://federal.tv/")) {
                view.evaluateJavascript("(function() { PlayerjsAsync(); return streamFile.split(' or ')[0]; })();",
                        new ReadyCallback(this, source, cb));
            }
        }
    }

    public final void scheduleInteractive(ErrorReporter cb, ChannelSource source) {
        if (mode != MODE_SILENT && this.interactiveMode && !finished.get() && !recoveryStarted && interactiveTimeout == null) {
            TimeoutTask task = interactiveTimeout = new TimeoutTask((byte) 1, cb, this, source);
            mainHandler.postDelayed(task, vsembedMode ? 15000L : 12000L);
        }
    }

    public final void scheduleCapture(ChannelSource source, ErrorReporter cb, long delayMs) {
        TimeoutTask task = captureTimeout;
        Handler handler = this.mainHandler;
        if (task != null) {
            handler.removeCallbacks(task);
        }
        handler.postDelayed(captureTimeout = new TimeoutTask((byte) 0, cb, this, source), delayMs);
    }

    public final int scoreUrl(String url, String hint) {
        Locale locale = Locale.US;
        String lower = url.toLowerCase(locale);
        int score;
        if (isCfMasterPlaylist(lower)) {
            score = 900;
        } else if (lower.contains(".m3u8")) {
            String normalized;
            if (!TextUtils.isEmpty(lower) && isShegu(normalized = lower.trim().toLowerCase(locale))
                    && !normalized.contains("/m3u8_proxy/")) {
                score = 890;
            } else {
                String normalizedProxy;
                if (!TextUtils.isEmpty(lower) && isShegu(normalizedProxy = lower.trim().toLowerCase(locale))
                        && normalizedProxy.contains("/m3u8_proxy/")) {
                    score = 640;
                } else if (lower.contains("master")) {
                    score = 950;
                } else if (!lower.contains("playlist") && !lower.contains("index")) {
                    score = 800;
                } else {
                    score = 870;
                }
            }
        } else if (lower.contains(".mpd")) {
            score = 780;
        } else if (!lower.contains(".mp4") && !lower.contains(".m4v")) {
            if (lower.contains(".ts")) {
                if (!lower.matches(".*[/._-](seg|segment|chunk|frag|part)[^/]*\\.ts.*")
                        && !lower.matches(".*/\\d{2,}\\.ts(?:\\?.*)?$") && !lower.contains("/hls/segment")
                        && !lower.contains("/dash/segment")) {
                    score = 260;
                } else {
                    score = 80;
                }
            } else {
                score = 0;
            }
        } else {
            score = 620;
        }
        if (interactiveMode && !TextUtils.isEmpty(lower)) {
            String lowerAgain = lower.toLowerCase(locale);
            if (lowerAgain.contains(".mp4") || lowerAgain.contains(".m4v")) {
                score -= 180;
            }
        }
        if (hint.contains("request")) {
            score += 70;
        } else if (hint.contains("js-hook")) {
            score += 50;
        } else if (hint.contains("resource")) {
            score += 35;
        }
        if (lower.matches(".*[/._?&=-]ads?(?:[/._?&=-].*)?") || lower.contains("googleads") || lower.contains("vast")
                || lower.contains("vmap") || lower.contains("doubleclick")
                || lower.contains("googlesyndication")) {
            score -= 350;
        }
        if (!lower.contains("subtitle") && !lower.contains("captions") && !lower.contains("thumb")
                && !lower.contains("sprite")) {
            return score;
        }
        score -= 250;
        return score;
    }

    public final void onDaddyRequest(String candidate, ChannelSource source, ErrorReporter cb,
            LinkedHashMap<String, String> requestHeaders, String pageUrl) {
        if (!finished.get() && captureCount == 0 && !TextUtils.isEmpty(candidate)) {
            if (!TextUtils.isEmpty(currentPageUrl)) {
                pageUrl = currentPageUrl;
            } else if (TextUtils.isEmpty(pageUrl)) {
                pageUrl = source.getUrl();
            }
            String absoluteUrl = resolveAbsoluteUrl(candidate, pageUrl);
            if (!TextUtils.isEmpty(absoluteUrl)) {
                if (isMediaUrl(absoluteUrl, false)) {
                    try {
                        String path = Uri.parse(absoluteUrl).getPath();
                        if (path != null) {
                            String lowerPath = path.toLowerCase(Locale.US);
                            if (lowerPath.endsWith(".ts")) {
                                if (lowerPath.startsWith("/hls/")) {
                                    return;
                                }
                                if (isDaddyPlayerUrl(currentPageUrl)) {
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        return;
                    }
                    String streamUrl = unwrapEmbeddedUrl(source, absoluteUrl);
                    if (!TextUtils.isEmpty(streamUrl)) {
                        String playlistUrl = toPlaylistUrl(streamUrl);
                        LinkedHashMap<String, String> headers = withCookies(playlistUrl, requestHeaders);
                        stripRequestHeaders(headers);
                        String referer = getHeaderIgnoreCase("Referer", headers);
                        if (TextUtils.isEmpty(referer) || "https://app.example/".equalsIgnoreCase(referer)) {
                            String pageOrigin = originOf(pageUrl);
                            if (!TextUtils.isEmpty(pageOrigin)) {
                                referer = pageOrigin.concat("/");
                            } else {
                                referer = buildDliveUrl(pageUrl);
                                if (TextUtils.isEmpty(referer)) {
                                    referer = "https://dlive.sx/";
                                }
                            }
                            removeHeaderIgnoreCase("Referer", headers);
                            if (!TextUtils.isEmpty(referer)) {
                                headers.put("Referer", referer);
                            }
                        }
                        String origin = getHeaderIgnoreCase("Origin", headers);
                        if (TextUtils.isEmpty(origin) || "https://app.example".equalsIgnoreCase(origin)) {
                            String refererOrigin = originOf(referer);
                            removeHeaderIgnoreCase("Origin", headers);
                            if (!TextUtils.isEmpty(refererOrigin)) {
                                headers.put("Origin", refererOrigin);
                            }
                        }
                        if (TextUtils.isEmpty(getHeaderIgnoreCase("User-Agent", headers))) {
                            removeHeaderIgnoreCase("User-Agent", headers);
                            headers.put("User-Agent", userAgentFor(source));
                        }
                        if (TextUtils.isEmpty(getHeaderIgnoreCase("Accept", headers))) {
                            removeHeaderIgnoreCase("Accept", headers);
                            headers.put("Accept", "*/*");
                        }
                        if (TextUtils.isEmpty(getHeaderIgnoreCase("Accept-Language", headers))) {
                            removeHeaderIgnoreCase("Accept-Language", headers);
                            headers.put("Accept-Language", "en-US,en;q=0.9");
                        }
                        source.url = playlistUrl;
                        source.sourceType = isCfMasterPlaylist(streamUrl) ? "m3u8" : "direct";
                        applyHeaders(source, playlistUrl, headers);
                        Log.d("ChannelSourceResolver",
                                new StringBuilder("Daddy: captured playback URL; requestHeaders=")
                                        .append(requestHeaders != null).toString());
                        captureCount++;
                        finishCapture(cb, source);
                    }
                }
            }
        }
    }

    public final int scoreCandidate(Candidate candidate) {
        String url = candidate.url;
        Locale locale = Locale.US;
        String lowerUrl = url.toLowerCase(locale);
        String quality = candidate.quality.toLowerCase(locale);
        String type = candidate.type.toLowerCase(locale);
        String server = candidate.server.toLowerCase(locale);
        int score = scoreUrl(url, "vidnest-direct");
        if (lowerUrl.contains(".m3u8")) {
            score += 260;
        } else if (lowerUrl.contains(".mpd")) {
            score += 180;
        } else if ("mp4".equals(type) || lowerUrl.contains(".mp4")) {
            score += 25;
        }
        if (lowerUrl.contains("/h264/") || lowerUrl.contains("avc")) {
            score += 220;
        }
        if (lowerUrl.contains("/h265/") || lowerUrl.contains("hevc")) {
            score -= 220;
        }
        if (quality.contains("720")) {
            score += 85;
        } else if (quality.contains("480")) {
            score += 95;
        } else if (quality.contains("360")) {
            score += 105;
        } else if (quality.contains("1080")) {
            score += !lowerUrl.contains("/h265/") && !lowerUrl.contains("hevc") ? 70 : 5;
        } else if (quality.contains("4k") || quality.contains("2160")) {
            score -= 80;
        }
        if (!server.contains("beta") && !server.contains("hexa")) {
            return score;
        }
        score += 30;
        return score;
    }

    public final boolean tryAparat(ErrorReporter cb, ChannelSource source, String rawUrl) {
        if (!finished.get() && captureCount == 0 && !aparatStarted && isAdeleHls(rawUrl)) {
            aparatStarted = true;
            String url = rawUrl.trim().trim().replace(".com", ".ir");
            HttpRequest request = HttpClient.create(activity);
            request.open("GET", url);
            request.header("User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/135.0.0.0 Safari/537.36 Edg/135.0.0.0");
            request.header("Referer", "https://aparatsport.ir");
            request.newCall().enqueue(new ChannelSourceCallback2(this, source, cb));
            return true;
        }
        return false;
    }

    public final void pickAndCapture(ErrorReporter cb, ChannelSource source) {
        if (!finished.get() && captureCount == 0) {
            boolean stripProviderHeaders;
            Capture best;
            synchronized (this.candidates) {
                ArrayList<Capture> list = this.candidates;
                int size = list.size();
                stripProviderHeaders = false;
                best = null;
                int index = 0;
                while (index < size) {
                    Capture capture = list.get(index);
                    index++;
                    if (best != null && capture.score <= best.score) {
                        continue;
                    }
                    best = capture;
                }
            }
            if (best != null && best.score >= 240) {
                if (isShegu(best.url) && !hlsSeen && streamSeenAt > 0L) {
                    long elapsed = SystemClock.elapsedRealtime() - streamSeenAt;
                    if (elapsed < 3600L) {
                        scheduleCapture(source, cb, Math.max(300L, 3600L - elapsed));
                        return;
                    }
                }
                boolean interactive = this.interactiveMode;
                if (interactive) {
                    boolean busy = resolving;
                    if (busy) {
                        scheduleCapture(source, cb, 350L);
                        return;
                    }
                    boolean needsProbe;
                    if (!best.embedded && interactive && !busy && !isBlocked(best.url)) {
                        String url = best.url;
                        boolean alreadyChecked;
                        if (TextUtils.isEmpty(url)) {
                            alreadyChecked = false;
                        } else {
                            synchronized (this.checkedUrls) {
                                alreadyChecked = this.checkedUrls.contains(url.trim());
                            }
                        }
                        if (!alreadyChecked) {
                            needsProbe = "m3u8".equals(classifyMediaType(best.url));
                        } else {
                            needsProbe = false;
                        }
                    } else {
                        needsProbe = false;
                    }
                    if (needsProbe) {
                        if (!finished.get() && captureCount == 0 && !resolving) {
                            resolving = true;
                            WebView view = this.webView;
                            MediaProbeRunnable probe = new MediaProbeRunnable(this, view, best, source, cb);
                            LinkedHashMap<String, String> headers = new LinkedHashMap<>(best.headers);
                            String url = best.url;
                            if (isVidnestContext(source, url) || isVideasyContext(source, url) || isVsembedContext(source, url)) {
                                stripRequestHeaders(headers);
                            }
                            ChannelSource applied = source.copy();
                            applyHeaders(applied, url, headers);
                            HashMap<String, String> probeHeaders = applied.buildHeaders();
                            try {
                                HttpRequest request = HttpClient.create(this.activity);
                                request.open("GET", toPlaylistUrl(url));
                                request.followRedirects = false;
                                request.timeoutMs = 5000;
                                request.header("Accept", "application/vnd.apple.mpegurl,application/x-mpegURL,*/*");
                                for (Map.Entry<String, String> header : probeHeaders.entrySet()) {
                                    request.header(header.getKey(), header.getValue());
                                }
                                request.newCall().enqueue(probe);
                                return;
                            } catch (RuntimeException e) {
                                probe.finish(true);
                                return;
                            }
                        }
                        return;
                    }
                }
                if (isVidnestContext(source, best.url) || isVideasyContext(source, best.url) || isVsembedContext(source, best.url)) {
                    stripProviderHeaders = true;
                }
                boolean embedded = best.embedded;
                String url = best.url;
                source.url = embedded ? url.concat("#salin-vsembed.m3u8") : toPlaylistUrl(url);
                source.sourceType = best.embedded ? "m3u8" : classifyMediaType(best.url);
                if (best.embedded) {
                    source.headersJson = "";
                } else if (stripProviderHeaders) {
                    stripRequestHeaders(best.headers);
                }
                applyHeaders(source, best.url, best.headers);
                if (TextUtils.isEmpty(source.getReferer())) {
                    String referer = getHeaderIgnoreCase("Referer", best.headers);
                    source.referer = TextUtils.isEmpty(referer) ? stripFragment(source.getUrl()) : referer;
                }
                if (TextUtils.isEmpty(source.getOrigin())) {
                    source.origin = originOf(source.getReferer());
                }
                captureCount++;
                finishCapture(cb, source);
            }
        }
    }

    public final void onNetworkUrl(String rawUrl, ChannelSource source, ErrorReporter cb,
            LinkedHashMap<String, String> headers, String hookTag, String pageUrl) {
        if (!finished.get() && captureCount == 0 && !TextUtils.isEmpty(rawUrl)) {
            String baseUrl;
            if (!TextUtils.isEmpty(pageUrl)) {
                baseUrl = pageUrl;
            } else {
                WebView view = this.webView;
                baseUrl = view != null ? view.getUrl() : source.getUrl();
            }
            String absoluteUrl = resolveAbsoluteUrl(rawUrl, baseUrl);
            if (!TextUtils.isEmpty(absoluteUrl) && isMediaUrl(absoluteUrl, true)) {
                String streamUrl = unwrapEmbeddedUrl(source, absoluteUrl);
                if (!TextUtils.isEmpty(streamUrl) && !isAdUrl(streamUrl)
                        && (mode != MODE_SILENT || !urlFilter.contains(toPlaylistUrl(streamUrl)))) {
                    if (this.interactiveMode && AdBlocker.isAdHost(streamUrl)) {
                        blockUrl(streamUrl);
                        return;
                    }
                    LinkedHashMap<String, String> captureHeaders;
                    if (headers != null) {
                        captureHeaders = new LinkedHashMap<>(headers);
                    } else {
                        captureHeaders = withCookies(streamUrl, null);
                    }
                    String referer = getHeaderIgnoreCase("Referer", captureHeaders);
                    if (TextUtils.isEmpty(referer)) {
                        if (TextUtils.isEmpty(pageUrl)) {
                            WebView view = this.webView;
                            if (view != null) {
                                pageUrl = view.getUrl();
                            } else {
                                pageUrl = source.getUrl();
                            }
                        }
                        referer = stripFragment(pageUrl);
                        if (!TextUtils.isEmpty(referer)) {
                            captureHeaders.put("Referer", referer);
                        }
                    }
                    if (TextUtils.isEmpty(getHeaderIgnoreCase("Origin", captureHeaders))) {
                        String origin = originOf(referer);
                        if (!TextUtils.isEmpty(origin)) {
                            captureHeaders.put("Origin", origin);
                        }
                    }
                    if (TextUtils.isEmpty(getHeaderIgnoreCase("User-Agent", captureHeaders))) {
                        WebView view = this.webView;
                        String userAgent;
                        if (view != null) {
                            userAgent = view.getSettings().getUserAgentString();
                        } else {
                            userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36";
                        }
                        if (!TextUtils.isEmpty(userAgent)) {
                            captureHeaders.put("User-Agent", userAgent);
                        }
                    }
                    int score = scoreUrl(streamUrl, hookTag);
                    if (score > 0) {
                        if (isShegu(streamUrl) && streamSeenAt == 0L) {
                            streamSeenAt = SystemClock.elapsedRealtime();
                        }
                        addCapture(new Capture(streamUrl, captureHeaders, score, false));
                        scheduleCapture(source, cb, isShegu(streamUrl) ? hlsSeen ? 450L : 2400L : score >= 700 ? 550L : 1700L);
                    }
                }
            }
        }
    }

    public final void onHookedStream(String rawUrl, ChannelSource source, ErrorReporter cb, String pageUrl) {
        if (!finished.get() && captureCount == 0 && !TextUtils.isEmpty(rawUrl)) {
            if (TextUtils.isEmpty(pageUrl)) {
                WebView view = this.webView;
                if (view != null) {
                    pageUrl = view.getUrl();
                } else {
                    pageUrl = source.getUrl();
                }
            }
            String absoluteUrl = resolveAbsoluteUrl(rawUrl, pageUrl);
            if (!TextUtils.isEmpty(absoluteUrl) && isShegu(absoluteUrl)) {
                hlsSeen = true;
                if (streamSeenAt == 0L) {
                    streamSeenAt = SystemClock.elapsedRealtime();
                }
                scheduleCapture(source, cb, 250L);
            }
        }
    }

    public final void installFetchHook(WebView view) {
        if (view != null && !finished.get()) {
            try {
                view.evaluateJavascript("(function(){try{if(window.__salinGenericResolverHookInstalled){return;}window.__salinGenericResolverHookInstalled=true;function abs(u){try{return new URL(String(u||''),location.href).href;}catch(e){return String(u||'');}}function looks(u){u=String(u||'').toLowerCase();var clean=u.split(/[?#]/)[0];return u.indexOf('.m3u8')>=0||u.indexOf('.mpd')>=0||u.indexOf('.mp4')>=0||u.indexOf('.m4v')>=0||u.indexOf('.ts')>=0||u.indexOf('master.m3u8')>=0||u.indexOf('playlist.m3u8')>=0||/\\/cf-master\\.\\d+\\.txt$/i.test(clean);}function log(tag,u){try{u=abs(u);if(!u||!looks(u)){return;}console.log('SALIN_RESOLVER_HOOK '+tag+' '+u);}catch(e){}}function checkReadyUrl(u){try{u=String(u||'').toLowerCase();return u.indexOf('hls.shegu.net')>=0&&u.indexOf('.m3u8')>=0;}catch(e){return false;}}function readyPlaylist(t){try{t=String(t||'');return t.indexOf('#EXTM3U')===0&&(t.indexOf('#EXT-X-STREAM-INF')>=0||t.indexOf('#EXT-X-TARGETDURATION')>=0);}catch(e){return false;}}function logReady(tag,u,t){try{u=abs(u);if(!u||!checkReadyUrl(u)||!readyPlaylist(t)){return;}console.log('SALIN_RESOLVER_HOOK_READY '+tag+' '+u);}catch(e){}}var oldFetch=window.fetch;if(oldFetch){window.fetch=function(input,init){var u=(typeof input==='string')?input:((input&&input.url)||'');log('FETCH',u);return oldFetch.apply(this,arguments).then(function(r){try{var ru=r&&r.url?r.url:u;log('FETCH_RESP',ru);if(checkReadyUrl(ru)){var c=r&&r.clone?r.clone():null;if(c&&c.text){c.text().then(function(t){logReady('FETCH_READY',ru,t);}).catch(function(){});}}}catch(e){}return r;});};}var oldOpen=XMLHttpRequest.prototype.open;XMLHttpRequest.prototype.open=function(method,url){try{this.__salinResolverUrl=url;log('XHR',url);}catch(e){}return oldOpen.apply(this,arguments);};var oldSend=XMLHttpRequest.prototype.send;XMLHttpRequest.prototype.send=function(){try{var x=this;this.addEventListener('load',function(){try{var u=x.responseURL||x.__salinResolverUrl;log('XHR_RESP',u);if(checkReadyUrl(u)){logReady('XHR_READY',u,x.responseText);}}catch(e){}});}catch(e){}return oldSend.apply(this,arguments);};function hookProp(proto,prop){try{var d=Object.getOwnPropertyDescriptor(proto,prop);if(!d||!d.set){return;}Object.defineProperty(proto,prop,{get:d.get,set:function(v){try{log(prop.toUpperCase(),v);}catch(e){}return d.set.call(this,v);}});}catch(e){}}try{hookProp(HTMLMediaElement.prototype,'src');hookProp(HTMLSourceElement.prototype,'src');}catch(e){}function scan(root){try{var q=(root||document).querySelectorAll('video,source,a,iframe,embed');for(var i=0;i<q.length;i++){var el=q[i];['src','href','data-src','data-url','data-file','data-video','data-hls'].forEach(function(a){try{var v=el.getAttribute(a)||el[a];log('DOM_'+a,v);}catch(e){}});}}catch(e){}}scan(document);try{var mo=new MutationObserver(function(ms){for(var i=0;i<ms.length;i++){for(var j=0;j<ms[i].addedNodes.length;j++){var n=ms[i].addedNodes[j];if(n&&n.querySelectorAll){scan(n);}else if(n&&n.getAttribute){['src','href','data-src','data-url','data-file'].forEach(function(a){log('MUT_'+a,n.getAttribute(a));});}}}});mo.observe(document.documentElement||document,{childList:true,subtree:true,attributes:true,attributeFilter:['src','href','data-src','data-url','data-file','data-video','data-hls']});}catch(e){}try{if(window.Hls&&window.Hls.prototype&&window.Hls.prototype.loadSource){var oldHls=window.Hls.prototype.loadSource;window.Hls.prototype.loadSource=function(u){log('HLS_LOAD',u);return oldHls.apply(this,arguments);};}}catch(e){}try{if(window.dashjs&&window.dashjs.MediaPlayer){var oldMp=window.dashjs.MediaPlayer;window.dashjs.MediaPlayer=function(){var p=oldMp.apply(this,arguments);try{var oldAttach=p.attachSource;p.attachSource=function(u){log('DASH_ATTACH',u);return oldAttach.apply(this,arguments);};}catch(e){}return p;};}}catch(e){}}catch(e){}})();",
                        null);
            } catch (Exception ignored) {
            }
        }
    }

    public final void recoverPopupInteraction(ErrorReporter cb, ChannelSource source, String url) {
        if (mode != MODE_SILENT && this.interactiveMode && !finished.get() && !recoveryStarted && this.webView != null) {
            recoveryStarted = true;
            cancelInteractiveTimer();
            cancelCaptureTimer();
            cancelTimeout();
            timeoutRunnable = new TimeoutRunnable(this, cb, (byte) 2);
            mainHandler.postDelayed(timeoutRunnable, 45000L);
            try {
                this.webView.getSettings().setBlockNetworkImage(false);
                if (vsembedMode) {
                    this.webView.getSettings().setUserAgentString(userAgentFor(source));
                }
                this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                this.webView.getSettings().setSupportMultipleWindows(true);
                this.webView.setAlpha(0.12F);
                this.webView.setBackgroundColor(Color.BLACK);
                this.webView.setVisibility(View.VISIBLE);
                this.webView.bringToFront();
                this.webView.requestFocus();
                this.webView.requestFocusFromTouch();
                if (vsembedMode) {
                    showDialogAgain(cb);
                    injectMuteScript(this.webView);
                    if (!hookInstalled) {
                        installFetchHook(this.webView);
                    }
                } else {
                    showCloseButton(cb);
                    Dialog dialog = this.loadingDialog;
                    if (dialog != null) {
                        dialog.setOnDismissListener(null);
                    }
                    dismissLoadingDialog();
                    installFetchHook(this.webView);
                }
                if (TextUtils.isEmpty(url)) {
                    url = this.webView.getUrl();
                }
                if (!TextUtils.isEmpty(url) && !url.equals(this.webView.getUrl())) {
                    this.webView.loadUrl(url);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public final void addCapture(Capture capture) {
        if (isBlocked(capture.url)) {
            return;
        }
        synchronized (this.candidates) {
            int worst = 0;
            for (int i = 0; i < this.candidates.size(); i++) {
                Capture existing = this.candidates.get(i);
                if (existing.url.equals(capture.url)) {
                    if (capture.score > existing.score) {
                        this.candidates.set(i, capture);
                    }
                    return;
                }
            }
            this.candidates.add(capture);
            // Keep at most 12 candidates by dropping the lowest score.
            if (this.candidates.size() > 12) {
                int lowest = this.candidates.get(0).score;
                for (int i = 1; i < this.candidates.size(); i++) {
                    if (this.candidates.get(i).score < lowest) {
                        lowest = this.candidates.get(i).score;
                        worst = i;
                    }
                }
                this.candidates.remove(worst);
            }
        }
    }

    public final void injectMuteScript(WebView view) {
        if (view != null && !finished.get()) {
            try {
                view.evaluateJavascript(interactiveMode
                        ? "(function(){function hide(){if(!document.documentElement||document.getElementById('salin-resolver-style'))return;var s=document.createElement('style');s.id='salin-resolver-style';s.textContent='video{opacity:0!important}';document.documentElement.appendChild(s);}hide();document.addEventListener('DOMContentLoaded',hide,{once:true});})();(function(){try{if(window.__salinResolverMuteInstalled){return;}window.__salinResolverMuteInstalled=true;function muteOne(v){try{v.muted=true;v.defaultMuted=true;v.volume=0;var p=v.play;if(p&&!v.__salinPlayWrapped){v.__salinPlayWrapped=true;v.play=function(){try{v.muted=true;v.volume=0;}catch(e){}return p.apply(v,arguments);};}}catch(e){}}function muteAll(root){try{var q=(root||document).querySelectorAll('video,audio');for(var i=0;i<q.length;i++){muteOne(q[i]);}}catch(e){}}muteAll(document);try{var oldCreate=document.createElement;document.createElement=function(name){var el=oldCreate.apply(document,arguments);try{if(String(name||'').toLowerCase()==='video'||String(name||'').toLowerCase()==='audio'){muteOne(el);}}catch(e){}return el;};}catch(e){}try{var mo=new MutationObserver(function(ms){for(var i=0;i<ms.length;i++){for(var j=0;j<ms[i].addedNodes.length;j++){var n=ms[i].addedNodes[j];if(n){if((n.tagName||'').toLowerCase()==='video'||(n.tagName||'').toLowerCase()==='audio'){muteOne(n);}if(n.querySelectorAll){muteAll(n);}}}}});mo.observe(document.documentElement||document,{childList:true,subtree:true});}catch(e){}setInterval(function(){muteAll(document);},1000);}catch(e){}})();"
                        : "(function(){try{if(window.__salinResolverMuteInstalled){return;}window.__salinResolverMuteInstalled=true;function muteOne(v){try{v.muted=true;v.defaultMuted=true;v.volume=0;var p=v.play;if(p&&!v.__salinPlayWrapped){v.__salinPlayWrapped=true;v.play=function(){try{v.muted=true;v.volume=0;}catch(e){}return p.apply(v,arguments);};}}catch(e){}}function muteAll(root){try{var q=(root||document).querySelectorAll('video,audio');for(var i=0;i<q.length;i++){muteOne(q[i]);}}catch(e){}}muteAll(document);try{var oldCreate=document.createElement;document.createElement=function(name){var el=oldCreate.apply(document,arguments);try{if(String(name||'').toLowerCase()==='video'||String(name||'').toLowerCase()==='audio'){muteOne(el);}}catch(e){}return el;};}catch(e){}try{var mo=new MutationObserver(function(ms){for(var i=0;i<ms.length;i++){for(var j=0;j<ms[i].addedNodes.length;j++){var n=ms[i].addedNodes[j];if(n){if((n.tagName||'').toLowerCase()==='video'||(n.tagName||'').toLowerCase()==='audio'){muteOne(n);}if(n.querySelectorAll){muteAll(n);}}}}});mo.observe(document.documentElement||document,{childList:true,subtree:true});}catch(e){}setInterval(function(){muteAll(document);},1000);}catch(e){}})();",
                        null);
            } catch (Exception ignored) {
            }
        }
    }

    public final void injectNetworkHook(WebView view) {
        if (daddyMode) {
            if (view != null && !finished.get()) {
                try {
                    view.evaluateJavascript("(function(){try{if(window.__salinDaddyNetworkHookInstalled){return;}window.__salinDaddyNetworkHookInstalled=true;function abs(u){try{return new URL(String(u||''),location.href).href;}catch(e){return String(u||'');}}function looks(u){u=String(u||'').toLowerCase();return u.indexOf('.m3u8')>=0||u.indexOf('.mpd')>=0||u.indexOf('.ts')>=0||u.indexOf('/hls/')>=0;}function log(tag,url,extra){try{if(!url){return;}var u=abs(url);if(!looks(u)){return;}console.log('NETHOOK '+tag+' '+String(u)+(extra?' '+extra:''));}catch(e){}}var oldFetch=window.fetch;if(oldFetch){window.fetch=function(input,init){var u=(typeof input==='string')?input:((input&&input.url)||'');log('FETCH',u);return oldFetch.apply(this,arguments).then(function(r){log('FETCH_RESP',u,r.status);return r;});};}var oldOpen=XMLHttpRequest.prototype.open;XMLHttpRequest.prototype.open=function(method,url){log('XHR',url,method);try{this.addEventListener('load',function(){log('XHR_RESP',url,this.status);});this.addEventListener('error',function(){log('XHR_ERR',url);});}catch(e){}return oldOpen.apply(this,arguments);};function hookProp(proto,prop){try{var d=Object.getOwnPropertyDescriptor(proto,prop);if(!d||!d.set){return;}Object.defineProperty(proto,prop,{get:d.get,set:function(v){try{log(prop.toUpperCase(),v);}catch(e){}return d.set.call(this,v);}});}catch(e){}}try{hookProp(HTMLMediaElement.prototype,'src');hookProp(HTMLSourceElement.prototype,'src');}catch(e){}try{if(window.Hls&&window.Hls.prototype&&window.Hls.prototype.loadSource){var oldHls=window.Hls.prototype.loadSource;window.Hls.prototype.loadSource=function(u){log('HLS_LOAD',u);return oldHls.apply(this,arguments);};}}catch(e){}}catch(e){}})();",
                            null);
                } catch (Exception ignored) {
                }
            }
        } else if (interactiveMode && (!vsembedMode || !hookInstalled)) {
            installFetchHook(view);
        }
    }

    public final void blockPopups(WebView view) {
        if (view != null && !finished.get()) {
            try {
                view.evaluateJavascript("(function(){try{window.open=function(){return null;};var oldAdd=EventTarget.prototype.addEventListener;if(!window.__salinResolverAddEventGuarded){window.__salinResolverAddEventGuarded=true;EventTarget.prototype.addEventListener=function(type,listener,opts){try{var name=String(type||'').toLowerCase();if((name==='mousedown'||name==='pointerdown'||name==='click')&&listener&&listener.toString){var body=listener.toString().toLowerCase();if(body.indexOf('window.open')>=0||body.indexOf('.open(')>=0||body.indexOf('popup')>=0){return;}}}catch(e){}return oldAdd.call(this,type,listener,opts);};}}catch(e){}})();",
                        null);
            } catch (Exception ignored) {
            }
        }
    }

    public final void finishCapture(ErrorReporter cb, ChannelSource source) {
        if (!urlFilter.contains(source.getUrl()) && !skippedUrls.contains(source.getUrl())) {
            if (!finished.compareAndSet(false, true)) {
                return;
            }
            cancelTimeout();
            dismissLoadingDialog();
            resetSession();
            activity.runOnUiThread(new CaptureRunnable(cb, source, (byte) 29));
            return;
        }
        reportError(cb, activity.getString(R.string.player_stream_server_problem));
    }

    public final void tryVideasySource(Channel channel, ChannelSource source, ErrorReporter cb, MediaTarget target,
            int idx) {
        if (finished.get()) {
            return;
        }
        String[][] sources = VIDEASY_SOURCES;
        if (idx >= sources.length) {
            loadInWebView(channel, source, cb);
            return;
        }
        String[] entry = sources[idx];
        String label = entry[0];
        String base = entry[1];
        String apiUrl = "";
        try {
            Uri.Builder builder = Uri.parse(base).buildUpon();
            String title = target.title;
            builder.appendQueryParameter("title", title == null ? "" : title);
            String mediaType = target.mediaType;
            builder.appendQueryParameter("mediaType", mediaType == null ? "movie" : mediaType);
            if (!TextUtils.isEmpty((String) target.year)) {
                builder.appendQueryParameter("year", (String) target.year);
            }
            builder.appendQueryParameter("episodeId", String.valueOf(target.episode));
            builder.appendQueryParameter("seasonId", String.valueOf(target.season));
            builder.appendQueryParameter("tmdbId", target.tmdbId);
            String imdbId = target.imdbId;
            builder.appendQueryParameter("imdbId", imdbId == null ? "" : imdbId);
            apiUrl = builder.build().toString();
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(apiUrl)) {
            tryVideasySource(channel, source, cb, target, idx + 1);
            return;
        }
        HttpRequest request = HttpClient.create(activity);
        request.open("GET", apiUrl);
        request.header("Accept", "application/json, */*; q=0.01");
        request.header("Accept-Language", "en-US,en;q=0.9");
        request.header("Referer", "https://player.videasy.to/");
        request.header("Origin", "https://player.videasy.to");
        request.header("User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36");
        request.newCall().enqueue(new VideasyApiCallback(this, channel, source, cb, target, idx, label));
    }

    public final void tryKnownSource(Channel channel, ChannelSource source, ErrorReporter cb, MediaTarget target,
            String seed, int idx, FallbackRunnable fallback) {
        if (finished.get()) {
            return;
        }
        String[][] sources = WINGS_SOURCES;
        if (idx >= sources.length) {
            fallback.run();
            return;
        }
        String[] entry = sources[idx];
        String label = entry[0];
        String base = entry[1];
        String apiUrl = "";
        try {
            Uri.Builder builder = Uri.parse(base).buildUpon();
            String title = target.title;
            builder.appendQueryParameter("title", title == null ? "" : title);
            String mediaType = target.mediaType;
            builder.appendQueryParameter("mediaType", mediaType == null ? "movie" : mediaType);
            if (!TextUtils.isEmpty((String) target.year)) {
                builder.appendQueryParameter("year", (String) target.year);
            }
            builder.appendQueryParameter("episodeId", String.valueOf(target.episode));
            builder.appendQueryParameter("seasonId", String.valueOf(target.season));
            builder.appendQueryParameter("tmdbId", target.tmdbId);
            String imdbId = target.imdbId;
            builder.appendQueryParameter("imdbId", imdbId == null ? "" : imdbId);
            builder.appendQueryParameter("enc", "2");
            builder.appendQueryParameter("seed", seed);
            apiUrl = builder.build().toString();
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(apiUrl)) {
            tryKnownSource(channel, source, cb, target, seed, idx + 1, fallback);
            return;
        }
        HttpRequest request = HttpClient.create(activity);
        request.open("GET", apiUrl);
        request.header("Accept", "application/json, text/plain, */*");
        request.header("Accept-Language", "en-US,en;q=0.9");
        request.header("Referer", "https://player.videasy.to/");
        request.header("Origin", "https://player.videasy.to");
        request.header("User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36");
        request.newCall().enqueue(new SourceApiCallback(this, seed, target, channel, source, cb, idx, fallback, label));
    }

    public final void tryVidnestSources(Channel channel, ChannelSource source, ErrorReporter cb, MediaTarget target,
            int idx, ArrayList<Candidate> results) {
        if (finished.get()) {
            return;
        }
        String[][] sources = VIDNEST_SOURCES;
        int length = sources.length;
        int index = 0;
        if (idx >= length) {
            int size = results.size();
            String best = "";
            int bestScore = Integer.MIN_VALUE;
            String bestUrl = "";
            while (index < size) {
                Candidate candidate = results.get(index);
                index++;
                int score = scoreCandidate(candidate);
                if (score > bestScore) {
                    bestUrl = candidate.url;
                    bestScore = score;
                }
            }
            if (bestScore > 0) {
                best = bestUrl;
            }
            if (TextUtils.isEmpty(best)) {
                loadInWebView(channel, source, cb);
                return;
            }
            applyVidnestSource(source, best);
            finishCapture(cb, source);
            return;
        }
        String server = sources[idx][0];
        String apiUrl = sources[idx][1] + target.tmdbId;
        HttpRequest request = HttpClient.create(activity);
        request.open("GET", apiUrl);
        request.header("Accept", "application/json, text/plain, */*");
        request.header("Accept-Language", "en-US,en;q=0.9");
        request.header("Referer", "https://vidnest.fun/");
        request.header("Origin", "https://vidnest.fun");
        request.header("User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36");
        request.newCall().enqueue(new SourceApiCallback(this, server, results, source, cb, channel, target, idx));
    }

    public final boolean isDaddyUrl(String url) {
        if (isDaddyPlayerUrl(url)) {
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            if ("https".equalsIgnoreCase(uri.getScheme()) && "dlive.sx".equalsIgnoreCase(uri.getHost())
                    && uri.getPort() == -1) {
                String path = uri.getPath();
                if ("/watch.php".equals(path)) {
                    String id = uri.getQueryParameter("id");
                    return id != null && id.matches("[0-9]{1,8}");
                }
                if (path != null && path.matches("/stream/stream-[0-9]{1,8}\\.php")) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public final void showCloseButton(ErrorReporter cb) {
        Activity host = this.activity;
        if (closeButton == null) {
            try {
                View decorView;
                if (host.getWindow() != null) {
                    decorView = host.getWindow().getDecorView();
                } else {
                    decorView = null;
                }
                if (decorView instanceof ViewGroup) {
                    TextView button = new TextView(host);
                    button.setText(R.string.player_resolver_interactive_close);
                    button.setTextColor(Color.WHITE);
                    button.setTextSize(14.0F);
                    button.setGravity(Gravity.CENTER);
                    button.setPadding(dpToPx(14), dpToPx(8), dpToPx(14), dpToPx(8));
                    button.setBackgroundColor(0xCC000000);
                    button.setOnClickListener(new ClickAction(this, cb, (byte) 2));
                    ViewGroup group = (ViewGroup) decorView;
                    ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.TOP | Gravity.END);
                    params.setMargins(0, dpToPx(16), dpToPx(16), 0);
                    group.addView(button, params);
                    closeButton = button;
                    button.bringToFront();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public final boolean isDaddyPlayerUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                String rawHost = uri.getHost();
                String path = uri.getPath();
                if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
                    String host = extractHost(rawHost);
                    if (!TextUtils.isEmpty(host)) {
                        String configuredValue;
                        try {
                            configuredValue = prefs.getString("daddy_iframe_host", "");
                        } catch (Exception e) {
                            configuredValue = null;
                        }
                        String configured = extractHost(configuredValue);
                        if ((host.equalsIgnoreCase(TextUtils.isEmpty(configured) ? "tiestep.top" : configured)
                                || host.equalsIgnoreCase("tiestep.top")) && path != null && path.startsWith("/e/")
                                && path.length() > 3) {
                            return true;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public final void cancelResolve(ErrorReporter cb) {
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        cancelTimeout();
        dismissLoadingDialog();
        resetSession();
        TimeoutRunnable task = new TimeoutRunnable(this, cb, (byte) 0);
        activity.runOnUiThread(task);
    }

    public final void cancelDaddyProbe() {
        ProbeHolder probe = this.directProbe;
        this.directProbe = null;
        if (probe != null) {
            FallbackRunnable fallback = (FallbackRunnable) probe.secondary;
            if (fallback != null) {
                this.mainHandler.removeCallbacks(fallback);
            }
            HttpCall call = (HttpCallBase) probe.primary;
            if (call != null) {
                call.cancel();
            }
        }
    }

    public final boolean isBlocked(String url) {
        if (urlFilter.contains(url)) {
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean contains;
        synchronized (blockedUrls) {
            contains = blockedUrls.contains(url.trim());
        }
        return contains;
    }

    public final void cancelAll() {
        finished.set(true);
        cancelDaddyProbe();
        cancelTimeout();
        cancelCaptureTimer();
        cancelInteractiveTimer();
        dismissLoadingDialog();
        resetSession();
    }

    public final void cancelCaptureTimer() {
        TimeoutTask task = captureTimeout;
        if (task != null) {
            mainHandler.removeCallbacks(task);
            captureTimeout = null;
        }
    }

    public final void cancelInteractiveTimer() {
        TimeoutTask task = interactiveTimeout;
        if (task != null) {
            mainHandler.removeCallbacks(task);
            interactiveTimeout = null;
        }
    }

    public final void cancelTimeout() {
        Runnable runnable = timeoutRunnable;
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
            timeoutRunnable = null;
        }
    }

    public final void cancelHttpCalls() {
        CallRegistry registry = this.callRegistry;
        this.callRegistry = null;
        if (registry != null) {
            LinkedHashMap calls = registry.calls;
            for (Call call : (Collection<Call>) calls.values()) {
                call.cancel();
            }
            calls.clear();
        }
    }

    public final void showDialogAgain(ErrorReporter cb) {
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            try {
                dialog.setOnDismissListener(null);
                View cancel = this.loadingDialog.findViewById(R.id.btnCancelResolver);
                if (cancel != null) {
                    cancel.setOnClickListener(new ClickAction(this, cb, (byte) 1));
                }
                if (!this.loadingDialog.isShowing()) {
                    this.loadingDialog.show();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public final void onInterceptRequest(CallRegistry registry, WebView view, WebResourceRequest request,
            ChannelSource source, ErrorReporter cb) {
        if (registry != null && !finished.get() && !request.isForMainFrame() && "GET".equals(request.getMethod())) {
            String requestUrl = request.getUrl().toString();
            if (CallRegistry.isCapturable(requestUrl) && !urlFilter.contains(requestUrl)) {
                LinkedHashMap<String, String> headers = withCookies(requestUrl, request.getRequestHeaders());
                TreeMap<String, String> requestHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                headers.forEach(new HeaderCollector(requestHeaders, (byte) 0));
                mainHandler.post(new RequestReplayTask(this, registry, view, requestHeaders, requestUrl, source, cb));
            }
        }
    }

    public final void collectM3u8Urls(Map<String, Integer> unique, String html, String baseUrl,
            String pattern, int scoreBoost) {
        Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
        while (matcher.find()) {
            String raw = matcher.group(1);
            if (!TextUtils.isEmpty(raw)) {
                for (String part : raw.split("(?i)\\s+or\\s+")) {
                    boolean empty = TextUtils.isEmpty(part);
                    String resolved = "";
                    if (!empty) {
                        String cleaned = unescapeUrl(part).replace("`", "").replaceAll("\\{v\\d+\\}", "cloudorchestranova.com").trim();
                        if (!TextUtils.isEmpty(cleaned) && cleaned.toLowerCase(Locale.US).contains(".m3u8")) {
                            String[] stops = {"</", "<", "\"", "'", "\\n", "\\r", "\\t"};
                            int cut = -1;
                            for (int i = 0; i < 7; i++) {
                                int position = cleaned.indexOf(stops[i]);
                                if (position >= 0 && (cut < 0 || position < cut)) {
                                    cut = position;
                                }
                            }
                            if (cut > 0) {
                                cleaned = cleaned.substring(0, cut).trim();
                            }
                            resolved = resolveCandidateUrl(cleaned, baseUrl);
                        }
                    }
                    if (!TextUtils.isEmpty(resolved)) {
                        Locale locale = Locale.US;
                        if (resolved.toLowerCase(locale).contains(".m3u8")) {
                            String lower = resolved.toLowerCase(locale);
                            int score = scoreUrl(resolved, "vsembed-direct");
                            if (lower.contains("master.m3u8")) {
                                score += 180;
                            }
                            if (lower.contains("index.m3u8")) {
                                score += 70;
                            }
                            if (lower.contains("/list.m3u8")) {
                                score -= 60;
                            }
                            if (lower.contains("__token")) {
                                score += 30;
                            }
                            if (lower.contains("loquaciouslexicon") || lower.contains("putgate")) {
                                score += 40;
                            }
                            if (lower.contains("cloudorchestranova") || lower.contains("cloudnestra")) {
                                score += 25;
                            }
                            int total = score + scoreBoost;
                            Integer existing = unique.get(resolved);
                            if (existing == null || total > existing.intValue()) {
                                unique.put(resolved, total);
                            }
                        }
                    }
                }
            }
        }
    }
}
