package app.zaldero.com;
import ads_mobile_sdk.xh1;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import unnamed.PlayerScaleListener;
import unnamed.ToastUtils;
import unnamed.LocaleUtils;
import unnamed.ConfigCache;
import unnamed.VodPlaybackSync;
import unnamed.PlayerCallbacks;
import unnamed.StreamRequestTimeout;
import unnamed.TrackSelectionDialog;
import unnamed.ActivityHelper;
import unnamed.PlaylistCacheDb;
import unnamed.Channel;
import unnamed.PlayerGestureListener;
import unnamed.ChannelSource;
import unnamed.PlayerDialog;
import unnamed.BaseActivity2;
import unnamed.GsonProvider;
import unnamed.LocaleHelper;
import unnamed.AdWatchdogTask;
import unnamed.Subtitle;
import unnamed.ExitAdCallback;
import unnamed.VodSource;
import unnamed.PlayerTickTask;
import unnamed.PlaybackHelper;
import unnamed.DispatchRunnable4;
import unnamed.ExitAdManager;
import unnamed.TickerAd;
import unnamed.ErrorSentinel;
import unnamed.TrackGroups;
import unnamed.PlayerImpl;
import unnamed.PlayerAction;
import unnamed.ExitInterstitial;
import unnamed.NetworkUtils;
import unnamed.ChannelSourceResolver;
import unnamed.PlayerTouchListener;
import unnamed.ExitAction;
import unnamed.ChannelList;
import unnamed.PlaybackState3;
import unnamed.DemPrimitive;

public class PlayerActivity extends BaseActivity2 implements View.OnClickListener, PlayerCallbacks {
    public PlayerView playerView;
    public PlayerImpl player;
    public ImageButton muteButton;
    public boolean isLiveStream;
    public int retryAttempts;
    public boolean isLoadingSources;
    public boolean sourcePrewarmDone;
    public boolean muted;
    public AudioManager audioManager;
    public PlaybackState3 speedMenu;
    public boolean backgroundPlayback;
    public WindowManager.LayoutParams windowParams;
    public ChannelSource currentSource;
    public ImageView brightnessIcon;
    public boolean bgAudioBlocked;
    public Channel channel;
    public ImageView brightnessIcon2;
    public PlayerAction durationLabel;
    public PlayerAction hideControlsTask;
    public boolean hasPendingOverlayRefresh;
    public ConstraintLayout topBar;
    public boolean adsLoaded;
    public ConstraintLayout bottomBar;
    public ChannelSourceResolver adController;
    public boolean isLocked;
    public TextView titleText;
    public PlayerDialog dialog;
    public TextView brightnessText;
    public String currentTitle2;
    public VodPlaybackSync playerController;
    public PlaybackHelper playbackHelper;
    public String audioLanguage;
    public String lastSubtitleUrl;
    public boolean isMuted;
    public String currentChannelName;
    public String vodId;
    public boolean subtitlesLoaded;
    public String qualityLabel;
    public ArrayList sources;
    public String currentGenre;
    public boolean tracksReady;
    public ImageView qualityButton;
    public boolean brightnessControl;
    public String currentQuality;
    public boolean firstFrameRendered;
    public ImageView captionsButton;
    public String categoryName;
    public String liveSourceKey;
    public ImageView settingsButton;
    public ImageView rewindIcon;
    public String currentSeasonInfo;
    public PlaylistCacheDb playlistCacheDb;
    public ImageButton settingsButton2;
    public String channelLabel;
    public RelativeLayout controlsContainer;
    public boolean isDragging;
    public ImageButton backButton;
    public String sessionId;
    public TextView brightnessText2;
    public boolean hasSeeked;
    public ImageView forwardIcon;
    public long defaultPosition;
    public Handler uiHandler;
    public long positionTag;
    public long contentId2;
    public PlayerTickTask errorListener;
    public String notificationTitle;
    public ArrayList cueList;
    public List candidateSources;
    public Subtitle selectedSubtitle;
    public View controlsView;
    public int errorCount2;
    public String contentType;
    public TextView overlaySubtitleView;
    public View overlayView;
    public SharedPreferences preferences;
    public View secondaryOverlayView;
    public SharedPreferences settingsPreferences;
    public boolean adsShown;
    public PlayerTickTask subtitleTickTask;
    public PlayerTickTask errorListener2;
    public String activeSubtitleKey;
    public ChannelList channelList;
    public int subtitleGeneration;
    public boolean inPictureInPicture;
    public ScaleGestureDetector scaleDetector;
    public String userId;
    public GestureDetector gestureDetector;
    public String channelName2;
    public String currentEpisodeCode;
    public String currentProviderName;
    public PlayerDialog overlayDialog;
    public boolean hasSubtitleTrack;
    public ChannelSourceResolver activeRequest;
    public TextView bufferingText;
    public TextView onlineUsersBadge;
    public float playbackSpeed = 1.0F;
    public boolean hasDirectUrl = false;
    public boolean pausedByUser = false;
    public WebView webView;
    public boolean autoRotateEnabled;
    public boolean closeOnError;
    public boolean gestureLocked;
    public final ConfigCache activityCallbacks;
    public boolean isDestroyRequested;
    public boolean isCleanupDone;
    public final Handler uiHandler3;
    public float brightnessLevel;
    public boolean isTouching;
    public boolean isScaling;
    public boolean isSeeking;
    public final Handler subtitleHandler;
    public final ArrayList subtitleCues;
    public final HashMap subtitleCache;
    public final Handler controlsHandler;
    public int currentSourceIndex;

    /**
     * Runs at most once per activity: isDestroyRequested is set first, so later calls do nothing.
     * Playback and the WebView are paused before any ad work so nothing keeps playing behind an
     * interstitial.
     */
    public final void exitWithInterstitial() {
        if (!isDestroyRequested) {
            isDestroyRequested = true;
            try {
                PlayerImpl currentPlayer = player;
                if (currentPlayer != null) {
                    currentPlayer.setPlayWhenReady(false);
                }
            } catch (RuntimeException ignored) {
            }
            try {
                WebView view = webView;
                if (view != null) {
                    view.onPause();
                }
            } catch (RuntimeException ignored) {
            }
            // The root task or picture-in-picture finishes directly and never shows an exit ad.
            if (isTaskRoot() || isInPictureInPictureMode()) {
                finishPlayback();
                return;
            }
            // The actions hold the activity only through weak references, so a pending ad or
            // handler callback does not keep a finished activity in memory.
            WeakReference<PlayerActivity> activityRef = new WeakReference<>(this);
            ExitAction navigateAction = new ExitAction(activityRef, (byte) 1);
            ExitAction fallbackAction = new ExitAction(activityRef, (byte) 2);
            if (ExitAdManager.isAlive(this)) {
                WeakReference<PlayerActivity> navigateRef = new WeakReference<>(this);
                AtomicBoolean scheduled = new AtomicBoolean(false);
                // Navigation and fallback each get their own AtomicBoolean, so each one is tracked
                // separately.
                DispatchRunnable4 navigateOnce = new DispatchRunnable4(navigateRef, scheduled, navigateAction, (byte) 21);
                WeakReference<PlayerActivity> fallbackRef = new WeakReference<>(this);
                AtomicBoolean taskScheduled = new AtomicBoolean(false);
                DispatchRunnable4 fallbackOnce = new DispatchRunnable4(fallbackRef, taskScheduled, fallbackAction, (byte) 21);
                // When no ad can be shown, a load is started and the fallback runs. Control then
                // reaches the cleanup at the end of the method.
                if (!ExitAdManager.isActivityReady(this)) {
                    ExitAdManager.loadAd(this);
                    ExitAdManager.runOnMainThread(fallbackOnce);
                } else if (!ExitAdManager.isEnabled(this)) {
                    ExitAdManager.reset();
                    ExitAdManager.runOnMainThread(fallbackOnce);
                } else {
                    // Drop a cached ad that is too old or was loaded for another unit.
                    if (ExitAdManager.interstitial != null && (ExitAdManager.loadStartTime <= 0L || SystemClock.elapsedRealtime() - ExitAdManager.loadStartTime >= 3300000L)) {
                        ExitAdManager.clearState(false);
                    }
                    String wantedUnit = ExitAdManager.getExitUnitId(this);
                    if (ExitAdManager.interstitial != null && !TextUtils.equals(ExitAdManager.loadedUnit, wantedUnit)) {
                        ExitAdManager.clearState(true);
                    }
                    ExitInterstitial cached = ExitAdManager.interstitial;
                    // The cached ad is removed from the shared state and disabled is set before it
                    // is shown. A later call then finds nothing cached to show from this state.
                    if (cached != null && !ExitAdManager.disabled) {
                        ExitAdManager.interstitial = null;
                        ExitAdManager.loadedUnit = "";
                        ExitAdManager.loadStartTime = 0L;
                        ExitAdManager.disabled = true;
                        // The pending load timeout is cancelled so it cannot change manager state
                        // while this ad is on screen.
                        StreamRequestTimeout backgroundWatchdog = ExitAdManager.timeoutTask;
                        if (backgroundWatchdog != null) {
                            ExitAdManager.mainHandler.removeCallbacks(backgroundWatchdog);
                            ExitAdManager.timeoutTask = null;
                        }
                        Context appContext = getApplicationContext();
                        AtomicBoolean settled = new AtomicBoolean(false);
                        AtomicBoolean timedOut = new AtomicBoolean(false);
                        DispatchRunnable4 settleOnce = new DispatchRunnable4(settled, appContext, fallbackOnce, (byte) 20);
                        // Only one watchdog is kept pending at a time, and any earlier one is
                        // dropped first.
                        AdWatchdogTask existing = ExitAdManager.pendingTask;
                        if (existing != null) {
                            ExitAdManager.mainHandler.removeCallbacks(existing);
                            ExitAdManager.pendingTask = null;
                        }
                        WeakReference<PlayerActivity> watchdogRef = new WeakReference<>(this);
                        AtomicBoolean watchdogFired = new AtomicBoolean(false);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // The watchdog shares the settled and timedOut flags with settleOnce and
                        // the show callback. It is posted 500 ms after the show starts, using
                        // elapsedRealtime taken here.
                        AdWatchdogTask watchdog = new AdWatchdogTask(settled, watchdogRef, settleOnce, watchdogFired, elapsedRealtime, timedOut, (byte) 1);
                        ExitAdManager.pendingTask = watchdog;
                        ExitAdManager.mainHandler.postDelayed(watchdog, 500L);
                        try {
                            ExitAdCallback callback = new ExitAdCallback(timedOut, navigateOnce, settleOnce);
                            xh1 ad = (xh1) cached;
                            ad.c.setValue(ad, xh1.e[0], callback);
                            ad.b.a(this);
                            // A successful show returns here and skips the finishPlayback below.
                            // Finishing is left to the ad callbacks.
                            return;
                        } catch (RuntimeException error) {
                            Log.w("ExitInterstitialAd", "Exit interstitial show threw: " + error.getMessage(), error);
                            settleOnce.run();
                        }
                    } else {
                        ExitAdManager.loadAd(this);
                        ExitAdManager.runOnMainThread(fallbackOnce);
                    }
                }
            }
            // Reached whenever no ad is being shown, including when the ad manager is not alive.
            // It is skipped if cleanup already ran.
            if (!isCleanupDone) {
                finishPlayback();
            }
        }
    }

    /**
     * The set is copied under the request's lock and walked outside it. Other threads can then
     * keep adding keys without a ConcurrentModificationException, and the lock is not held while
     * the cache is updated.
     */
    public final void collectResolvedKeys(ChannelSourceResolver request) {
        HashSet<String> keys;
        synchronized (request.resolvedKeys) {
            keys = new HashSet<>(request.resolvedKeys);
        }
        for (String key : keys) {
            ConfigCache cache = this.activityCallbacks;
            String normalized = ConfigCache.normalizeKey(key);
            // Keys that normalize to empty are dropped.
            if (!normalized.isEmpty()) {
                ((HashSet) cache.keys).add(normalized);
            }
        }
    }

    /**
     * subtitleGeneration changes on every reset, so any value captured before the reset no longer
     * matches it.
     */
    public final void resetSubtitleOverlay() {
        subtitleGeneration++;
        activeSubtitleKey = null;
        subtitleCues.clear();
        PlayerTickTask task = this.subtitleTickTask;
        if (task != null) {
            subtitleHandler.removeCallbacks(task);
            this.subtitleTickTask = null;
        }
        PlayerView view = playerView;
        if (view != null && view.getSubtitleView() != null) {
            playerView.getSubtitleView().setCues(Collections.emptyList());
        }
        TextView overlay = this.overlaySubtitleView;
        if (overlay != null) {
            overlay.setText("");
            this.overlaySubtitleView.setVisibility(View.GONE);
        }
    }

    /**
     * id is the positive defaultPosition, or else the current time in milliseconds. A title that
     * is empty becomes "VOD".
     */
    public final ChannelSource buildSourceFromIntent() {
        ChannelSource source = new ChannelSource();
        if (defaultPosition > 0L) {
            source.id = defaultPosition;
        } else {
            source.id = System.currentTimeMillis();
        }
        source.sourceTitle = TextUtils.isEmpty(currentTitle2) ? "VOD" : currentTitle2;

        String payload = getIntent().getStringExtra("video_source_payload");
        String headerPayload = getIntent().getStringExtra("video_header_referer");
        // The referer extra may carry the whole source payload as JSON.
        boolean payloadLooksJson = false;
        if (TextUtils.isEmpty(payload) && !TextUtils.isEmpty(headerPayload)) {
            String value = headerPayload.trim();
            // Only a value wrapped in braces is taken as a payload. A plain referer value stays a
            // referer.
            payloadLooksJson = value.startsWith("{") && value.endsWith("}");
            if (payloadLooksJson) payload = headerPayload;
        }

        if (!TextUtils.isEmpty(payload)) {
            // A payload that does not parse leaves the defaults in place. Keys that are absent
            // keep the current value.
            try {
                JSONObject obj = new JSONObject(payload);
                source.url = obj.optString("url", source.getUrl());
                source.referer = obj.optString("referer", source.getReferer());
                source.origin = obj.optString("origin", source.getOrigin());
                source.userAgent = obj.optString("user_agent", source.getUserAgent());
                source.headersJson = obj.optString("custom_headers", source.getHeadersJson());
                source.sourceType = obj.optString("source_type", source.getSourceType());
                source.group = obj.optString("source_group", source.getGroup());
                source.sourceTitle = obj.optString("source_title", source.getSourceTitle());
            } catch (Exception ignored) {
            }
        }

        // Arguments are listed in priority order: the intent extra, then the parsed payload, then
        // the activity field.
        source.url = firstNonEmpty(getIntent().getStringExtra("video_url"), source.getUrl(), audioLanguage);
        // When the referer extra was used as the JSON payload, "" is passed so the JSON text does
        // not become the referer.
        source.referer = firstNonEmpty(payloadLooksJson ? "" : getIntent().getStringExtra("video_header_referer"), source.getReferer(), currentChannelName);
        source.origin = firstNonEmpty(getIntent().getStringExtra("video_header_origin"), source.getOrigin(), currentGenre);
        source.userAgent = firstNonEmpty(getIntent().getStringExtra("video_user_agent"), source.getUserAgent(), currentQuality);
        source.headersJson = firstNonEmpty(getIntent().getStringExtra("video_custom_headers"), source.getHeadersJson(), categoryName);
        source.sourceType = firstNonEmpty(getIntent().getStringExtra("video_source_type"), source.getSourceType(), currentSeasonInfo);
        source.group = firstNonEmpty(getIntent().getStringExtra("video_source_group"), source.getGroup(), channelLabel);

        String embedCode = firstNonEmpty(getIntent().getStringExtra("video_embed_code"), sessionId);
        // The embed code only fills in a URL that is still empty.
        if (!TextUtils.isEmpty(embedCode) && TextUtils.isEmpty(source.getUrl())) source.url = embedCode;
        if (TextUtils.isEmpty(source.getSourceType())) {
            if (!TextUtils.isEmpty(embedCode)) source.sourceType = "embed";
            else source.sourceType = !TextUtils.isEmpty(source.getUrl()) && source.getUrl().toLowerCase(Locale.US).contains(".m3u8") ? "m3u8" : "direct";
        }
        return source;
    }

    /**
     * gestureLocked is set before any work, so this succeeds at most once. A second call returns
     * false.
     */
    public final boolean retryWithoutCachedStream() {
        if (!hasDirectUrl || !hasSubtitleTrack || !closeOnError || gestureLocked || TextUtils.isEmpty(userId) || isFinishing() || isDestroyed()) {
            return false;
        }
        gestureLocked = true;
        try {
            if (isLiveStream) {
                if (isVodAccessScopeMatch() && !TextUtils.isEmpty(audioLanguage)) {
                    playerController.removeSnapshot(userId, channelName2, audioLanguage);
                }
            } else if (playerController != null) {
                playerController.removeSnapshot(userId, channelName2, null);
            }
        } catch (Exception ignored) {
        }
        try {
            ToastUtils.show(this, R.string.vod_resume_cached_stream_retrying, 0);
        } catch (Exception ignored) {
        }
        returnToDetails();
        return true;
    }

    /**
     * A subtitle with an empty metadata title is not put in the map, but its own cached flag is
     * still set.
     */
    public final void setSubtitleCached(Subtitle subtitle, boolean cacheLocally) {
        if (subtitle == null) return;
        String label = getMetadataTitle(subtitle);
        if (!TextUtils.isEmpty(label)) subtitleCache.put(label, cacheLocally);
        subtitle.setCachedLocally(cacheLocally);
    }

    public final ChannelSource toChannelSource(VodSource source) {
        ChannelSource mlSource = new ChannelSource();
        mlSource.id = source.getId();
        mlSource.url = firstNonEmpty(source.getUrl(), source.getEmbedCode());
        mlSource.sourceTitle = firstNonEmpty(source.getTitle(), currentTitle2);
        // With no source type and no type, the source is "embed" whenever its URL is empty, even
        // if the embed code is empty too.
        mlSource.sourceType = firstNonEmpty(source.getSourceType(), source.getType(), TextUtils.isEmpty(source.getUrl()) ? "embed" : "direct");
        mlSource.group = firstNonEmpty(source.getGroup());
        mlSource.referer = firstNonEmpty(source.getReferer());
        mlSource.origin = firstNonEmpty(source.getOrigin());
        mlSource.userAgent = firstNonEmpty(source.getUserAgent());
        // Headers are stored as Gson JSON, or as "" when null.
        mlSource.headersJson = source.getHeaders() == null ? "" : new GsonProvider().toJson(source.getHeaders());
        return mlSource;
    }

    public final void populateSubtitleStyleOptions(LinearLayout sizeOptions, LinearLayout colorOptions, LinearLayout backgroundOptions) {
        sizeOptions.removeAllViews();
        colorOptions.removeAllViews();
        backgroundOptions.removeAllViews();
        addSpeedOption(sizeOptions, R.string.vod_subtitle_style_small, 17f);
        addSpeedOption(sizeOptions, R.string.vod_subtitle_style_normal, 20f);
        addSpeedOption(sizeOptions, R.string.vod_subtitle_style_large, 23f);
        addSpeedOption(sizeOptions, R.string.vod_subtitle_style_xlarge, 27f);
        addOptionRow(colorOptions, R.string.vod_subtitle_color_white, "style_text_color", Color.WHITE);
        addOptionRow(colorOptions, R.string.vod_subtitle_color_yellow, "style_text_color", -5317);
        addOptionRow(colorOptions, R.string.vod_subtitle_color_green, "style_text_color", -7409522);
        addOptionRow(backgroundOptions, R.string.vod_subtitle_bg_clear, "style_background_color", Color.TRANSPARENT);
        // 0x66 alpha is 102 of 255, about 40% black. 0xCC on the next line is 204 of 255, about
        // 80%.
        addOptionRow(backgroundOptions, R.string.vod_subtitle_bg_dim, "style_background_color", 0x66000000);
        addOptionRow(backgroundOptions, R.string.vod_subtitle_bg_black, "style_background_color", 0xCC000000);
    }

    /**
     * Only the current request is released. A stale request returns false and is not cancelled.
     */
    public final boolean releaseActiveRequest(ChannelSourceResolver request) {
        if (activeRequest != request) return false;
        activeRequest = null;
        request.cancelAll();
        // Keys are collected only while the activity is usable. That check may finish the activity
        // as a side effect.
        if (isActivityUsable()) {
            collectResolvedKeys(request);
            return true;
        }
        return false;
    }

    public final void populateSubtitleList(LinearLayout container, TextView selectedText, TextView statusText) {
        container.removeAllViews();
        markSubtitlesSelected(candidateSources);
        // The "none" row is always added first, even when there are no candidates.
        container.addView(buildSubtitleRow(null, selectedText, statusText));
        if (candidateSources == null || candidateSources.isEmpty()) return;
        for (Subtitle subtitle : (List<Subtitle>) candidateSources) {
            // Entries with neither a title nor a subtitle are skipped.
            if (hasTitleOrSubtitle(subtitle)) container.addView(buildSubtitleRow(subtitle, selectedText, statusText));
        }
    }

    public final void tintIcon(ImageView imageView, int textColor) {
        if (imageView == null) return;
        imageView.setColorFilter(getColor(textColor), PorterDuff.Mode.SRC_IN);
    }

    /**
     * A scope mismatch finishes the activity, not just returns false.
     */
    public final boolean isActivityUsable() {
        if (isFinishing() || isDestroyed() || isDestroyRequested) return false;
        if (isVodAccessScopeMatch()) return true;
        finish();
        return false;
    }

    public final void updateControlsVisibility() {
        if (controlsView == null) return;
        if (isPlaybackActive()) {
            controlsView.setVisibility(View.VISIBLE);
            // The overlay is brought to front after the controls so it sits above them.
            controlsView.bringToFront();
            if (overlayView != null) {
                overlayView.setVisibility(View.VISIBLE);
                overlayView.bringToFront();
            }
            setLiveOverlayVisible(true);
            setControlsHidden(true);
            updateRecordButton();
            return;
        }
        setLiveOverlayVisible(false);
        controlsView.setVisibility(View.GONE);
        if (onlineUsersBadge != null) onlineUsersBadge.setVisibility(View.GONE);
    }

    public final void updateSubtitleSummary(TextView selectedText, TextView statusText) {
        if (selectedSubtitle == null) {
            selectedText.setText(R.string.vod_subtitle_selected_none);
            statusText.setText(getString(R.string.vod_subtitle_sync_value, formatSeconds(errorCount2)));
            return;
        }
        selectedText.setText(getString(R.string.vod_subtitle_selected_format, LocaleUtils.getLanguageName(this, normalizeLowerCase(selectedSubtitle.getLanguage()), "")));
        String status = getString(selectedSubtitle.hasSource() ? R.string.vod_subtitle_online_badge : R.string.vod_subtitle_manual_badge);
        if (selectedSubtitle.isCachedLocally() || hasCachedSubtitle(selectedSubtitle)) {
            status += " \u2022 " + getString(R.string.vod_subtitle_status_cached);
        }
        status += " \u2022 " + getString(R.string.vod_subtitle_sync_value, formatSeconds(errorCount2));
        statusText.setText(status);
    }

    public final boolean isPlaybackReady() {
        // Non-live content is always treated as ready. Live content counts as ready only when
        // muted, not in background playback, and not loading.
        if (!isLiveStream) return true;
        if (muted && !backgroundPlayback) {
            PlayerImpl currentPlayer = player;
            if (currentPlayer != null && !currentPlayer.isLoading() && getLoadState(player) == 3) {
                return true;
            }
        }
        return false;
    }

    public final void hideOnlineUsersBadge() {
        TextView badge = onlineUsersBadge != null ? onlineUsersBadge : (TextView) findPlayerViewById(R.id.txtOnlineUsersBadge);
        onlineUsersBadge = badge;
        if (badge != null) badge.setVisibility(View.GONE);
    }

    /**
     * adsLoaded is set before the resolve starts. While it is true, every call returns at once, so
     * a second switch cannot start during a resolve.
     */
    public final void switchSource(ChannelSource mlSource, int position, boolean retry) {
        if (mlSource == null || adsLoaded) return;
        if (!NetworkUtils.isAccessAllowed(getApplicationContext(), mlSource)) {
            showControls(true);
            // When access is denied, the menu selection is moved back to the playing source. Both
            // the old and new rows are redrawn, and -1 means no row.
            if (speedMenu != null && speedMenu.selectedPosition != currentSourceIndex) {
                int previousSelected = speedMenu.selectedPosition;
                int nextSelected = currentSourceIndex;
                speedMenu.selectedPosition = nextSelected;
                if (previousSelected != -1) speedMenu.notifyItemChanged(previousSelected);
                if (nextSelected != -1) speedMenu.notifyItemChanged(nextSelected);
            }
            ActivityHelper.showAccessDenied(this);
            return;
        }
        // Picking the source already playing does nothing, unless isMuted is set. On retry it only
        // shows the controls again.
        if (!retry && currentSource != null && isSameSource(currentSource, mlSource) && !isMuted) return;
        if (retry && currentSource != null && isSameSource(getCurrentSource(), mlSource) && !isMuted) {
            showControls(true);
            return;
        }
        adsLoaded = true;
        cancelControlsTask();
        showControls(false);
        adController.startResolve(channel, mlSource, new DemPrimitive(this, position, (byte) 0));
    }

    public final void updateAudioTrackButton() {
        // The button is created lazily. Without a player it stays disabled.
        if (muteButton == null) setupTrackButton();
        if (muteButton == null) return;
        boolean enabled = false;
        if (player != null) {
            ErrorSentinel empty = TrackSelectionDialog.EMPTY;
            TrackGroups tracks = player.getCurrentTracks();
            // Track type 1 is audio.
            enabled = TrackSelectionDialog.containsType(tracks, 1);
        }
        muteButton.setEnabled(enabled);
    }

    public final boolean shouldSaveProgress() {
        // The larger of the two positions must be positive, so nothing is saved before a position
        // exists.
        long playbackPosition = Math.max(contentId2, defaultPosition);
        return hasDirectUrl && !pausedByUser && playbackPosition > 0L && player != null && isPlaybackReady();
    }

    public final void enterImmersiveMode() {
        View target = playerView != null ? playerView : getWindow().getDecorView();
        if (target == null) return;
        // IMMERSIVE_STICKY lets a swipe show the system bars briefly before they hide again,
        // without clearing these flags.
        target.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public final void releaseWebView() {
        if (webView == null) return;
        try {
            webView.stopLoading();
            // Loading about:blank stops the current page before the WebView is hidden. Any error
            // is ignored so cleanup continues.
            webView.loadUrl("about:blank");
            webView.onPause();
            webView.clearHistory();
            webView.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
        // Keep-screen-on is recomputed afterwards because it depends on whether the WebView is
        // visible.
        updateKeepScreenOn();
    }

    public final void updateFavoriteDescription() {
        if (settingsButton2 == null) return;
        boolean favorite = "favorite".equals(settingsButton2.getTag());
        settingsButton2.setContentDescription(getString(favorite ? R.string.remove_favorite : R.string.favorite));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    public final void cancelControlsTask() {
        controlsHandler.removeCallbacks(durationLabel);
    }

    public final void updateKeepScreenOn() {
        boolean keepScreenOn = false;
        if (!isFinishing() && !isDestroyRequested && !isLocked && !isInPictureInPictureMode()) {
            if (bgAudioBlocked) {
                keepScreenOn = webView != null && webView.getVisibility() == View.VISIBLE;
            } else {
                // Playback states: 1 = idle, 4 = ended.
                int state = player != null ? player.getPlaybackState() : 1;
                keepScreenOn = state != 1
                        && state != 4
                        && (hasDirectUrl || channel != null)
                        && (player.isPlaying() || player.getPlayWhenReady());
            }
        }
        applyKeepScreenOn(keepScreenOn);
    }

    public final void cancelErrorListener() {
        if (errorListener2 != null) {
            uiHandler3.removeCallbacks(errorListener2);
        }
    }

    public final void initPlayerViews() {
        playerView = findViewById(R.id.player_view);
        overlaySubtitleView = findViewById(R.id.vodSubtitleOverlay);
        applySubtitleStyle();
        // Ticker items come from "text_ads_list" first. "ticker_ads_json" is read only when that
        // gives no items.
        notificationTitle = preferences.getString("text_ads_list", null);
        controlsContainer = findViewById(R.id.salin_ad_container_subtitle);
        brightnessText2 = findViewById(R.id.salin_ad_text_subtitle);
        cueList = new ArrayList<>();
        if (notificationTitle != null && !notificationTitle.trim().isEmpty()) {
            try {
                GsonProvider gson = new GsonProvider();
                Type type = new TickerAdListToken().type;
                ArrayList parsed = (ArrayList) gson.fromJson(notificationTitle, type);
                // A null or unparsable result keeps the empty list.
                if (parsed != null) {
                    cueList = parsed;
                }
            } catch (Exception ignored) {
            }
        }
        if (cueList == null || cueList.isEmpty()) {
            String tickerJson = preferences.getString("ticker_ads_json", null);
            if (tickerJson != null && !tickerJson.trim().isEmpty()) {
                try {
                    JSONArray array = new JSONArray(tickerJson);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        if (obj != null) {
                            // Text is taken from message_text, then message, then text. It is
                            // trimmed, and blank items are skipped.
                            String text = obj.optString("message_text", "");
                            if (text == null || text.trim().isEmpty()) {
                                text = obj.optString("message", "");
                            }
                            if (text == null || text.trim().isEmpty()) {
                                text = obj.optString("text", "");
                            }
                            if (text != null && !text.trim().isEmpty()) {
                                TickerAd item = new TickerAd();
                                item.text = text.trim();
                                cueList.add(item);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // The ticker task is posted only when there are items, with its first run 10 s later.
        if (cueList != null && !cueList.isEmpty()) {
            uiHandler = new Handler();
            errorListener = new PlayerTickTask(this, (byte) 2);
            uiHandler.postDelayed(errorListener, 10000L);
        }
        // Gesture, indicator and touch setup is skipped in picture-in-picture.
        if (!inPictureInPicture) {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            windowParams = getWindow().getAttributes();
            loadGestureSettings();
            scaleDetector = new ScaleGestureDetector(this, new PlayerScaleListener(this));
            gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
            topBar = findViewById(R.id.volumeIndicatorLayout);
            bottomBar = findViewById(R.id.brightnessIndicatorLayout);
            brightnessIcon = findViewById(R.id.volumeIndicator);
            brightnessIcon2 = findViewById(R.id.brightnessIndicator);
            titleText = findViewById(R.id.volumePercentage);
            brightnessText = findViewById(R.id.brightnessPercentage);
            setupIndicator(topBar);
            setupIndicator(bottomBar);
            bufferingText = (TextView) findPlayerViewById(R.id.txtNetStats);
            onlineUsersBadge = (TextView) findPlayerViewById(R.id.txtOnlineUsersBadge);
            playerView.setOnTouchListener(new PlayerTouchListener(this, (byte) 1));
            hideControlsTask = new PlayerAction(this, (byte) 2);
        }
    }
}
