package app.zaldero.com;

import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import unnamed.AccessUtils;
import unnamed.ApiClient;
import unnamed.BackPressCallback;
import unnamed.BandwidthEstimator;
import unnamed.BaseActivity2;
import unnamed.Channel;
import unnamed.ChannelDatabase;
import unnamed.ChannelSource;
import unnamed.ChannelSourceResolver;
import unnamed.ClickDispatcher;
import unnamed.ConsentFlowCallback;
import unnamed.ConsentManager;
import unnamed.ConsentRequestTask;
import unnamed.CountryUtils;
import unnamed.DummyMediaComponent;
import unnamed.EntryInterstitialAd;
import unnamed.FocusAnimationListener;
import unnamed.ImageLoader;
import unnamed.ItemComparator;
import unnamed.JsonMapper;
import unnamed.LocaleUtils;
import unnamed.OptionsAdapter;
import unnamed.PagingScrollListener;
import unnamed.PlayerAction;
import unnamed.PlayerActionClickListener;
import unnamed.PlayerCallbacks;
import unnamed.PlayerController;
import unnamed.PlayerHelper;
import unnamed.PlayerTouchListener;
import unnamed.PreferenceManagerHelper;
import unnamed.ResolveMode;
import unnamed.ResultRelay;
import unnamed.SessionTracker;
import unnamed.SourceAdapter;
import unnamed.SourceKeys;
import unnamed.SourceSelectListener;
import unnamed.StringUtils;
import unnamed.Subtitle;
import unnamed.SubtitleUtils;
import unnamed.ThemeHelper;
import unnamed.TrackSelector2;
import unnamed.TypeReference;
import unnamed.VodPlaybackSync;

public class PlayerActivity extends BaseActivity2 implements
        View.OnClickListener,
        PlayerCallbacks {
    public PlayerView playerView;
    public String savedLanguage;
    public boolean playbackPrepared;
    public boolean isLowQuality;
    public boolean resumeHandled;
    public ImageButton controlButton;
    public boolean admobEnabled;
    public Runnable pendingRunnable;
    public ArrayList<ChannelSource> channelSources;
    public boolean isScraped;
    public RecyclerView sourcesRecyclerView;
    public boolean videoAdsEnabled;
    public String scrapeKey;
    public View sourceSelectorPanel;
    public String videoAdTagUrl;
    public SourceAdapter sourceAdapter;
    public int adsWaitTime;
    public long lastAdTime;
    public Channel channel;
    public PlayerController playerController;
    public PlayerAction periodicTask;
    public ConstraintLayout rootLayout;
    public boolean resolvingSource;
    public boolean fullAccess;
    public ChannelSourceResolver sourceResolver;
    public long startTimeMs;
    public boolean channelInfoShown;
    public PlayerHelper playerHelper;
    public String title;
    public VodPlaybackSync playbackSync;
    public String videoUrl;
    public String playbackScope;
    public RemoteAction muteAction;
    public String headerReferer;
    public boolean isIptv;
    public AdView bannerAd;
    public String subtitlesJson;
    public boolean isVipPlusIptv;
    public FrameLayout adContainer;
    public String backdropPath;
    public boolean showEntryInterstitial;
    public ArrayList pipActions;
    public String headerOrigin;
    public boolean skipEntryInterstitial;
    public ImageView fullscreenManualButton;
    public String userAgent;
    public ImageView subtitleButton;
    public String customHeaders;
    public String iptvListName;
    public ImageView qualityButton;
    public ImageView backButton;
    public String sourceType;
    public ImageView fullscreenStretchButton;
    public String sourceGroup;
    public boolean isLandscape;
    public String embedCode;
    public long videoId;
    public long startPositionMs;
    public long contentId;
    public SharedPreferences videoSubtitlePrefs;
    public boolean safeStartVolumeApplied;
    public long episodeId;
    public long sourceId;
    public List<Subtitle> subtitles;
    public Subtitle selectedSubtitle;
    public View controlsView;
    public int subtitleOffsetMs;
    public View moviesController;
    public PictureInPictureParams.Builder pipParamsBuilder;
    public View overlayView;
    public SharedPreferences preferences;
    public View bottomView;
    public SharedPreferences settingsPrefs;
    public SharedPreferences.Editor prefsEditor;
    public SessionTracker sessionTracker;
    public OptionsAdapter optionsAdapter;
    public ApiClient apiClient;
    public int retryAttempts;
    public ChannelDatabase channelDatabase;
    public String uniqueCode;
    public String episodeCode;
    public String mediaType;
    public String vodSessionUuid;
    public TrackSelector2 trackSelector;
    public boolean isResume;
    public boolean isPrivate;
    public boolean isSeries;
    public float touchStartX;
    public boolean isCompact;
    public float touchStartY;
    public boolean backgroundAudioEnabled;
    public ChannelSource currentMedia;
    public TextView txtNetStats;
    public View channelInfoLayout;
    public TextView txtOnlineUsersBadge;
    public String[] channelTags;
    public boolean isVideo = false;
    public boolean hideSubtitleButton = false;
    public boolean externalSubtitlesDisabled = false;
    public boolean disableProgressTracking = false;
    public final String screenTag;
    public boolean vodReady;
    public boolean resumeDirectPlay;
    public String mediaKey;
    public boolean retryScheduled;
    public int currentIndex;
    public boolean seekInProgress;
    public float scaleFactor;
    public final Handler mainHandler;
    public int currentSourceIndex;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Locale and theme are applied before super.onCreate() so that every view inflated by this
        // activity picks them up.
        LocaleUtils.applyLocale(LocaleUtils.getSavedLanguage(this));
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);

        // Keep the live start volume state across recreation
        if (savedInstanceState != null) {
            // Defaults to false when the saved state has no such key.
            safeStartVolumeApplied = savedInstanceState.getBoolean(
                    "live_safe_start_volume_applied", false);
        }

        getOnBackPressedDispatcher().addCallback(
                this,
                new BackPressCallback(this)
        );
        setContentView(R.layout.activity_player);
        adContainer = findViewById(R.id.ad_view_admob_container);
        preferences = getSharedPreferences("Pref", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        preferences.getBoolean("myVersion", false);
        admobEnabled = preferences.getBoolean("admob", false);
        videoAdsEnabled = preferences.getBoolean("admob_video_ads_enabled", false);
        videoAdTagUrl = preferences.getString("admob_video_tag_url", "");
        adsWaitTime = preferences.getInt("ads_wait_time", 0);
        lastAdTime = preferences.getLong("last_ad_time", 0L);
        preferences.getBoolean("applovin", false);
        settingsPrefs = getSharedPreferences(PreferenceManagerHelper.getPreferenceName(this), Context.MODE_PRIVATE);
        videoSubtitlePrefs = getSharedPreferences("vod_subtitle_preferences", Context.MODE_PRIVATE);
        isLowQuality = settingsPrefs.getBoolean("checkBoxLowQuality", false);
        savedLanguage = LocaleUtils.getSavedLanguage(this);
        backgroundAudioEnabled = preferences.getBoolean("bg_audio_enabled", false);
        apiClient = new ApiClient(this);
        sourceResolver = new ChannelSourceResolver(this, preferences);
        // Runs only on a fresh launch, never on recreation. A launch from the background-audio
        // service keeps the stored setting. Any other launch turns background audio off and stops
        // the service, so audio from an earlier session does not keep playing beside this one.
        if (savedInstanceState == null) {
            Intent openIntent = getIntent();
            boolean shouldResumeFromForegroundService = openIntent != null
                    && openIntent.getBooleanExtra("from_tv_background_audio", false);
            if (shouldResumeFromForegroundService) {
                backgroundAudioEnabled = preferences.getBoolean("bg_audio_enabled", false);
            } else {
                setBackgroundAudioEnabled(false);
                stopBackgroundService(true);
            }
        }
        backButton = findViewById(R.id.imgBackPlayer);
        controlsView = findViewById(R.id.liveTVSectionsLayout);
        overlayView = findViewById(R.id.liveTvControllerLayout);
        bottomView = findViewById(R.id.liveTvOverlayControllerLayout);
        // Each of these two views falls back to the other when it is missing from the layout. If
        // both are missing, both stay null and every later use is null-checked.
        if (bottomView == null) bottomView = controlsView;
        if (controlsView == null) controlsView = bottomView;
        sourcesRecyclerView = (RecyclerView) findPlayerViewById(R.id.recyclerSources);
        sourceSelectorPanel = findPlayerViewById(R.id.sourceSelectorPanel);
        txtOnlineUsersBadge = (TextView) findPlayerViewById(R.id.txtOnlineUsersBadge);
        if (backButton != null) {
            backButton.setOnClickListener(new PlayerActionClickListener(this, (byte) 0));
            backButton.setContentDescription(getString(R.string.back_button));
        }
        periodicTask = new PlayerAction(this, (byte) 7);
        // Let screen readers announce changes of the online users badge
        if (txtOnlineUsersBadge != null) {
            txtOnlineUsersBadge.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        }
        txtNetStats = (TextView) findPlayerViewById(R.id.txtNetStats);

        if (controlsView != null) {
            controlsView.setVisibility(View.GONE);
            controlsView.setOnTouchListener(new PlayerTouchListener(this, (byte) 3));
        }

        // Controls that must be reachable with a D-pad
        int[] focusableIds = new int[] {
                R.id.imgBackPlayer, R.id.recordAndStopButton, R.id.imgFavorite, R.id.select_tracks_button,
                R.id.media_route_button, R.id.imgPip, R.id.imgMute, R.id.imgScreenResize,
                R.id.exo_bg_audio,
                R.id.exo_quality, R.id.exo_fullscreen_stretch, R.id.exo_fullscreen_manual, R.id.vod_subtitle_button, R.id.exo_minimal_fullscreen,
                R.id.exo_prev, R.id.exo_play_pause, R.id.exo_next
        };
        // Ids that the current layout does not contain are skipped. The controls take focus from a
        // D-pad but not from touch, so a tap acts at once instead of first moving focus.
        for (int id : focusableIds) {
            View view = findViewById(id);
            if (view == null) continue;
            view.setFocusable(true);
            view.setFocusableInTouchMode(false);
            view.setClickable(true);
            view.setOnFocusChangeListener(new FocusAnimationListener((byte) 3));
        }
        if (sourcesRecyclerView != null) {
            sourcesRecyclerView.setFocusable(true);
            sourcesRecyclerView.setFocusableInTouchMode(false);
            // Items inside the list get focus first. The list itself takes focus only when it has
            // no focusable child.
            sourcesRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            sourcesRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        View exoPlayerView = findViewById(R.id.player_view);
        if (exoPlayerView != null) {
            exoPlayerView.setFocusable(true);
            exoPlayerView.setFocusableInTouchMode(false);
        }
        applyPlayerTheme();

        Context context = getApplicationContext();
        DummyMediaComponent mediaComponent = new DummyMediaComponent((byte) 22);
        trackSelector = new TrackSelector2(context, new BandwidthEstimator(10_000L), mediaComponent);
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        hideSubtitleButton = getIntent().getBooleanExtra(
                "hide_vod_subtitle_button", false);
        externalSubtitlesDisabled = getIntent().getBooleanExtra(
                "vod_external_subtitles_disabled", false);
        disableProgressTracking = getIntent().getBooleanExtra(
                "disable_vod_progress_tracking", false);

        trackScreen(screenTag, Collections.emptyMap());
        // The true branch sets up video-on-demand playback and the false branch sets up a live
        // channel.
        if (isVideo) {
            hideControls();
            // Older callers send the misspelled "isSereis" key
            isSeries = getIntent().getBooleanExtra("isSeries", getIntent().getBooleanExtra("isSereis", false));

            title = getIntent().getStringExtra("video_title");
            updateVodTitle();

            videoUrl = getIntent().getStringExtra("video_url");
            backdropPath = getIntent().getStringExtra("video_BackDrop_Poster_Path");
            getIntent().getIntExtra("tmdb_id", 0);
            videoId = getIntent().getLongExtra("video_id", -1L);
            // The content id defaults to the video id, so it is -1 when neither extra is sent.
            contentId = getIntent().getLongExtra("video_content_id", videoId);
            episodeId = getIntent().getLongExtra("video_episode_id", -1L);
            sourceId = getIntent().getLongExtra("video_source_id", -1L);

            // The unique code is looked up in order: "video_content_unique_code", then
            // "vod_unique_code", then "unique_code". The first non-empty value wins.
            uniqueCode = getIntent().getStringExtra("video_content_unique_code");
            if (TextUtils.isEmpty(uniqueCode)) {
                uniqueCode = getIntent().getStringExtra("vod_unique_code");
            }
            if (TextUtils.isEmpty(uniqueCode)) {
                uniqueCode = getIntent().getStringExtra("unique_code");
            }
            episodeCode = getIntent().getStringExtra("video_episode_code");
            String extraVodSessionUuid = getIntent().getStringExtra("vod_playback_session_uuid");
            // A missing or empty session uuid leaves the field unchanged.
            if (!TextUtils.isEmpty(extraVodSessionUuid)) {
                vodSessionUuid = extraVodSessionUuid;
            }
            mediaType = getIntent().getStringExtra("video_media_type");
            if (TextUtils.isEmpty(mediaType)) {
                mediaType = isSeries ? "series" : "movie";
            }

            subtitlesJson = getIntent().getStringExtra("subtitles_json");
            startPositionMs = getIntent().getLongExtra("video_start_position", -1L);
            isResume = getIntent().getBooleanExtra("isResume", false);
            resumeDirectPlay = getIntent().getBooleanExtra("vod_resume_direct_play", false);
            headerReferer = getIntent().getStringExtra("movie_header_referer");
            // "movie_header_referer" takes priority, and "video_header_referer" is used only when
            // it is empty.
            if (TextUtils.isEmpty(headerReferer)) {
                headerReferer = getIntent().getStringExtra("video_header_referer");
            }
            headerOrigin = getIntent().getStringExtra("video_header_origin");
            userAgent = getIntent().getStringExtra("video_user_agent");
            customHeaders = getIntent().getStringExtra("video_custom_headers");
            sourceType = getIntent().getStringExtra("video_source_type");
            sourceGroup = getIntent().getStringExtra("video_source_group");
            embedCode = getIntent().getStringExtra("video_embed_code");
            channelDatabase = new ChannelDatabase(this);
            playbackSync = new VodPlaybackSync(this);
            playbackScope = playbackSync.buildScope();
            // For a direct resume, everything below runs only when restoreVodPlaybackSession()
            // returns true. Otherwise subtitles, buttons and playback are not set up here.
            if (!resumeDirectPlay || restoreVodPlaybackSession()) {
            if (subtitlesJson != null && !subtitlesJson.isEmpty()) {
                TypeReference listType = new SubtitleListType();
                subtitles = (List<Subtitle>) new JsonMapper().fromJson(subtitlesJson, listType.type);
            }
            // A missing or empty subtitles_json still leaves subtitles as an empty list, never
            // null.
            if (subtitles == null) {
                subtitles = new ArrayList<>();
            }

            // The JSON is rebuilt from the filtered list so that subtitlesJson and subtitles
            // describe the same tracks.
            if (externalSubtitlesDisabled) {
                subtitles = SubtitleUtils.withoutExternal(subtitles);
                subtitlesJson = new JsonMapper().toJson(subtitles);
            }

            registerSubtitles(subtitles);

            // Subtitles remembered for this content from earlier sessions
            List<Subtitle> registrySubtitles = null;
            if (videoSubtitlePrefs != null) {
                String registryKey = getSubtitleScopeKey();
                if (!TextUtils.isEmpty(registryKey)) {
                    // Stored under "registry_" plus the scope key. An empty scope key skips the
                    // lookup.
                    String registryJson = videoSubtitlePrefs.getString("registry_" + registryKey, "");
                    if (!TextUtils.isEmpty(registryJson)) {
                        try {
                            Type registryType = new RegistryListType().type;
                            registrySubtitles = (List<Subtitle>) new JsonMapper().fromJson(registryJson, registryType);
                            if (externalSubtitlesDisabled) {
                                registrySubtitles = SubtitleUtils.withoutExternal(registrySubtitles);
                            }
                            if (registrySubtitles != null) {
                                registerSubtitles(registrySubtitles);
                            }
                        } catch (Exception e) {
                            // Unreadable stored JSON is treated as if nothing had been stored.
                            registrySubtitles = null;
                        }
                    }
                }
            }
            if (registrySubtitles != null && !registrySubtitles.isEmpty()) {
                mergeSubtitles(registrySubtitles, false);
            }

            // Restore the subtitle chosen last time together with its offset
            if (videoSubtitlePrefs != null && subtitles != null && !subtitles.isEmpty()) {
                String scopeKey = getSubtitleScopeKey();
                // Stored under "selected_" plus the scope key. An empty value or "off" means no
                // subtitle is selected.
                String selectedName = videoSubtitlePrefs.getString("selected_".concat(scopeKey), "");
                if (!TextUtils.isEmpty(selectedName) && !"off".equals(selectedName)) {
                    registerSubtitles(subtitles);
                    Subtitle match = null;
                    // Subtitles are matched by display name, and the first match wins.
                    for (Subtitle subtitle : subtitles) {
                        if (subtitle != null && selectedName.equals(subtitle.getDisplayName())) {
                            match = subtitle;
                            break;
                        }
                    }
                    // If the remembered subtitle is gone or no longer usable, the selection is
                    // cleared and the offset goes back to 0.
                    if (match != null && isSubtitleUsable(match)) {
                        selectedSubtitle = match;
                        // The offset key is "offset_", the scope key, "_", and the hashed display
                        // name. Each subtitle therefore keeps its own offset within one piece of
                        // content.
                        String offsetKey = StringUtils.builder("offset_", scopeKey, "_")
                                .append(hashSubtitleKey(match.getDisplayName())).toString();
                        subtitleOffsetMs = videoSubtitlePrefs.getInt(offsetKey, 0);
                    } else {
                        selectedSubtitle = null;
                        subtitleOffsetMs = 0;
                    }
                } else {
                    selectedSubtitle = null;
                    subtitleOffsetMs = 0;
                }
            } else {
                selectedSubtitle = null;
                subtitleOffsetMs = 0;
            }

            moviesController = findViewById(R.id.moviesControllerLayout);
            updateVodTitle();

            fullscreenManualButton = findViewById(R.id.exo_fullscreen_manual);
            fullscreenStretchButton = findViewById(R.id.exo_fullscreen_stretch);
            qualityButton = findViewById(R.id.exo_quality);
            subtitleButton = findViewById(R.id.vod_subtitle_button);
            // These three buttons are used without null checks, so the video layout must contain
            // all three.
            fullscreenStretchButton.setOnClickListener(this);
            qualityButton.setOnClickListener(this);
            fullscreenManualButton.setOnClickListener(this);
            if (subtitleButton != null) {
                subtitleButton.setOnClickListener(this);
                subtitleButton.setContentDescription(getString(R.string.vod_subtitle_button_description));
                // A hidden button is also disabled, unclickable, unfocusable and transparent, so
                // neither touch nor D-pad can reach it.
                if (hideSubtitleButton) {
                    subtitleButton.setVisibility(View.GONE);
                    subtitleButton.setEnabled(false);
                    subtitleButton.setClickable(false);
                    subtitleButton.setFocusable(false);
                    subtitleButton.setAlpha(0f);
                } else {
                    subtitleButton.setVisibility(View.VISIBLE);
                    subtitleButton.setEnabled(true);
                    subtitleButton.setClickable(true);
                    subtitleButton.setFocusable(true);
                    subtitleButton.setAlpha(1f);
                    subtitleButton.bringToFront();
                }
            }

            // When starting in landscape, the button shows the exit-fullscreen icon and
            // isLandscape is set.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fullscreenManualButton.setImageResource(R.drawable.ic_fullscreen_exit_24);
                isLandscape = true;
            }

            ChannelSource source = buildPlaybackSource();
            // Intent values fill only the fields that the built source left empty. They never
            // replace values that are already set.
            if (TextUtils.isEmpty(source.getUrl())) {
                source.url = videoUrl;
            }
            if (TextUtils.isEmpty(source.getSourceType()) && !TextUtils.isEmpty(sourceType)) {
                source.sourceType = sourceType;
            }
            currentMedia = source.copy();
            mediaKey = SourceKeys.buildMediaKey(currentMedia.getUrl(), sourceId);
            boolean scrapedType = SourceKeys.isScrapedType(source.getSourceType());
            // Either the source type or the "resolved_scraped_vod" extra marks the video as
            // scraped. The scrape key is built only when the type itself is scraped, so with just
            // the extra it stays null.
            isScraped = scrapedType || getIntent().getBooleanExtra("resolved_scraped_vod", false);
            if (scrapedType) {
                scrapeKey = VodPlaybackSync.buildScrapeKey(source.getUrl(), source.getReferer(),
                        source.getOrigin(), source.getUserAgent(), source.getCustomHeaders(), source.getEmbedCode());
            }
            // There are three outcomes. A source that needs resolving is resolved asynchronously,
            // and the relay keeps savedInstanceState for when the result arrives. A scraped embed
            // that needs no resolving is reported as unplayable. Anything else is loaded right
            // away.
            if (source.needsResolve()) {
                resolvingSource = true;
                ResultRelay relay = new ResultRelay(this, savedInstanceState, (byte) 2);
                if (isScraped) {
                    sourceResolver.startResolveWithMode(null, source, ResolveMode.SCRAPED, 2, false, relay);
                } else {
                    sourceResolver.startResolve(null, source, relay);
                }
            }
            else if (isScraped && source.isEmbedSource()) {
                handleUnplayableSource(false);
            }
            else {
                loadPlayerContent(source, savedInstanceState);
            }
            }

        } else {
            channel = (Channel) getIntent().getSerializableExtra("selectedChannel");
            channelSources = (ArrayList<ChannelSource>) getIntent().getSerializableExtra("channelSourcesList");
            // A negative position is clamped to 0. The upper bound is checked only when more than
            // one source exists.
            currentSourceIndex = Math.max(0,
                    getIntent().getIntExtra("selectedSourcePosition", 0));
            isPrivate = getIntent().getBooleanExtra("isPrivate", false);
            // Without a source list, build sources from the channel's own URLs
            if (channelSources == null || channelSources.isEmpty()) {
                channelSources = new ArrayList<>();
                if (channel != null) {
                    if (!TextUtils.isEmpty(channel.url)) {
                        ChannelSource s1 = new ChannelSource();
                        s1.id = channel.channelId;
                        s1.enabled = true;
                        s1.sourceTitle = "S1";
                        s1.url = channel.url;
                        s1.sourceType = TextUtils.isEmpty(channel.sourceType) ? "direct" : channel.sourceType;
                        s1.isVip = (channel.accessType == 1);
                        s1.requiresSubscription = (channel.accessType == 1);
                        s1.epgId = channel.epgId;
                        s1.origin = channel.origin;
                        s1.userAgent = channel.userAgent;
                        s1.group = channel.getGroup();
                        channelSources.add(s1);
                    }
                    if (!TextUtils.isEmpty(channel.secondaryUrl)) {
                        ChannelSource s2 = new ChannelSource();
                        // Offset id keeps the second source distinct from the first
                        s2.id = channel.channelId + 100000L;
                        s2.enabled = true;
                        s2.sourceTitle = "S2";
                        s2.url = channel.secondaryUrl;
                        s2.sourceType = !TextUtils.isEmpty(channel.sourceType) ? channel.sourceType : "direct";
                        s2.isVip = (channel.accessType == 1);
                        s2.requiresSubscription = (channel.accessType == 1);
                        s2.epgId = channel.epgId;
                        s2.origin = channel.origin;
                        s2.userAgent = channel.userAgent;
                        s2.group = channel.getGroup();
                        channelSources.add(s2);
                    }
                }
            }
            // Sorting happens only with two or more sources. The selected source is remembered
            // only for a position above 0 that lies within the list. Position 0, or one out of
            // range, ends up on whatever source sorts first.
            if (channelSources != null && channelSources.size() > 1) {
                ChannelSource targetSource = null;
                if (currentSourceIndex > 0 && currentSourceIndex < channelSources.size()) {
                    targetSource = channelSources.get(currentSourceIndex);
                }

                String countryCode = "";
                if (preferences != null) {
                    // "user_country_code" is tried first and "country_first_check" second. A null
                    // or empty result becomes "".
                    countryCode = normalizeCountryCode(preferences.getString("user_country_code", ""));
                    if (TextUtils.isEmpty(countryCode)) {
                        countryCode = normalizeCountryCode(preferences.getString("country_first_check", ""));
                        if (TextUtils.isEmpty(countryCode)) countryCode = "";
                    }
                }
                final boolean isIranian = "IR".equals(countryCode);
                final boolean hasPremium = AccessUtils.hasPremiumAccess(
                        getApplicationContext());

                // A source watched for at least five minutes is preferred when sorting
                String lastSourceKey = "";
                if (preferences != null && !isVideo && channel != null) {
                    String playbackKey = getPlaybackKey();
                    if (!TextUtils.isEmpty(playbackKey)) {
                        String lastPlaybackJson = preferences.getString(playbackKey, "");
                        if (!TextUtils.isEmpty(lastPlaybackJson)) {
                            try {
                                JSONObject lastPlayback = new JSONObject(lastPlaybackJson);
                                // The record counts only if its version is 2 or higher, at least
                                // 300,000 ms (5 × 60 × 1000) were watched, and it has a non-empty
                                // source key. A parse error leaves the key empty.
                                if (lastPlayback.optInt("version", 0) >= 2
                                        && lastPlayback.optLong("watchedMs", 0L) >= 5 * 60 * 1000L
                                        && !TextUtils.isEmpty(normalizeSourceKey(lastPlayback.optString("sourceKey", "")))) {
                                    lastSourceKey = normalizeSourceKey(lastPlayback.optString("sourceKey", ""));
                                }
                            } catch (Exception ignored) {}
                        }
                    }
                }

                Collections.sort(channelSources, new ItemComparator(
                        this, countryCode, isIranian, hasPremium, lastSourceKey));

                // Point back at the source that was selected before sorting
                if (targetSource != null) {
                    currentSourceIndex = 0;
                    if (channelSources != null) {
                        for (int i = 0; i < channelSources.size(); i++) {
                            // Matching uses isSameSource() rather than identity. If no entry
                            // matches, playback falls back to index 0.
                            if (isSameSource(channelSources.get(i), targetSource)) {
                                currentSourceIndex = i;
                                break;
                            }
                        }
                    }
                } else {
                    currentSourceIndex = 0;
                }
            }
            // Playback starts before the source list is bound. The adapter below is built from the
            // same list, after sorting.
            playCurrentSource();
            if (sourcesRecyclerView != null) {
                if (channelSources != null && !channelSources.isEmpty()) {
                    // The selector panel is shown only for two or more sources, but the adapter is
                    // still attached when there is just one.
                    setSourceSelectorVisible(channelSources.size() > 1);
                    if (sourcesRecyclerView != null) {
                        LinearLayoutManager sourceLayoutManager = new LinearLayoutManager(LinearLayoutManager.HORIZONTAL);
                        sourcesRecyclerView.setLayoutManager(sourceLayoutManager);
                        sourcesRecyclerView.setHasFixedSize(false);
                        sourcesRecyclerView.setItemAnimator(null);
                        sourcesRecyclerView.setClipToPadding(true);
                        sourcesRecyclerView.setClipChildren(true);

                        sourceAdapter = new SourceAdapter(this, channelSources, new SourceSelectListener(this));
                        sourcesRecyclerView.setAdapter(sourceAdapter);

                        // Posted so that it runs after the list has been laid out.
                        sourcesRecyclerView.post(new PlayerAction(this, (byte) 0));

                        sourcesRecyclerView.setOnTouchListener(new PlayerTouchListener(this, (byte) 0));
                        sourcesRecyclerView.k(new PagingScrollListener(this, (byte) 4));
                    }
                } else {
                    setSourceSelectorVisible(false);
                }
            }
            fullAccess = AccessUtils.isFullAccess(this);
            if (channel != null && channel.channelType != null && channel.channelType.equals("IPTV")) {
                try {
                    isIptv = true;
                    // If reading the extra throws, the list name becomes "unknown". isIptv is set
                    // either way.
                    iptvListName = getIntent().getStringExtra("IPTVListName");
                } catch (Exception e) {
                    isIptv = true;
                    iptvListName = "unknown";
                }
                boolean vipPlusExtra = getIntent().getBooleanExtra("isVipPlusIptv", false);
                boolean vipPlusLabel = "VIP_PLUS".equalsIgnoreCase(iptvListName);
                boolean vipPlusTag = channel != null
                        && "VIP_PLUS".equalsIgnoreCase(channel.getGroup());
                // Any one of the three signals marks the list as VIP_PLUS, and the name checks
                // ignore case.
                isVipPlusIptv = vipPlusExtra || vipPlusLabel || vipPlusTag;
                // -1 marks that no IPTV channel position has been chosen yet.
                currentIndex = -1;
                setupIptvChannel();
            } else if (channel != null) {
                String channelType = channel.channelType;
                // Because && binds tighter than ||, the "koshti" group and category checks apply
                // even when channelType is null.
                if (channelType != null && (channelType.equals("Streamed") || channel.channelType.equals("aparat") || channel.channelType.equals("Fb360"))
                        || "koshti".equalsIgnoreCase(channel.getGroup()) || "koshti_live_streams".equalsIgnoreCase(channel.categoryKey)) {
                    isCompact = true;
                }
            }

            // The channel info panel appears only for channels that are not private, when full
            // access is missing. Otherwise playback is started or deferred below.
            if (!isPrivate && !fullAccess) {
                String tagSource = channel != null
                        ? sanitizeLabel(channel.displayName != null && !channel.displayName.trim().isEmpty() ? channel.displayName : channel.website)
                        : "";
                channelTags = !TextUtils.isEmpty(tagSource) && tagSource.contains("|")
                        ? tagSource.split("\\|", -1)
                        : new String[0];
                channelInfoShown = true;
                (channelInfoLayout = findViewById(R.id.layoutChannelInformation))
                        .setVisibility(View.VISIBLE);
                if (channel != null) {
                    TextView txtChannelTitle = findViewById(R.id.txtChannelTitle);
                    ImageView imgChannelIcon = findViewById(R.id.imgChannelIcon);
                    TextView txtCountry = findViewById(R.id.txtCountry);
                    TextView txtCategory = findViewById(R.id.txtCategory);
                    TextView txtFrequency = findViewById(R.id.txtFrequency);
                    TextView txtWebAddress = findViewById(R.id.txtWebAddress);
                    TextView txtChannelDescription = findViewById(R.id.txtChannelDescription);

                    // Falls back to "fa" when no language is stored.
                    String lang = preferences != null ? preferences.getString("language", "fa") : "fa";
                    txtChannelTitle.setText(channel.getLocalizedName(lang));

                    String iconUrl = sanitizeLabel(channel.iconUrl);
                    if (!TextUtils.isEmpty(iconUrl)) {
                        ImageLoader.getInstance().load(iconUrl)
                                .into(imgChannelIcon, null);
                    }

                    String country = CountryUtils.getCountryName(this, formatChannelInfo(1, channel.countryCode), "");
                    String category = formatChannelInfo(2, channel.channelType);
                    String frequency = formatChannelInfo(3, channel.frequency);
                    // The website is preferred here, and the display name is used when the website
                    // is blank.
                    String webAddress = formatChannelInfo(0, channel.website != null && !channel.website.trim().isEmpty() ? channel.website : channel.displayName);
                    String description = formatChannelInfo(4, channel.description);

                    // Several frequencies are listed one per line
                    if (!TextUtils.isEmpty(frequency) && frequency.contains(",")) {
                        // "a,b" is shown as "a" and "b" on two lines.
                        frequency = frequency.replace(",", "\n");
                    }

                    txtCountry.setText(sanitizeOrEmpty(country));
                    txtCategory.setText(sanitizeOrEmpty(category));
                    txtFrequency.setText(sanitizeOrEmpty(frequency));
                    txtWebAddress.setText(sanitizeOrEmpty(webAddress));
                    txtChannelDescription.setText(sanitizeOrEmpty(description));

                    // Addresses without a scheme open as https
                    String webLink = sanitizeLabel(webAddress);
                    final Uri webUri = TextUtils.isEmpty(webLink) ? null
                            : Uri.parse(webLink.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")
                            ? webLink : "https://" + webLink);
                    if (webUri != null) {
                        txtWebAddress.setOnClickListener(new ClickDispatcher(this, webUri, (byte) 25));
                    } else {
                        // With no usable address, the field is not clickable at all.
                        txtWebAddress.setOnClickListener(null);
                        txtWebAddress.setClickable(false);
                    }
                }

                bindChannelInfo();
            } else {
                boolean resumeFromForegroundService = getIntent() != null
                        && getIntent().getBooleanExtra("from_tv_background_audio", false);
                // On a fresh launch of a live non-IPTV channel that has sources and did not come
                // from background audio, playback is not started here. Only the entry-interstitial
                // flags are set. Every other case starts live playback at once.
                if (!isIptv && channel != null) {
                    if (channelSources != null && !channelSources.isEmpty() && savedInstanceState == null
                            && !resumeFromForegroundService) {
                        if (!EntryInterstitialAd.canShow(this)) {
                            skipEntryInterstitial = true;
                        } else {
                            showEntryInterstitial = true;
                        }
                    } else {
                        startLivePlayback();
                    }
                } else {
                    startLivePlayback();
                }
            }
        }

        // If consent is ready, the form is shown. If consent is required or not yet checked, a
        // request is made. If consent was checked and is not required, nothing happens.
        if (AccessUtils.isAdsEnabled(getApplicationContext())) {
            ConsentManager cm = ConsentManager.getInstance(getApplicationContext());
            if (cm.isReady()) {
                cm.show(new PlayerAction(this, (byte) 14));
            } else if (cm.requiresConsent || !cm.consentChecked) {
                ConsentFlowCallback consentCallback = new ConsentFlowCallback(this, cm, (byte) 1);
                cm.requestConsent(new ConsentRequestTask(cm, consentCallback, this, (byte) 1));
            }
        }
    }

}
