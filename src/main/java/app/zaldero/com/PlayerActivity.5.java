package app.zaldero.com;

import android.app.Dialog;
import android.app.RemoteAction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import unnamed.AdStreamDefaults;
import unnamed.AdStreamPlayer;
import unnamed.AdStreamResources;
import unnamed.AdTagSession;
import unnamed.ApiClient;
import unnamed.BaseActivity;
import unnamed.Channel;
import unnamed.ChannelSource;
import unnamed.ClientAdsLoader;
import unnamed.ErrorHelper;
import unnamed.FocusAnimationListener;
import unnamed.GestureController;
import unnamed.MapSnapshots;
import unnamed.NetworkUtils;
import unnamed.PlaybackAssistant;
import unnamed.PlaybackStateHolder;
import unnamed.PlaybackStopCallback;
import unnamed.PlayerCallbacks;
import unnamed.PlayerImpl;
import unnamed.PlayerTickTask;
import unnamed.PresenceStartCallback;
import unnamed.PresenceStopCallback;
import unnamed.ServerSideAdsLoader;
import unnamed.ServerSideAdsState;
import unnamed.ServiceLauncher;
import unnamed.Subtitle;
import unnamed.SubtitleSession;
import unnamed.ToastUtils;
import unnamed.TrackInfo;

public class PlayerActivity extends BaseActivity implements View.OnClickListener, PlayerCallbacks {
    public PlayerView playerView;
    public PlayerTickTask netStatsTask;
    public PlayerImpl player;
    public String currentLanguage;
    public ImageButton selectTracksButton;
    public Runnable pendingRunnable;
    public ArrayList channelSources;
    public boolean isLiveStream;
    public boolean controlsLocked;
    public boolean playerReady;
    public ChannelSource currentSource;
    public TrackInfo currentTrackSelection;
    public boolean playbackRequested;
    public Channel channel;
    public ConstraintLayout topBar;
    public boolean adsLoaded;
    public int retryCount;
    public boolean autoPlayPending;
    public PlayerTickTask controlsHideTask;
    public ConstraintLayout bottomBar;
    public long startPositionMs;
    public boolean embedPlaying;
    public TextView positionText;
    public String selectedSourceKey;
    public ClientAdsLoader clientAdsLoader;
    public TextView durationText;
    public long lastSaveElapsedMs;
    public ServerSideAdsLoader serverSideAdsLoader;
    public String vodTitle;
    public SubtitleSession subtitleSession;
    public boolean brightnessControl;
    public long accumulatedWatchMs;
    public ServerSideAdsState serverSideAdsState;
    public String contentUrl;
    public String liveSourceKey;
    public boolean isMuted;
    public long firstPlaybackTimestamp;
    public RemoteAction pipPlayAction;
    public String assetId;
    public boolean hasAutoStarted;
    public AdView bannerAd;
    public boolean sourceSelectionSaved;
    public RemoteAction pipPauseAction;
    public String posterUrl;
    public boolean adRequested;
    public FrameLayout adContainer;
    public PlaybackAssistant playbackAssistant;
    public boolean sourceLoading;
    public boolean sourceFailed;
    public ImageView captionsButton;
    public boolean fallbackStarted;
    public ImageView settingsButton;
    public ImageButton favoriteButton;
    public RelativeLayout controlsContainer;
    public ImageButton backButton;
    public String userId;
    public TextView controlsTitleText;
    public boolean fadeControls;
    public ImageView seekIndicator;
    public long fallbackContentId;
    public long contentId;
    public long episodeId;
    public String subtitleLanguage;
    public Dialog errorDialog;
    public String contentTitle;
    public long seasonId;
    public String contentPoster;
    public View loadingView;
    public int selectedTrackIndex;
    public View overlayView;
    public SharedPreferences preferences;
    public boolean pipRequested;
    public PlayerTickTask scheduledItemsTask;
    public GestureController gestureController;
    public PlayerTickTask bannerHideTask;
    public ApiClient apiClient;
    public String contentSlug;
    public TextView channelNameView;
    public String episodeSlug;
    public TextView vodTitleView;
    public String vodId;
    public boolean controlsVisible;
    public boolean backgroundAudioEnabled;
    public TextView netStatsText;
    public TextView onlineUsersText;
    public Handler statsHandler;
    public float playbackSpeed = 1.0F;
    public boolean hasDirectUrl = false;
    public boolean isSeeking = false;
    public final String userAgent;
    public WebView webView;
    public boolean stopReported;
    public int lastReportedPosition;
    public final Handler mainHandler;
    public long lastInteractionTime;
    public int errorCount;
    public boolean destroyRequested;
    public boolean cleanupDone;
    public boolean presenceStarted;
    public boolean presenceStopped;
    public int onlineUsersCount;
    public boolean subtitlesEnabled;
    public boolean subtitlesLoaded;
    public float brightness;
    public final Handler uiHandler;
    public final Handler scheduleHandler;
    public final ArrayList scheduledItems;
    public final HashMap subtitleCache;
    public int currentSourceIndex;

    /**
     * Remembers the active live source for this channel once it has been watched for at least five minutes.
     */
    public final void saveLiveSourceSelection() {
        // The watch time must reach 300000 ms (five minutes) before anything is stored. Every
        // early return leaves sourceSelectionSaved false, so a later call can still save.
        if (sourceSelectionSaved || preferences == null || hasDirectUrl
                || channel == null || currentSource == null) return;
        if (TextUtils.isEmpty(selectedSourceKey) || lastSaveElapsedMs <= 0L
                || adsLoaded || isMuted) return;
        // Total watch time is the earlier sessions plus the running one. For example, 240000 ms
        // accumulated plus 90000 ms since firstPlaybackTimestamp gives 330000, which passes the
        // check.
        long watchedMs = Math.max(0L, accumulatedWatchMs);
        if (firstPlaybackTimestamp > 0L) {
            watchedMs += Math.max(0L, SystemClock.elapsedRealtime() - firstPlaybackTimestamp);
        }
        if (watchedMs < 300000L) return;
        ChannelSource activeSource = getCurrentSource();
        if (activeSource == null || !activeSource.enabled) return;
        if (!NetworkUtils.isAccessAllowed(getApplicationContext(), activeSource)) return;
        // The source must be the one that was explicitly selected. If its normalized key differs
        // from selectedSourceKey, nothing is remembered.
        String activeSourceKey = normalizeKey(buildSourceKey(activeSource));
        if (TextUtils.isEmpty(activeSourceKey) || !activeSourceKey.equals(selectedSourceKey)) {
            return;
        }
        if (preferences == null || hasDirectUrl || channel == null
                || !activeSource.enabled) {
            return;
        }
        if (!NetworkUtils.isAccessAllowed(getApplicationContext(), activeSource)) return;
        String key = getLiveSourceKey();
        String sourceKey = buildSourceKey(activeSource);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(sourceKey)) return;

        watchedMs = Math.max(0L, watchedMs);
        if (watchedMs < 300000L) return;

        try {
            JSONObject json = new JSONObject();
            json.put("version", 2);
            Channel current = channel;
            String uniqueCode = current.uniqueCode;
            int channelId = current.channelId;
            // The channel identifier is picked in the same order as getLiveSourceKey: unique code,
            // then a positive numeric id, then the normalized name.
            json.put("channel", firstNonEmpty(uniqueCode,
                    channelId > 0 ? String.valueOf(channelId) : "",
                    Channel.normalize(channel.name)));
            json.put("sourceKey", sourceKey);
            json.put("watchedMs", watchedMs);
            json.put("savedAt", System.currentTimeMillis());
            long sourceId = activeSource.id;
            if (sourceId > 0L) json.put("sourceId", sourceId);
            putIfNotEmpty(json, "title", activeSource.getSourceTitle());
            putIfNotEmpty(json, "type", activeSource.getSourceType());
            putIfNotEmpty(json, "group", activeSource.getGroup());
            putIfNotEmpty(json, "url", activeSource.getUrl());
            // apply() writes asynchronously, so the flag below is set before the value is on disk.
            preferences.edit().putString(key, json.toString()).apply();
        } catch (Exception error) {
            Log.w("app.zaldero.com.PlayerActivity", "Unable to save live source selection", error);
            // On failure the flag stays false, so the save can be tried again later.
            return;
        }
        // The selection is saved at most once per activity instance.
        sourceSelectionSaved = true;
    }

    public final void playFallbackSource() {
        // The fallback runs only once. It is also blocked after stopPlayback has set
        // destroyRequested.
        if (!fallbackStarted && !destroyRequested && !isFinishing() && !isDestroyed()) {
            sourceLoading = false;
            sourceFailed = false;
            fallbackStarted = true;
            ArrayList list = channelSources;
            if (list != null && !list.isEmpty()) {
                // The index is clamped into the list. For example, index 5 with 3 sources plays
                // index 2, and -1 plays index 0.
                int index = Math.max(0, Math.min(currentSourceIndex, channelSources.size() - 1));
                playSource((ChannelSource) channelSources.get(index), index, false);
                return;
            }
            // With no sources only a toast is shown. fallbackStarted stays true, so no further
            // fallback is attempted.
            ToastUtils.show(this, app.zaldero.com.R.string.error_message_text, 1);
        }
    }

    /**
     * Update favorite button icon based on favorite status.
     */
    public final void updateFavoriteIcon(boolean isFavorite) {
        favoriteButton.setImageResource(isFavorite ? app.zaldero.com.R.drawable.ic_favorite_black_24dp
                : app.zaldero.com.R.drawable.ic_favorite_border_black_24dp);
        favoriteButton.setTag(isFavorite ? "favorite" : "unFavorite");

        updateControlsVisibility();

        applyPlayerTheme();
    }

    public final File getSubtitleCacheFile(Subtitle subtitle) {
        String cacheId = subtitle.getCacheId();
        // Returns null when there is no cache id. loadSubtitleText then skips both reading and
        // writing the cache.
        if (TextUtils.isEmpty(cacheId)) {
            return null;
        }
        File directory = new File(getCacheDir(), "vod_subtitles_original_v3");
        // The file name is the hashed cache id, so any id maps to one fixed file in this
        // directory.
        return new File(directory, hashKey(cacheId) + ".sub");
    }

    public final void stopPlayback() {
        // Runs only once. Later calls return right away because cleanupDone is already set.
        if (cleanupDone) return;
        cleanupDone = true;
        // Saves the source choice first, before any teardown.
        saveLiveSourceSelection();
        // Setting this flag stops playFallbackSource and the presence start in showNetStats.
        destroyRequested = true;
        applyKeepScreenOn(false);
        stopPresence();
        // Each step has its own try, so a failure in one still lets the remaining steps run.
        try {
            cancelPendingWork();
        } catch (Exception e) {}
        try {
            View loadingView = this.loadingView;
            if (loadingView != null) loadingView.setVisibility(View.GONE);
        } catch (Exception e) {}
        try {
            View netStatsText = this.netStatsText;
            if (netStatsText != null) netStatsText.setVisibility(View.GONE);
            View onlineUsersText = this.onlineUsersText;
            if (onlineUsersText != null) onlineUsersText.setVisibility(View.GONE);
        } catch (Exception e) {}
        try {
            if (playerView != null) {
                playerView.c();
                playerView.setUseController(false);
                // The view is detached from the player before releasePlayer, and hidden so no
                // stale frame stays visible.
                playerView.setPlayer(null);
                playerView.setAlpha(0f);
                playerView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {}
        try {
            if (isInPictureInPictureMode() && playerView != null) {
                playerView.c();
                playerView.setControllerAutoShow(false);
                playerView.setUseController(false);
            }
            if (webView != null) {
                webView.stopLoading();
                // Loading about:blank replaces the embedded page, which ends any media it was
                // playing.
                webView.loadUrl("about:blank");
                webView.onPause();
                webView.setVisibility(View.GONE);
            }
        } catch (Exception e) {}
        try {
            releasePlayer();
        } catch (Exception e) {}
        try {
            View rootView = findViewById(android.R.id.content);
            if (rootView != null) {
                rootView.setBackgroundColor(Color.BLACK);
                rootView.invalidate();
            }
        } catch (Exception e) {}
    }

    public final void showNetStats() {
        TextView netStatsText = this.netStatsText;
        // The view is looked up lazily and kept for later calls.
        if (netStatsText == null) {
            netStatsText = (TextView) findPlayerViewById(app.zaldero.com.R.id.txtNetStats);
            this.netStatsText = netStatsText;
        }
        if (netStatsText != null) {
            netStatsText.setVisibility(View.VISIBLE);
        }
        Handler statsHandler = this.statsHandler;
        if (statsHandler == null) {
            statsHandler = new Handler(Looper.getMainLooper());
            this.statsHandler = statsHandler;
        }
        // Any earlier tick task is removed, so only one stats loop is ever posted.
        PlayerTickTask previousTask = netStatsTask;
        if (previousTask != null) {
            statsHandler.removeCallbacks(previousTask);
        }
        PlayerTickTask task = netStatsTask = new PlayerTickTask(this, (byte) 3);
        this.statsHandler.post(task);
        // A negative count means none is known yet, so it is seeded from the channel and never
        // allowed below 0.
        if (onlineUsersCount < 0) {
            Channel current = channel;
            if (current != null) {
                onlineUsersCount = Math.max(0, current.onlineUsers);
            }
        }
        updateNetStatsText();
        // Presence starts once per activity, only for a channel stream, and never for direct URLs
        // or embedded playback.
        if (!presenceStarted && !hasDirectUrl && !embedPlaying && channel != null
                && !destroyRequested && !shouldSkipPresence()) {
            presenceStarted = true;
            presenceStopped = false;
            SharedPreferences preferences = this.preferences;
            String countryCode = preferences != null ? preferences.getString("user_country_code", "") : "";
            // The online users view is left to the start callback. The hide path below runs only
            // when presence is not started here.
            apiClient.startPresence(channel, countryCode, new PresenceStartCallback(this, (byte) 29));
            return;
        }
        stopOnlineUsersUpdates();
        View onlineUsersText = this.onlineUsersText;
        if (onlineUsersText != null) {
            onlineUsersText.setVisibility(View.GONE);
        }
    }

    public final void updateChannelName() {
        TextView view = (TextView) findPlayerViewById(app.zaldero.com.R.id.txtChannelName);
        channelNameView = view;
        if (view == null || channel == null) return;
        view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);

        String localizedName = trimOrEmpty(Channel.normalize(channel.localizedName));
        String channelName = trimOrEmpty(Channel.normalize(channel.name));
        // The localized name is used only for "fa" and only when it is present. Otherwise the name
        // is used, and the localized name is a last resort that may be empty.
        if ("fa".equals(currentLanguage) && !TextUtils.isEmpty(localizedName)) {
            channelNameView.setText(localizedName);
        } else if (!TextUtils.isEmpty(channelName)) {
            channelNameView.setText(channelName);
        } else {
            channelNameView.setText(localizedName);
        }
        applyPlayerTheme();
    }

    public final ChannelSource getCurrentSource() {
        // A valid index into channelSources wins. The currentSource field is only the fallback.
        if (channelSources != null && currentSourceIndex >= 0 && currentSourceIndex < channelSources.size()) {
            return (ChannelSource) channelSources.get(currentSourceIndex);
        }
        return currentSource;
    }

    public final void startBackgroundAudio() {
        if (backgroundAudioEnabled && player != null && canPlayInBackground()) {
            // The service gets the player through this static holder. releasePlayer clears the
            // holder only if it still points to the same player.
            PlaybackStateHolder.sharedPlayer = player;
            Intent intent = new Intent(this, MyService.class);
            intent.setAction("app.zaldero.com.action.ATTACH_TV_AUDIO");
            intent.putExtra("ChannelBackground", true);
            intent.putExtra("extra_mode", 2);
            intent.putExtra("extra_title", getNotificationTitle());
            intent.putExtra("extra_subtitle", getString(app.zaldero.com.R.string.notification_subtitle_tv_background));
            intent.putExtra("extra_badge", getString(app.zaldero.com.R.string.notification_badge_tv_audio));
            Channel current = channel;
            intent.putExtra("extra_art_url", current != null ? current.logoUrl : null);
            intent.putExtra("extra_selected_channel", channel);
            intent.putExtra("extra_channel_sources", channelSources);
            // A negative index is sent as 0.
            intent.putExtra("extra_source_position", Math.max(currentSourceIndex, 0));
            intent.putExtra("ChannelTitle", getNotificationTitle());
            Channel iconChannel = channel;
            intent.putExtra("channelIcon", iconChannel != null ? iconChannel.logoUrl : null);
            ServiceLauncher.startForegroundService(this, intent);
            return;
        }
        // If audio is enabled but no player exists or background play isn't possible, the service
        // is left as it is. It is stopped only when background audio is disabled.
        if (!backgroundAudioEnabled) {
            stopBackgroundService(false);
        }
    }

    public final void setupTrackButton() {
        ImageButton button = (ImageButton) findViewById(app.zaldero.com.R.id.select_tracks_button);
        // Falls back to searching inside the player view, where the controller layout may hold the
        // button.
        if (button == null && playerView != null) {
            button = (ImageButton) playerView.findViewById(app.zaldero.com.R.id.select_tracks_button);
        }
        if (button == null) return;
        selectTracksButton = button;
        button.setOnClickListener(this);
        selectTracksButton.setContentDescription(getString(app.zaldero.com.R.string.player_select_quality));
        if (selectTracksButton != null) {
            selectTracksButton.setFocusable(true);
            // The button is focusable for D-pad navigation but doesn't take focus on touch, so a
            // tap clicks right away.
            selectTracksButton.setFocusableInTouchMode(false);
            selectTracksButton.setClickable(true);
            selectTracksButton.setOnFocusChangeListener(new FocusAnimationListener((byte) 3));
        }
    }

    public final int getDurationSeconds() {
        if (player == null) return 0;
        // Live streams use the content duration. A duration that is not positive is reported as 0
        // seconds.
        long millis = isLiveStream ? player.getContentDuration() : player.getDuration();
        // Whole seconds, truncated. For example, 90500 ms gives 90.
        return (int) Math.max(0L, millis > 0L ? millis / 1000L : 0L);
    }

    public final void restartScheduledItems() {
        rebuildScheduledItems();
        // The tick task is posted only when there are items. Any previous task is removed first,
        // so only one runs.
        if (player != null && !scheduledItems.isEmpty()) {
            PlayerTickTask previousTask = scheduledItemsTask;
            Handler handler = scheduleHandler;
            if (previousTask != null) {
                handler.removeCallbacks(previousTask);
            }
            handler.post(scheduledItemsTask = new PlayerTickTask(this, (byte) 1));
        }
    }

    public final void updateVodTitle() {
        vodTitleView = (TextView) findViewById(app.zaldero.com.R.id.txtVodTitle);
        if (vodTitleView == null) return;
        String title = trimOrEmpty(vodTitle);
        // Falls back to the "title" intent extra. With no title at all the view is hidden.
        if (TextUtils.isEmpty(title)) title = trimOrEmpty(getIntent().getStringExtra("title"));
        if (TextUtils.isEmpty(title)) {
            vodTitleView.setText("");
            vodTitleView.setVisibility(View.GONE);
            return;
        }
        vodTitleView.setText(title);
        vodTitleView.setVisibility(View.VISIBLE);
        // Selection is what lets a marquee-ellipsized TextView scroll.
        vodTitleView.setSelected(true);
        vodTitleView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        applyPlayerTheme();
    }

    public final int getPositionSeconds() {
        if (player == null) return 0;
        long millis = isLiveStream ? player.getContentPosition() : player.getCurrentPosition();
        // Negative positions become 0. For example, 1999 ms gives 1.
        return (int) Math.max(0L, millis / 1000L);
    }

    public final void clearSeekIndicatorAnimation() {
        View seekIndicator = this.seekIndicator;
        if (seekIndicator == null) return;
        seekIndicator.clearAnimation();
    }

    /** Move a view to the top of the Z-order. */
    public final void bringToTop(View v) {
        if (v == null) return;
        v.bringToFront();
        // Elevation and translation Z are both raised, so the view also draws above siblings that
        // have their own elevation.
        v.setElevation(dpToPx(24.0F));
        v.setTranslationZ(dpToPx(24.0F));
    }

    /**
     * Returns the subtitle text, from the local cache unless a refresh is forced, following up to five redirects.
     */
    public final String loadSubtitleText(Subtitle subtitle, boolean forceRefresh) throws IOException {
        File cacheFile = getSubtitleCacheFile(subtitle);
        // An empty cache file is treated as missing and fetched again.
        if (!forceRefresh && cacheFile != null && cacheFile.exists() && cacheFile.length() > 0L) {
            return readFileText(cacheFile);
        }
        String url = subtitle.getUrl();
        // Five attempts in total. Each redirect uses one, so a sixth hop ends in the failure
        // below.
        for (int attempt = 0; attempt < 5; attempt++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(12000);
            // HttpURLConnection follows redirects only within the same protocol. Redirects it
            // hands back, such as http to https, are followed by hand below.
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setRequestProperty("Accept", "text/vtt,text/plain,application/x-subrip,*/*");
            String text;
            try {
                int responseCode = connection.getResponseCode();
                if (responseCode >= 300 && responseCode < 400) {
                    String location = connection.getHeaderField("Location");
                    if (TextUtils.isEmpty(location)) {
                        throw new IOException("Redirect with no Location");
                    }
                    // A relative Location is resolved against the URL that was just requested.
                    url = new URL(new URL(url), location).toString();
                    continue;
                }
                // Any other status outside 2xx fails the load instead of caching an error body.
                if (responseCode < 200 || responseCode >= 300) {
                    throw new IOException("HTTP " + responseCode + " for subtitle");
                }
                try (InputStream inputStream = connection.getInputStream()) {
                    text = bytesToText(decodeSubtitleBytes(readAllBytes(inputStream)));
                }
            } finally {
                // The connection is closed on every path, including thrown errors.
                connection.disconnect();
            }
            if (cacheFile != null) {
                File parentFile = cacheFile.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // The decoded text is cached as UTF-8, replacing any earlier file.
                try (OutputStream stream = new FileOutputStream(cacheFile)) {
                    stream.write(text.getBytes(StandardCharsets.UTF_8));
                }
                // The in-memory entry for this subtitle is dropped, so the fresh text is what gets
                // used.
                subtitleCache.remove(subtitleCacheKey(subtitle));
                return text;
            }
            return text;
        }
        ErrorHelper.fail("Too many redirects for subtitle");
        return null;
    }

    public final void markCachedSubtitles(List list) {
        if (list == null) return;
        for (Subtitle subtitle : (List<Subtitle>) list) {
            // This only marks subtitles as cached. A flag that is already set is never cleared
            // here.
            if (subtitle != null && hasCachedSubtitle(subtitle)) {
                subtitle.setCached(true);
            }
        }
    }

    public final void stopPresence() {
        stopOnlineUsersUpdates();
        // The stop is sent only after a start, and at most once. The flag is set before the
        // request goes out.
        if (presenceStarted && !presenceStopped) {
            Channel current = channel;
            if (current != null) {
                presenceStopped = true;
                apiClient.stopPresence(current, new PresenceStopCallback(this));
            }
        }
    }

    public final String getLiveSourceKey() {
        Channel current = channel;
        if (current != null) {
            String uniqueCode = current.uniqueCode;
            int channelId = current.channelId;
            String channelKey = firstNonEmpty(
                    uniqueCode,
                    channelId > 0 ? String.valueOf(channelId) : "",
                    Channel.normalize(channel.name)
            );
            // The channel key is hashed into the preference name. For example, an empty unique
            // code with channel id 42 hashes "42". With no identifier at all the result is "".
            if (!TextUtils.isEmpty(channelKey)) return "live_source_selection_" + hashKey(channelKey);
        }
        return "";
    }

    public final Rect getVideoBounds() {
        if (playerView == null) return null;
        View surfaceView = playerView.getVideoSurfaceView();
        // The video surface is preferred, and the whole player view is the fallback.
        View target = surfaceView == null ? playerView : surfaceView;
        Rect rect = new Rect();
        // Returns null when the view is off screen or has an empty visible area.
        if (target.getGlobalVisibleRect(rect) && !rect.isEmpty()) {
            return rect;
        }
        return null;
    }

    public final void releaseClientAds() {
        ClientAdsLoader loader = clientAdsLoader;
        if (loader == null) return;
        HashMap loadersByAdsId = loader.loadersByAdsId;
        HashMap loadersByMediaSource = loader.loadersByMediaSource;
        PlayerImpl attachedPlayer = loader.player;
        // The player listener is removed before the ad sessions are released, so no callbacks
        // reach sessions that are gone.
        if (attachedPlayer != null) {
            attachedPlayer.removeListener(loader.playerListener);
            loader.player = null;
            loader.updateCurrentLoader();
        }
        loader.nextPlayer = null;
        for (AdTagSession session : (Collection<AdTagSession>) loadersByMediaSource.values()) {
            session.release();
        }
        loadersByMediaSource.clear();
        for (AdTagSession session : (Collection<AdTagSession>) loadersByAdsId.values()) {
            session.release();
        }
        loadersByAdsId.clear();
        // Dropping the loader makes releasePlayer clear the ad overlay itself instead of going
        // through the loader.
        clientAdsLoader = null;
        if (playerView != null) {
            playerView.getAdViewGroup().removeAllViews();
        }
    }

    public final void stopBackgroundService(boolean releaseSharedPlayer) {
        Intent intent = new Intent(this, MyService.class);
        intent.setAction("app.zaldero.com.action.STOP");
        // The flag is inverted. The service keeps the shared player unless releaseSharedPlayer is
        // true.
        intent.putExtra("extra_keep_shared_player", !releaseSharedPlayer);
        // The STOP action and the stop request are each guarded on their own. startService can
        // throw when the app is in the background.
        try {
            startService(intent);
        } catch (Exception e) {}
        try {
            stopService(new Intent(this, MyService.class));
        } catch (Exception e) {}
    }

    public final String getLiveTrackKey() {
        Channel current = channel;
        if (current != null && currentSource != null) {
            String uniqueCode = current.uniqueCode;
            int channelId = current.channelId;
            String channelKey = firstNonEmpty(
                    uniqueCode,
                    channelId > 0 ? String.valueOf(channelId) : "",
                    Channel.normalize(channel.name)
            );
            String sourceKey = buildSourceKey(currentSource);
            if (!TextUtils.isEmpty(channelKey) && !TextUtils.isEmpty(sourceKey)) {
                // Track choices are kept per channel and source pair, hashed from
                // "channelKey|sourceKey".
                return "live_track_selection_" + hashKey(channelKey + "|" + sourceKey);
            }
        }
        return "";
    }

    public final String getPlaybackProgressKey() {
        // Order is episode slug, content slug, positive episode id, then content id. This can end
        // in "content_id_0" when nothing is set.
        if (!TextUtils.isEmpty(episodeSlug)) {
            return "episode_" + episodeSlug;
        }
        if (!TextUtils.isEmpty(contentSlug)) {
            return "content_" + contentSlug;
        }
        if (episodeId > 0L) {
            return "episode_id_" + episodeId;
        }
        return "content_id_" + contentId;
    }

    public final void releasePlayer() {
        playbackRequested = false;
        cancelPlaybackTimers();
        PlayerImpl current = player;
        if (current != null) {
            // The track selection is refreshed from the player only if one was already recorded,
            // and then saved before the player is released.
            if (current != null && currentTrackSelection != null) {
                currentTrackSelection = current.getTrackSelection();
            }
            saveTrackSelection();
            ServerSideAdsLoader adsLoader = serverSideAdsLoader;
            if (adsLoader != null) {
                HashMap adStates = (HashMap) adsLoader.adStates;
                HashMap streamResources = (HashMap) adsLoader.streamResources;
                for (AdStreamResources resources : (Collection<AdStreamResources>) streamResources.values()) {
                    AdStreamPlayer streamPlayer = resources.streamPlayer;
                    ((ArrayList) streamPlayer.callbacks).clear();
                    streamPlayer.currentStream = null;
                    streamPlayer.streamState = AdStreamDefaults.INITIAL_STATE;
                    streamPlayer.pendingRequest = null;
                    streamPlayer.loadListener = null;
                    resources.mediaSource.setStreamManager(null);
                    resources.adsLoader.release();
                }
                // The ad states are copied before the maps are cleared, so serverSideAdsState
                // keeps them after the loader is dropped.
                ServerSideAdsState state = new ServerSideAdsState(MapSnapshots.copyOf(adStates));
                adStates.clear();
                streamResources.clear();
                adsLoader.player = null;
                serverSideAdsState = state;
                serverSideAdsLoader = null;
            }
            // The holder is cleared only if it still refers to this player, so a player the
            // service has since taken over stays in place.
            if (PlaybackStateHolder.sharedPlayer == player) {
                PlaybackStateHolder.sharedPlayer = null;
            }
            player.release();
            player = null;
            if (playerView != null) {
                playerView.setPlayer(null);
            }
            stopOnlineUsersUpdates();
            Handler statsHandler = this.statsHandler;
            if (statsHandler != null) {
                PlayerTickTask task = netStatsTask;
                if (task != null) {
                    statsHandler.removeCallbacks(task);
                }
            }
            View netStatsText = this.netStatsText;
            if (netStatsText != null) {
                netStatsText.setVisibility(View.GONE);
            }
            View onlineUsersText = this.onlineUsersText;
            if (onlineUsersText != null) {
                onlineUsersText.setVisibility(View.GONE);
            }
        }
        // This runs even when there was no player, so the flags, ad overlay and screen-on state
        // are always reset.
        playerReady = false;
        ClientAdsLoader loader = clientAdsLoader;
        // An ad loader that is still present is detached from the player. Without one, the overlay
        // views are removed directly.
        if (loader != null) {
            loader.setPlayer(null);
        } else if (playerView != null) {
            playerView.getAdViewGroup().removeAllViews();
        }
        applyKeepScreenOn(false);
    }

    /**
     * Reports the stop of VOD playback once, with the seconds watched since the last report capped at 300.
     */
    public final void reportPlaybackStop() {
        if (!isVodPlayback() || !isVodAccessScopeMatch() || TextUtils.isEmpty(vodId)) return;
        // Reports at most once, until stopReported is reset.
        if (stopReported) return;
        stopReported = true;

        int currentPositionSeconds = getPositionSeconds();
        int durationSeconds = getDurationSeconds();
        int lastPosition = lastReportedPosition;
        // Counts only forward progress since the last report. A negative lastReportedPosition, or
        // a seek backwards, counts 0. For example, last 100 and now 460 gives 360, which is sent
        // as 300.
        int watchedSeconds = lastPosition >= 0 && currentPositionSeconds > lastPosition
                ? currentPositionSeconds - lastPosition : 0;
        lastReportedPosition = currentPositionSeconds;

        String snapshot = buildPlaybackSnapshot(currentPositionSeconds, durationSeconds);
        // fallbackContentId stands in when contentId is not positive.
        long episodeScope = contentId <= 0L ? fallbackContentId : contentId;
        // Episode and season ids are sent as null unless they are positive.
        Long episode = episodeId > 0L ? Long.valueOf(episodeId) : null;
        Long season = seasonId > 0L ? Long.valueOf(seasonId) : null;
        // vodId is URL-encoded because it becomes a path segment.
        apiClient.reportPlayback(
                "api/v1/vod/playback/" + Uri.encode(vodId) + "/stop",
                vodId, episodeScope,
                episode,
                season,
                currentPositionSeconds, durationSeconds,
                Math.max(0, Math.min(300, watchedSeconds)), snapshot,
                new PlaybackStopCallback(this, (byte) 1));
    }
}
