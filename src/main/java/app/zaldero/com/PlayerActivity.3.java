package app.zaldero.com;

import ads_mobile_sdk.xh1;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ActionRunnable;
import unnamed.AdDismissCallback;
import unnamed.AdLoader;
import unnamed.AdRequester;
import unnamed.AdWatchdog;
import unnamed.AlertDialogBuilder;
import unnamed.BaseActivity2;
import unnamed.Channel;
import unnamed.ChannelLoader;
import unnamed.ChannelSource;
import unnamed.ConfigCache;
import unnamed.DialogClickHandler;
import unnamed.DialogDismissHandler;
import unnamed.DialogParams;
import unnamed.DispatchRunnable;
import unnamed.EmbedWebViewClient;
import unnamed.EntryInterstitialAd;
import unnamed.ErrorCodes;
import unnamed.Format;
import unnamed.IndexedListIterator;
import unnamed.JsonProxyUtil;
import unnamed.LifecycleState;
import unnamed.LoadedInterstitial;
import unnamed.PlaybackStartCallback;
import unnamed.PlayerAction;
import unnamed.PlayerCallbacks;
import unnamed.PlayerImpl;
import unnamed.PlayerSession;
import unnamed.Subtitle;
import unnamed.TrackGroup;
import unnamed.TrackOverride;
import unnamed.Tracker;
import unnamed.TypefaceCache;
import unnamed.WeakActivityTask;

@SuppressWarnings({"unchecked"})
public class PlayerActivity extends BaseActivity2
        implements View.OnClickListener, PlayerCallbacks {

    private static final String TAG = "app.zaldero.com.PlayerActivity";

    private static final long EMBED_TIMEOUT_MS = 18_000L;

    private static final String TYPE_IPTV = "IPTV";
    private static final String GROUP_VIP_PLUS = "VIP_PLUS";
    private static final String TYPE_STREAMED = "Streamed";
    private static final String TYPE_APARAT = "aparat";
    private static final String TYPE_FACEBOOK = "Fb360";
    private static final String TYPE_PPV = "PPV";
    private static final String TYPE_EXTERNAL_LIVE = "ExternalLive";

    public PlayerView playerView;
    public List playlist;
    public PlayerImpl player;
    public String channelTitle;
    public boolean isSeeking;
    public boolean isCasting;
    public boolean controlsLocked2;
    public ImageButton muteButton;
    public Runnable pendingRunnable;
    public long lastStartTime;
    public AudioManager audioManager;
    public ChannelSource currentSource;
    public boolean bgAudioBlocked;
    public Channel channel;
    public ImageView brightnessIcon2;
    public ConstraintLayout topBar;
    public ConstraintLayout bottomBar;
    public TextView brightnessText;
    public String channelName2;
    public String audioLanguage;
    public String contentType;
    public String currentChannelName;
    public boolean adRequested;
    public boolean adShowing;
    public boolean hasAutoStarted;
    public String currentGenre;
    public boolean playbackReady;
    public ImageView forwardIcon;
    public String currentQuality;
    public boolean isLoadingSources;
    public ImageView closeButton;
    public String categoryName;
    public ImageView backgroundIcon;
    public ImageView settingsButton;
    public String currentSeasonInfo;
    public ImageButton settingsButton2;
    public String channelLabel;
    public ImageButton backButton;
    public String categoryId;
    public ImageView captionsButton;
    public long defaultPosition;
    public long lastTapTime;
    public long contentId;
    public boolean closeButton2;
    public long bufferStart;
    public long durationMs;
    public List<Subtitle> candidateSources;
    public View controlsView;
    public String userId;
    public View controlsContainer2;
    public TextView overlaySubtitleView;
    public View overlayView;
    public boolean captionsEnabled;
    public SharedPreferences.Editor preferencesEditor;
    public PlayerSession playerSession;
    public ChannelLoader apiClient;
    public AdLoader adLoader;
    public String currentTitle2;
    public TextView channelNameView;
    public String fallbackUrl;
    public TextView optionLabel;
    public String liveSourceKey;
    public String vodId;
    public AdRequester adRequester;
    public boolean fadeControls;
    public TextView bufferingText;
    public View overlayView2;
    public TextView onlineUsersBadge;
    public final AtomicBoolean initializing = new AtomicBoolean(false);
    public boolean hasDirectUrl = false;
    public boolean externalSubtitlesDisabled = false;
    /** Default user agent for the embedded web player. */
    public final String baseUrl;
    public WebView webView;
    public boolean autoRotateEnabled;
    public final ConfigCache activityCallbacks;
    public String sourceLabel;
    public final Handler mainHandler;
    public long lastFrameCaptureTime;
    public int retryCount2;
    public boolean isDestroyRequested;
    public boolean controlsVisible;
    public int onlineCount;
    public boolean brightnessControl;
    public boolean isFetchingCode;
    public float brightness;
    public byte pendingCommand;
    public final Handler uiHandler2;
    public final ArrayList logEntries;

    // The controller is hidden and kept from auto-showing while in picture-in-picture. The
    // captions button only gets the record tint when playback is not active, so its tint is left
    // alone during playback.
    public final void applyPlayerTheme() {
        if (playerView != null) {
            playerView.setControllerAutoShow(!isInPictureInPictureMode());
            playerView.setUseController(!isInPictureInPictureMode());
        }

        tintIcon(settingsButton, R.color.player_text_primary);
        tintIcon(closeButton, R.color.player_text_primary);
        if (!isPlaybackActive()) {
            tintIcon(captionsButton, R.color.player_record_tint);
        }
        tintIcon(backButton, R.color.player_text_primary);
        tintIcon(settingsButton2, R.color.player_text_primary);
        tintIcon((ImageButton) findViewById(R.id.imgPip), R.color.player_text_primary);
        tintIcon((ImageButton) findViewById(R.id.media_route_button), R.color.player_text_primary);
        refreshBackgroundAudioButton();
        tintIcon(muteButton, R.color.player_text_primary);
        tintIcon(findViewById(R.id.exo_quality), R.color.player_text_primary);
        tintIcon(findViewById(R.id.exo_fullscreen_stretch), R.color.player_text_primary);
        tintIcon(findViewById(R.id.exo_fullscreen_manual), R.color.player_text_primary);
        tintIcon(findViewById(R.id.vod_subtitle_button), R.color.player_text_primary);
        tintIcon(findViewById(R.id.exo_settings), R.color.player_text_primary);
        tintIcon(findViewById(R.id.exo_minimal_fullscreen), R.color.player_text_primary);
        tintIcon(findViewById(R.id.exo_prev), R.color.player_text_primary);
        tintIcon(findViewById(R.id.exo_next), R.color.player_text_primary);

        TextView position = findViewById(R.id.exo_position);
        TextView duration = findViewById(R.id.exo_duration);
        if (position != null) position.setTextColor(getColor(R.color.player_text_primary));
        if (duration != null) duration.setTextColor(getColor(R.color.player_text_secondary));
        if (channelNameView != null)
            channelNameView.setTextColor(getColor(R.color.player_text_primary));
        if (optionLabel != null) optionLabel.setTextColor(getColor(R.color.player_text_primary));
        if (bufferingText != null)
            bufferingText.setTextColor(getColor(R.color.player_overlay_text_secondary));
        if (onlineUsersBadge != null)
            onlineUsersBadge.setTextColor(getColor(R.color.player_badge_text));
    }

    // Heuristic for text that looks mis-decoded. Null or empty input is never flagged, and only
    // the first 4000 characters are scanned so long text costs a bounded amount. Any 3 characters
    // from the Arabic block (U+0600–U+06FF) clear the text; otherwise 3 hits from the fixed
    // character set, or 12 in U+00C0–U+00FF, flag it. For example, 12 accented Latin letters and
    // no Arabic returns true, but adding 3 Arabic letters returns false.
    public static boolean looksLikeMojibake(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        int suspiciousArabicPattern = 0;
        int latin1Supplements = 0;
        int suspiciousChars = 0;
        int checked = Math.min(value.length(), 4000);
        for (int index = 0; index < checked; index++) {
            char current = value.charAt(index);
            if (current >= '\u0600' && current <= '\u06ff') {
                suspiciousArabicPattern++;
            }
            if (current >= '\u00c0' && current <= '\u00ff') {
                latin1Supplements++;
            }
            if ("\u00e5\u00d3\u00ca\u00d4\u00c7\u00da\u00d1\u00ed\u00e3\u00e4\u00e6\u00c8\u00c9\u00df\u00cf\u00e1\u00ce\u00cc\u00f5\u00f6\u00dc\u00dd\u00de\u00d9\u00d8\u00db\u00c2\u00ab\u00bb"
                    .indexOf(current) >= 0) {
                suspiciousChars++;
            }
        }
        return suspiciousArabicPattern < 3 && (suspiciousChars >= 3 || latin1Supplements >= 12);
    }

    // Reports playback start once per VOD session. It does nothing when the user is not logged in,
    // the access scope does not match, or vodId is already set. The progress fields are reset
    // first. Ids and timestamps that are zero or less fall back to defaultPosition or are sent as
    // null.
    public final void startVodPlayback() {
        if (!isLoggedIn() || !isVodAccessScopeMatch() || !TextUtils.isEmpty(vodId)) {
            return;
        }
        autoRotateEnabled = false;
        lastFrameCaptureTime = 0L;
        retryCount2 = -1;
        apiClient.reportPlayback(
                "api/v1/vod/playback/start",
                null,
                contentId > 0L ? contentId : defaultPosition,
                bufferStart > 0L ? bufferStart : null,
                durationMs > 0L ? durationMs : null,
                getPositionSeconds(),
                getDurationSeconds(),
                0,
                null,
                new PlaybackStartCallback(this));
    }

    // Runs only while the activity is resumed, focused and not finishing. If playback is already
    // ready it plays at once and no ad is shown. hasAutoStarted is cleared before any ad check, so
    // this path runs at most once each time the flag is set.
    public final void showEntryInterstitial() {
        if (isLoadingSources || isDestroyRequested || isFinishing() || isDestroyed()
                || lifecycleRegistry.state.compareTo(LifecycleState.RESUMED) < 0
                || !hasWindowFocus()) {
            return;
        }
        if (playbackReady) {
            playCurrentSource();
            return;
        }
        if (!hasAutoStarted) {
            return;
        }
        hasAutoStarted = false;
        WeakActivityTask onFinished = new WeakActivityTask(new WeakReference<>(this), (byte) 0);
        if (!EntryInterstitialAd.canShow(this)) {
            return;
        }
        AtomicBoolean handled = new AtomicBoolean(false);
        DispatchRunnable onAdDone =
                new DispatchRunnable(new WeakReference<>(this), handled, onFinished, (byte) 19);
        // With no ad loaded, or a stale one, a load is requested and onAdDone is queued to run
        // when the load completes.
        if (!EntryInterstitialAd.hasLoadedAd(this)) {
            EntryInterstitialAd.requestLoad(this);
            EntryInterstitialAd.addPendingCallback(onAdDone);
            return;
        }
        if (!EntryInterstitialAd.isAdFresh(this)) {
            EntryInterstitialAd.requestLoad(this);
            EntryInterstitialAd.addPendingCallback(onAdDone);
            return;
        }
        // Take the loaded ad so it is shown only once.
        LoadedInterstitial loadedAd = EntryInterstitialAd.loadedAd;
        EntryInterstitialAd.loadedAd = null;
        EntryInterstitialAd.loadedAdKey = "";
        EntryInterstitialAd.loadedAtMs = 0L;
        EntryInterstitialAd.showing = true;
        Context applicationContext = getApplicationContext();
        AtomicBoolean finished = new AtomicBoolean(false);
        AtomicBoolean dismissed = new AtomicBoolean(false);
        DispatchRunnable onClosed =
                new DispatchRunnable(finished, applicationContext, onAdDone, (byte) 18);
        // Only one watchdog may be pending, so a previous one is cancelled before the new one is
        // posted 500 ms out.
        AdWatchdog previousWatchdog = EntryInterstitialAd.watchdog;
        if (previousWatchdog != null) {
            EntryInterstitialAd.handler.removeCallbacks(previousWatchdog);
            EntryInterstitialAd.watchdog = null;
        }
        WeakReference<PlayerActivity> watchdogRef = new WeakReference<>(this);
        AtomicBoolean watchdogFired = new AtomicBoolean(false);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        AdWatchdog watchdog = EntryInterstitialAd.watchdog = new AdWatchdog(
                finished, watchdogRef, onClosed, watchdogFired, elapsedRealtime, dismissed, (byte) 0);
        EntryInterstitialAd.handler.postDelayed(watchdog, 500L);
        try {
            AdDismissCallback dismissCallback = new AdDismissCallback(dismissed, onClosed);
            xh1 ad = (xh1) loadedAd;
            ad.c.setValue(ad, xh1.e[0], dismissCallback);
            ad.b.a(this);
        } catch (RuntimeException e) {
            Log.w("EntryInterstitialAd", "Entry interstitial show threw: " + e.getMessage(), e);
            onClosed.run();
        }
    }

    // A null channel counts as special. Null fields compare as empty, and every match is trimmed
    // and case-insensitive. It matches against videoUrl, group, language and uniqueCode, and any
    // active ad request or showing ad also counts.
    public final boolean isSpecialChannel() {
        if (channel == null) {
            return true;
        }
        String normalizedType = channel.videoUrl == null ? "" : channel.videoUrl.trim();
        String normalizedCode = channel.uniqueCode == null ? "" : channel.uniqueCode.trim();
        String normalizedGroup = channel.group == null ? "" : channel.group.trim();
        String normalizedLanguage = channel.getLanguage().trim();
        return adRequested
                || adShowing
                || TYPE_IPTV.equalsIgnoreCase(normalizedType)
                || GROUP_VIP_PLUS.equalsIgnoreCase(normalizedGroup)
                || GROUP_VIP_PLUS.equalsIgnoreCase(normalizedLanguage)
                || TYPE_STREAMED.equalsIgnoreCase(normalizedType)
                || TYPE_APARAT.equalsIgnoreCase(normalizedType)
                || TYPE_FACEBOOK.equalsIgnoreCase(normalizedType)
                || TYPE_PPV.equalsIgnoreCase(normalizedType)
                || TYPE_EXTERNAL_LIVE.equalsIgnoreCase(normalizedType)
                || "koshti".equalsIgnoreCase(normalizedLanguage)
                || "streamed_live_streams".equalsIgnoreCase(normalizedCode)
                || "aparat_live_streams".equalsIgnoreCase(normalizedCode)
                || "fb360_live_streams".equalsIgnoreCase(normalizedCode)
                || "koshti_live_streams".equalsIgnoreCase(normalizedCode)
                || "external_live_streams".equalsIgnoreCase(normalizedCode);
    }

    // Special channels, or missing extras, clear the count. A missing or negative "online_now"
    // leaves the previous count and sortOrder unchanged.
    public final void updateOnlineCount(@Nullable JSONObject extras) {
        if (extras == null || channel == null || isSpecialChannel()) {
            clearOnlineCount();
            return;
        }
        int onlineNow = extras.optInt("online_now", -1);
        if (onlineNow >= 0) {
            onlineCount = onlineNow;
            channel.sortOrder = onlineNow;
            // The view update is posted to the UI thread.
            runOnUiThread(new PlayerAction(this, (byte) 9));
        }
    }

    // The overlay view is looked up once and then cached. It is emptied and hidden here, and the
    // player's own subtitle view gets the app font.
    public final void setupSubtitleOverlay() {
        TextView overlay = overlaySubtitleView != null
                ? overlaySubtitleView
                : findViewById(R.id.vodSubtitleOverlay);
        overlaySubtitleView = overlay;
        if (overlay != null) {
            overlay.setText("");
            overlay.setVisibility(View.GONE);
        }
        if (playerView != null && playerView.getSubtitleView() != null) {
            Typeface typeface = TypefaceCache.get(this, R.font.iransansmobile);
            styleSubtitleView(playerView.getSubtitleView(), typeface);
        }
    }

    // Merges remote subtitles into candidateSources, keyed by metadata title, and returns how many
    // new titles were added. Entries without a title or subtitle are dropped. External ones are
    // also dropped while externalSubtitlesDisabled is set. For example, 3 kept locals plus remotes
    // with 1 new title and 1 matching title returns 1.
    public final int mergeTrackLists(@Nullable List<Subtitle> remoteSubtitles, boolean preserveExistingUrls) {
        if (remoteSubtitles == null || remoteSubtitles.isEmpty()) {
            return 0;
        }
        if (candidateSources == null) {
            candidateSources = new ArrayList<>();
        }
        markSubtitlesSelected(candidateSources);
        markSubtitlesSelected(remoteSubtitles);
        LinkedHashMap<String, Subtitle> byTitle = new LinkedHashMap<>();
        // Duplicate titles already in the list collapse here, and the last one wins.
        for (Subtitle subtitle : candidateSources) {
            if (hasTitleOrSubtitle(subtitle)
                    && (!externalSubtitlesDisabled || !JsonProxyUtil.isExternalSubtitle(subtitle))) {
                byTitle.put(getMetadataTitle(subtitle), subtitle);
            }
        }
        // Counted after filtering, so local entries dropped above do not lower the result.
        int before = byTitle.size();
        for (Subtitle subtitle : remoteSubtitles) {
            if (!hasTitleOrSubtitle(subtitle)
                    || (externalSubtitlesDisabled && JsonProxyUtil.isExternalSubtitle(subtitle))) {
                continue;
            }
            String key = getMetadataTitle(subtitle);
            Subtitle existing = byTitle.get(key);
            if (existing == null) {
                byTitle.put(key, subtitle);
            } else if (preserveExistingUrls) {
                if (TextUtils.isEmpty(subtitle.getUrl())
                        && !TextUtils.isEmpty(existing.getUrl())) {
                    subtitle.setUrl(existing.getUrl());
                }
                if (TextUtils.isEmpty(subtitle.getPrepareUrl())
                        && !TextUtils.isEmpty(existing.getPrepareUrl())) {
                    subtitle.setPrepareUrl(existing.getPrepareUrl());
                }
                if (TextUtils.isEmpty(subtitle.getProvider())
                        && !TextUtils.isEmpty(existing.getProvider())) {
                    subtitle.setProvider(existing.getProvider());
                }
                if (TextUtils.isEmpty(subtitle.getProviderSource())
                        && !TextUtils.isEmpty(existing.getProviderSource())) {
                    subtitle.setProviderSource(existing.getProviderSource());
                }
                if (TextUtils.isEmpty(subtitle.getReleaseName())
                        && !TextUtils.isEmpty(existing.getReleaseName())) {
                    subtitle.setReleaseName(existing.getReleaseName());
                }
                if (TextUtils.isEmpty(subtitle.getStorageMode())
                        && !TextUtils.isEmpty(existing.getStorageMode())) {
                    subtitle.setStorageMode(existing.getStorageMode());
                }
                if (TextUtils.isEmpty(subtitle.getFormat())
                        && !TextUtils.isEmpty(existing.getFormat())) {
                    subtitle.setFormat(existing.getFormat());
                }
                if (TextUtils.isEmpty(subtitle.getStatus())
                        && !TextUtils.isEmpty(existing.getStatus())) {
                    subtitle.setStatus(existing.getStatus());
                }
                if (existing.isCachedLocally()
                        || hasCachedSubtitle(existing)
                        || hasCachedSubtitle(subtitle)) {
                    subtitle.setCachedLocally(true);
                }
                byTitle.put(key, subtitle);
            }
        }
        candidateSources.clear();
        candidateSources.addAll(byTitle.values());
        markSubtitlesSelected(candidateSources);
        return Math.max(0, byTitle.size() - before);
    }

    // Records the source, then either loads it in the embedded WebView or hands its headers to the
    // native player.
    public final void loadPlayerContent(@NonNull ChannelSource source, @Nullable Bundle savedState) {
        currentSource = source;
        audioLanguage = firstNonEmpty(source.getUrl(), audioLanguage);
        currentChannelName = firstNonEmpty(source.getReferer(), currentChannelName);
        currentGenre = firstNonEmpty(source.getOrigin(), currentGenre);
        currentQuality = firstNonEmpty(source.getUserAgent(), currentQuality);
        categoryName = firstNonEmpty(source.getHeadersJson(), categoryName);
        currentSeasonInfo = firstNonEmpty(source.getSourceType(), currentSeasonInfo);
        channelLabel = firstNonEmpty(source.getGroup(), channelLabel);
        hideControls();

        if (source.isEmbedSource()) {
            restorePlayerState(savedState);
            bgAudioBlocked = true;
            if (controlsContainer2 != null) {
                controlsContainer2.setVisibility(View.GONE);
            }
            if (controlsView != null) {
                controlsView.setVisibility(View.GONE);
            }
            webView = findViewById(R.id.webViewEmbed);
            if (playerView != null) {
                playerView.setVisibility(View.INVISIBLE);
            }
            if (webView == null) {
                return;
            }
            webView.setVisibility(View.VISIBLE);
            prepareEmbedView();
            webView.setBackgroundColor(Color.BLACK);
            webView.getSettings()
                    .setUserAgentString(
                            TextUtils.isEmpty(source.getUserAgent())
                                    ? baseUrl
                                    : source.getUserAgent());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // The User-Agent comes from the WebView settings above, so it is stripped from the
            // request headers below.
            webView.onResume();
            if (!activityCallbacks.captureEmbedStream) {
                webView.setWebViewClient(new WebViewClient());
            } else {
                // Keep the page hidden while the stream is looked for, with a timeout.
                webView.setAlpha(0f);
                ActionRunnable onTimeout = new ActionRunnable(this, source, (byte) 4);
                // Kept in pendingRunnable so the 18 s timeout can be cancelled once the stream is
                // found. EmbedWebViewClient gets the same runnable.
                pendingRunnable = onTimeout;
                mainHandler.postDelayed(onTimeout, EMBED_TIMEOUT_MS);
                webView.setWebViewClient(new EmbedWebViewClient(this, source, onTimeout));
                if (playerView != null) {
                    playerView.setVisibility(View.VISIBLE);
                }
                setBufferingVisible(true);
            }
            webView.setWebChromeClient(new WebChromeClient());
            HashMap<String, String> headers = new HashMap<>(source.buildHeaders());
            headers.remove("User-Agent");
            // Headers go to loadUrl only when any are left after removing User-Agent.
            if (headers.isEmpty()) {
                webView.loadUrl(source.getUrl());
            } else {
                webView.loadUrl(source.getUrl(), headers);
            }
            return;
        }

        // The User-Agent is taken out of the header map and passed separately, so it is not sent
        // twice.
        HashMap<String, String> playerHeaders = new HashMap<>(source.buildHeaders());
        String userAgent = playerHeaders.remove("User-Agent");
        createSubtitleRequest(userAgent, playerHeaders);
        restorePlayerState(savedState);
    }

    // Appends one JSON option for the track type to the array. The option is only added when the
    // type is disabled or some override selects a track of that type: {"type", "disabled",
    // optional "format"}.
    public static void appendTrackOption(
            @NonNull JSONArray array, @NonNull Tracker override, int type)
            throws JSONException {
        boolean disabled = override.disabledTrackTypes.contains(type);
        Iterator entries = override.overrides.entrySet().entryIterator();
        JSONObject selectedFormat = null;
        search:
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            TrackGroup group = (TrackGroup) entry.getKey();
            TrackOverride indices = (TrackOverride) entry.getValue();
            if (group == null || indices == null) {
                continue;
            }
            ErrorCodes indicesTrackIndices = indices.trackIndices;
            if (indicesTrackIndices == null || indicesTrackIndices.isEmpty()) {
                continue;
            }
            IndexedListIterator indices_it = indicesTrackIndices.listIterator(0);
            while (indices_it.hasNext()) {
                int trackIndex = (Integer) indices_it.next();
                // Indices outside the group are skipped, not treated as errors.
                if (trackIndex < 0 || trackIndex >= group.length) {
                    continue;
                }
                Format format = group.formats[trackIndex];
                // The first matching track wins, and the labeled break stops both loops.
                if (getTrackType(format) == type) {
                    selectedFormat = new JSONObject();
                    selectedFormat.put("type", type);
                    // A null Format still yields a format object holding only "type". Numeric
                    // fields of zero or less are omitted, but both flag fields are always written.
                    if (format != null) {
                        putIfNotEmpty(selectedFormat, "id", format.id);
                        putIfNotEmpty(selectedFormat, "label", format.label);
                        putIfNotEmpty(selectedFormat, "language", format.language);
                        putIfNotEmpty(selectedFormat, "sampleMimeType", format.sampleMimeType);
                        putIfNotEmpty(selectedFormat, "codecs", format.codecs);
                        if (format.width > 0) {
                            selectedFormat.put("width", format.width);
                        }
                        if (format.height > 0) {
                            selectedFormat.put("height", format.height);
                        }
                        if (format.bitrate > 0) {
                            selectedFormat.put("bitrate", format.bitrate);
                        }
                        if (format.channelCount > 0) {
                            selectedFormat.put("channelCount", format.channelCount);
                        }
                        if (format.sampleRate > 0) {
                            selectedFormat.put("sampleRate", format.sampleRate);
                        }
                        selectedFormat.put("roleFlags", format.roleFlags);
                        selectedFormat.put("selectionFlags", format.selectionFlags);
                    }
                    break search;
                }
            }
        }

        if (!disabled && selectedFormat == null) {
            return;
        }

        JSONObject option = new JSONObject();
        option.put("type", type);
        option.put("disabled", disabled);
        if (selectedFormat != null) {
            option.put("format", selectedFormat);
        }
        array.put(option);
    }

    // Brightness is expected in 0..1 and is shown as a rounded percent. The icon steps every 12
    // points, so 0.5 shows "50%" with the 48 icon, and anything from 96 up uses the last icon. It
    // does nothing unless brightness control is on and all views are present.
    public final void showBrightnessLevel(float brightness) {
        if (!brightnessControl || bottomBar == null || brightnessIcon2 == null
                || brightnessText == null) {
            return;
        }
        int percent = Math.round(brightness * 100f);
        brightnessText.setText(percent + "%");
        if (percent < 12) {
            brightnessIcon2.setImageResource(R.drawable.ic_brightness_low);
        } else if (percent < 24) {
            brightnessIcon2.setImageResource(R.drawable.ic_brightness_12);
        } else if (percent < 36) {
            brightnessIcon2.setImageResource(R.drawable.ic_brightness_24);
        } else if (percent < 48) {
            brightnessIcon2.setImageResource(R.drawable.ic_brightness_36);
        } else if (percent < 60) {
            brightnessIcon2.setImageResource(R.drawable.ic_brightness_48);
        } else if (percent < 72) {
            brightnessIcon2.setImageResource(R.drawable.ic_brightness_60);
        } else if (percent < 84) {
            brightnessIcon2.setImageResource(R.drawable.ic_brightness_72);
        } else if (percent < 96) {
            brightnessIcon2.setImageResource(R.drawable.ic_brightness_84);
        } else {
            brightnessIcon2.setImageResource(R.drawable.ic_brightness_96);
        }
        revealView(bottomBar);
    }

    // The counts passed into the message are fixed at 2 and 2.
    public final void showConcurrentStreamLimit() {
        final int allowed = 2;
        final int active = 2;
        if (isFinishing()) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        DialogParams params = builder.params;
        params.title = params.context.getText(R.string.concurrent_stream_limit_title);
        params.message = getString(R.string.concurrent_stream_limit_message, allowed, active);
        builder.setPositiveButton(
                        android.R.string.ok,
                        new DialogClickHandler(this, (byte) 0))
                .setNegativeButton(
                        R.string.concurrent_stream_limit_action_wait,
                        new DialogDismissHandler((byte) 0))
                .create()
                .show();
    }

    // Runs at most once per activity, since closeButton2 marks that it was done, and never when
    // hasDirectUrl is set. Fixed-volume devices and a maximum of zero or less are left alone.
    public final void applySafeInitialVolume() {
        if (hasDirectUrl || closeButton2) {
            return;
        }
        closeButton2 = true;
        AudioManager local_audio = audioManager;
        if (local_audio == null) {
            local_audio = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager = local_audio;
        }
        if (local_audio == null || local_audio.isVolumeFixed()) {
            return;
        }
        try {
            int max_volume = local_audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (max_volume <= 0) {
                return;
            }
            int current_volume = local_audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Only a level above 75% of the maximum is lowered. It goes to 60%, and at least 1.
            // For example, a max of 15 and a current of 13 (0.87) sets 9, while a current of 11
            // (0.73) changes nothing.
            float current_ratio = clampFloat((float) current_volume / (float) max_volume, 0f, 1f);
            if (current_ratio <= 0.75f) {
                return;
            }
            int target_volume = Math.max(1, Math.min(max_volume, Math.round(max_volume * 0.6f)));
            if (target_volume < current_volume) {
                local_audio.setStreamVolume(AudioManager.STREAM_MUSIC, target_volume, 0);
            }
        } catch (RuntimeException exception) {
            Log.w(TAG, "Unable to apply safe initial live volume", exception);
        }
    }
}
