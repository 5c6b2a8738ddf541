package app.zaldero.com;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.C;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import unnamed.ActivityCallbacks;
import unnamed.AdEventListener;
import unnamed.AdGroupInfo;
import unnamed.AdHandler;
import unnamed.AdPlaybackInfo;
import unnamed.AdSessionCreator;
import unnamed.AdViewBinding;
import unnamed.AdsContext;
import unnamed.AdsLoaderState;
import unnamed.AdsState;
import unnamed.AnalyticsLogger;
import unnamed.ArrayUtil;
import unnamed.AuthStorageHolder;
import unnamed.BandwidthTracker;
import unnamed.BaseActivity2;
import unnamed.Channel;
import unnamed.ChannelSource;
import unnamed.CipherUtil;
import unnamed.ContentUiHolder;
import unnamed.ContextConfig;
import unnamed.DashKidInjector;
import unnamed.Defaults;
import unnamed.DevicePairingHandler;
import unnamed.DrmSchemes;
import unnamed.DummyMediaComponent;
import unnamed.Element;
import unnamed.ErrorCodes;
import unnamed.ErrorInfo;
import unnamed.ErrorSentinel;
import unnamed.ErrorTypes;
import unnamed.EventDispatcher;
import unnamed.FormatHolder;
import unnamed.HashUtil;
import unnamed.HlsEmbedSource;
import unnamed.HttpSourceBuilder;
import unnamed.ItemBuilder;
import unnamed.MapBuilder;
import unnamed.MediaSourceBuilder;
import unnamed.MediaSourceHandle;
import unnamed.PlaybackHelper;
import unnamed.PlayerCallbacks;
import unnamed.PlayerErrorMessages;
import unnamed.PlayerEventListener;
import unnamed.PlayerImpl;
import unnamed.PlayerTickTask;
import unnamed.Preconditions3;
import unnamed.RequestDispatcher;
import unnamed.RequestManager;
import unnamed.ResultRelay;
import unnamed.ServiceBridge;
import unnamed.ServiceLocator2;
import unnamed.SourceFactoryBuilder;
import unnamed.SourceProvider;
import unnamed.StreamSourceFactory;
import unnamed.SubtitleItem;
import unnamed.TokenSyncListener;
import unnamed.TrackGroups;
import unnamed.TrackParametersBuilder;
import unnamed.TrackSelectionBuilder;
import unnamed.TrackSelector2;
import unnamed.Tracker;
import unnamed.TransferCallback;
import unnamed.TypedSupplier;
import unnamed.TypefaceCache;
import unnamed.UrlKeyParser;
import unnamed.VodSource;

/**
 * Player screen for channels and direct URLs. initializePlayer builds or reuses the player, and
 * restorePlayerState runs the one-time view and state setup.
 */
public class PlayerActivity extends BaseActivity2
        implements View.OnClickListener, PlayerCallbacks
{
    private static final int EMPTY_POSITION = -1;

    public PlayerView playerView;
    public PlayerImpl player;
    public boolean castEnabled;
    public boolean castConnected;
    public BandwidthTracker castSession;
    public Runnable pendingRunnable;
    public StreamSourceFactory dataSourceFactory;
    public boolean isLiveStream;
    public int errorCount;
    public boolean embedSourceActive;
    public boolean isCasting;
    public StreamSourceFactory altDataSourceFactory;
    public boolean muted;
    public boolean backgroundPlayback;
    public ChannelSource currentSource;
    public Tracker trackParameters;
    public boolean autoPlayPending;
    public boolean isPlaying;
    public Channel channel;
    public boolean orientationLocked;
    public TrackGroups castState;
    public PlaybackHelper playbackHelper;
    public String contentId;
    public boolean autoPlay;
    public int itemIndex;
    public PlayerTickTask controlsHideRunnable;
    public ConstraintLayout bottomBar;
    public long cachedPositionMs;
    public boolean isLocked;
    public AdHandler adManager;
    public ContentUiHolder adRequest;
    public AdsLoaderState serverSideAdsState;
    public String audioLanguage;
    public ArrayList channelList;
    public ImageView closeButton;
    public ImageView closeButton2;
    public ImageView settingsButton;
    public String channelName;
    public boolean autoRotateEnabled;
    public String channelName2;
    public ImageView captionsButton;
    public Handler uiHandler;
    public long lastStartTime;
    public long bufferStart;
    public PlayerTickTask errorListener;
    public SharedPreferences settingsPreferences;
    public boolean hasSubtitles;
    public long contentId2;
    public String channelLabel;
    public Dialog errorDialog;
    public String notificationTitle;
    public long lastUpdateTime;
    public ArrayList sourceList;
    public SubtitleItem selectedSubtitle;
    public View controlsView;
    public View overlayView;
    public View overlayView2;
    public SharedPreferences preferences;
    public boolean fadeControls;
    public MediaSourceHandle mediaSource;
    public PlayerTickTask errorListener2;
    public MediaSourceBuilder adLoader;
    public int retryAttempts;
    public String sessionId;
    public String userId;
    public AdHandler adRequester;
    public boolean controlsVisible2;
    public String licenseUrl;
    public RequestManager drmSessionManager;
    public View controlsContainer2;
    public TextView onlineUsersBadge;
    public VodSource currentSubtitleSource;
    public final AtomicBoolean initializing = new AtomicBoolean(false);
    public boolean hasDirectUrl = false;
    public boolean doubleTapEnabled;
    public boolean closeOnError;
    public final ActivityCallbacks activityCallbacks;
    public final Handler mainHandler;
    public boolean brightnessControl;
    public int onlineCount;
    public float playbackSpeed2;
    public boolean isPrepared;
    public boolean controlsLocked2;
    public boolean isReleasing;
    public float brightness;
    public volatile long lastPlayTime;
    public final TransferCallback playerListener;

    /**
     * Speed goes back to 1.0 and transforms are cleared on the view and on its surface when that
     * is a separate view. isPrepared is then reset.
     */
    public final void resetVideoView()
    {
        playbackSpeed2 = 1.0f;

        resetViewTransform(playerView);

        if (playerView != null)
        {
            View videoSurfaceView = playerView.getVideoSurfaceView();
            if (videoSurfaceView != null && videoSurfaceView != playerView)
            {
                resetViewTransform(videoSurfaceView);
            }
        }

        isPrepared = false;
    }

    /**
     * With true, the button shows the volume-off icon and the "unmute" description. It does
     * nothing if the button isn't bound.
     */
    public final void updateMuteIcon(boolean z) {
        if (closeButton == null) {
            return;
        }

        closeButton.setImageResource(z ? R.drawable.ic_volume_off_black_24dp : R.drawable.ic_volume_up_black_24dp);
        closeButton.setContentDescription(getString(z ? R.string.player_unmute : R.string.player_mute));
        setIconTint(closeButton, R.color.player_text_primary);
    }

    public final void cancelControlsHide() {
        if (controlsHideRunnable != null) {
            mainHandler.removeCallbacks(controlsHideRunnable);
        }
    }

    public final boolean initializePlayer(ChannelSource source)
    {
        // The method bails out without touching the player when background playback is on, when a
        // live stream has no source, or when closeOnError is set and the activity is not ready.
        if (backgroundPlayback || (isLiveStream && source == null) || (closeOnError && !isReadyToPlay()))
        {
            return false;
        }
        // Access checks run only when the callbacks enable them. An unplayable subtitle source
        // also stops playback.
        if (activityCallbacks.accessCheckEnabled)
        {
            if (!this.isAccessGranted())
            {
                return false;
            }
            if (this.currentSubtitleSource != null && !this.isPlayable(this.currentSubtitleSource))
            {
                stopPlayback(false);
                return false;
            }
        }
        // A live stream whose VOD access scope doesn't match closes the activity.
        if (this.isLiveStream && !this.isVodAccessScopeMatch())
        {
            this.finish();
            return false;
        }
        ChannelSource sourceToPlay;
        // A null source can be recovered only for direct URLs, by resolving and storing
        // currentSource.
        if (source == null)
        {
            if (hasDirectUrl)
            {
                this.currentSource = this.resolveCurrentSource();
                sourceToPlay = this.currentSource;
            } else
            {
                return false;
            }
        } else
        {
            sourceToPlay = source;
        }
        if (playerView == null) {
            playerView = findViewById(R.id.player_view);
        }
        // The method returns before any player is built if the view is still missing after lookup.
        if (playerView == null)
        {
            Log.w("app.zaldero.com.PlayerActivity", "PlayerView is null; playback initialization is skipped to avoid Media3 ad insertion crash.");
            return false;
        }
        // Live embed sources are never played here; playback stops instead.
        if (this.isLiveStream && sourceToPlay.isEmbedSource())
        {
            this.stopPlayback(false);
            return false;
        }
        // Live streams start muted, not auto-started and detached from the view, with buffering
        // shown. onPlayerReady later decides when to play. orientationLocked keeps the earlier
        // play intent: autoPlay for a new player, or wasPlaying() when reusing a muted one.
        if (this.isLiveStream) {
            this.autoPlayPending = false;
            if (player == null) {
                this.orientationLocked = this.autoPlay;
            } else if (muted) {
                this.orientationLocked = player.wasPlaying();
            }

            muted = false;
            if (player != null) {
                player.setVolume(0);
                player.setAutoStart(false);
            }

            this.playerView.setPlayer(null);
            this.setBufferingVisible(true);
        }
        // A new player and source pipeline are built only when none exists. A reused player skips
        // all DRM and factory setup and only re-seeks and gets a new media item.
        if (player == null)
        {
            this.embedSourceActive = false;
            this.fadeControls = false;
            this.drmSessionManager = null;
            this.mediaSource = null;
            this.castState = TrackGroups.empty;
            this.contentId = null;
            Long rawSourceUrl = C.TIME_UNSET;
            Context context = this.getApplicationContext();
            HashMap timeoutMap = new HashMap(8);
            timeoutMap.put(0, 1_000_000L);
            timeoutMap.put(2, rawSourceUrl);
            timeoutMap.put(3, rawSourceUrl);
            timeoutMap.put(4, rawSourceUrl);
            timeoutMap.put(5, rawSourceUrl);
            timeoutMap.put(10, rawSourceUrl);
            timeoutMap.put(9, rawSourceUrl);
            timeoutMap.put(7, rawSourceUrl);
            this.castSession = new BandwidthTracker(context, timeoutMap);
            String iv = null;
            boolean isTokenized = false;
            // The decryption key for the stream is carried in the URL query.
            if (this.channel != null && sourceToPlay.getUrl().contains("?decryption_key="))
            {
                try
                {
                    // fadeControls is set before any parsing, so the DASH path below is taken even
                    // if key setup throws.
                    this.fadeControls = true;
                    // licenseUrl is the URL cut before the key query. For example,
                    // "a/b.mpd?decryption_key=K" gives "a/b.mpd". Because contains() already
                    // matched, the index is never -1 here.
                    int delimiterIndex = sourceToPlay.getUrl().indexOf("?decryption_key");
                    if (delimiterIndex != -1)
                    {
                        this.licenseUrl = sourceToPlay.getUrl().substring(0, delimiterIndex);
                    } else
                    {
                        this.licenseUrl = sourceToPlay.getUrl();
                    }
                    String keyValue = UrlKeyParser.extractKey(sourceToPlay.getUrl());
                    iv = CipherUtil.buildKeyId(sourceToPlay.getUrl(), keyValue);
                    // isTokenized is true only for a non-empty key id. Only then is
                    // DashKidInjector installed on the DASH factory.
                    isTokenized = iv != null && !iv.isEmpty();
                    byte[] keys = keyValue.getBytes(StandardCharsets.UTF_8);
                    DevicePairingHandler sessionListener = new DevicePairingHandler(keys);
                    HashMap headers = new HashMap();
                    int[] configAd = new int[0];
                    DummyMediaComponent codec = new DummyMediaComponent((byte) 10);
                    UUID drm = DrmSchemes.clearKeyUuid;
                    drm.getClass();
                    this.drmSessionManager = new RequestManager(drm, sessionListener, headers, true, configAd, true, codec);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else if (this.channel != null && sourceToPlay.getUrl().contains("?widevine_key="))
            {
                try
                {
                    this.fadeControls = true;
                    // For example, "a.mpd?widevine_key=W" gives licenseUrl "a.mpd" and passes "W"
                    // to ServiceBridge.
                    int configAd = sourceToPlay.getUrl().indexOf("?widevine_key=");
                    if (configAd != -1)
                    {
                        this.licenseUrl = sourceToPlay.getUrl().substring(0, configAd);
                    } else
                    {
                        this.licenseUrl = sourceToPlay.getUrl();
                    }
                    String headers = "";
                    if (configAd != -1)
                        headers = sourceToPlay.getUrl().substring(configAd + "?widevine_key=".length());
                    ServiceBridge sessionListener = new ServiceBridge(headers, false, dataSourceFactory);
                    HashMap codec = new HashMap();
                    int[] drm = new int[0];
                    DummyMediaComponent scope = new DummyMediaComponent((byte) 10);
                    UUID uuid = DrmSchemes.widevineUuid;
                    uuid.getClass();
                    this.drmSessionManager = new RequestManager(uuid, sessionListener, codec, false, drm, true, scope);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // The DRM path builds the DASH source directly from licenseUrl. The player builder
            // gets none of the factory, auth or ad wiring of the other branch.
            if (this.fadeControls) {
                ItemBuilder mediaItem = new ItemBuilder();
                mediaItem.setUri(this.licenseUrl);
                mediaItem.metadata = this.buildPlaybackSource();
                mediaItem.mimeType = "application/dash+xml";
                Element mediaItem2 = mediaItem.build();
                StreamSourceFactory drmCallback = this.dataSourceFactory;
                DashMediaSource.Factory dashMediaSourceFactory = new DashMediaSource.Factory(drmCallback);
                dashMediaSourceFactory.c = new AdEventListener(this);
                if (this.channel != null && sourceToPlay.getUrl().contains("?decryption_key=")) {
                    boolean codecPriorityChecker = false;
                    if (isTokenized) {
                        codecPriorityChecker = true;
                    }
                    if (codecPriorityChecker) {
                        dashMediaSourceFactory.h = new DashKidInjector(iv);
                    }
                }

                this.mediaSource = dashMediaSourceFactory.e(mediaItem2);
                this.adLoader = new MediaSourceBuilder(this);
            } else {
                MediaSourceBuilder blob = new MediaSourceBuilder(this);
                SourceProvider clearConstraintsSet = this.dataSourceFactory;
                // Embedded HLS links are resolved through a token-aware data source.
                if (this.hasDirectUrl && this.isLiveStream) {
                    String audioLanguage = this.audioLanguage;
                    HashMap headers = sourceToPlay.getHeaders();
                    TransferCallback codec = this.playerListener;
                    Pattern pattern = HlsEmbedSource.pattern;
                    URI extension = RequestDispatcher.parseUri(audioLanguage);
                    HlsEmbedSource pixelThreshold;
                    // The token-aware source is used only when the fragment is exactly
                    // "salin-vsembed.m3u8", the path matches pathPattern and the token is longer
                    // than 6 characters. Any other case keeps the plain factory.
                    if (extension != null && "salin-vsembed.m3u8".equals(extension.getRawFragment())) {
                        Matcher streamDelay = RequestDispatcher.pathPattern.matcher(extension.getRawPath());
                        String token = RequestDispatcher.extractToken(extension);
                        if (token == null || token.length() <= 6) {
                            token = null;
                        }
                        if (token != null && streamDelay.matches()) {
                            pixelThreshold = new HlsEmbedSource(extension, streamDelay.group(1), streamDelay.group(2), token);
                        } else {
                            pixelThreshold = null;
                        }
                    } else {
                        pixelThreshold = null;
                    }

                    ResultRelay leafListResult;
                    if (pixelThreshold == null) {
                        leafListResult = null;
                    } else {
                        LinkedHashMap headersCopy = new LinkedHashMap(headers);
                        OkHttpClient streamHandler = RequestDispatcher.httpClient;
                        HttpSourceBuilder profile = new HttpSourceBuilder(streamHandler);
                        profile.listener = codec;
                        FormatHolder keyPress = new FormatHolder(this, profile);
                        TokenSyncListener verifyIntegrity = new TokenSyncListener(pixelThreshold, headersCopy, (byte) 28);
                        leafListResult = new ResultRelay(keyPress, verifyIntegrity, false, (byte) 6);
                    }

                    // embedSourceActive is true only when the token-aware source replaced the
                    // default provider.
                    if (leafListResult != null) {
                        this.embedSourceActive = true;
                        clearConstraintsSet = leafListResult;
                    }
                }

                // Auth storage and the ads factory always use the plain dataSourceFactory, even
                // when an embed source is active.
                AuthStorageHolder authStorage = new AuthStorageHolder((byte) 7);
                authStorage.source = this.dataSourceFactory;
                SourceFactoryBuilder factoryBuilder = new SourceFactoryBuilder(this);
                factoryBuilder.sourceProvider = clearConstraintsSet;
                factoryBuilder.delegate.setSourceProvider(clearConstraintsSet);
                factoryBuilder.setAuthStorage(authStorage);
                PlayerView adView = this.playerView;
                // Ad insertion is wired only with a view. A restored serverSideAdsState is reused
                // so ad progress survives recreation. Otherwise an empty state is used.
                if (adView != null) {
                    ErrorInfo error4 = ErrorCodes.defaultInfo;
                    ErrorSentinel codec = ErrorSentinel.instance;
                    AdsLoaderState defaultState = new AdsLoaderState(ErrorTypes.empty);
                    AdsState pipConfig = new AdsState((byte) 1);
                    AdsLoaderState savedState = this.serverSideAdsState;
                    AdsLoaderState state = savedState != null ? savedState : defaultState;
                    AdsContext.get().getClass();
                    ServiceLocator2 locator = new ServiceLocator2();
                    locator.entry = ArrayUtil.values()[0];
                    AdViewBinding binding = new AdViewBinding(adView, locator, pipConfig, codec);
                    ContentUiHolder uiHolder = this.adRequest = new ContentUiHolder(this, binding, state);
                    SourceFactoryBuilder adsFactoryBuilder = new SourceFactoryBuilder(this);
                    adsFactoryBuilder.sourceProvider = this.dataSourceFactory;
                    adsFactoryBuilder.delegate.setSourceProvider(adsFactoryBuilder.sourceProvider);
                    AdSessionCreator adsSessionCreator = new AdSessionCreator(uiHolder, adsFactoryBuilder);
                    factoryBuilder.adEventListener = new AdEventListener(this);
                    factoryBuilder.adViewProvider = adView;
                    factoryBuilder.adsLoaderProvider = adsSessionCreator;
                } else {
                    Log.w("app.zaldero.com.PlayerActivity", "PlayerView is null while creating MediaSourceFactory; ad insertion is skipped for this restore attempt.");
                }

                blob.setSourceFactory(factoryBuilder);
                this.adLoader = blob;
                Context base2 = this.getApplicationContext();
                ContextConfig contextConfig = new ContextConfig(base2);
                contextConfig.mode = 1;
                // Suppliers must be set before build(). A builder that is already built fails this
                // check.
                Preconditions3.checkState(!blob.built);
                blob.contextSupplier = new TypedSupplier(contextConfig, (byte) 4);
            }

            MediaSourceBuilder currentAdsLoader = adLoader;
            BandwidthTracker bandwidthMeter = castSession;
            // The bandwidth tracker must be set and must not be the unset default before the
            // player is built.
            Preconditions3.checkState(!currentAdsLoader.built);
            bandwidthMeter.getClass();
            Preconditions3.checkArgument(bandwidthMeter != Defaults.unset);
            currentAdsLoader.bandwidthSupplier = new TypedSupplier(bandwidthMeter, (byte) 5);
            this.player = adLoader.build();
            // Restored track parameters are reused; otherwise fresh defaults are created and kept.
            Tracker parameters = trackParameters;
            if (parameters == null) {
                TrackSelectionBuilder trackBuilder = new TrackSelectionBuilder();
                trackParameters = parameters = new Tracker(trackBuilder);
            }

            player.setTrackParameters(parameters);
            PlayerImpl currentPlayer = this.player;
            PlayerEventListener playerEventListener = new PlayerEventListener(this, currentPlayer);
            currentPlayer.listeners.add(playerEventListener);
            AnalyticsLogger analyticsListener = new AnalyticsLogger();
            EventDispatcher eventDispatcher = player.eventDispatcher;
            eventDispatcher.getClass();
            eventDispatcher.listeners.add(analyticsListener);

            // Live players stay muted and off the view until onPlayerReady. VOD attaches at once,
            // applies the mute state and publishes the player through HashUtil.currentPlayer.
            if (isLiveStream) {
                player.setAutoStart(false);
                player.setVolume(0);
            } else {
                player.setAutoStart(autoPlay);

                updateMute();
                playerView.setPlayer(player);

                HashUtil.currentPlayer = player;
            }

            // Only the non-DRM path builds adRequest, so only that path hands it the player.
            if (!fadeControls && adRequest != null && player != null) {
                adRequest.player = player;
            }
        }
        // itemIndex of EMPTY_POSITION (-1) means nothing was saved. Otherwise the player seeks to
        // the saved window and position. The media calls below then pass false as the second
        // argument, so that seek is kept.
        int indexToUse = itemIndex;
        boolean indexChanged = indexToUse != EMPTY_POSITION;
        if (indexChanged)
        {
            player.seekTo(indexToUse, cachedPositionMs);
        }

        if (hasDirectUrl) {
            ItemBuilder audioLanguage8 = new ItemBuilder();
            audioLanguage8.metadata = this.buildPlaybackSource();
            audioLanguage8.setUri(this.audioLanguage);
            // Locale.US makes the comparisons below case-insensitive whatever the device locale,
            // so "HLS" matches "hls".
            String streamType = sourceToPlay.getStreamType().toLowerCase(Locale.US);

            String directUrl = audioLanguage;
            // Operator precedence makes this (URL has .m3u8) OR type is m3u8/hls OR protected
            // source, so HLS wins over DASH. A URL ending .mpd with type "hls" still plays as HLS.
            // If nothing matches, no MIME type is set.
            if (directUrl != null && directUrl.contains(".m3u8") || "m3u8".equals(streamType) || "hls".equals(streamType)
                    || isProtectedSource(sourceToPlay)) {
                audioLanguage8.mimeType = "application/x-mpegURL";
            } else if (directUrl != null && directUrl.contains(".mpd") || "dash".equals(streamType) || "mpd".equals(streamType)) {
                audioLanguage8.mimeType = "application/dash+xml";
            }

            Element directItem = audioLanguage8.build();
            player.setMediaItem(directItem, !indexChanged);

            // Text tracks are turned off for direct URLs. The result is stored in trackParameters
            // so later player builds keep it.
            if (null != this.player)
            {
                final TrackSelector2 trackSelector2 = (TrackSelector2) this.player
                        .getTrackSelector();
                trackSelector2.getClass();
                TrackParametersBuilder trackParametersBuilder = new TrackParametersBuilder(
                        trackSelector2);
                trackParametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                final Tracker textDisabledParameters = trackParametersBuilder.build();
                this.player.setTrackParameters(textDisabledParameters);
                trackParameters = textDisabledParameters;
            }

            Typeface typeface = TypefaceCache.get(this,
                    R.font.iransansmobile);
            SubtitleView subtitleView = playerView.getSubtitleView();
            if (subtitleView != null)
            {
                styleSubtitleView(subtitleView, typeface);
            }
        } else if (fadeControls) {
            PlayerImpl currentPlayer = player;
            MediaSourceHandle clampedPosition = mediaSource;
            currentPlayer.checkThread();
            List subtitleSource = Collections.singletonList(clampedPosition);
            currentPlayer.checkThread();
            currentPlayer.checkThread();
            currentPlayer.setSources(subtitleSource, -1, C.TIME_UNSET, true);
        } else if (!sourceToPlay.getUrl().contains(".m3u8") && !sourceToPlay.getOrigin().contains("gdplayertv") && !isProtectedSource(sourceToPlay)) {
            ItemBuilder notification2 = new ItemBuilder();
            notification2.metadata = this.buildPlaybackSource();
            notification2.setUri(sourceToPlay.getUrl());
            Element notification4 = notification2.build();
            player.setMediaItem(notification4, !indexChanged);
        } else {
            ItemBuilder notification1 = new ItemBuilder();
            notification1.metadata = this.buildPlaybackSource();
            notification1.mimeType = "application/x-mpegURL";
            notification1.setUri(sourceToPlay.getUrl());
            Element notification3 = notification1.build();
            player.setMediaItem(notification3, !indexChanged);
        }

        // The ad requester gets the player before prepare().
        adRequester.attachPlayer(player);
        player.prepare();

        // Live playback calls onPlayerReady right away, with autoPlayPending set so it may start.
        if (isLiveStream && !backgroundPlayback) {
            this.autoPlayPending = true;
            this.onPlayerReady(player);
        }

        // The method returns true only when a player exists and background playback is off.
        if (player != null && !backgroundPlayback) {
            if (hasDirectUrl) {
                SubtitleItem subtitle1 = selectedSubtitle;
                if (subtitle1 != null && !isLiveStream) {
                    loadSubtitles(subtitle1);
                }
            }

            prepareForPlayback();
            lastPlayTime = 0L;
            showNetStats();
            if (hasDirectUrl) {
                // lastStartTime is a start offset and is applied only when set and positive. For
                // example, 90000 seeks 90 seconds into the current window.
                long durationMs = lastStartTime;
                if (durationMs != C.TIME_UNSET) {
                    if (durationMs > 0L) {
                        PlayerImpl currentPlayer = player;
                        currentPlayer.seekWindow(currentPlayer.currentWindow(), 5, durationMs, false);
                    }
                }
            }

            startProgressTracking();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The language defaults to "fa". With "fa", a non-empty local title wins. Otherwise it falls
     * back to the title, then the local title, then "Sample TV". With "en", an empty title and
     * local title "X", the result is "X".
     */
    public final String getChannelTitle() {
        if (channel != null) {
            String scope = "fa";
            if (preferences != null) {
                scope = preferences.getString("language", scope);
            }
            String nvevent = trimOrEmpty(Channel.asText(channel.localTitle));
            String nvgraph = trimOrEmpty(Channel.asText(channel.title));
            if ("fa".equals(scope) && !TextUtils.isEmpty(nvevent)) {
                return nvevent;
            }
            if (!TextUtils.isEmpty(nvgraph)) {
                return nvgraph;
            }
            if (TextUtils.isEmpty(nvevent)) {
                return "Sample TV";
            }
            return nvevent;
        }
        return "Sample TV";
    }

    /**
     * The badge view is looked up once and cached. It shows only for unlocked, non-special channel
     * playback without a direct URL, with the controls visible and a count of 0 or more. Every
     * other case hides it.
     */
    public final void updateOnlineUsersBadge() {
        if (onlineUsersBadge != null || (onlineUsersBadge = (TextView) findPlayerViewById(R.id.txtOnlineUsersBadge)) != null) {
            if (!hasDirectUrl && !isLocked && channel != null && !isSpecialChannel()) {
                if (controlsView != null && controlsView.getVisibility() == View.VISIBLE && onlineCount >= 0) {
                    onlineUsersBadge.setText(getString(R.string.player_online_count, onlineCount));
                    onlineUsersBadge.setVisibility(View.VISIBLE);
                } else {
                    hideOnlineUsersBadge();
                }
            } else {
                hideOnlineUsersBadge();
            }
        }
    }

    /**
     * Only ACTION_DOWN events are routed specially, and only while unlocked.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent key) {
        if (key.getAction() == KeyEvent.ACTION_DOWN && !isLocked) {
            int keyCode = key.getKeyCode();
            // Media keys go to the player first.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
                    || keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                    || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                    || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                if (playerView != null && playerView.dispatchKeyEvent(key)) {
                    return true;
                }
            }

            if (!hasDirectUrl && channel != null) {
                if (controlsView != null && (keyCode == KeyEvent.KEYCODE_DPAD_UP
                        || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_ENTER
                        || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
                        || keyCode == KeyEvent.KEYCODE_MENU
                        || keyCode == KeyEvent.KEYCODE_INFO
                        || keyCode == KeyEvent.KEYCODE_GUIDE)) {
                    // On the channel screen, the first navigation key only reveals the controls
                    // and is consumed. With the controls already shown, it restarts the hide timer
                    // and falls through.
                    if (controlsView.getVisibility() != View.VISIBLE) {
                        showControls(true);
                        scheduleTvFocus(true);
                        return true;
                    }

                    revealControls();
                    scheduleHideControls();
                }
            }
        }

        // When locked or on a channel, the event skips the player view and goes straight to the
        // framework.
        if (isLocked || channel != null) {
            return super.dispatchKeyEvent(key);
        }

        if (playerView != null && playerView.dispatchKeyEvent(key)) {
            return true;
        }

        return super.dispatchKeyEvent(key);
    }

    /**
     * Clearing the field makes repeated calls do nothing.
     */
    public final void cancelPendingRunnable() {
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    public final void restorePlayerState(Bundle bundle) {
        // castConnected makes this setup run only once; it is set at the end.
        if (castConnected) {
            return;
        }
        // If binding the volume keys fails, it is logged and setup continues.
        try {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } catch (RuntimeException e) {
            Log.w("app.zaldero.com.PlayerActivity",
                    "Unable to bind hardware volume keys to media playback",
                    e);
        }
        setupViews();
        setupTrackButton();
        new IntentFilter("android.intent.action.SCREEN_ON")
                .addAction("android.intent.action.SCREEN_OFF");
        updateVodTitle();

        playerView.setVisibility(View.VISIBLE);
        overlayView.setVisibility(View.VISIBLE);
        hideControls();
        playerView.setControllerVisibilityListener(this);
        playerView.setErrorMessageProvider(new PlayerErrorMessages(this));
        playerView.requestFocus();

        if (bundle != null) {

            Bundle ddc = bundle.getBundle("track_selection_parameters");
            if (ddc != null) {
                trackParameters = Tracker.fromBundle(ddc);
            }
            if (trackParameters == null) {
                TrackSelectionBuilder responseCode = new TrackSelectionBuilder();
                trackParameters = new Tracker(responseCode);
            }
            isPlaying = false;
            // A missing key reads as false, 0 or 0L. A bundle with no "item_index" gives 0, not
            // EMPTY_POSITION, so a seek still happens.
            autoPlay = bundle.getBoolean("auto_play");
            itemIndex = bundle.getInt("item_index");
            cachedPositionMs = bundle.getLong("position");
            Bundle fileExists = bundle.getBundle("server_side_ads_loader_state");
            if (fileExists != null) {
                String stateKey = AdsLoaderState.bundleKey;
                MapBuilder adsBuilder = new MapBuilder(4);
                Bundle contentUri = fileExists.getBundle(AdsLoaderState.bundleKey);
                contentUri.getClass();

                for (String adGroup : contentUri.keySet()) {
                    Bundle list = contentUri.getBundle(adGroup);
                    list.getClass();
                    AdPlaybackInfo size = AdPlaybackInfo.fromBundle(10, list);
                    // Only the groups left after removal are copied. For example, groupCount 5
                    // with removedGroupCount 2 copies groups[0] to groups[2].
                    int adGroup2 = size.groupCount - size.removedGroupCount;
                    AdGroupInfo[] adGroupArray = new AdGroupInfo[adGroup2];

                    // Each ad group is copied so the restored state owns its arrays.
                    for (int i = 0; i < adGroup2; ++i) {
                        AdGroupInfo adGroup3 = size.groups[i];
                        int[] states = adGroup3.states;
                        Element[] items = adGroup3.items;
                        long[] durations = adGroup3.durations;
                        adGroupArray[i] = new AdGroupInfo(adGroup3.time, adGroup3.count,
                                adGroup3.originalCount,
                                Arrays.copyOf(states, states.length),
                                Arrays.copyOf(items, items.length),
                                Arrays.copyOf(durations, durations.length),
                                adGroup3.resumeOffset,
                                adGroup3.serverSide,
                                adGroup3.ids,
                                adGroup3.groupId,
                                adGroup3.replaced);
                    }

                    AdPlaybackInfo compiledQuery = new AdPlaybackInfo(adGroup,
                            adGroupArray, size.resumePosition,
                            size.duration, size.removedGroupCount);
                    adsBuilder.put(adGroup, compiledQuery);
                }

                serverSideAdsState = new AdsLoaderState(adsBuilder.build(true));
            }
        } else {
            TrackSelectionBuilder videoUrl = new TrackSelectionBuilder();
            Tracker cue = new Tracker(videoUrl);
            trackParameters = cue;

            // Cast mode is applied on top of the defaults only when casting is enabled.
            if (castEnabled) {
                TrackSelectionBuilder hasTracks = cue.buildUpon();
                hasTracks.castMode = true;
                trackParameters = new Tracker(hasTracks);
            }

            // A fresh start auto-plays with no saved window and an unset position.
            autoPlay = true;
            itemIndex = EMPTY_POSITION;
            cachedPositionMs = C.TIME_UNSET;
        }

        finishPlayerSetup();
        castConnected = true;
    }

    /**
     * The fallback chain is the name, then the title, then "SampleTV".
     */
    public final String getChannelName()
    {
        if (channel == null) {
            return "SampleTV";
        }
        String displayName = channel.getName();
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }
        String channelNameFromResources = Channel.asText(channel.title);
        if (!TextUtils.isEmpty(channelNameFromResources)) {
            return channelNameFromResources;
        }
        return "SampleTV";
    }
}
