package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.zaldero.com.R;

import java.net.URI;
import java.net.URISyntaxException;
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
import okhttp3.internal.connection.RealCall;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SourceResolver {
    public static final Pattern hostPattern = Pattern.compile("^(?=.{1,253}$)([a-z0-9](?:[a-z0-9-]{0,61}[a-z0-9])?\\.)+[a-z]{2,63}$",
            Pattern.CASE_INSENSITIVE);

    public static final String[][] wingsServers = {
            {"cdn", "https://api.wingsdatabase.com/cdn/sources-with-title"},
            {"mbx", "https://api.wingsdatabase.com/mbx/sources-with-title"},
            {"neon2", "https://api.wingsdatabase.com/neon2/sources-with-title"}
    };

    public static final String[][] videasyServers = {
            {"cuevana", "https://api2.videasy.to/cuevana/sources-with-title"},
            {"mb-flix", "https://api.videasy.to/mb-flix/sources-with-title"},
            {"1movies", "https://api.videasy.to/1movies/sources-with-title"},
            {"cdn", "https://api.videasy.to/cdn/sources-with-title"},
            {"downloader2", "https://api.videasy.to/downloader2/sources-with-title"},
            {"superflix", "https://api.videasy.to/superflix/sources-with-title"},
            {"lamovie", "https://api.videasy.to/lamovie/sources-with-title"}
    };

    public static final String[][] vidnestServers = {
            {"beta", "https://new.vidnest.fun/videasy/movie/"},
            {"hexa", "https://new.vidnest.fun/vidlink/movie/"},
            {"catflix", "https://new.vidnest.fun/movies5f/movie/"},
            {"prime", "https://new.vidnest.fun/hollymoviehd/movie/"},
            {"alfa", "https://new.vidnest.fun/moviesapi/movie/"},
            {"gama", "https://new.vidnest.fun/moviebox/movie/"},
            {"lamda", "https://new.vidnest.fun/allmovies/movie/"},
            {"delta", "https://new.vidnest.fun/allmovies/movie/"},
            {"ophim", "https://new.vidnest.fun/klikxxi/movie/"},
            {"sigma", "https://new.vidnest.fun/hollymoviehd/"}
    };

    public static final long[] retryDelays = {700L, 1600L, 3000L, 4800L};

    public final FragmentActivity activity;
    public final SharedPreferences prefs;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean finished = new AtomicBoolean(false);

    public final ArrayList<StreamCandidate> seen;

    public final HashSet<String> blockedUrls = new HashSet<>();

    public final HashSet<String> requestedUrls = new HashSet<>();

    public volatile UrlPolicy urlPolicy;
    public volatile int mode;

    public WebView webView;
    public WebView detachedWebView;
    public UrlResolver hlsLoader;
    public AlertDialog loadingDialog;
    public TextView closeButton;
    public CallRegistry sessionClient;

    public final Set<String> inFlightUrls;

    public boolean daddyMode;
    public boolean aparatStarted;
    public int capturedCount;
    public int sourceIndex;
    public int retryCount;
    public boolean fallbackDone;
    public Runnable timeoutTask;
    public AuthSessionManager daddyState;
    public DelayedTask daddyTask;
    public boolean strictHeaders;
    public boolean vsembedMode;
    public boolean probeStarted;
    public boolean probeDone;
    public DelayedTask probeTask;
    public String pageRefererOverride;

    public String separateKeyParam;

    public boolean resolving;
    public long startedAtMs;
    public boolean oddHookSeen;

    public boolean serviceWorkerOverridden;

    public SourceResolver(FragmentActivity activity, SharedPreferences prefs) {
        this.seen = new ArrayList<>();
        this.urlPolicy = UrlPolicy.DEFAULT;
        this.mode = 1;
        this.inFlightUrls = Collections.synchronizedSet(new HashSet<>());
        this.activity = activity;
        this.prefs = prefs;
    }

    public final void startResolve(Channel channel, MediaItem4 item, PlaybackListener2 listener) {
        startResolution(channel, item, UrlPolicy.DEFAULT, 1, false, listener);
    }

    public final void startResolution(Channel channel, MediaItem4 item, UrlPolicy policy, int mode,
                                      boolean checkEligibleVidnest, PlaybackListener2 listener) {
        if (hlsLoader != null) {
            resetSession();
        }

        urlPolicy = policy;
        this.mode = mode;
        inFlightUrls.clear();

        cancelPendingDaddy();
        cancelSessionCalls();

        finished.set(false);
        cancelTimeout();

        this.separateKeyParam = null;

        aparatStarted = false;
        capturedCount = 0;
        seen.clear();
        blockedUrls.clear();
        requestedUrls.clear();
        resolving = false;
        startedAtMs = 0;
        oddHookSeen = false;

        cancelDaddyTimer();
        cancelProbeTimer();
        if (item == null) {
            listener.onError("سورس نامعتبر است");
            return;
        }

        item = item.copy();

        if (TextUtils.isEmpty(item.getProvider()) && channel != null) {
            item.sourceType = channel.type;
        }

        String providerName = detectProvider(item.getPageUrl());
        if (TextUtils.isEmpty(providerName)) {
            String providerSource = item.getName();
            if (TextUtils.isEmpty(providerSource)) providerSource = item.getTitle();
            providerName = (TextUtils.isEmpty(providerSource) ? item.getPageUrl() : providerSource)
                    .trim().toLowerCase(Locale.US);
        }

        boolean canRevalidate = !TextUtils.isEmpty(detectProvider(item.getPageUrl()));

        if (urlPolicy.isBlocked(item.getPageUrl())) {
            failWithMessage(listener, activity.getString(R.string.player_stream_server_problem));
            return;
        }

        if (checkEligibleVidnest && item.isWebPlayer()) {
            cancelTimeout();
            timeoutTask = new TimeoutTask(this, listener, (byte) 4);
            mainHandler.postDelayed(timeoutTask, 12000L);
            fetchPage(channel, item, listener);
            return;
        }

        if ((item.isDirect() || item.isInline()) && !canRevalidate) {
            listener.onResolved(item);
            return;
        }

        if (!item.isWebPlayer() && !canRevalidate) {
            listener.onResolved(item);
            return;
        }

        if (this.mode != 3) {
            dismissLoadingDialog();
            try {
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_scraped_loading, null, false);
                TextView title = view.findViewById(R.id.dialogTitle);
                TextView message = view.findViewById(R.id.dialogMessage);
                if (title != null) {
                    title.setText(R.string.player_scraped_loading_title);
                }
                if (message != null) {
                    message.setText(R.string.player_scraped_loading_message);
                    message.setVisibility(View.VISIBLE);
                }
                View hint = view.findViewById(R.id.dialogHint);
                if (hint != null) {
                    hint.setVisibility(View.GONE);
                }
                View cancelButton = view.findViewById(R.id.btnCancelResolver);
                if (cancelButton != null) {
                    cancelButton.setOnClickListener(new CancelClickListener(this, listener, (byte) 0));
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(view);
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
            } catch (Exception ignored) {}
        }

        cancelTimeout();
        timeoutTask = new TimeoutTask(this, listener, (byte) 4);
        mainHandler.postDelayed(timeoutTask, 25000L);

        if (channel != null && item.isWebPlayer() && DaddyIframeFinder.find(item.getPageUrl()) != null) {
            hlsLoader = createHlsLoader(channel, item, listener);
            hlsLoader.startRequest(hlsLoader.startUrl, true);
            return;
        }

        if (isDaddyProvider(item) && isDaddyIframeHost(item.getPageUrl())) {
            attemptDaddyDirectResolve(channel, item, listener);
            return;
        }

        if (isAllowedDirect(channel, item) && VidnestCheck.isVidnestUrl(item.getPageUrl())) {
            fetchPage(channel, item, listener);
            return;
        }

        if (isAllowedDirect(channel, item) && isVidnestPage(item, item.getPageUrl())) {
            TmdbTarget vidnestTarget = parseTmdbTarget(item);
            if (vidnestTarget == null || TextUtils.isEmpty(vidnestTarget.tmdbId) ||
                    !"movie".equals(vidnestTarget.mediaType)) {
                fetchPage(channel, item, listener);
                return;
            }
            tryVidnestServers(channel, item, listener, vidnestTarget, 0, new ArrayList<>());
            return;
        }

        if (isAllowedDirect(channel, item) && isVideasyPage(item, item.getPageUrl())) {
            TmdbTarget tmdbTarget = parseTmdbTarget(item);
            if (tmdbTarget == null || TextUtils.isEmpty(tmdbTarget.tmdbId)) {
                fetchPage(channel, item, listener);
                return;
            }
            FallbackTask fallback = new FallbackTask(this, channel, item, listener, tmdbTarget, (byte) 0);
            String detailsUrl = "";
            if (!TextUtils.isEmpty(tmdbTarget.tmdbId)) {
                try {
                    Uri.Builder url = Uri.parse("https://db.wingsdatabase.com/3/" + tmdbTarget.mediaType + "/"
                            + tmdbTarget.tmdbId).buildUpon();
                    url.appendQueryParameter("append_to_response",
                            "credits,external_ids,videos,recommendations,translations,similar,images");
                    url.appendQueryParameter("language", "en");
                    detailsUrl = url.build().toString();
                } catch (Exception ignored) {}
            }
            if (TextUtils.isEmpty(detailsUrl)) {
                fetchSeed(channel, item, listener, tmdbTarget, fallback);
            } else {
                Presenter http = HttpRequests.create(activity);
                http.open("GET", detailsUrl);
                http.header("Accept", "application/json, text/plain, */*");
                http.header("Accept-Language", "en-US,en;q=0.9");
                http.header("Referer", "https://player.videasy.to/");
                http.header("Origin", "https://player.videasy.to");
                http.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36");
                http.execute().addConsumer(new ResponseHandler(this, tmdbTarget, channel, item, listener, fallback));
            }
            return;
        }

        if (isAllowedDirect(channel, item) && isVsembedPage(item, item.getPageUrl())) {
            cancelTimeout();
            timeoutTask = new TimeoutTask(this, listener, (byte) 3);
            mainHandler.postDelayed(timeoutTask, 45000L);

            String vsembedUrl = normalizeEmbedUrl(item.getPageUrl());
            if (TextUtils.isEmpty(vsembedUrl)) {
                fetchPage(channel, item, listener);
                return;
            }

            if (vsembedUrl.toLowerCase(Locale.US).contains("/prorcp/")) {
                fetchPageWithReferer(channel, item, listener, vsembedUrl, "https://cloudorchestranova.com/");
                return;
            }

            String lowerUrl = vsembedUrl.toLowerCase(Locale.US);
            if (lowerUrl.contains("cloudnestra.com/rcp/")
                    || lowerUrl.contains("cloudorchestranova.com/rcp/")
                    || lowerUrl.matches("https?://[^/]+/rcp/.*")) {
                fetchRcpPage(channel, item, listener, vsembedUrl);
                return;
            }

            Presenter http = HttpRequests.create(activity);
            http.open("GET", vsembedUrl);
            http.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            http.header("Accept-Language", "en-US,en;q=0.9");
            http.header("Referer", "https://vsembed.ru/");
            http.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36");
            http.execute().addConsumer(new PageResponseHandler(this, channel, item, listener, vsembedUrl, (byte) 2));
            return;
        }

        switch (providerName) {
            case "dailymotion":
                String dailymotionId = extractDailymotionId(item.getPageUrl(), true);
                if (TextUtils.isEmpty(dailymotionId)) {
                    fetchPage(channel, item, listener);
                    break;
                }
                String dailymotionUrl = "https://geo.dailymotion.com/videos/".concat(dailymotionId);
                Presenter http = HttpRequests.create(activity);
                http.open("GET", dailymotionUrl);
                http.header("Accept", "application/json");
                http.header("Accept-Language", "en-US,en;q=0.9");
                http.header("Referer", "https://geo.dailymotion.com/player/xtv3w.html?");
                http.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:155.0) Gecko/20100101 Firefox/155.0");
                http.execute().addConsumer(new PageResponseHandler(this, channel, item, listener, dailymotionId, (byte) 3));
                break;
            case "giniko":
                Presenter httpGiniko = HttpRequests.create(activity);
                httpGiniko.open("GET", item.getPageUrl());
                httpGiniko.header("Accept", "application/json, text/plain, */*");
                httpGiniko.header("Accept-Encoding", "gzip, deflate, br");
                httpGiniko.header("Accept-Language", "en-US,en;q=0.5");
                httpGiniko.header("Connection", "keep-alive");
                httpGiniko.header("Referer", "https://www.giniko.com/");
                httpGiniko.header("Sec-Fetch-Dest", "empty");
                httpGiniko.header("Sec-Fetch-Mode", "cors");
                httpGiniko.header("Sec-Fetch-Site", "same-origin");
                httpGiniko.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:109.0) Gecko/20100101 Firefox/115.0");
                httpGiniko.execute().addConsumer(new ApiResponseHandler((byte) 4, listener, this, item));
                break;
            case "darya":
                Presenter httpDarya = HttpRequests.create(activity);
                httpDarya.open("GET", item.getPageUrl());
                httpDarya.header("Accept", "application/json, text/plain, */*");
                httpDarya.header("Accept-Encoding", "gzip, deflate, br");
                httpDarya.header("Accept-Language", "en-US,en;q=0.5");
                httpDarya.header("Connection", "keep-alive");
                httpDarya.header("Referer", "https://www.darya.net/");
                httpDarya.header("Sec-Fetch-Dest", "empty");
                httpDarya.header("Sec-Fetch-Mode", "cors");
                httpDarya.header("Sec-Fetch-Site", "same-origin");
                httpDarya.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:109.0) Gecko/20100101 Firefox/115.0");
                httpDarya.execute().addConsumer(new ApiResponseHandler((byte) 1, listener, this, item));
                break;
            case "tvp":
                Presenter httpTvp = HttpRequests.create(activity);
                httpTvp.open("GET", item.getPageUrl());
                httpTvp.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/135.0.0.0 Safari/537.36 Edg/135.0.0.0");
                httpTvp.header("Referer", "https://vod.tvp.pl/");
                httpTvp.execute().addConsumer(new ApiResponseHandler((byte) 5, listener, this, item));
                break;
            case "smotrettv":
                Presenter httpSmotrettv = HttpRequests.create(activity);
                httpSmotrettv.open("GET", item.getPageUrl());
                httpSmotrettv.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/115.0 Safari/537.36");
                httpSmotrettv.execute().addConsumer(new Credentials(this, listener, item, (byte) 22));
                break;
            case "aparatsport":
                Presenter httpAparatsport = HttpRequests.create(activity);
                httpAparatsport.open("GET", item.getPageUrl());
                httpAparatsport.executeRaw().addConsumer(new ApiResponseHandler((byte) 0, listener, this, item));
                break;
            default:
                fetchPage(channel, item, listener);
                break;
        }
    }

    public final void finishWithMessage(PlaybackListener2 listener, String message) {
        if (!finished.compareAndSet(false, true)) return;
        cancelTimeout();
        dismissLoadingDialog();
        resetSession();
        activity.runOnUiThread(new AdapterPostRunnable(this, message, listener));
    }

    public final void failWithMessage(PlaybackListener2 listener, String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new AdapterPostRunnable(this, listener, message));
            return;
        }
        if (!finished.compareAndSet(false, true)) return;
        cancelTimeout();
        dismissLoadingDialog();
        resetSession();
        if (mode == 1) ToastUtils.show(activity, null, message, Toast.LENGTH_LONG);
        listener.onError(message);
    }

    private void attemptDaddyDirectResolve(Channel channel, MediaItem4 item,
                                           PlaybackListener2 listener) {
        resetSession();
        cancelTimeout();
        timeoutTask = new TimeoutTask(this, listener, (byte) 4);
        mainHandler.postDelayed(timeoutTask, 25000L);

        fillDefaults(item);
        AuthSessionManager state = new AuthSessionManager((byte) 15, false);
        daddyState = state;
        FallbackTask fallbackTask = new FallbackTask(this, state, channel, item, listener);
        state.secondary = fallbackTask;
        mainHandler.postDelayed(fallbackTask, 20000L);

        String playerUrl = item.getPageUrl();
        Uri playerUri = Uri.parse(playerUrl);
        String fetchUrl = "dlive.sx".equalsIgnoreCase(playerUri.getHost()) && "/watch.php".equals(playerUri.getPath())
                ? "https://dlive.sx/stream/stream-" + playerUri.getQueryParameter("id") + ".php"
                : stripFragment(playerUrl);
        String referer = fetchUrl.equals(stripFragment(playerUrl))
                ? fallbackReferer(item)
                : stripFragment(playerUrl);

        Log.d("ChannelSourceResolver", "Daddy direct: start");
        fetchDaddyPage(state, channel, item, listener, fetchUrl, referer, 0);
    }

    public final void fallbackToWebView(AuthSessionManager state, Channel channel, MediaItem4 item,
                                        PlaybackListener2 listener, String reason) {
        if (state == daddyState && !finished.get()) {
            cancelPendingDaddy();
            Log.w("ChannelSourceResolver", "Daddy direct: WebView fallback; reason=".concat(reason));
            fetchPage(channel, item, listener);
        }
    }

    public final void fetchDaddyPage(AuthSessionManager state, Channel channel, MediaItem4 item,
                                     PlaybackListener2 listener, String url, String referer, int hops) {
        if (state != daddyState || finished.get()) return;
        if (hops > 1 || !isDaddyIframeHost(url)) {
            fallbackToWebView(state, channel, item, listener, "unexpected-page");
            return;
        }
        boolean stage = isDaddyIframe(url);
        String stageName = stage ? "player" : "channel";
        try {
            Presenter http = HttpRequests.create(activity);
            http.open("GET", url);
            http.timeoutMs = 12000;
            http.header("User-Agent", pickUserAgent(item));
            http.header("Referer", referer);
            http.header("Accept", "text/html,application/xhtml+xml,*/*;q=0.8");
            http.header("Accept-Language", "en-US,en;q=0.9");
            ValueFuture call = http.execute();
            state.primary = call;
            call.addConsumer(new PostingCallback(this, state, stageName, url, channel, item, listener, stage, hops));
        } catch (Exception error) {
            String detail = stageName + "-" + error.getClass().getSimpleName();
            logTlsFailure(stageName, url, error);
            fallbackToWebView(state, channel, item, listener, detail);
        }
    }

    public static String pickReferer(MediaItem4 item, String pageUrl, String frameUrl) {
        String frameOrigin = originOf(frameUrl);
        String pageOrigin = originOf(pageUrl);
        if (!TextUtils.isEmpty(frameOrigin) && !TextUtils.isEmpty(pageOrigin) && !frameOrigin.equalsIgnoreCase(pageOrigin)) {
            return pageOrigin.concat("/");
        }
        if (!TextUtils.isEmpty(pageOrigin)) {
            return stripFragment(pageUrl);
        }
        String fallback = fallbackReferer(item);
        if (!TextUtils.isEmpty(fallback)) {
            return fallback;
        }
        return "https://dlive.sx/";
    }

    public static String fallbackReferer(MediaItem4 item) {
        if (!TextUtils.isEmpty(item.getStreamUrl()) && item.getStreamUrl().startsWith("http")) {
            return stripFragment(item.getStreamUrl().trim());
        }
        return buildDlivePlayerUrl(item.getPageUrl());
    }

    public static String buildDlivePlayerUrl(String playerUrl) {
        String origin = originOf(playerUrl);
        if (TextUtils.isEmpty(origin)) origin = "https://dlive.sx";

        String streamId = null;
        if (!TextUtils.isEmpty(playerUrl)) {
            try {
                Uri uri = Uri.parse(stripFragment(playerUrl));
                String idParam = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(idParam)) {
                    streamId = idParam.trim();
                } else {
                    String path = uri.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        Matcher matcher = Pattern.compile("(?i)(?:^|/)stream-(\\d+)\\.php$").matcher(path);
                        if (matcher.find()) streamId = matcher.group(1);
                    }
                }
            } catch (Exception ignored) {}
        }

        if (!TextUtils.isEmpty(playerUrl)) {
            try {
                Uri uri = Uri.parse(stripFragment(playerUrl));
                String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.US);
                if (path.contains("/stream/") && !TextUtils.isEmpty(streamId)) {
                    return origin + "/watch.php?id=" + streamId;
                }
                if (path.endsWith("/watch.php")) {
                    return origin.concat("/24-7-channels.php");
                }
            } catch (Exception ignored) {}
        }

        return origin.concat("/");
    }

    public final void fetchSeed(Channel channel, MediaItem4 item, PlaybackListener2 listener,
                                TmdbTarget target, FallbackTask fallback) {
        String seedUrl = TextUtils.isEmpty(target.tmdbId) ? "" : buildSeedUrl(target.tmdbId);
        if (TextUtils.isEmpty(seedUrl)) {
            fallback.run();
            return;
        }
        Presenter http = HttpRequests.create(activity);
        http.open("GET", seedUrl);
        http.header("Accept", "application/json, text/plain, */*");
        http.header("Accept-Language", "en-US,en;q=0.9");
        http.header("Referer", "https://player.videasy.to/");
        http.header("Origin", "https://player.videasy.to");
        http.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36");
        http.execute().addConsumer(new ResponseHandler(this, fallback, channel, item, listener, target));
    }

    private static String buildSeedUrl(String mediaId) {
        try {
            Uri.Builder url = Uri.parse("https://api.wingsdatabase.com/seed").buildUpon();
            url.appendQueryParameter("mediaId", mediaId);
            return url.build().toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    public final void tryWingsServers(Channel channel, MediaItem4 item, PlaybackListener2 listener,
                                      TmdbTarget target, String seed, int index,
                                      FallbackTask timeoutTask) {
        if (finished.get()) return;
        if (index >= wingsServers.length) {
            timeoutTask.run();
            return;
        }

        String serverName = wingsServers[index][0];
        String requestUrl = buildWingsRequestUrl(wingsServers[index][1], target, seed);
        if (TextUtils.isEmpty(requestUrl)) {
            tryWingsServers(channel, item, listener, target, seed, index + 1, timeoutTask);
            return;
        }

        Presenter http = HttpRequests.create(activity);
        http.open("GET", requestUrl);
        http.header("Accept", "application/json, text/plain, */*");
        http.header("Accept-Language", "en-US,en;q=0.9");
        http.header("Referer", "https://player.videasy.to/");
        http.header("Origin", "https://player.videasy.to");
        http.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36");
        http.execute().addConsumer(new ServerResponseHandler(this, seed, target, channel, item, listener, index, timeoutTask, serverName));
    }

    private static String buildWingsRequestUrl(String endpoint, TmdbTarget target, String seed) {
        try {
            Uri.Builder url = Uri.parse(endpoint).buildUpon();
            url.appendQueryParameter("title", target.title == null ? "" : target.title);
            url.appendQueryParameter("mediaType", target.mediaType == null ? "movie" : target.mediaType);
            if (!TextUtils.isEmpty((String) target.year)) url.appendQueryParameter("year", (String) target.year);
            url.appendQueryParameter("episodeId", String.valueOf(target.episode));
            url.appendQueryParameter("seasonId", String.valueOf(target.season));
            url.appendQueryParameter("tmdbId", target.tmdbId);
            url.appendQueryParameter("imdbId", target.imdbId == null ? "" : target.imdbId);
            url.appendQueryParameter("enc", "2");
            url.appendQueryParameter("seed", seed);
            return url.build().toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    public final void tryVideasyServers(Channel channel, MediaItem4 item, PlaybackListener2 listener,
                                        TmdbTarget target, int index) {
        if (finished.get()) return;
        if (index >= videasyServers.length) {
            fetchPage(channel, item, listener);
            return;
        }

        String serverName = videasyServers[index][0];
        String requestUrl = buildVideasyRequestUrl(videasyServers[index][1], target);
        if (TextUtils.isEmpty(requestUrl)) {
            tryVideasyServers(channel, item, listener, target, index + 1);
            return;
        }

        Presenter http = HttpRequests.create(activity);
        http.open("GET", requestUrl);
        http.header("Accept", "application/json, */*; q=0.01");
        http.header("Accept-Language", "en-US,en;q=0.9");
        http.header("Referer", "https://player.videasy.to/");
        http.header("Origin", "https://player.videasy.to");
        http.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36");
        http.execute().addConsumer(new VideasyResponseHandler(this, channel, item, listener, target, index, serverName));
    }

    private static String buildVideasyRequestUrl(String endpoint, TmdbTarget target) {
        try {
            Uri.Builder url = Uri.parse(endpoint).buildUpon();
            url.appendQueryParameter("title", target.title == null ? "" : target.title);
            url.appendQueryParameter("mediaType", target.mediaType == null ? "movie" : target.mediaType);
            if (!TextUtils.isEmpty((String) target.year)) url.appendQueryParameter("year", (String) target.year);
            url.appendQueryParameter("episodeId", String.valueOf(target.episode));
            url.appendQueryParameter("seasonId", String.valueOf(target.season));
            url.appendQueryParameter("tmdbId", target.tmdbId);
            url.appendQueryParameter("imdbId", target.imdbId == null ? "" : target.imdbId);
            return url.build().toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    public final void fetchPageWithReferer(Channel channel, MediaItem4 item, PlaybackListener2 listener, String url, String referer) {
        Presenter http = HttpRequests.create(activity);
        http.open("GET", url);
        http.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        http.header("Accept-Language", "en-US,en;q=0.9");
        http.header("Referer", referer);
        http.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36");
        http.execute().addConsumer(new PageResponseHandler(this, channel, item, listener, url, referer));
    }

    public final void fetchRcpPage(Channel channel, MediaItem4 item, PlaybackListener2 listener, String url) {
        Presenter http = HttpRequests.create(activity);
        http.open("GET", url);
        http.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        http.header("Accept-Language", "en-US,en;q=0.9");
        http.header("Referer", "https://vsembed.ru/");
        http.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36");
        http.execute().addConsumer(new PageResponseHandler(this, channel, item, listener, url, (byte) 1));
    }

    public final void fetchPage(Channel channel, MediaItem4 item, PlaybackListener2 listener) {
        resetSession();
        UrlResolver loader = (channel != null && item.isWebPlayer() && DaddyIframeFinder.find(item.getPageUrl()) != null)
                ? createHlsLoader(channel, item, listener)
                : null;
        hlsLoader = loader;
        sourceIndex = 0;
        retryCount = 0;
        fallbackDone = false;
        daddyMode = isDaddyProvider(item);
        pageRefererOverride = null;
        strictHeaders = isAllowedDirect(channel, item);
        vsembedMode = strictHeaders && isVsembedPage(item, item.getPageUrl());
        CallRegistry client = null;
        if (vsembedMode) {
            URI vsembedPage = CallRegistry.parseUri(normalizeEmbedUrl(item.getPageUrl()));
            if (vsembedPage != null && vsembedPage.getRawFragment() == null
                    && ("vsembed.ru".equalsIgnoreCase(vsembedPage.getHost())
                    || "www.vsembed.ru".equalsIgnoreCase(vsembedPage.getHost()))) {
                client = new CallRegistry();
            }
        }
        sessionClient = client;
        probeDone = false;
        probeStarted = false;

        webView = new WebView(activity);
        webView.setVisibility(View.VISIBLE);
        webView.setAlpha(strictHeaders || mode == 3 ? 0.0f : 0.01f);
        webView.setBackgroundColor(strictHeaders ? Color.BLACK : Color.TRANSPARENT);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        attachWebView(activity, webView);

        if (loadingDialog != null && loadingDialog.isShowing()) {
            WebView loadingWebView = webView;
            loadingDialog.setOnDismissListener(new DismissListener(this, loadingWebView, loader, (byte) 0));
        }

        if (item.getPageUrl().contains("namakade.com")) {
            String userIp = prefs.getString("user_ip", null);
            if (userIp != null) item.url = item.getPageUrl().concat(userIp);
        }
        if ("separateKey".equalsIgnoreCase(item.getName()) && !TextUtils.isEmpty(item.getPageUrl()) && item.getPageUrl().contains("?decryption_key=")) {
            int keyIndex = item.getPageUrl().indexOf("?decryption_key=");
            this.separateKeyParam = item.getPageUrl().substring(keyIndex);
            item.url = item.getPageUrl().substring(0, keyIndex);
        }

        if (daddyMode) {
            fillDefaults(item);
        }

        boolean allowMediaAutoplay = strictHeaders && VidnestCheck.isVidnestUrl(item.getPageUrl());
        String pageUrl = item.getPageUrl();
        boolean allowPageSelectedPopups = strictHeaders || isDaddyProvider(item) || isVsembedPage(item, pageUrl);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        if (vsembedMode) settings.setUserAgentString(pickUserAgent(item));
        else settings.setUserAgentString(TextUtils.isEmpty(item.getUserAgent())
                ? (daddyMode
                ? "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:155.0) Gecko/20100101 Firefox/155.0"
                : "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36")
                : item.getUserAgent());

        settings.setJavaScriptCanOpenWindowsAutomatically(vsembedMode ? !allowPageSelectedPopups : strictHeaders || !allowPageSelectedPopups);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (allowPageSelectedPopups) settings.setSupportMultipleWindows(true);
        settings.setAllowContentAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setBlockNetworkImage(!strictHeaders);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setAllowFileAccess(false);

        if (strictHeaders) {
            boolean muteReady = configureEarlyMute(webView);
            if (allowMediaAutoplay && !muteReady) settings.setMediaPlaybackRequiresUserGesture(true);
        }

        if (daddyMode || strictHeaders) {
            try {
                CookieManager.getInstance().setAcceptCookie(true);
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            } catch (Exception ignored) {}
        }

        WebView.setWebContentsDebuggingEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.setWebChromeClient(new ChromeClient(this, allowMediaAutoplay, item, listener, allowPageSelectedPopups));

        HashMap<String, String> headers = new HashMap<>();
        if (item.getStreamUrl().startsWith("http")) headers.put("Referer", item.getStreamUrl().trim());
        if (item.getOrigin().startsWith("http")) headers.put("Origin", item.getOrigin().trim());
        if ("freeshot".equalsIgnoreCase(item.getName())) {
            headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            headers.put("Accept-Encoding", "gzip, deflate, br, zstd");
            headers.put("Connection", "keep-alive");
            headers.put("Host", "popcdn.day");
            headers.put("Sec-Fetch-Dest", "iframe");
            headers.put("Sec-Fetch-Mode", "navigate");
            headers.put("Sec-Fetch-Storage-Access", "none");
            headers.put("Sec-Fetch-Site", "cross-site");
            headers.put("Upgrade-Insecure-Requests", "1");
        }

        boolean vidnestMode = allowMediaAutoplay;
        webView.setWebViewClient(new WebClient(this, item, listener, vidnestMode, allowPageSelectedPopups,
                loader, client));

        if (strictHeaders && mode != 3 && !finished.get() && !probeStarted && webView != null) {
            probeStarted = !vsembedMode;
            cancelProbeTimer();
            cancelTimeout();
            timeoutTask = new TimeoutTask(this, listener, (byte) 1);
            mainHandler.postDelayed(timeoutTask, 45000L);

            try {
                webView.getSettings().setBlockNetworkImage(false);
                if (vsembedMode) webView.getSettings().setUserAgentString(pickUserAgent(item));
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(!vsembedMode);
                webView.getSettings().setSupportMultipleWindows(true);
                webView.setAlpha(0.0f);
                webView.setBackgroundColor(Color.BLACK);
                webView.setVisibility(View.VISIBLE);
                webView.bringToFront();
                webView.requestFocus();
                webView.requestFocusFromTouch();
                showLoadingDialog(listener);

                if (vsembedMode) {
                    injectMuteScript(webView);
                    if (!probeDone) injectNetworkHook(webView);
                } else {
                    injectNetworkHook(webView);
                }
            } catch (Exception ignored) {}
        }

        if (vidnestMode) {
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
            String safeUrl = item.getPageUrl();

            if (!VidnestCheck.isVidnestUrl(safeUrl)) {
                Log2.log("Unsupported VidNest page");
                return;
            }

            String html = "<!doctype html><meta name='viewport' content='width=device-width'><style>html,body,iframe{margin:0;border:0;width:100%;height:100%;background:black}</style><iframe allow='autoplay; fullscreen' src='"
                    + safeUrl.replace("&", "&amp;").replace("'", "&#39;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;")
                    + "'></iframe>";
            webView.loadDataWithBaseURL("https://appassets.androidplatform.net/vidnest/index.html", html, "text/html", "UTF-8", null);
        } else {
            if (headers.isEmpty()) webView.loadUrl(item.getPageUrl());
            else webView.loadUrl(item.getPageUrl(), headers);
        }
    }

    private static void attachWebView(FragmentActivity activity, WebView view) {
        if (view == null) return;
        try {
            if (view.getParent() instanceof ViewGroup) return;
            View decor = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
            if (decor instanceof ViewGroup) {
                ((ViewGroup) decor).addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception ignored) {}
    }

    public static boolean configureEarlyMute(WebView view) {
        boolean configured = false;
        try {
            if (WebViewFeatures.isSupported("MUTE_AUDIO")) {
                WebViewScripts.setMuted(view, true);
                configured = true;
            }
            if (WebViewFeatures.isSupported("DOCUMENT_START_SCRIPT")) {
                WebViewScripts.addDocumentStartScript(view, EARLY_MEDIA_MUTE_SCRIPT, Collections.singleton("*"));
                configured = true;
            }
        } catch (RuntimeException ignored) {
            Log.w("ChannelSourceResolver", "Unable to configure early WebView media suppression", ignored);
        }
        return configured;
    }

    private static final String EARLY_MEDIA_MUTE_SCRIPT =
            "(function(){function hide(){if(!document.documentElement||document.getElementById('salin-resolver-style'))return;var s=document.createElement('style');s.id='salin-resolver-style';s.textContent='video{opacity:0!important}';document.documentElement.appendChild(s);}hide();document.addEventListener('DOMContentLoaded',hide,{once:true});})();(function(){try{if(window.__salinResolverMuteInstalled){return;}window.__salinResolverMuteInstalled=true;function muteOne(v){try{v.muted=true;v.defaultMuted=true;v.volume=0;var p=v.play;if(p&&!v.__salinPlayWrapped){v.__salinPlayWrapped=true;v.play=function(){try{v.muted=true;v.volume=0;}catch(e){}return p.apply(v,arguments);};}}catch(e){}}function muteAll(root){try{var q=(root||document).querySelectorAll('video,audio');for(var i=0;i<q.length;i++){muteOne(q[i]);}}catch(e){}}muteAll(document);try{var oldCreate=document.createElement;document.createElement=function(name){var el=oldCreate.apply(document,arguments);try{if(String(name||'').toLowerCase()==='video'||String(name||'').toLowerCase()==='audio'){muteOne(el);}}catch(e){}return el;};}catch(e){}try{var mo=new MutationObserver(function(ms){for(var i=0;i<ms.length;i++){for(var j=0;j<ms[i].addedNodes.length;j++){var n=ms[i].addedNodes[j];if(n){if((n.tagName||'').toLowerCase()==='video'||(n.tagName||'').toLowerCase()==='audio'){muteOne(n);}if(n.querySelectorAll){muteAll(n);}}}}});mo.observe(document.documentElement||document,{childList:true,subtree:true});}catch(e){}setInterval(function(){muteAll(document);},1000);}catch(e){}})();";

    public final boolean tryAparatSport(PlaybackListener2 listener, MediaItem4 item, String url) {
        if (!finished.get() && capturedCount == 0 && !aparatStarted && isAdeleUrl(url)) {
            aparatStarted = true;
            String domain = url.trim().trim().replace(".com", ".ir");

            Presenter next = HttpRequests.create(activity);
            next.open("GET", domain);
            next.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/135.0.0.0 Safari/537.36 Edg/135.0.0.0");
            next.header("Referer", "https://aparatsport.ir");
            next.execute().addConsumer(new ApiResponseHandler(this, item, listener));
            return true;
        }
        return false;
    }

    public final void onPageFinished(WebView view, MediaItem4 item, PlaybackListener2 listener) {
        if (finished.get() || view != webView) return;
        injectMuteScript(view);
        if (strictHeaders || isDaddyProvider(item) || isVsembedPage(item, null) || fallbackDone) {
            if (!strictHeaders) blockPopups(view);
            injectDaddyHook(view);
        }
        if (!finished.get() && view == webView) {
            while (sourceIndex < 4) {
                int index = sourceIndex++;
                long delay = retryDelays[Math.min(index, retryDelays.length - 1)];
                mainHandler.postDelayed(new ScanRetryTask(this, view, index, (byte) 0), delay);
            }
        }
        if (strictHeaders) {
            if (!vsembedMode || !probeDone) injectNetworkHook(view);
            scheduleProbeFallback(listener, item);
        }
        view.evaluateJavascript("document.body && document.body.click && document.body.click();", null);
        view.evaluateJavascript(
                "(function(){try{function fire(el){if(!el){return;}try{el.click();}catch(e){}['pointerdown','mousedown','touchstart','pointerup','mouseup','touchend','click'].forEach(function(t){try{el.dispatchEvent(new Event(t,{bubbles:true,cancelable:true}));}catch(e){}});}var selectors=['#pl_but','#playerjs_play','.jw-icon-playback','.vjs-big-play-button','.plyr__control--overlaid','.play','.play-button','button[aria-label*=\"Play\" i]','button[class*=\"play\" i]','div[id*=\"play\" i]','div[class*=\"play\" i]','#start','#play'];for(var i=0;i<selectors.length;i++){var el=document.querySelector(selectors[i]);if(el){fire(el);}}var videos=document.getElementsByTagName('video');for(var j=0;j<videos.length;j++){try{videos[j].muted=true;videos[j].play();}catch(e){}}}catch(e){}})();",
                null);

        String selectorCheck =
                "(function() {var button = document.querySelector('button[id*=\"load\"], button[id*=\"play\"], button[id*=\"video\"], div[id*=\"npltv\"], div[id*=\"play\"]');if (button !== null) { return button.id; }return null;})();";
        view.evaluateJavascript(selectorCheck, new ButtonIdCallback(view, (byte) 0));

        if (item.getPageUrl().startsWith("https://federal.tv/")) {
            String jsCode = "(function() { PlayerjsAsync(); return streamFile.split(' or ')[0]; })();";
            view.evaluateJavascript(jsCode, new FederalCallback(this, item, listener));
        }
    }

    public final void injectMuteScript(WebView view) {
        if (view == null || finished.get()) return;
        String script = strictHeaders
                ? "(function(){function hide(){if(!document.documentElement||document.getElementById('salin-resolver-style'))return;var s=document.createElement('style');s.id='salin-resolver-style';s.textContent='video{opacity:0!important}';document.documentElement.appendChild(s);}hide();document.addEventListener('DOMContentLoaded',hide,{once:true});})();(function(){try{if(window.__salinResolverMuteInstalled){return;}window.__salinResolverMuteInstalled=true;function muteOne(v){try{v.muted=true;v.defaultMuted=true;v.volume=0;var p=v.play;if(p&&!v.__salinPlayWrapped){v.__salinPlayWrapped=true;v.play=function(){try{v.muted=true;v.volume=0;}catch(e){}return p.apply(v,arguments);};}}catch(e){}}function muteAll(root){try{var q=(root||document).querySelectorAll('video,audio');for(var i=0;i<q.length;i++){muteOne(q[i]);}}catch(e){}}muteAll(document);try{var oldCreate=document.createElement;document.createElement=function(name){var el=oldCreate.apply(document,arguments);try{if(String(name||'').toLowerCase()==='video'||String(name||'').toLowerCase()==='audio'){muteOne(el);}}catch(e){}return el;};}catch(e){}try{var mo=new MutationObserver(function(ms){for(var i=0;i<ms.length;i++){for(var j=0;j<ms[i].addedNodes.length;j++){var n=ms[i].addedNodes[j];if(n){if((n.tagName||'').toLowerCase()==='video'||(n.tagName||'').toLowerCase()==='audio'){muteOne(n);}if(n.querySelectorAll){muteAll(n);}}}}});mo.observe(document.documentElement||document,{childList:true,subtree:true});}catch(e){}setInterval(function(){muteAll(document);},1000);}catch(e){}})();"
                : "(function(){try{if(window.__salinResolverMuteInstalled){return;}window.__salinResolverMuteInstalled=true;function muteOne(v){try{v.muted=true;v.defaultMuted=true;v.volume=0;var p=v.play;if(p&&!v.__salinPlayWrapped){v.__salinPlayWrapped=true;v.play=function(){try{v.muted=true;v.volume=0;}catch(e){}return p.apply(v,arguments);};}}catch(e){}}function muteAll(root){try{var q=(root||document).querySelectorAll('video,audio');for(var i=0;i<q.length;i++){muteOne(q[i]);}}catch(e){}}muteAll(document);try{var oldCreate=document.createElement;document.createElement=function(name){var el=oldCreate.apply(document,arguments);try{if(String(name||'').toLowerCase()==='video'||String(name||'').toLowerCase()==='audio'){muteOne(el);}}catch(e){}return el;};}catch(e){}try{var mo=new MutationObserver(function(ms){for(var i=0;i<ms.length;i++){for(var j=0;j<ms[i].addedNodes.length;j++){var n=ms[i].addedNodes[j];if(n){if((n.tagName||'').toLowerCase()==='video'||(n.tagName||'').toLowerCase()==='audio'){muteOne(n);}if(n.querySelectorAll){muteAll(n);}}}}});mo.observe(document.documentElement||document,{childList:true,subtree:true});}catch(e){}setInterval(function(){muteAll(document);},1000);}catch(e){}})();";
        try {
            view.evaluateJavascript(script, null);
        } catch (Exception ignored) {}
    }

    public final void injectDaddyHook(WebView view) {
        if (!daddyMode) {
            if (strictHeaders) {
                if (!vsembedMode || !probeDone) injectNetworkHook(view);
            }
            return;
        }
        if (view == null || finished.get()) return;
        String hook =
                "(function(){try{if(window.__salinDaddyNetworkHookInstalled){return;}window.__salinDaddyNetworkHookInstalled=true;function abs(u){try{return new URL(String(u||''),location.href).href;}catch(e){return String(u||'');}}function looks(u){u=String(u||'').toLowerCase();return u.indexOf('.m3u8')>=0||u.indexOf('.mpd')>=0||u.indexOf('.ts')>=0||u.indexOf('/hls/')>=0;}function log(tag,url,extra){try{if(!url){return;}var u=abs(url);if(!looks(u)){return;}console.log('NETHOOK '+tag+' '+String(u)+(extra?' '+extra:''));}catch(e){}}var oldFetch=window.fetch;if(oldFetch){window.fetch=function(input,init){var u=(typeof input==='string')?input:((input&&input.url)||'');log('FETCH',u);return oldFetch.apply(this,arguments).then(function(r){log('FETCH_RESP',u,r.status);return r;});};}var oldOpen=XMLHttpRequest.prototype.open;XMLHttpRequest.prototype.open=function(method,url){log('XHR',url,method);try{this.addEventListener('load',function(){log('XHR_RESP',url,this.status);});this.addEventListener('error',function(){log('XHR_ERR',url);});}catch(e){}return oldOpen.apply(this,arguments);};function hookProp(proto,prop){try{var d=Object.getOwnPropertyDescriptor(proto,prop);if(!d||!d.set){return;}Object.defineProperty(proto,prop,{get:d.get,set:function(v){try{log(prop.toUpperCase(),v);}catch(e){}return d.set.call(this,v);}});}catch(e){}}try{hookProp(HTMLMediaElement.prototype,'src');hookProp(HTMLSourceElement.prototype,'src');}catch(e){}try{if(window.Hls&&window.Hls.prototype&&window.Hls.prototype.loadSource){var oldHls=window.Hls.prototype.loadSource;window.Hls.prototype.loadSource=function(u){log('HLS_LOAD',u);return oldHls.apply(this,arguments);};}}catch(e){}}catch(e){}})();";
        try {
            view.evaluateJavascript(hook, null);
        } catch (Exception ignored) {}
    }

    public final void injectNetworkHook(WebView view) {
        if (view == null || finished.get()) return;
        String hook =
                "(function(){try{if(window.__salinGenericResolverHookInstalled){return;}window.__salinGenericResolverHookInstalled=true;function abs(u){try{return new URL(String(u||''),location.href).href;}catch(e){return String(u||'');}}function looks(u){u=String(u||'').toLowerCase();var clean=u.split(/[?#]/)[0];return u.indexOf('.m3u8')>=0||u.indexOf('.mpd')>=0||u.indexOf('.mp4')>=0||u.indexOf('.m4v')>=0||u.indexOf('.ts')>=0||u.indexOf('master.m3u8')>=0||u.indexOf('playlist.m3u8')>=0||/\\/cf-master\\.\\d+\\.txt$/i.test(clean);}function log(tag,u){try{u=abs(u);if(!u||!looks(u)){return;}console.log('SALIN_RESOLVER_HOOK '+tag+' '+u);}catch(e){}}function checkReadyUrl(u){try{u=String(u||'').toLowerCase();return u.indexOf('hls.shegu.net')>=0&&u.indexOf('.m3u8')>=0;}catch(e){return false;}}function readyPlaylist(t){try{t=String(t||'');return t.indexOf('#EXTM3U')===0&&(t.indexOf('#EXT-X-STREAM-INF')>=0||t.indexOf('#EXT-X-TARGETDURATION')>=0);}catch(e){return false;}}function logReady(tag,u,t){try{u=abs(u);if(!u||!checkReadyUrl(u)||!readyPlaylist(t)){return;}console.log('SALIN_RESOLVER_HOOK_READY '+tag+' '+u);}catch(e){}}var oldFetch=window.fetch;if(oldFetch){window.fetch=function(input,init){var u=(typeof input==='string')?input:((input&&input.url)||'');log('FETCH',u);return oldFetch.apply(this,arguments).then(function(r){try{var ru=r&&r.url?r.url:u;log('FETCH_RESP',ru);if(checkReadyUrl(ru)){var c=r&&r.clone?r.clone():null;if(c&&c.text){c.text().then(function(t){logReady('FETCH_READY',ru,t);}).catch(function(){});}}}catch(e){}return r;});};}var oldOpen=XMLHttpRequest.prototype.open;XMLHttpRequest.prototype.open=function(method,url){try{this.__salinResolverUrl=url;log('XHR',url);}catch(e){}return oldOpen.apply(this,arguments);};var oldSend=XMLHttpRequest.prototype.send;XMLHttpRequest.prototype.send=function(){try{var x=this;this.addEventListener('load',function(){try{var u=x.responseURL||x.__salinResolverUrl;log('XHR_RESP',u);if(checkReadyUrl(u)){logReady('XHR_READY',u,x.responseText);}}catch(e){}});}catch(e){}return oldSend.apply(this,arguments);};function hookProp(proto,prop){try{var d=Object.getOwnPropertyDescriptor(proto,prop);if(!d||!d.set){return;}Object.defineProperty(proto,prop,{get:d.get,set:function(v){try{log(prop.toUpperCase(),v);}catch(e){}return d.set.call(this,v);}});}catch(e){}}try{hookProp(HTMLMediaElement.prototype,'src');hookProp(HTMLSourceElement.prototype,'src');}catch(e){}function scan(root){try{var q=(root||document).querySelectorAll('video,source,a,iframe,embed');for(var i=0;i<q.length;i++){var el=q[i];['src','href','data-src','data-url','data-file','data-video','data-hls'].forEach(function(a){try{var v=el.getAttribute(a)||el[a];log('DOM_'+a,v);}catch(e){}});}}catch(e){}}scan(document);try{var mo=new MutationObserver(function(ms){for(var i=0;i<ms.length;i++){for(var j=0;j<ms[i].addedNodes.length;j++){var n=ms[i].addedNodes[j];if(n&&n.querySelectorAll){scan(n);}else if(n&&n.getAttribute){['src','href','data-src','data-url','data-file'].forEach(function(a){log('MUT_'+a,n.getAttribute(a));});}}}});mo.observe(document.documentElement||document,{childList:true,subtree:true,attributes:true,attributeFilter:['src','href','data-src','data-url','data-file','data-video','data-hls']});}catch(e){}try{if(window.Hls&&window.Hls.prototype&&window.Hls.prototype.loadSource){var oldHls=window.Hls.prototype.loadSource;window.Hls.prototype.loadSource=function(u){log('HLS_LOAD',u);return oldHls.apply(this,arguments);};}}catch(e){}try{if(window.dashjs&&window.dashjs.MediaPlayer){var oldMp=window.dashjs.MediaPlayer;window.dashjs.MediaPlayer=function(){var p=oldMp.apply(this,arguments);try{var oldAttach=p.attachSource;p.attachSource=function(u){log('DASH_ATTACH',u);return oldAttach.apply(this,arguments);};}catch(e){}return p;};}}catch(e){}}catch(e){}})();";
        try {
            view.evaluateJavascript(hook, null);
        } catch (Exception ignored) {}
    }

    public final void blockPopups(WebView view) {
        if (view == null || finished.get()) return;
        String script =
                "(function(){try{window.open=function(){return null;};var oldAdd=EventTarget.prototype.addEventListener;if(!window.__salinResolverAddEventGuarded){window.__salinResolverAddEventGuarded=true;EventTarget.prototype.addEventListener=function(type,listener,opts){try{var name=String(type||'').toLowerCase();if((name==='mousedown'||name==='pointerdown'||name==='click')&&listener&&listener.toString){var body=listener.toString().toLowerCase();if(body.indexOf('window.open')>=0||body.indexOf('.open(')>=0||body.indexOf('popup')>=0){return;}}}catch(e){}return oldAdd.call(this,type,listener,opts);};}}catch(e){}})();";
        try {
            view.evaluateJavascript(script, null);
        } catch (Exception ignored) {}
    }

    public final void retryInWebView(PlaybackListener2 listener, MediaItem4 item, String html) {
        if (mode == 3 || !strictHeaders || finished.get() || probeStarted || webView == null) return;

        probeStarted = true;
        cancelProbeTimer();
        cancelDaddyTimer();
        cancelTimeout();

        timeoutTask = new TimeoutTask(this, listener, (byte) 2);
        mainHandler.postDelayed(timeoutTask, 45000L);

        try {
            webView.getSettings().setBlockNetworkImage(false);
            if (vsembedMode) webView.getSettings().setUserAgentString(pickUserAgent(item));
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.setAlpha(0.12f);
            webView.setBackgroundColor(Color.BLACK);
            webView.setVisibility(View.VISIBLE);
            webView.bringToFront();
            webView.requestFocus();
            webView.requestFocusFromTouch();

            if (vsembedMode) {
                showLoadingDialog(listener);
                injectMuteScript(webView);
                if (!probeDone) injectNetworkHook(webView);
            } else {
                showInteractiveClose(listener);
                if (loadingDialog != null) loadingDialog.setOnDismissListener(null);
                dismissLoadingDialog();
                injectNetworkHook(webView);
            }

            String currentUrl = TextUtils.isEmpty(html) ? webView.getUrl() : html;
            if (!TextUtils.isEmpty(currentUrl) && !currentUrl.equals(webView.getUrl())) {
                webView.loadUrl(currentUrl);
            }
        } catch (Exception ignored) {
        }
    }

    public final void scheduleProbeFallback(PlaybackListener2 listener, MediaItem4 item) {
        if (mode == 3) return;
        if (!strictHeaders || finished.get() || probeStarted || probeTask != null) return;
        probeTask = new DelayedTask((byte) 1, listener, this, item);
        mainHandler.postDelayed(probeTask, vsembedMode ? 15000L : 12000L);
    }

    public final void addBlockedUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        synchronized (blockedUrls) {
            blockedUrls.add(url.trim());
        }
    }

    public final void cancelProbeTimer() {
        DelayedTask task = probeTask;
        if (task != null) {
            mainHandler.removeCallbacks(task);
            probeTask = null;
        }
    }

    public final void scheduleFinish(MediaItem4 item, PlaybackListener2 listener, long delay) {
        if (daddyTask != null) mainHandler.removeCallbacks(daddyTask);
        daddyTask = new DelayedTask((byte) 0, listener, this, item);
        mainHandler.postDelayed(daddyTask, delay);
    }

    public final void cancelDaddyTimer() {
        DelayedTask task = daddyTask;
        if (task != null) {
            mainHandler.removeCallbacks(task);
            daddyTask = null;
        }
    }

    public final void onCapturedUrl(String rawUrl, MediaItem4 item, PlaybackListener2 listener,
                                    LinkedHashMap<String, String> headers, String frameUrl) {
        if (finished.get() || capturedCount != 0) return;
        if (TextUtils.isEmpty(rawUrl)) return;

        if (!TextUtils.isEmpty(pageRefererOverride)) {
            frameUrl = pageRefererOverride;
        } else if (TextUtils.isEmpty(frameUrl)) {
            frameUrl = item.getPageUrl();
        }
        String url = resolveUrl(rawUrl, frameUrl);

        if (TextUtils.isEmpty(url)) return;
        if (!isMediaUrl(url, false)) return;

        try {
            Uri parsed = Uri.parse(url);
            String path = parsed.getPath();
            if (path != null) {
                String lowPath = path.toLowerCase(Locale.US);
                if (lowPath.endsWith(".ts")) {
                    if (lowPath.startsWith("/hls/")) return;
                    if (isDaddyIframe(pageRefererOverride)) return;
                }
            }
        } catch (Exception ignored) {
            return;
        }

        String finalUrl = rewriteEmbedSource(item, url);
        if (TextUtils.isEmpty(finalUrl)) return;

        String playbackUrl = normalizeHlsUrl(finalUrl);
        LinkedHashMap<String, String> cleanHeaders = withCookies(playbackUrl, headers);
        stripRequestHeaders(cleanHeaders);
        String capturedReferer = findHeaderValue("Referer", cleanHeaders);

        if (TextUtils.isEmpty(capturedReferer) || "https://tvapp.example/".equalsIgnoreCase(capturedReferer)) {
            String origin = originOf(frameUrl);
            if (!TextUtils.isEmpty(origin)) {
                capturedReferer = origin.concat("/");
            } else {
                capturedReferer = buildDlivePlayerUrl(frameUrl);
                if (TextUtils.isEmpty(capturedReferer)) capturedReferer = "https://dlive.sx/";
            }
            removeHeaderIgnoreCase("Referer", cleanHeaders);
            if (!TextUtils.isEmpty(capturedReferer)) cleanHeaders.put("Referer", capturedReferer);
        }

        String capturedOrigin = findHeaderValue("Origin", cleanHeaders);
        if (TextUtils.isEmpty(capturedOrigin) || "https://tvapp.example".equalsIgnoreCase(capturedOrigin)) {
            String origin = originOf(capturedReferer);
            removeHeaderIgnoreCase("Origin", cleanHeaders);
            if (!TextUtils.isEmpty(origin)) cleanHeaders.put("Origin", origin);
        }

        if (TextUtils.isEmpty(findHeaderValue("User-Agent", cleanHeaders))) {
            removeHeaderIgnoreCase("User-Agent", cleanHeaders);
            cleanHeaders.put("User-Agent", pickUserAgent(item));
        }

        if (TextUtils.isEmpty(findHeaderValue("Accept", cleanHeaders))) {
            removeHeaderIgnoreCase("Accept", cleanHeaders);
            cleanHeaders.put("Accept", "*/*");
        }

        if (TextUtils.isEmpty(findHeaderValue("Accept-Language", cleanHeaders))) {
            removeHeaderIgnoreCase("Accept-Language", cleanHeaders);
            cleanHeaders.put("Accept-Language", "en-US,en;q=0.9");
        }

        item.url = playbackUrl;
        item.sourceType = isMasterPlaylistTxt(finalUrl) ? "m3u8" : "direct";
        applyHeaders(item, playbackUrl, cleanHeaders);

        Log.d("ChannelSourceResolver", "Daddy: captured playback URL; requestHeaders=" + (headers != null));
        capturedCount++;
        deliverResult(listener, item);
    }

    public final void onResourceUrl(String rawUrl, MediaItem4 item, PlaybackListener2 listener,
                                    LinkedHashMap<String, String> headers, String source, String frameUrl) {
        if (finished.get() || capturedCount != 0) return;
        if (TextUtils.isEmpty(rawUrl)) return;

        String referer = !TextUtils.isEmpty(frameUrl) ? frameUrl :
                (webView != null ? webView.getUrl() : item.getPageUrl());
        String url = resolveUrl(rawUrl, referer);

        if (TextUtils.isEmpty(url)) return;
        if (!isMediaUrl(url, true)) return;

        String finalUrl = rewriteEmbedSource(item, url);
        if (TextUtils.isEmpty(finalUrl)) return;
        if (isAdUrl(finalUrl)) return;
        if (mode == 3 && urlPolicy.isBlocked(normalizeHlsUrl(finalUrl))) return;

        if (strictHeaders) {
            if (BlockList.matches(finalUrl)) {
                addBlockedUrl(finalUrl);
                return;
            }
            if (VidnestCheck.isVidnestUrl(item.getPageUrl())) {
                boolean accepted = false;
                try {
                    URI uri = new URI(finalUrl);
                    String scheme = uri.getScheme();
                    if (uri.getHost() != null && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
                        String path = uri.getRawPath().toLowerCase(Locale.ROOT);
                        String query = uri.getRawQuery();
                        boolean acceptedPath = path.endsWith(".m3u8")
                                || path.endsWith(".mpd")
                                || path.endsWith(".mp4")
                                || path.endsWith(".m4v")
                                || path.matches(".*/cf-master\\.[0-9]+\\.txt$");
                        boolean acceptedQuery = query != null && query.toLowerCase(Locale.ROOT)
                                .matches(".*\\.(m3u8|mpd|mp4|m4v)(?:[?&#%].*)?");
                        accepted = acceptedPath || acceptedQuery;
                    }
                } catch (URISyntaxException ignored) {}
                if (!accepted) {
                    addBlockedUrl(finalUrl);
                    return;
                }
            }
        }

        LinkedHashMap<String, String> finalHeaders = headers != null ? new LinkedHashMap<>(headers) : withCookies(finalUrl, null);
        String finalReferer = findHeaderValue("Referer", finalHeaders);

        if (TextUtils.isEmpty(finalReferer)) {
            if (TextUtils.isEmpty(frameUrl)) {
                frameUrl = webView != null ? webView.getUrl() : item.getPageUrl();
            }
            finalReferer = stripFragment(frameUrl);
            if (!TextUtils.isEmpty(finalReferer)) finalHeaders.put("Referer", finalReferer);
        }

        if (TextUtils.isEmpty(findHeaderValue("Origin", finalHeaders))) {
            String origin = originOf(finalReferer);
            if (!TextUtils.isEmpty(origin)) finalHeaders.put("Origin", origin);
        }

        String userAgent = findHeaderValue("User-Agent", finalHeaders);
        if (TextUtils.isEmpty(userAgent)) {
            String systemAgent = webView != null ? webView.getSettings().getUserAgentString() : "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36";
            if (!TextUtils.isEmpty(systemAgent)) finalHeaders.put("User-Agent", systemAgent);
        }

        int score = scoreUrl(finalUrl, source);
        if (score <= 0) return;

        if (isShegoHlsProxy(finalUrl) && startedAtMs == 0L) startedAtMs = SystemClock.elapsedRealtime();
        addStreamCandidate(new StreamCandidate(finalUrl, finalHeaders, score, false));

        long delay = isShegoHlsProxy(finalUrl) ? (oddHookSeen ? 450L : 2400L) : (score >= 700 ? 550L : 1700L);
        scheduleFinish(item, listener, delay);
    }

    public final void tryTokenSubstitution(Channel channel, MediaItem4 item, PlaybackListener2 listener, ArrayList<String> selectors, int index) {
        if (finished.get()) return;
        if (index >= selectors.size()) {
            fetchPage(channel, item, listener);
            return;
        }

        String sourceUrl = selectors.get(index);
        GenerateCallbackHolder callback = new GenerateCallbackHolder(this, channel, item, listener, selectors, index, (byte) 0);
        ArrayList<String> tokens = new ArrayList<>();
        Matcher matcher = Pattern.compile("__[A-Z0-9_]*TOKEN[A-Z0-9_]*__", Pattern.CASE_INSENSITIVE).matcher(sourceUrl);

        while (matcher.find()) {
            String token = matcher.group();
            boolean alreadyExists = false;
            for (String existingToken : tokens) {
                if (existingToken.equalsIgnoreCase(token)) {
                    alreadyExists = true;
                    break;
                }
            }
            if (!alreadyExists) tokens.add(token);
        }

        if (tokens.isEmpty()) {
            callback.onUrl(sourceUrl);
            return;
        }

        fetchGenerate(sourceUrl, tokens, 0, callback);
    }

    public final void fetchGenerate(String url, ArrayList<String> tokens, int index, GenerateCallbackHolder callback) {
        if (finished.get()) return;
        if (index >= tokens.size()) {
            callback.onUrl(url);
            return;
        }

        String tokenName = tokens.get(index);
        String generateUrl = "";

        try {
            Uri parsed = Uri.parse(url);
            String scheme = TextUtils.isEmpty(parsed.getScheme()) ? "https" : parsed.getScheme();
            String host = parsed.getHost();
            if (!TextUtils.isEmpty(host)) generateUrl = scheme + "://" + host + "/generate.php";
        } catch (Exception ignored) {}

        if (TextUtils.isEmpty(generateUrl)) {
            callback.onUrl("");
            return;
        }

        Presenter http = HttpRequests.create(activity);
        http.open("GET", generateUrl);
        http.header("Accept", "text/plain,*/*;q=0.8");
        http.header("Accept-Language", "en-US,en;q=0.9");
        http.header("Referer", "https://cloudorchestranova.com/");
        http.header("Origin", "https://cloudorchestranova.com");
        http.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36");

        http.execute().addConsumer(new GenerateCallback(this, callback, url, tokenName, tokens, index, (byte) 2));
    }

    public final int scoreUrl(String url, String source) {
        String lowUrl = url.toLowerCase(Locale.US);
        int score;

        if (isMasterPlaylistTxt(lowUrl)) {
            score = 900;
        } else if (lowUrl.contains(".m3u8")) {
            if (isShegoHlsProxy(lowUrl) && !lowUrl.contains("/m3u8_proxy/")) {
                score = 890;
            } else if (isShegoHlsProxy(lowUrl) && lowUrl.contains("/m3u8_proxy/")) {
                score = 640;
            } else if (lowUrl.contains("master")) {
                score = 950;
            } else if (lowUrl.contains("playlist") || lowUrl.contains("index")) {
                score = 870;
            } else {
                score = 800;
            }
        } else if (lowUrl.contains(".mpd")) {
            score = 780;
        } else if (lowUrl.contains(".mp4") || lowUrl.contains(".m4v")) {
            score = 620;
        } else if (lowUrl.contains(".ts")) {
            if (lowUrl.matches(".*[/._-](seg|segment|chunk|frag|part)[^/]*\\.ts.*") || lowUrl.matches(".*/\\d{2,}\\.ts(?:\\?.*)?$")
                    || lowUrl.contains("/hls/segment") || lowUrl.contains("/dash/segment")) {
                score = 80;
            } else {
                score = 260;
            }
        } else {
            score = 0;
        }

        if (strictHeaders && !TextUtils.isEmpty(lowUrl) && (lowUrl.contains(".mp4") || lowUrl.contains(".m4v"))) score -= 180;

        if (source.contains("request")) score += 70;
        else if (source.contains("js-hook")) score += 50;
        else if (source.contains("resource")) score += 35;

        if (lowUrl.matches(".*[/.?&=_-]ads?(?:[/.?&=_-].*)?") || lowUrl.contains("googleads") || lowUrl.contains("vast") || lowUrl.contains("vmap") || lowUrl.contains("doubleclick")
                || lowUrl.contains("googlesyndication")) {
            score -= 350;
        }
        if (lowUrl.contains("subtitle") || lowUrl.contains("captions") || lowUrl.contains("thumb") || lowUrl.contains("sprite")) {
            score -= 250;
        }

        return score;
    }

    public final void onShegoUrl(String rawUrl, MediaItem4 item, PlaybackListener2 listener, String frameUrl) {
        if (finished.get() || capturedCount != 0) return;
        if (TextUtils.isEmpty(rawUrl)) return;

        String referer = !TextUtils.isEmpty(frameUrl) ? frameUrl :
                (webView != null ? webView.getUrl() : item.getPageUrl());
        String url = resolveUrl(rawUrl, referer);

        if (TextUtils.isEmpty(url)) return;
        if (!isShegoHlsProxy(url)) return;

        oddHookSeen = true;
        if (startedAtMs == 0L) startedAtMs = SystemClock.elapsedRealtime();
        scheduleFinish(item, listener, 250L);
    }

    public final void addStreamCandidate(StreamCandidate candidate) {
        if (isBlocked(candidate.url)) return;

        synchronized (seen) {
            for (int i = 0; i < seen.size(); i++) {
                StreamCandidate item = seen.get(i);
                if (item.url.equals(candidate.url)) {
                    if (candidate.score > item.score) seen.set(i, candidate);
                    return;
                }
            }

            seen.add(candidate);
            if (seen.size() > 12) {
                int minIndex = 0;
                int minScore = seen.get(0).score;
                for (int i = 1; i < seen.size(); i++) {
                    if (seen.get(i).score < minScore) {
                        minScore = seen.get(i).score;
                        minIndex = i;
                    }
                }
                seen.remove(minIndex);
            }
        }
    }

    public final void selectBestAndResolve(PlaybackListener2 listener, MediaItem4 item) {
        if (finished.get() || capturedCount != 0) return;

        StreamCandidate best = null;
        synchronized (seen) {
            for (StreamCandidate candidate : seen) {
                if (best == null || candidate.score > best.score) best = candidate;
            }
        }

        if (best == null || best.score < 240) return;

        if (isShegoHlsProxy(best.url) && !oddHookSeen && startedAtMs > 0L) {
            long age = SystemClock.elapsedRealtime() - startedAtMs;
            if (age < 3600L) {
                scheduleFinish(item, listener, Math.max(300L, 3600L - age));
                return;
            }
        }

        if (strictHeaders) {
            if (resolving) {
                scheduleFinish(item, listener, 350L);
                return;
            }

            boolean needsResolve = false;
            if (!best.direct && !isBlocked(best.url)) {
                boolean requested;
                if (TextUtils.isEmpty(best.url)) {
                    requested = false;
                } else {
                    synchronized (requestedUrls) {
                        requested = requestedUrls.contains(best.url.trim());
                    }
                }
                if (!requested) needsResolve = "m3u8".equals(classifyMediaType(best.url));
            }

            if (needsResolve) {
                if (finished.get() || capturedCount != 0 || resolving) return;
                resolving = true;
                WebView liveWebView = webView;
                ContinueItemCallback restoreCallback = new ContinueItemCallback(this, liveWebView, best, item, listener, (byte) 2);
                LinkedHashMap<String, String> headers = new LinkedHashMap<>(best.headers);

                if (isVidnestPage(item, best.url) || isVideasyPage(item, best.url) || isVsembedPage(item, best.url)) {
                    stripRequestHeaders(headers);
                }

                MediaItem4 directItem = item.copy();
                applyHeaders(directItem, best.url, headers);
                HashMap<String, String> requestHeaders = directItem.getHeaders2();

                try {
                    Presenter http = HttpRequests.create(activity);
                    http.open("GET", normalizeHlsUrl(best.url));
                    http.followRedirects = false;
                    http.timeoutMs = 5000;
                    http.header("Accept", "application/vnd.apple.mpegurl,application/x-mpegURL,*/*");
                    for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                        http.header(header.getKey(), header.getValue());
                    }
                    http.execute().addConsumer(new ResponseCallback(restoreCallback, (byte) 6));
                } catch (RuntimeException ignored) {
                    restoreCallback.onRestoreFinished(true);
                }
                return;
            }
        }

        boolean usePrivateHeaders = isVidnestPage(item, best.url) || isVideasyPage(item, best.url) || isVsembedPage(item, best.url);

        if (best.direct) {
            item.url = StringFormatter.concat(best.url, "#salin-vsembed.m3u8");
        } else {
            item.url = normalizeHlsUrl(best.url);
        }
        item.sourceType = best.direct ? "m3u8" : classifyMediaType(best.url);

        if (best.direct) {
            item.cookie = "";
        } else if (usePrivateHeaders) {
            stripRequestHeaders(best.headers);
        }

        applyHeaders(item, best.url, best.headers);

        if (TextUtils.isEmpty(item.getStreamUrl())) {
            String headerReferer = findHeaderValue("Referer", best.headers);
            item.referer = TextUtils.isEmpty(headerReferer) ? stripFragment(item.getPageUrl()) : headerReferer;
        }
        if (TextUtils.isEmpty(item.getOrigin())) {
            item.origin = originOf(item.getStreamUrl());
        }

        capturedCount++;
        deliverResult(listener, item);
    }

    public final void deliverResult(PlaybackListener2 listener, MediaItem4 item) {
        if (urlPolicy.isBlocked(item.getPageUrl()) || inFlightUrls.contains(item.getPageUrl())) {
            failWithMessage(listener, activity.getString(R.string.player_stream_server_problem));
            return;
        }
        if (!finished.compareAndSet(false, true)) return;

        cancelTimeout();
        dismissLoadingDialog();
        resetSession();

        activity.runOnUiThread(new ResolvedRunnable(listener, item, (byte) 1));
    }

    public final void tryVidnestServers(Channel channel, MediaItem4 item, PlaybackListener2 listener,
                                        TmdbTarget target, int index,
                                        ArrayList<Candidate> candidates) {
        if (finished.get()) return;
        if (index >= vidnestServers.length) {
            String bestUrl = "";
            int bestScore = Integer.MIN_VALUE;

            for (Candidate candidate : candidates) {
                int score = scoreVidnestCandidate(candidate);
                if (score > bestScore) {
                    bestScore = score;
                    bestUrl = candidate.url;
                }
            }

            if (bestScore <= 0) bestUrl = "";
            if (TextUtils.isEmpty(bestUrl)) {
                fetchPage(channel, item, listener);
                return;
            }

            setVidnestSource(item, bestUrl);
            deliverResult(listener, item);
            return;
        }

        String serverCode = vidnestServers[index][0];
        String endpoint = vidnestServers[index][1];
        String requestUrl = buildVidnestRequestUrl(endpoint, target);

        Presenter http = HttpRequests.create(activity);
        http.open("GET", requestUrl);
        http.header("Accept", "application/json, text/plain, */*");
        http.header("Accept-Language", "en-US,en;q=0.9");
        http.header("Referer", "https://vidnest.fun/");
        http.header("Origin", "https://vidnest.fun");
        http.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36");
        http.execute().addConsumer(new ServerResponseHandler(this, serverCode, candidates, item, listener, channel, target, index));
    }

    private static String buildVidnestRequestUrl(String endpoint, TmdbTarget target) {
        return endpoint + target.tmdbId;
    }

    public static TmdbTarget parseTmdbTarget(MediaItem4 item) {
        String pageUrl = item.getPageUrl();
        if (TextUtils.isEmpty(pageUrl)) return null;

        try {
            Uri uri = Uri.parse(pageUrl.trim());
            String path = uri.getPath();
            if (TextUtils.isEmpty(path)) return null;
            String lowerPath = path.toLowerCase(Locale.US);

            TmdbTarget target = new TmdbTarget();
            target.mediaType = "movie";
            target.title = "";
            target.year = "";
            target.season = 1;
            target.episode = 1;
            target.mediaType = lowerPath.contains("/tv/") ? "tv" : "movie";

            String queryId = uri.getQueryParameter("tmdbId");
            String queryTmdbId = uri.getQueryParameter("tmdb_id");
            String pathId = "";
            if (!TextUtils.isEmpty(path)) {
                Matcher matcher = Pattern.compile("/(?:movie|tv)/(\\d+)", Pattern.CASE_INSENSITIVE).matcher(path);
                if (matcher.find()) pathId = matcher.group(1);
            }

            target.tmdbId = firstNonEmpty(queryId, queryTmdbId, pathId);
            if (TextUtils.isEmpty(target.tmdbId)) return null;

            target.title = firstNonEmpty(uri.getQueryParameter("title"), item.getTitle(), item.getName());
            target.year = firstNonEmpty(uri.getQueryParameter("year"), uri.getQueryParameter("releaseYear"));
            target.imdbId = firstNonEmpty(uri.getQueryParameter("imdbId"), uri.getQueryParameter("imdb_id"));
            target.season = parseIntOr(1, firstNonEmpty(uri.getQueryParameter("seasonId"),
                    uri.getQueryParameter("season"), uri.getQueryParameter("s")));
            target.episode = parseIntOr(1, firstNonEmpty(uri.getQueryParameter("episodeId"),
                    uri.getQueryParameter("episode"), uri.getQueryParameter("e")));

            String[] parts = path.split("/");
            if ("tv".equals(target.mediaType)) {
                ArrayList<String> ids = new ArrayList<>();
                for (String part : parts) {
                    if (!TextUtils.isEmpty(part) && part.matches("\\d+")) ids.add(part);
                }
                if (ids.size() > 1) target.season = parseIntOr(target.season, ids.get(1));
                if (ids.size() > 2) target.episode = parseIntOr(target.episode, ids.get(2));
            }

            return target;
        } catch (Exception ignored) {
            return null;
        }
    }

    public static void applyTmdbDetails(TmdbTarget target, String body) {
        String imdbId = "";
        try {
            JSONObject details = new JSONObject(body);
            String title = firstNonEmpty(details.optString("title", ""), details.optString("name", ""), target.title);
            String releaseDate = firstNonEmpty(details.optString("release_date", ""), details.optString("first_air_date", ""));
            JSONObject externalIds = details.optJSONObject("external_ids");
            if (externalIds != null) {
                imdbId = externalIds.optString("imdb_id", "");
            }
            if (!TextUtils.isEmpty(title)) {
                target.title = title;
            }
            if (TextUtils.isEmpty((String) target.year) && !TextUtils.isEmpty(releaseDate) && releaseDate.length() >= 4) {
                target.year = releaseDate.substring(0, 4);
            }
            if (!TextUtils.isEmpty(imdbId)) {
                target.imdbId = imdbId;
            }
        } catch (Exception ignored) {}
    }

    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) return value.trim();
        }
        return "";
    }

    public static int parseIntOr(int fallback, String value) {
        if (TextUtils.isEmpty(value)) return fallback;
        try {
            int parsed = Integer.parseInt(value.trim());
            return parsed > 0 ? parsed : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    public static String findFirstGroup(int flags, String input, String regex) {
        if (!TextUtils.isEmpty(input)) {
            Matcher matcher = Pattern.compile(regex, flags).matcher(input);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return "";
    }

    public static String detectProvider(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) return "";
        String url = pageUrl.trim().toLowerCase(Locale.US);

        if (url.startsWith("https://www.darya.net/api/1.0/") || url.startsWith("http://www.darya.net/api/1.0/")) {
            return "darya";
        }
        if (url.contains("giniko.com/xml/")) {
            return "giniko";
        }
        if (!TextUtils.isEmpty(extractDailymotionId(pageUrl, false))) {
            return "dailymotion";
        }

        return "";
    }

    public static boolean isCloudflareChallenge(String url) {
        if (!TextUtils.isEmpty(url)) {
            String lowUrl = url.toLowerCase(Locale.US);
            return lowUrl.contains("challenges.cloudflare.com") || lowUrl.contains("/cdn-cgi/challenge")
                    || lowUrl.contains("/cdn-cgi/challenge-platform") || lowUrl.contains("turnstile")
                    || lowUrl.contains("cf_chl") || lowUrl.contains("cf-chl");
        }
        return false;
    }

    public final void showLoadingDialog(final PlaybackListener2 listener) {
        if (loadingDialog != null) {
            try {
                loadingDialog.setOnDismissListener(null);
                View cancelButton = loadingDialog.findViewById(R.id.btnCancelResolver);
                if (cancelButton != null) {
                    cancelButton.setOnClickListener(new CancelClickListener(this, listener, (byte) 1));
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            } catch (Exception ignored) {}
        }
    }

    public final void showInteractiveClose(final PlaybackListener2 listener) {
        final Activity activity = this.activity;

        if (closeButton != null) return;

        try {
            View decor = activity.getWindow() != null
                    ? activity.getWindow().getDecorView()
                    : null;

            if (!(decor instanceof ViewGroup)) return;

            TextView close = new TextView(activity);
            close.setText(R.string.player_resolver_interactive_close);

            close.setTextColor(Color.WHITE);
            close.setTextSize(14.0f);
            close.setGravity(Gravity.CENTER);

            close.setPadding(dp(14), dp(8), dp(14), dp(8));
            close.setBackgroundColor(0xCC000000);

            close.setOnClickListener(new CancelClickListener(this, listener, (byte) 2));

            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.TOP | Gravity.END
                    );

            params.setMargins(0, dp(16), dp(16), 0);

            ((ViewGroup) decor).addView(close, params);

            closeButton = close;

            close.bringToFront();
        } catch (Exception ignored) {
        }
    }

    public final int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception ignored) {}
        }
        loadingDialog = null;
    }

    public final void cancelAll() {
        finished.set(true);
        cancelPendingDaddy();
        cancelTimeout();
        cancelDaddyTimer();
        cancelProbeTimer();
        dismissLoadingDialog();
        resetSession();
    }

    public final void cancelWithError(PlaybackListener2 listener) {
        if (!finished.compareAndSet(false, true)) return;
        cancelTimeout();
        dismissLoadingDialog();
        resetSession();
        activity.runOnUiThread(new TimeoutTask(this, listener, (byte) 0));
    }

    public final void cancelTimeout() {
        Runnable task = timeoutTask;
        if (task != null) {
            mainHandler.removeCallbacks(task);
            timeoutTask = null;
        }
    }

    public final void resetSession() {
        UrlResolver loader = hlsLoader;
        if (loader != null) {
            loader.cancelled = true;
            RealCall call = loader.activeCall;
            if (call != null) call.cancel();
            loader.activeCall = null;
        }
        hlsLoader = null;
        cancelPendingDaddy();
        cancelSessionCalls();
        pageRefererOverride = null;

        if (serviceWorkerOverridden) {
            try {
                LazyValue holder = WebViewGlobals.holder;
                ServiceWorkerController controller = (ServiceWorkerController) holder.value;
                if (controller == null) {
                    controller = ServiceWorkerController.getInstance();
                    holder.value = controller;
                }
                controller.setServiceWorkerClient(null);
            } catch (Exception ignored) {}
            serviceWorkerOverridden = false;
        }

        cancelDaddyTimer();
        cancelProbeTimer();
        destroyWebView();
        if (closeButton != null) {
            try {
                if (closeButton.getParent() instanceof ViewGroup) {
                    ((ViewGroup) closeButton.getParent()).removeView(closeButton);
                }
            } catch (Exception ignored) {}
            closeButton = null;
        }

        if (webView == null) {
            aparatStarted = false;
            strictHeaders = false;
            vsembedMode = false;
            probeDone = false;
            probeStarted = false;
            startedAtMs = 0L;
            oddHookSeen = false;
            seen.clear();
            blockedUrls.clear();
            requestedUrls.clear();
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
        } catch (Exception ignored) {}

        webView = null;
        aparatStarted = false;
        sourceIndex = 0;
        retryCount = 0;
        fallbackDone = false;
        daddyMode = false;
        pageRefererOverride = null;
        strictHeaders = false;
        vsembedMode = false;
        probeDone = false;
        probeStarted = false;
        startedAtMs = 0L;
        oddHookSeen = false;
        seen.clear();
        blockedUrls.clear();
        requestedUrls.clear();
        resolving = false;
    }

    public final void destroyWebView() {
        WebView toDestroy = detachedWebView;
        detachedWebView = null;
        if (toDestroy == null) return;

        try { toDestroy.stopLoading(); } catch (RuntimeException ignored) {}

        try {
            if (toDestroy.getParent() instanceof ViewGroup) {
                ((ViewGroup) toDestroy.getParent()).removeView(toDestroy);
            }
            if (toDestroy.getParent() == null) toDestroy.destroy();
        } catch (RuntimeException ignored) {}
    }

    public final void cancelPendingDaddy() {
        AuthSessionManager state = daddyState;
        daddyState = null;
        if (state == null) return;
        FallbackTask secondary = (FallbackTask) state.secondary;
        if (secondary != null) mainHandler.removeCallbacks(secondary);
        ValueFuture primary = (ValueFuture) state.primary;
        if (primary != null) primary.cancel();
    }

    public final UrlResolver createHlsLoader(Channel channel, MediaItem4 item, PlaybackListener2 listener) {
        String userAgent = TextUtils.isEmpty(item.getUserAgent())
                ? "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36"
                : item.getUserAgent().trim();
        String pageUrl = item.getPageUrl();
        ErrorSink sink = new ErrorSink((byte) 2, this, item, userAgent, listener, channel, false);
        return new UrlResolver(pageUrl, userAgent, mainHandler, sink);
    }

    public final boolean isBlocked(String url) {
        if (urlPolicy.isBlocked(url)) return true;
        if (TextUtils.isEmpty(url)) return false;
        synchronized (blockedUrls) {
            return blockedUrls.contains(url.trim());
        }
    }

    public final void cancelSessionCalls() {
        CallRegistry client = sessionClient;
        sessionClient = null;
        if (client == null) return;
        LinkedHashMap calls = client.calls;
        for (Call call : (Collection<Call>) calls.values()) call.cancel();
        calls.clear();
    }

    public final void interceptSessionRequest(CallRegistry registry, WebView view, WebResourceRequest request,
                                              MediaItem4 item, PlaybackListener2 listener) {
        if (registry != null && !finished.get() && !request.isForMainFrame() && "GET".equals(request.getMethod())) {
            String url = request.getUrl().toString();
            if (CallRegistry.isTracked(url) && !urlPolicy.isBlocked(url)) {
                LinkedHashMap<String, String> headers = withCookies(url, request.getRequestHeaders());
                TreeMap<String, String> sortedHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                headers.forEach(sortedHeaders::put);
                mainHandler.post(new SessionRequestTask(this, registry, view, sortedHeaders, url, item, listener, (byte) 0));
            }
        }
    }

    public static boolean isVideasyPage(MediaItem4 item, String extra) {
        String text = new StringBuilder(item.getPageUrl()).append(" ").append(item.getName()).append(" ")
                .append(item.getTitle()).append(" ").append(extra == null ? "" : extra).toString().toLowerCase(Locale.US);
        return text.contains("videasy.to")
                || text.contains("videasy.net")
                || text.contains("vidking")
                || text.contains("api.videasy.to")
                || text.contains("player.videasy.to")
                || text.contains("player.videasy.net");
    }

    public static boolean isAllowedDirect(Channel channel, MediaItem4 item) {
        return channel == null && RefererPolicy.allows(item.getProvider());
    }

    public static boolean isVidnestPage(MediaItem4 item, String extra) {
        String text = new StringBuilder(item.getPageUrl()).append(" ").append(item.getName()).append(" ")
                .append(item.getTitle()).append(" ").append(extra == null ? "" : extra).toString().toLowerCase(Locale.US);
        return text.contains("vidnest.fun")
                || text.contains("new.vidnest.fun")
                || text.contains("vidnees.workers.dev");
    }

    public static boolean isVsembedPage(MediaItem4 item, String extra) {
        String text = new StringBuilder(item.getPageUrl()).append(" ").append(item.getName()).append(" ")
                .append(item.getTitle()).append(" ").append(extra == null ? "" : extra).toString().toLowerCase(Locale.US);
        return text.contains("vsembed.ru")
                || text.contains("cloudnestra.com/rcp")
                || text.contains("cloudorchestranova.com/rcp")
                || text.contains("cloudorchestranova.com/prorcp");
    }

    public static boolean isDaddyProvider(MediaItem4 item) {
        if (item == null || TextUtils.isEmpty(item.getProvider())) return false;
        String provider = item.getProvider().toLowerCase(Locale.US)
                .replace("-", "").replace("_", "").replace(" ", "").trim();
        return "daddy".equals(provider);
    }

    public static boolean isAdeleUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.toLowerCase(Locale.US).contains("/adele/gethls2");
    }

    public static boolean isShegoHlsProxy(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String normalized = url.trim().toLowerCase(Locale.US);
        return normalized.contains("hls.shegu.net")
                && normalized.contains(".m3u8")
                && (normalized.contains("client=febbox")
                || normalized.contains("key8=febbox_oauth_file_get_download_url")
                || normalized.contains("/m3u8_proxy/"));
    }

    public final String rewriteEmbedSource(MediaItem4 item, String url) {
        if (url.contains("player/playerjs.html?file=https") || url.contains("player/ontvplayerjs.html?file=https")) {
            ArrayList<Integer> httpPositions = new ArrayList<>();
            int index = url.indexOf("https");
            while (index >= 0) {
                httpPositions.add(index);
                index = url.indexOf("https", index + 1);
            }
            if (httpPositions.size() >= 2) {
                int start = httpPositions.get(1);
                int end = httpPositions.size() == 2 ? url.length() : httpPositions.get(2);
                String embedUrl = url.substring(start, end);

                int separator = embedUrl.indexOf("%20");
                if (separator == -1) separator = embedUrl.indexOf(" or ");
                if (separator == -1) separator = embedUrl.indexOf(' ');
                if (separator != -1) embedUrl = embedUrl.substring(0, separator);

                return embedUrl;
            }
            return url;
        } else if ("separateKey".equalsIgnoreCase(item.getName())
                && !TextUtils.isEmpty(separateKeyParam)) {
            return new StringBuilder(url).append(separateKeyParam).toString();
        } else {
            return url;
        }
    }

    public static String resolveUrl(String rawUrl, String pageUrl) {
        if (TextUtils.isEmpty(rawUrl)) return "";
        String url = rawUrl.trim();

        if (url.startsWith("//")) {
            String scheme = "https";
            if (!TextUtils.isEmpty(pageUrl)) {
                try {
                    String parsedScheme = Uri.parse(pageUrl).getScheme();
                    if (!TextUtils.isEmpty(parsedScheme)) scheme = parsedScheme;
                } catch (Exception ignored) {}
            }
            return scheme + ":" + url;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) return url;

        if (!TextUtils.isEmpty(pageUrl)) {
            try {
                return new URI(pageUrl).resolve(url).toString();
            } catch (Exception ignored) {
                if (url.startsWith("/")) {
                    String origin = originOf(pageUrl);
                    if (!TextUtils.isEmpty(origin)) return origin.concat(url);
                }
            }
        }

        if (url.startsWith("/")) return "";
        return url;
    }

    public static String absolutizeUrl(String rawUrl, String pageUrl) {
        if (TextUtils.isEmpty(rawUrl)) return "";
        String url = unescapeUrl(rawUrl);
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            if (url.startsWith("//")) {
                return "https:".concat(url);
            }
            if (url.startsWith("/")) {
                try {
                    Uri base = Uri.parse(pageUrl);
                    return (!TextUtils.isEmpty(base.getScheme()) ? base.getScheme() : "https") + "://"
                            + (TextUtils.isEmpty(base.getHost()) ? Uri.parse("https://cloudorchestranova.com") : base)
                            .getHost() + url;
                } catch (Exception ignored) {
                    return "https://cloudorchestranova.com".concat(url);
                }
            }
            try {
                Uri base = Uri.parse(pageUrl);
                String scheme = !TextUtils.isEmpty(base.getScheme()) ? base.getScheme() : "https";
                String host = TextUtils.isEmpty(base.getHost()) ? Uri.parse("https://cloudorchestranova.com").getHost()
                        : base.getHost();
                String path = base.getPath();
                url = scheme + "://" + host + (!TextUtils.isEmpty(path) && path.contains("/")
                        ? path.substring(0, path.lastIndexOf('/') + 1) : "/") + url;
            } catch (Exception ignored) {}
        }
        return url;
    }

    public static String unescapeUrl(String value) {
        if (TextUtils.isEmpty(value)) return "";
        return value.trim().replace("\\/", "/").replace("&amp;", "&").replace("&#038;", "&").replace("&#38;", "&")
                .replace("&quot;", "\"").replace("\\u0026", "&");
    }

    public static String normalizeEmbedUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String value = url.trim();
        if (value.startsWith("//")) return "https:".concat(value);
        if (value.startsWith("/")) return "https://vsembed.ru".concat(value);
        if (!value.startsWith("http://") && !value.startsWith("https://")) {
            if (value.startsWith("vsembed.ru")) return "https://".concat(value);
            if (value.startsWith("cloudnestra.com")) value = "https://".concat(value);
        }
        return value;
    }

    public static String originOf(String url) {
        if (TextUtils.isEmpty(url)) return "";
        try {
            Uri uri = Uri.parse(stripFragment(url));
            String scheme = uri.getScheme();
            String host = uri.getHost();
            int port = uri.getPort();

            if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) return "";

            if (port <= 0 || port == 80 || port == 443) return scheme + "://" + host;
            return scheme + "://" + host + ":" + port;
        } catch (Exception ignored) {
            return "";
        }
    }

    public static void applyHeaders(MediaItem4 item, String streamUrl, AbstractMap<String, String> requestHeaders) {
        String referer = findHeaderValue("Referer", requestHeaders);
        if (!TextUtils.isEmpty(referer) && !"https://tvapp.example/".equals(referer)) {
            item.referer = referer;
        }

        String origin = findHeaderValue("Origin", requestHeaders);
        if (TextUtils.isEmpty(origin)) origin = originOf(referer);
        if (!TextUtils.isEmpty(origin) && !"https://tvapp.example".equals(origin)) {
            item.origin = origin;
        }

        if (!TextUtils.isEmpty(streamUrl) && streamUrl.contains("callofliberty.fr")) {
            requestHeaders.put("Sec-Fetch-Dest", "empty");
            requestHeaders.put("Sec-Fetch-Mode", "cors");
            requestHeaders.put("Sec-Fetch-Site", "same-site");
        }

        String userAgent = findHeaderValue("User-Agent", requestHeaders);
        if (!TextUtils.isEmpty(userAgent)) item.userAgent = userAgent;

        String forwardedHeaders = buildHeaderJson(item.getHeaders(), requestHeaders);
        if (!TextUtils.isEmpty(forwardedHeaders)) item.cookie = forwardedHeaders;
    }

    public final String pickBestCandidate(ArrayList<String> candidates) {
        String bestUrl = "";
        int bestScore = Integer.MIN_VALUE;

        for (String rawUrl : candidates) {
            if (TextUtils.isEmpty(rawUrl)) continue;
            String url = rawUrl.replace("\\/", "/").trim();
            if (TextUtils.isEmpty(url) || isBlockedUrl(url)) continue;

            int score = scoreUrl(url, "videasy-direct");
            String lowUrl = url.toLowerCase(Locale.US);
            if (lowUrl.contains("1080")) score += 35;
            else if (lowUrl.contains("720")) score += 20;

            if (score > bestScore) {
                bestScore = score;
                bestUrl = url;
            }
        }

        return bestScore > 0 ? bestUrl : "";
    }

    public final String pickUserAgent(MediaItem4 item) {
        if (!TextUtils.isEmpty(item.getUserAgent())) return item.getUserAgent().trim();
        if (daddyMode) {
            return "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:155.0) Gecko/20100101 Firefox/155.0";
        }
        if (vsembedMode) {
            try {
                String systemAgent = WebSettings.getDefaultUserAgent(activity);
                if (!TextUtils.isEmpty(systemAgent)) return systemAgent;
            } catch (Exception ignored) {}
        }
        return "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36";
    }

    public static void fillDefaults(MediaItem4 item) {
        if (TextUtils.isEmpty(item.getStreamUrl())) {
            item.referer = buildDlivePlayerUrl(item.getPageUrl());
        }
        if (TextUtils.isEmpty(item.getOrigin())) {
            String origin = originOf(item.getStreamUrl());
            if (TextUtils.isEmpty(origin)) origin = originOf(item.getPageUrl());
            item.origin = TextUtils.isEmpty(origin) ? "https://dlive.sx" : origin;
        }
        if (TextUtils.isEmpty(item.getUserAgent())) {
            item.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:155.0) Gecko/20100101 Firefox/155.0";
        }
    }

    public static String buildHeaderJson(String existingHeaders, AbstractMap<String, String> newHeaders) {
        LinkedHashMap<String, String> safeHeaders = new LinkedHashMap<>();

        if (!TextUtils.isEmpty(existingHeaders)) {
            try {
                JSONObject headersJson = new JSONObject(existingHeaders);
                JSONArray names = headersJson.names();
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        String name = names.optString(i, "");
                        String value = headersJson.optString(name, "");
                        if (isForwardableHeader(name, value)) safeHeaders.put(name, value);
                    }
                }
            } catch (Exception ignored) {}
        }

        for (Map.Entry<String, String> header : newHeaders.entrySet()) {
            String name = header.getKey();
            String value = header.getValue();
            if (isForwardableHeader(name, value)) safeHeaders.put(name, value);
        }

        if (safeHeaders.isEmpty()) return "";

        JSONObject headersJson = new JSONObject();
        try {
            for (Map.Entry<String, String> header : safeHeaders.entrySet()) {
                headersJson.put(header.getKey(), header.getValue());
            }
            return headersJson.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    public static LinkedHashMap<String, String> withCookies(String url, Map<String, String> headers) {
        LinkedHashMap<String, String> merged = new LinkedHashMap<>();
        if (headers != null) merged.putAll(headers);

        try {
            String cookie = CookieManager.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(cookie)) merged.put("Cookie", cookie);
        } catch (RuntimeException ignored) {}

        return merged;
    }

    public static String findHeaderValue(String name, AbstractMap<String, String> headers) {
        if (headers.isEmpty()) return null;
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey())) return header.getValue();
        }
        return null;
    }

    public static void removeHeaderIgnoreCase(String name, AbstractMap<String, String> headers) {
        String matchingKey = null;
        for (String key : headers.keySet()) {
            if (key != null && key.equalsIgnoreCase(name)) {
                matchingKey = key;
                break;
            }
        }
        if (matchingKey != null) headers.remove(matchingKey);
    }

    public static void stripRequestHeaders(AbstractMap<String, String> headers) {
        if (headers.isEmpty()) return;

        String[] disallowedHeaders = {
                "Range", "If-Range", "Content-Length", "Content-Type", "Host",
                "Connection", "Accept-Encoding", "Sec-Fetch-Dest", "Sec-Fetch-Mode",
                "Sec-Fetch-Site", "Sec-Fetch-Storage-Access", "Upgrade-Insecure-Requests"
        };

        for (String name : disallowedHeaders) {
            removeHeaderIgnoreCase(name, headers);
        }
    }

    public static boolean isForwardableHeader(String name, String value) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) return false;
        String lowerName = name.trim().toLowerCase(Locale.US);
        if (value.trim().isEmpty()) return false;

        switch (lowerName) {
            case "accept-encoding":
            case "referer":
            case "origin":
            case "user-agent":
            case "range":
            case "host":
            case "pragma":
            case "connection":
            case "content-length":
            case "cache-control":
                return false;
            default:
                return true;
        }
    }

    public static void collectLinksFromArray(JSONObject json, String server, ArrayList<Candidate> collector) {
        JSONArray linksArray = json.optJSONArray("url");
        if (linksArray == null || linksArray.length() == 0) return;

        for (int i = 0; i < linksArray.length(); i++) {
            JSONObject linkJson = linksArray.optJSONObject(i);
            if (linkJson == null) continue;

            String link = linkJson.optString("link", "");
            String resolution = linkJson.optString("resolution", "");
            String type = linkJson.optString("type", "");
            addCandidate(collector,
                    link.replace("\\/", "/").replace("\\u0026", "&").trim(),
                    resolution.trim(),
                    type.trim(),
                    server);
        }
    }

    public static void addCandidate(ArrayList<Candidate> collector, String url, String resolution, String type, String server) {
        if (TextUtils.isEmpty(url)) return;
        url = url.replace("\\/", "/").replace("\\u0026", "&").trim();
        if (TextUtils.isEmpty(url) || !isMediaUrl(url, true) || isAdUrl(url) || BlockList.matches(url)) return;

        for (Candidate candidate : collector) {
            if (url.equals(candidate.url)) return;
        }

        collector.add(new Candidate(url,
                resolution == null ? "" : resolution.trim(),
                type == null ? "" : type.trim(),
                server == null ? "" : server.trim()));
    }

    public final int scoreVidnestCandidate(Candidate candidate) {
        String url = candidate.url.toLowerCase(Locale.US);
        String resolution = candidate.resolution.toLowerCase(Locale.US);
        String type = candidate.type.toLowerCase(Locale.US);
        String server = candidate.server.toLowerCase(Locale.US);

        int score = scoreUrl(candidate.url, "vidnest-direct");
        if (url.contains(".m3u8")) score += 260;
        else if (url.contains(".mpd")) score += 180;
        else if ("mp4".equals(type) || url.contains(".mp4")) score += 25;

        if (url.contains("/h264/") || url.contains("avc")) score += 220;
        if (url.contains("/h265/") || url.contains("hevc")) score -= 220;

        if (resolution.contains("720")) score += 85;
        else if (resolution.contains("480")) score += 95;
        else if (resolution.contains("360")) score += 105;
        else if (resolution.contains("1080")) score += (url.contains("/h265/") || url.contains("hevc")) ? 5 : 70;
        else if (resolution.contains("4k") || resolution.contains("2160")) score -= 80;

        if (server.contains("beta") || server.contains("hexa")) score += 30;
        return score;
    }

    public static void collectUrlsFromJson(Object node, ArrayList<String> collector) {
        if (node == null || node == JSONObject.NULL) return;

        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            JSONArray names = object.names();
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    collectUrlsFromJson(object.opt(names.optString(i, "")), collector);
                }
            }
            return;
        }

        if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) collectUrlsFromJson(array.opt(i), collector);
            return;
        }

        if (node instanceof String) {
            String value = ((String) node).trim();
            if (isMediaUrl(value, true) && !isBlockedUrl(value)) {
                collector.add(value);
                return;
            }

            Matcher matcher = Pattern.compile("https?://[^\\s\\\"'<>]+", Pattern.CASE_INSENSITIVE).matcher(value);
            while (matcher.find()) {
                String extracted = matcher.group();
                if (isMediaUrl(extracted, true) && !isBlockedUrl(extracted)) collector.add(extracted);
            }
        }
    }

    public static void collectUrlsStrict(Object node, ArrayList<String> collector) {
        if (node == null || node == JSONObject.NULL) return;

        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            JSONArray names = object.names();
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    collectUrlsStrict(object.opt(names.optString(i, "")), collector);
                }
            }
            return;
        }

        if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) collectUrlsStrict(array.opt(i), collector);
            return;
        }

        if (node instanceof String) {
            String value = ((String) node).replace("\\/", "/").replace("\\u0026", "&").trim();
            if (isMediaUrl(value, true) && !isAdUrl(value)) {
                collector.add(value);
                return;
            }

            Matcher matcher = Pattern.compile("https?://[^\\s\\\"'<>]+", Pattern.CASE_INSENSITIVE).matcher(value);
            while (matcher.find()) {
                String extracted = matcher.group().replace("\\/", "/").replace("\\u0026", "&").trim();
                if (isMediaUrl(extracted, true) && !isAdUrl(extracted)) collector.add(extracted);
            }
        }
    }

    public final void collectPlaylistMatches(LinkedHashMap<String, Integer> scores, String html, String pageUrl,
                                             String regex, int bonus) {
        Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
        while (matcher.find()) {
            String group = matcher.group(1);
            if (TextUtils.isEmpty(group)) continue;
            for (String part : group.split("(?i)\\s+or\\s+")) {
                String resolved = "";
                if (!TextUtils.isEmpty(part)) {
                    String cleaned = unescapeUrl(part).replace("`", "").replaceAll("\\{v\\d+\\}", "cloudorchestranova.com").trim();
                    if (!TextUtils.isEmpty(cleaned) && cleaned.toLowerCase(Locale.US).contains(".m3u8")) {
                        String[] terminators = {"</", "<", "\"", "'", "\\n", "\\r", "\\t"};
                        int cut = -1;
                        for (String terminator : terminators) {
                            int index = cleaned.indexOf(terminator);
                            if (index >= 0 && (cut < 0 || index < cut)) {
                                cut = index;
                            }
                        }
                        if (cut > 0) {
                            cleaned = cleaned.substring(0, cut).trim();
                        }
                        resolved = absolutizeUrl(cleaned, pageUrl);
                    }
                }
                if (!TextUtils.isEmpty(resolved) && resolved.toLowerCase(Locale.US).contains(".m3u8")) {
                    String lowUrl = resolved.toLowerCase(Locale.US);
                    int score = scoreUrl(resolved, "vsembed-direct");
                    if (lowUrl.contains("master.m3u8")) score += 180;
                    if (lowUrl.contains("index.m3u8")) score += 70;
                    if (lowUrl.contains("/list.m3u8")) score -= 60;
                    if (lowUrl.contains("__token")) score += 30;
                    if (lowUrl.contains("loquaciouslexicon") || lowUrl.contains("putgate")) score += 40;
                    if (lowUrl.contains("cloudorchestranova") || lowUrl.contains("cloudnestra")) score += 25;
                    int total = score + bonus;
                    Integer existing = scores.get(resolved);
                    if (existing == null || total > existing) {
                        scores.put(resolved, total);
                    }
                }
            }
        }
    }

    public static boolean isAdUrl(String url) {
        String lowUrl = url.toLowerCase(Locale.US);
        return lowUrl.startsWith("blob:")
                || lowUrl.startsWith("data:")
                || lowUrl.startsWith("javascript:")
                || lowUrl.contains("doubleclick")
                || lowUrl.contains("googlesyndication")
                || lowUrl.contains("googleads")
                || lowUrl.contains("vast")
                || lowUrl.contains("vmap");
    }

    public static boolean isBlockedUrl(String url) {
        return TextUtils.isEmpty(url) || url.toLowerCase(Locale.US).contains("easy.speedsterwave.app") || BlockList.matches(url);
    }

    public static void setDirectSource(MediaItem4 item, String url) {
        item.url = url.trim();
        item.sourceType = "direct";
        if (TextUtils.isEmpty(item.getStreamUrl())) item.referer = "https://aparatsport.ir";
        if (TextUtils.isEmpty(item.getOrigin())) item.origin = "https://aparatsport.ir";
        if (TextUtils.isEmpty(item.getUserAgent())) {
            item.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/135.0.0.0 Safari/537.36 Edg/135.0.0.0";
        }
    }

    public static void setVideasySource(MediaItem4 item, String url) {
        item.url = url;
        item.sourceType = classifyMediaType(url);
        item.provider = "videasy";
        item.referer = "https://player.videasy.to/";
        item.origin = "https://player.videasy.to";
        item.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36";

        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept", "*/*");
        headers.put("Accept-Language", "en-US,en;q=0.9");
        String headerJson = buildHeaderJson(item.getHeaders(), headers);
        if (!TextUtils.isEmpty(headerJson)) item.cookie = headerJson;
    }

    public static void setVidnestSource(MediaItem4 item, String url) {
        item.url = url;
        item.sourceType = classifyMediaType(url);
        item.provider = "vidnest";
        item.referer = "";
        item.origin = "";
        item.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36";

        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept", "video/mp4,application/vnd.apple.mpegurl,application/x-mpegURL,*/*;q=0.8");
        headers.put("Accept-Language", "en-US,en;q=0.9");
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36");
        String headerJson = buildHeaderJson(item.getHeaders(), headers);
        if (!TextUtils.isEmpty(headerJson)) item.cookie = headerJson;
    }

    public static boolean isMediaUrl(String url, boolean allowMp4) {
        if (TextUtils.isEmpty(url)) return false;
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String path = uri.getPath();
                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
                    String lowHost = host.toLowerCase(Locale.US);
                    String lowPath = path.toLowerCase(Locale.US);
                    if (("rds.live".equals(lowHost) || lowHost.endsWith(".rds.live"))
                            && lowPath.endsWith("/token_proxy_rds.php")) {
                        return false;
                    }
                }
            } catch (Exception ignored) {}
        }
        String lowUrl = url.toLowerCase(Locale.US);
        return isMasterPlaylistTxt(lowUrl)
                || lowUrl.contains(".m3u8")
                || lowUrl.contains(".mpd")
                || lowUrl.contains(".ts")
                || (allowMp4 && (lowUrl.contains(".mp4") || lowUrl.contains(".m4v")));
    }

    public static boolean isMasterPlaylistTxt(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String value = url.trim().toLowerCase(Locale.US);
        int hashIndex = value.indexOf('#');
        if (hashIndex >= 0) {
            value = value.substring(0, hashIndex);
        }

        int queryIndex = value.indexOf('?');
        if (queryIndex >= 0) {
            value = value.substring(0, queryIndex);
        }

        return value.matches(".*(?:^|/)cf-master\\.\\d+\\.txt$");
    }

    public static String normalizeHlsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String value = url.trim();
        if (!isMasterPlaylistTxt(value)) {
            return value;
        }

        // Marks cf-master text playlists with an .m3u8 suffix or fragment so they are handled as HLS.
        if (value.toLowerCase(Locale.US).contains(".m3u8")) {
            return value;
        }
        return value.contains("#")
                ? value.concat(".m3u8")
                : value.concat("#salin-hls.m3u8");
    }

    public static String classifyMediaType(String url) {
        String value = url.toLowerCase(Locale.US);
        if (value.contains(".m3u8") || value.contains("playlist.m3u8") || value.contains("master.m3u8")
                || isMasterPlaylistTxt(url)) return "m3u8";
        if (value.contains(".mpd")) return "mpd";
        return "direct";
    }

    public static String extractHost(String raw) {
        if (TextUtils.isEmpty(raw)) return null;
        String host = raw.trim();
        try {
            if (host.contains("://")) {
                String parsedHost = Uri.parse(host).getHost();
                if (parsedHost != null) host = parsedHost;
            } else {
                int slashIndex = host.indexOf('/');
                if (slashIndex >= 0) host = host.substring(0, slashIndex);
            }
        } catch (Exception ignored) {}

        host = host.trim().toLowerCase(Locale.US);
        while (host.endsWith(".")) host = host.substring(0, host.length() - 1);

        if (TextUtils.isEmpty(host) || host.length() > 253 || host.contains(":")) return null;
        return hostPattern.matcher(host).matches() ? host : null;
    }

    public static String extractVideoId(String value) {
        if (TextUtils.isEmpty(value)) return "";
        String id = value.trim();

        int queryStart = id.indexOf('?');
        if (queryStart >= 0) id = id.substring(0, queryStart);
        int fragmentStart = id.indexOf('#');
        if (fragmentStart >= 0) id = id.substring(0, fragmentStart);
        if (id.toLowerCase(Locale.US).endsWith(".m3u8")) {
            id = id.substring(0, id.length() - 5);
        }

        int underscoreIndex = id.indexOf('_');
        if (underscoreIndex > 0) id = id.substring(0, underscoreIndex);

        if (!id.matches("[A-Za-z0-9]{4,32}")) return "";
        return id;
    }

    public static String extractDailymotionId(String value, boolean strict) {
        if (TextUtils.isEmpty(value)) return "";
        String url = value.trim();
        if (url.startsWith("//")) url = "https:".concat(url);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return strict ? extractVideoId(url) : "";
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) return "";
            host = host.toLowerCase(Locale.US);
            if (host.startsWith("www.")) host = host.substring(4);
            List<String> segments = uri.getPathSegments();
            if ("dai.ly".equals(host)) {
                return segments.isEmpty() ? "" : extractVideoId(segments.get(0));
            }
            if ("dailymotion.com".equals(host) || host.endsWith(".dailymotion.com")) {
                for (int i = 0; i < segments.size(); i++) {
                    String segment = segments.get(i);
                    if (("video".equalsIgnoreCase(segment) || "videos".equalsIgnoreCase(segment))
                            && i + 1 < segments.size()) {
                        return extractVideoId(segments.get(i + 1));
                    }
                }
                String videoParam = uri.getQueryParameter("video");
                return TextUtils.isEmpty(videoParam) ? "" : extractVideoId(videoParam);
            }
        } catch (Exception ignored) {}
        return "";
    }

    public static String parseResolverHook(String message) {
        if (TextUtils.isEmpty(message) || !message.startsWith("SALIN_RESOLVER_HOOK ")) return null;
        Matcher matcher = Pattern
                .compile("^SALIN_RESOLVER_HOOK\\s+\\S+\\s+(.+)$")
                .matcher(message);
        return matcher.find() ? matcher.group(1).trim() : null;
    }

    public static String parseResolverHookReady(String message) {
        if (TextUtils.isEmpty(message) || !message.startsWith("SALIN_RESOLVER_HOOK_READY ")) return null;
        Matcher matcher = Pattern
                .compile("^SALIN_RESOLVER_HOOK_READY\\s+\\S+\\s+(.+)$")
                .matcher(message);
        return matcher.find() ? matcher.group(1).trim() : null;
    }

    public static boolean isDailymotionManifest(String candidateUrl, String videoId) {
        if (TextUtils.isEmpty(candidateUrl)) return false;
        try {
            Uri uri = Uri.parse(candidateUrl.trim());
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            if (!"https".equalsIgnoreCase(scheme) || TextUtils.isEmpty(host)
                    || TextUtils.isEmpty(path)) return false;
            host = host.toLowerCase(Locale.US);
            return ("cdndirector.dailymotion.com".equals(host)
                    || "www.dailymotion.com".equals(host))
                    && path.equals("/cdn/manifest/video/" + videoId + ".m3u8");
        } catch (Exception ignored) {
            return false;
        }
    }

    public static String stripFragment(String url) {
        if (TextUtils.isEmpty(url)) return "";
        int hashIndex = url.indexOf('#');
        return hashIndex >= 0 ? url.substring(0, hashIndex) : url;
    }

    public final boolean isDaddyIframe(String url) {
        if (TextUtils.isEmpty(url)) return false;
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
                String hostStr = extractHost(host);
                if (!TextUtils.isEmpty(hostStr)) {
                    String prefsHost;
                    try {
                        prefsHost = prefs.getString("daddy_iframe_host", "");
                    } catch (Exception ignored) {
                        prefsHost = null;
                    }

                    String prefHost = extractHost(prefsHost);
                    if ((hostStr.equalsIgnoreCase(TextUtils.isEmpty(prefHost) ? "tiestep.top" : prefHost)
                            || hostStr.equalsIgnoreCase("tiestep.top"))
                            && path != null && path.startsWith("/e/") && path.length() > 3) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    public final boolean isDaddyIframeHost(String url) {
        if (isDaddyIframe(url)) return true;
        if (TextUtils.isEmpty(url)) return false;

        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            if ("https".equalsIgnoreCase(scheme) && "dlive.sx".equalsIgnoreCase(host) && uri.getPort() == -1) {
                if ("/watch.php".equals(path)) {
                    String id = uri.getQueryParameter("id");
                    return id != null && id.matches("[0-9]{1,8}");
                }
                if (path != null && path.matches("/stream/stream-[0-9]{1,8}\\.php")) {
                    return true;
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    public static void logTlsFailure(String attempt, String url, Throwable error) {
        StringBuilder message = new StringBuilder()
                .append("Daddy TLS: stage=").append(attempt)
                .append(" host=");
        String host = "unknown";
        if (!TextUtils.isEmpty(url)) {
            try {
                String parsedHost = Uri.parse(url).getHost();
                if (!TextUtils.isEmpty(parsedHost)) host = parsedHost;
            } catch (Exception ignored) {}
        }
        message.append(host)
                .append(" deviceUtc=");
        DateFormat clock = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        clock.setTimeZone(TimeZone.getTimeZone("UTC"));
        message.append(clock.format(new Date()))
                .append(" sdk=").append(Build.VERSION.SDK_INT);
        Log.e("ChannelSourceResolver", message.toString());

        Throwable current = error;
        for (int depth = 0; current != null && depth < 8; depth++, current = current.getCause()) {
            StringBuilder line = new StringBuilder()
                    .append("Daddy TLS: cause[").append(depth).append("]=")
                    .append(current.getClass().getName()).append("; ");
            String detail = current.getMessage();
            if (detail == null) {
                detail = "";
            } else {
                detail = detail
                        .replaceAll("(?i)https?://\\S+", "[url]")
                        .replaceAll("(?i)(cookie|authorization|token|password)\\s*[:=]\\s*[^\\r\\n]+",
                                "$1=[redacted]")
                        .replace('\n', ' ')
                        .replace('\r', ' ');
                if (detail.length() > 320) detail = detail.substring(0, 320);
            }
            line.append(detail);
            Log.e("ChannelSourceResolver", line.toString());
            if (current.getCause() == current) break;
        }
    }

    public static byte[] decodeCustomBase64(String input) {
        HashMap<Character, Integer> alphabet = new HashMap<>();
        for (int i = 0; i < 65; i++) {
            alphabet.put("RB0fpH8ZEyVLkv7c2i6MAJ5u3IKFDxlS1NTsnGaqmXYdUrtzjwObCgQP94hoeW+/=".charAt(i), i);
        }
        ArrayList<Byte> decoded = new ArrayList<>();
        int end;
        for (int start = 0; start < input.length(); start = end) {
            end = start + 4;
            String chunk = input.substring(start, Math.min(end, input.length()));
            while (chunk.length() < 4) {
                chunk = chunk.concat("=");
            }
            int[] values = new int[4];
            for (int i = 0; i < 4; i++) {
                Integer value = alphabet.get(chunk.charAt(i));
                values[i] = value != null ? value : 64;
            }
            decoded.add((byte) ((values[0] << 2 | values[1] >> 4) & 0xff));
            if (values[2] != 64) {
                decoded.add((byte) (((values[1] & 0xf) << 4 | values[2] >> 2) & 0xff));
            }
            if (values[3] != 64) {
                decoded.add((byte) (((values[2] & 3) << 6 | values[3]) & 0xff));
            }
        }
        byte[] bytes = new byte[decoded.size()];
        for (int i = 0; i < decoded.size(); i++) {
            bytes[i] = decoded.get(i);
        }
        return bytes;
    }

    public static String decryptPayload(String encoded, String key, String seedText) {
        try {
            String normalized = encoded.replace('-', '+').replace('_', '/');
            int padding = (4 - normalized.length() % 4) % 4;
            StringBuilder builder = new StringBuilder(normalized);
            for (int i = 0; i < padding; i++) {
                builder.append('=');
            }
            byte[] data = Base64.decode(builder.toString(), Base64.DEFAULT);
            long seed = 0L;
            if (!TextUtils.isEmpty(seedText)) {
                try {
                    seed = Long.parseLong(seedText.trim());
                } catch (Exception ignored) {}
            }
            byte[] keystream = deriveKeystream(data.length, seed, key);
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) ((data[i] ^ keystream[i]) & 0xff);
            }
            // Decrypted payloads start with the "mvm1" marker.
            if (data.length >= 4 && data[0] == 109 && data[1] == 118 && data[2] == 109 && data[3] == 49) {
                return new String(data, 4, data.length - 4, StandardCharsets.UTF_8);
            }
        } catch (Exception ignored) {}
        return "";
    }

    public static long rotateLeft32(int shift, long value) {
        long masked = value & 0xffffffffL;
        int amount = shift & 0x1f;
        if (amount == 0) {
            return masked;
        }
        return (masked << amount | masked >>> 32 - amount) & 0xffffffffL;
    }

    public static long mix32(long value) {
        long masked = value & 0xffffffffL;
        long first = ((masked ^ masked >>> 16) & 0xffffffffL) * 2246822507L & 0xffffffffL;
        long second = ((first ^ first >>> 13) & 0xffffffffL) * 3266489909L & 0xffffffffL;
        return (second ^ second >>> 16) & 0xffffffffL;
    }

    public static byte[] deriveKeystream(int length, long seed, String key) {
        long[] roundConstants = {1116352408L, 1899447441L, 3049323471L, 3921009573L, 961987163L, 1508970993L, 2453635748L,
                2870763221L, 3624381080L, 310598401L, 607225278L, 1426881987L, 1925078388L, 2162078206L, 2614888103L,
                3248222580L};
        int keyLength = key.length();
        int parity = (key.length() + 1) * keyLength & 1;
        int pos = 0;
        ValueTriple state;
        if (parity == 1) {
            long[] table = new long[256];
            boolean[] filled = new boolean[256];
            for (int n = 0; n < 256; n++) {
                table[n] = n;
                filled[n] = true;
            }
            int j = 0;
            for (int n = 0; n < 256; n++) {
                j = (int) (j + table[n] + key.charAt(n % key.length()) & 0xffL);
                long swap = table[n];
                table[n] = table[j];
                table[j] = swap;
            }
            state = new ValueTriple();
            state.first = table;
            state.second = filled;
            long hash = 1732584193L;
            for (int n = 0; n < key.length(); n++) {
                hash = rotateLeft32(5, (hash ^ key.charAt(n) * roundConstants[n & 0xf] & 0xffffffffL) & 0xffffffffL);
            }
            state.number = mix32(hash);
        } else {
            long[] table = new long[61];
            boolean[] filled = new boolean[61];
            long hash = 2166136261L;
            for (int n = 0; n < key.length(); n++) {
                hash = (hash ^ key.charAt(n)) * 16777619L & 0xffffffffL;
            }
            long mixed = (mix32(hash) ^ mix32((seed ^ 0x9e3779b9L) & 0xffffffffL)) & 0xffffffffL;
            int next;
            for (int n = 0; n < 8; n = next) {
                next = n + 1;
                if ((n * next & 1) == 0) {
                    int slot = (int) (mixed % 61L);
                    long rotated = rotateLeft32((n & 7) + 7, mixed + 2654435769L & 0xffffffffL);
                    table[slot] = (mix32(rotated) ^ rotated) & 0xffffffffL;
                    filled[slot] = true;
                    mixed = mix32(rotated + slot & 0xffffffffL);
                } else {
                    table[n] = roundConstants[n & 0xf];
                    filled[n] = true;
                }
            }
            state = new ValueTriple();
            state.first = table;
            state.second = filled;
            state.number = mix32(mixed ^ 0xa5a5a5a5L) & 0xffffffffL;
        }
        byte[] out = new byte[length];
        int counter = 0;
        while (pos < length) {
            counter++;
            long current = state.number;
            int slot = (int) (current % 61L);
            long entry;
            long mask;
            if (((boolean[]) state.second)[slot]) {
                entry = ((long[]) state.first)[slot];
                mask = 4294967295L;
            } else {
                entry = 0L;
                mask = 0L;
            }
            long salted = (entry ^ counter * 2654435769L & 0xffffffffL) & 0xffffffffL;
            long produced = mix32(((rotateLeft32(slot & 0x1f, ((current ^ salted | salted & current & mask) & 0xffffffffL) + current & 0xffffffffL)
                    ^ rotateLeft32(slot * 7 & 0x1f, state.number)) & 0xffffffffL) + 2654435769L & 0xffffffffL);
            state.number = produced;
            ((long[]) state.first)[slot] = produced;
            ((boolean[]) state.second)[slot] = true;
            int index = pos + 1;
            out[pos] = (byte) (int) (produced & 0xffL);
            if (index < length) {
                pos += 2;
                out[index] = (byte) (int) (produced >>> 8 & 0xffL);
                index = pos;
            }
            if (index < length) {
                out[index] = (byte) (int) (produced >>> 16 & 0xffL);
                index++;
            }
            if (index < length) {
                out[index] = (byte) (int) (produced >>> 24 & 0xffL);
                pos = index + 1;
                continue;
            }
            pos = index;
        }
        return out;
    }
}
