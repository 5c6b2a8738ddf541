package app.zaldero.com;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.exoplayer.ima.AdTagLoader;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.ResolvingDataSource;
import unnamed.EmbedTokenResolver;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.common.AdPlaybackState;
import com.google.common.collect.ImmutableMap;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import unnamed.ClickHandler2;
import unnamed.PlaybackState3;
import unnamed.ServerClickListener;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import unnamed.AppSettings;
import unnamed.CallRegistry;
import unnamed.AspectRatioHelper;
import unnamed.BufferSettings;
import unnamed.CastHelper;
import unnamed.ChannelAdapter;
import unnamed.Channel;
import unnamed.ChannelDatabase;
import unnamed.ConnectivityMonitor;
import unnamed.DrmConfig;
import unnamed.EpisodeInfo;
import unnamed.ErrorHandler;
import unnamed.FavoritesStore;
import unnamed.IndicatorBar;
import unnamed.MediaSessionHelper;
import unnamed.OverlayController;
import unnamed.PlayerCallbacks;
import unnamed.PlayerEventHandler;
import unnamed.PlayerHolder;
import unnamed.PlayerListener;
import unnamed.SelectionState;

import unnamed.StreamInfo;
import unnamed.StreamResolver;
import unnamed.SubtitleCue;
import unnamed.SubtitleLoader;
import unnamed.SubtitleRenderer;
import unnamed.TaskHandle;
import unnamed.TrackCandidate;
import androidx.media3.common.Tracks;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import com.google.common.collect.ImmutableList;
import java.util.ListIterator;
import androidx.media3.exoplayer.trackselection.TrackSelection;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.HandlerThread;
import android.util.Pair;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.WindowInsets;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.json.JSONException;
import unnamed.ViewHideEndAction;
import unnamed.VodPlaybackSync;
import unnamed.Channel;
import unnamed.ChannelSource;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.Subtitle;
import unnamed.PlayerTickTask;
import unnamed.PixelCopyResultListener;
import unnamed.ActionReceiver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import unnamed.ActionRunnable;
import unnamed.AdDismissCallback;
import unnamed.AdLoader;
import unnamed.AdRequester;
import unnamed.AdWatchdog;
import unnamed.ConfigCache;
import unnamed.DialogClickHandler;
import unnamed.DispatchRunnable;
import unnamed.EmbedWebViewClient;
import unnamed.EntryInterstitialAd;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;
import unnamed.JsonProxyUtil;
import unnamed.PlaybackStartCallback;
import unnamed.PlayerAction;
import unnamed.PlayerSession;
import unnamed.WeakActivityTask;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.zaldero.com.Views.VideoDetailsActivity;
import com.google.android.material.button.MaterialButton;
import java.util.Set;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.CastSession;
import unnamed.ChannelDatabase;
import unnamed.ClickDispatcher3;
import unnamed.EpgLoader;
import unnamed.ErrorRunnable;
import unnamed.MixedListAdapter;
import unnamed.PlaybackMonitor;
import unnamed.PlayerEventListener;
import unnamed.PlayerHelper;
import unnamed.ProgressTicker;
import unnamed.RecordingStartRunnable;
import unnamed.RecordingTask;
import unnamed.SheetDismissListener;
import unnamed.StreamRecorder;
import unnamed.SubtitleLoadTask;
import unnamed.TaskHandler;
import unnamed.ToastUtils;
import unnamed.UserLibrarySync;
import android.net.Uri;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import unnamed.AdStreamDefaults;
import unnamed.AdStreamPlayer;
import unnamed.AdStreamResources;
import unnamed.ApiClient;
import unnamed.FocusAnimationListener;
import unnamed.FocusScaleListener;
import unnamed.TrackMatch;
import unnamed.GestureController;
import unnamed.NetworkUtils;
import unnamed.PlaybackAssistant;
import unnamed.PlaybackStateHolder;
import unnamed.PlaybackStopCallback;
import unnamed.PresenceStartCallback;
import unnamed.PresenceStopCallback;
import unnamed.SubtitleSession;
import android.graphics.PorterDuff;
import android.widget.LinearLayout;
import java.lang.reflect.Type;
import java.util.Collections;
import unnamed.PlayerScaleListener;
import unnamed.LocaleUtils;
import unnamed.StreamRequestTimeout;
import unnamed.TrackSelectionDialog;
import unnamed.ActivityHelper;
import unnamed.PlaylistCacheDb;
import unnamed.PlayerGestureListener;
import unnamed.PlayerDialog;
import unnamed.LocaleHelper;
import unnamed.ExitAdCallback;
import unnamed.VodSource;
import unnamed.PlaybackHelper;
import unnamed.DispatchRunnable4;
import unnamed.ExitAdManager;
import unnamed.TickerAd;
import unnamed.ChannelSourceResolver;
import unnamed.PlayerTouchListener;
import unnamed.ExitAction;
import unnamed.ChannelList;
import unnamed.DemPrimitive;
import android.content.IntentFilter;
import android.view.KeyEvent;
import androidx.media3.common.C;
import androidx.media3.exoplayer.dash.DashMediaSource;
import java.net.URI;
import java.util.Arrays;
import java.util.UUID;
import okhttp3.OkHttpClient;
import unnamed.AdEventListener;
import unnamed.AdHandler;
import androidx.media3.exoplayer.ima.ImaServerSideAdInsertionMediaSource;
import unnamed.AdViewBinding;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import unnamed.AdsLoaderState;
import unnamed.AdsState;
import unnamed.CipherUtil;
import unnamed.ContentUiHolder;
import unnamed.DashKidInjector;
import unnamed.HashUtil;
import unnamed.HlsEmbedSource;
import unnamed.PlayerErrorMessages;

import unnamed.ResultRelay;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import unnamed.TransferCallback;
import unnamed.UrlKeyParser;
import android.app.PendingIntent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Icon;
import android.view.TextureView;
import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;
import unnamed.ActivityHolder;
import unnamed.AdLoaderHolder;
import unnamed.FallbackDataSourceFactory;
import unnamed.NameFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import unnamed.DialogDismissListener;
import unnamed.KeyHandle;
import unnamed.PlayerActionClickListener;
import unnamed.PlayerValueAdapter;
import unnamed.ResponseHandler;
import unnamed.ServiceHolder3;
import unnamed.SessionStore;
import unnamed.SyncAdjustListener;
import unnamed.SubtitleTabClickListener;
import unnamed.TrackSelectionCallback;
import unnamed.WindowInsetsListener;
import android.view.ViewGroup;
import unnamed.BackPressCallback;
import unnamed.ClickDispatcher;
import unnamed.ConsentFlowCallback;
import unnamed.AdConsentController;
import unnamed.TaskRunnable;
import unnamed.ImageLoader;
import unnamed.ItemComparator;
import unnamed.OptionsAdapter;
import unnamed.ScrollListenerAdapter;
import unnamed.SessionTracker;
import unnamed.SourceKeys;
import unnamed.StringUtils;
import unnamed.SubtitleUtils;
import unnamed.ThemeHelper;
import android.opengl.GLSurfaceView;
import android.widget.Toast;
import unnamed.AdsUtils;
import unnamed.AppStateUtils;
import unnamed.HeartbeatCallback;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Rational;
import android.widget.ProgressBar;
import unnamed.BannerLoadCallback;
import unnamed.CancelClickListener;
import unnamed.RowFocusListener;
import unnamed.SettingsClickListener;
import unnamed.SubtitleRowClickListener;
import unnamed.SubtitleSizeClickListener;
import unnamed.AdPlacement;
import unnamed.OptionClickListener;
import androidx.lifecycle.Lifecycle;
import androidx.media3.common.Timeline;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import androidx.preference.PreferenceManager;
import com.google.gson.reflect.TypeToken;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Player screen for channels and direct URLs. initializePlayer builds or reuses the player, and
 * restorePlayerState runs the one-time view and state setup.
 */
/**
 * Player screen: dispatches the control buttons through onClick and receives player events through
 * PlayerCallbacks.
 */
/**
 * Media playback activity for Live TV and VOD.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public class PlayerActivity extends AppCompatActivity implements View.OnClickListener, PlayerCallbacks {
    public static final int DEFAULT_INDEX;
    // Shared worker threads for short background jobs; Splash reads it to initialise the class.
    public static final java.util.concurrent.ExecutorService backgroundExecutor =
            java.util.concurrent.Executors.newCachedThreadPool();
    public PlayerView playerView;
    public ArrayList sourceList;
    public TaskHandle statsTask;
    public PlayerHolder playerHolder;
    public String channelId;
    public boolean isLive;
    public boolean isPlayerReady;
    public boolean isFullscreen;
    public boolean isBuffering;
    public boolean isSeeking = false;
    public CastHelper castHelper;
    public ImageButton playPauseButton;
    public boolean isInPipMode;
    public Runnable hideControlsRunnable;
    public long lastTapTime;
    public ArrayList channelList;
    public final TransferCallback playerListener;
    public boolean isOrientationLocked;
    public boolean isRetrying;
    public int screenWidth;
    public RecyclerView channelRecyclerView;
    public boolean zoomActive;
    public boolean isMuted;
    public String videoUrl;
    public View channelListPanel;
    public PlayerListener secondaryPlayerListener;
    public String channelName;
    public boolean hasError;
    public AudioManager audioManager;
    public ChannelAdapter channelAdapter;
    public int adsWaitTime;
    public boolean isVideo = false;
    public WindowManager.LayoutParams windowParams;
    public OverlayController channelOverlay;
    public TrackSelection trackSelection;
    public long startPosition;
    public boolean autoPlay;
    public ImageView brightnessIcon;
    public boolean isChannelListVisible;
    public boolean isReleased;
    public BufferSettings bufferSettings;
    public boolean isPaused;
    public ImageView volumeIcon;
    public Tracks currentTracks;
    public DrmConfig drmConfig;
    public IndicatorBar progressIndicator;
    public String headerReferer;
    public MediaSessionHelper mediaSessionHelper;
    public IndicatorBar gestureIndicator;
    public boolean isStarted;
    public boolean isCasting;
    public ConstraintLayout brightnessLayout;
    public boolean isAudioOnly;
    public int currentIndex;
    public boolean hasSubtitles;
    public TaskHandle reconnectTask;
    public ConstraintLayout volumeLayout;
    public Channel nextChannel;
    public long lastPosition;
    public boolean controlsVisible;
    public TextView brightnessText;
    public String lastChannelId;
    public MediaItem currentEntry;
    public TextView volumeText;
    public long sessionStartTime;
    public AppSettings appSettings;
    public String licenseUrl;
    public StreamResolver streamResolver;
    public boolean isBrightnessGesture;
    public long bufferStartTime;
    public MediaItem.Builder mediaItemBuilder;
    public String drmScheme;
    public String subtitleUrl;
    public boolean isVolumeGesture;
    public long totalBufferTime;
    public RemoteAction pipPlayAction;
    public String cookie;
    public boolean subtitlesEnabled;
    public AdView bannerAdView;
    public boolean statsSent;
    public RemoteAction pipPauseAction;
    public String headerOrigin;
    public FrameLayout adContainer;
    public AspectRatioHelper aspectRatioHelper;
    public String headers;
    public boolean isResumed;
    public String adUnitId;
    public int errorCount;
    public ArrayList subtitleTracks;
    public String videoTitle;
    public boolean wasPlaying;
    public ImageView lockIcon;
    public boolean isControlsLocked;
    public String category;
    public boolean isSwitchingChannel;
    public ImageView favoriteIcon;
    public ImageView channelLogo;
    public String logoUrl;
    public String lastError;
    public ImageView castIcon;
    public ImageView backButton;
    public String episodeTitle;
    public ConnectivityMonitor connectivityMonitor;
    public ImageView settingsIcon;
    public ImageButton nextButton;
    public String seasonInfo;
    public RelativeLayout loadingLayout;
    public boolean adLoaded;
    public ImageButton previousButton;
    public String mediaType;
    public TextView loadingText;
    public boolean adShown;
    public ImageView aspectRatioButton;
    public long watchStartTime;
    public final Handler controlsHandler;
    public long lastAdTime;
    public long watchedDuration;
    public TaskHandle hideControlsHandle;
    public SharedPreferences settingsPrefs;
    public boolean isDoubleTap;
    public long resumePosition;
    public String currentSubtitleLanguage;
    public Dialog settingsDialog;
    public long duration;
    public ArrayList audioTracks;
    public Dialog infoDialog;
    public String subtitleLanguage;
    public List episodeList;
    public StreamInfo currentStream;
    public String videoQuality;
    public View controlsView;
    public int selectedSpeedIndex;
    public String qualityLabel;
    public ConstraintLayout topBar;
    public TextView speedText;
    public PictureInPictureParams.Builder pipParamsBuilder;
    public ConstraintLayout bottomBar;
    public SharedPreferences videoSubtitlePrefs;
    public View centerControls;
    public SharedPreferences historyPrefs;
    public boolean isFirstPlay;
    public TaskHandle subtitleTask;
    public SharedPreferences.Editor prefsEditor;
    public DataSource.Factory sourceFactory;
    public TaskHandle seekTask;
    public String lastSubtitleUrl;
    public ChannelDatabase channelRepository;
    public ErrorHandler errorHandler;
    public int subtitleOffset;
    public FavoritesStore favoritesStore;
    public boolean isFavorite;
    public ScaleGestureDetector scaleGestureDetector;
    public boolean isZoomed;
    public ArrayList qualityList;
    public String providerName;
    public GestureDetector gestureDetector;
    public TextView titleText;
    public String country;
    public TextView subtitleText;
    public String language;
    public long lastSeekTime;
    public String genre;
    public MediaItem previousEntry;
    public boolean isTv;
    public boolean isSubtitleLoading;
    public boolean isFromHistory;
    public String sessionId;
    public SubtitleRenderer subtitleRenderer;
    public float touchStartX;
    public boolean isDualSubtitle;
    public Channel currentChannel;
    public float touchStartY;
    public boolean subtitlesLoaded;
    public boolean isExternalPlayer;
    public OverlayController infoOverlay;
    public float lastTouchX;
    public TextView primarySubtitleView;
    public View rootView;
    public float lastTouchY;
    public TextView secondarySubtitleView;
    public String[] sourceUrls;
    public EpisodeInfo episodeInfo;
    public final Handler subtitleHandler;
    public final AtomicBoolean isReleasing = new AtomicBoolean(false);
    public float unmuteVolume = 1.0F;
    public boolean isZoomEnabled = false;
    public boolean isPipRequested = false;
    public boolean isStopped = false;
    public boolean isFinishingPlayback = false;
    public final String defaultUserAgent;
    public WebView webView;
    public boolean isResolving;
    public boolean isResolved;
    public boolean isResolveFailed;
    public final SelectionState selectionState;
    public String channelTitle;
    public final SubtitleLoader subtitleLoader;
    public int selectedAudioIndex;
    public final Handler mainHandler;
    public long lastClickTime;
    public int selectedSubtitleIndex;
    public boolean isBrightnessChanged;
    public boolean isVolumeChanged;
    public boolean isSeekGesture;
    public boolean isZoomGesture;
    public int selectedVideoIndex;
    public final Handler seekHandler;
    public int seekOffset;
    public float scaleFactor;
    public boolean isScaling;
    public boolean brightnessGestureEnabled;
    public boolean volumeGestureEnabled;
    public boolean seekGestureEnabled;
    public boolean zoomGestureEnabled;
    public float initialBrightness;
    public float initialVolume;
    public byte gestureMode;
    public final int[] viewLocation;
    public final Handler gestureHandler;
    public final Handler adHandler;
    public final ArrayList subtitleCues;
    public final HashMap subtitleCache;
    public final HashMap subtitleStatusMap;
    public volatile long lastSubtitleUpdateTime;
    public Handler statsHandler;
    public int lastCueIndex;
    public final PlayerEventListener playerEventHandler;
    private static final String ChannelRe = "(?im)^\\s*Dialogue:";
    public boolean inPictureInPicture;
    public Channel channel;
    public boolean progressHeld;
    public VodPlaybackSync playbackSync;
    public ActionReceiver downloadTask;
    public ImageView fullscreenButton;
    public ImageView muteButton;
    public String contentUrl;
    public TextView titleView;
    public long durationMs;
    public Handler uiHandler;
    public long progressMs;
    public ArrayList subtitleList;
    public List<Subtitle> subtitles;
    public String categoryId;
    public View brightnessOverlay;
    public View overlayView;
    public SharedPreferences preferences;
    public View bottomView;
    public DefaultTrackSelector trackSelector;
    public PlayerTickTask tickTask;
    public boolean adsShown;
    public ScaleGestureDetector scaleDetector;
    public ArrayList cueList;
    // Position of the ticker item shown next (the ticker task moves it along cueList).
    public int epgIndex;
    public TextView channelNameView;
    public boolean castConnected;
    public boolean zoomEnabled;
    public ChannelSource currentChannelSource;
    public boolean externalSubtitlesDisabled = false;
    public boolean hasNext;
    public String currentChannelSourceCacheKey;
    public long lastFrameCaptureTime;
    public boolean gestureBrightnessEnabled;
    public boolean pipActionsInitialized;
    public boolean progressPreviewPending;
    public final Handler uiHandler2;
    private static final String TAG = "app.zaldero.com.PlayerActivity";
    private static final long EMBED_TIMEOUT_MS = 18_000L;
    private static final String TYPE_IPTV = "IPTV";
    private static final String GROUP_VIP_PLUS = "VIP_PLUS";
    private static final String TYPE_STREAMED = "Streamed";
    private static final String TYPE_APARAT = "aparat";
    private static final String TYPE_FACEBOOK = "Fb360";
    private static final String TYPE_PPV = "PPV";
    private static final String TYPE_EXTERNAL_LIVE = "ExternalLive";
    public List<VodSource> playlist;
    public ExoPlayer player;
    public boolean doubleTapZoomEnabled;
    public ImageButton selectTracksButton;
    public Runnable pendingRunnable;
    public long startPositionMs;
    public ChannelSource currentSource;
    public boolean bgAudioBlocked;
    public ImageView brightnessIcon2;
    public String episodeCode;
    public boolean isCompact;
    public boolean isIptv;
    public boolean showEntryInterstitial;
    public boolean skipEntryInterstitial;
    public ImageView fullscreenManualButton;
    public String userAgent;
    public boolean isLoadingSources = false;
    public String customHeaders;
    public ImageView backgroundIcon;
    public ImageView settingsButton;
    public String sourceType;
    public ImageButton favoriteButton;
    public String sourceGroup;
    public ImageView recordButton;
    public long videoId;
    public long contentId;
    public boolean safeStartVolumeApplied;
    public long episodeId;
    public long sourceId;
    public String uniqueCode;
    public View moviesController;
    public TextView overlaySubtitleView;
    public boolean captionsEnabled;
    public PlayerSession playerSession;
    public ApiClient apiClient;
    public AdLoader adLoader;
    public String title;
    public String fallbackUrl;
    public TextView optionLabel;
    public String playbackScope;
    public String vodSessionUuid;
    public AdRequester adRequester;
    public boolean fadeControls;
    public TextView netStatsText;
    public View overlayView2;
    public TextView onlineUsersBadge;
    public final AtomicBoolean initializing = new AtomicBoolean(false);
    public boolean stopReported;
    public final ConfigCache activityCallbacks;
    public String sourceLabel;
    public int lastReportedPosition;
    public boolean isDestroyRequested;
    public int onlineCount;
    public boolean isFetchingCode;
    public float brightness;
    public byte pendingCommand;
    public final ArrayList logEntries;
    public CastSession castSession;
    public PlayerHelper playerHelper;
    public boolean isLiveStream;
    public PlayerHelper secondaryPlayerHelper;
    public boolean muted;
    public boolean backgroundPlayback;
    public WindowManager.LayoutParams windowLayoutParams;
    public PlaybackMonitor playbackMonitor;
    public boolean autoPlayPending;
    public boolean isRecordingRequested;
    public ImageView statusIcon;
    public StreamRecorder executor;
    public String playerContentId;
    public BottomSheetDialog loadingDialog;
    public PlayerAction hideControlsTask;
    public boolean adsLoaded;
    public boolean isLocked;
    public String selectedSourceKey;
    public TextView statusText;
    public long accumulatedWatchMs;
    public long firstPlaybackTimestamp;
    public String apiErrorCode;
    public String apiErrorMessage;
    public ImageView logoImage;
    public ImageButton menuButton;
    public PlayerEventListener playbackListener;
    public boolean isSeries;
    public Dialog errorDialog;
    public ArrayList trackItems;
    public Subtitle selectedSubtitle;
    public View controlsScrim;
    public PlayerEventListener trackListener;
    public EpgLoader epgLoader;
    public PlayerEventListener sessionListener;
    public int retryAttempts;
    public ChannelDatabase channelDatabase;
    public String savedLanguage;
    public String[] channelTags;
    public boolean pausedByUser = false;
    public boolean resumeDirectPlay;
    public final ProgressTicker progressTicker;
    public int selectedTrackIndex;
    public boolean isPipActive;
    public final Handler progressHandler;
    public float zoomScale;
    public boolean gestureVolumeEnabled = false;
    public boolean pinchZoomEnabled;
    public float lastVolume;
    public final Handler backgroundHandler;
    public PlayerTickTask netStatsTask;
    public ArrayList<ChannelSource> channelSources;
    public boolean controlsLocked;
    public boolean playerReady;
    public TrackSelectionParameters trackParameters;
    public boolean playbackRequested;
    public PlayerTickTask controlsHideTask;
    public TextView positionText;
    public ImaAdsLoader clientAdsLoader;
    public TextView durationText;
    public long lastSaveElapsedMs;
    public ContentUiHolder serverSideAdsLoader;
    public SubtitleSession subtitleSession;
    public AdsLoaderState serverSideAdsState;
    public String assetId;
    public AdView bannerAd;
    public boolean sourceSelectionSaved;
    public String posterUrl;
    public PlaybackAssistant playbackAssistant;
    public boolean sourceLoading;
    public boolean sourceFailed;
    public boolean fallbackStarted;
    public RelativeLayout controlsContainer;
    public TextView controlsTitleText;
    public String contentTitle;
    public String contentPoster;
    public View loadingView;
    public boolean pipRequested;
    public PlayerTickTask subtitleTickTask;
    public GestureController gestureController;
    public PlayerTickTask bannerHideTask;
    public TextView vodTitleView;
    public boolean backgroundAudioEnabled;
    public long lastInteractionTime;
    public boolean isCleanupDone;
    public boolean presenceStarted;
    public boolean presenceStopped;
    public int currentSourceIndex;
    public boolean sourcePrewarmDone;
    public PlaybackState3 sourceAdapter;
    public boolean hasPendingOverlayRefresh;
    public ChannelSourceResolver sourceResolver;
    public PlayerDialog dialog;
    public PlaybackHelper playbackHelper;
    public ArrayList sources;
    public boolean tracksReady;
    public ImageView qualityButton;
    public boolean firstFrameRendered;
    public ImageView subtitleButton;
    public PlaylistCacheDb playlistCacheDb;
    public boolean isDragging;
    public String embedCode;
    public TextView brightnessText2;
    public boolean hasSeeked;
    public long positionTag;
    public PlayerTickTask errorListener;
    public String notificationTitle;
    public int subtitleOffsetMs;
    public View secondaryOverlayView;
    public PlayerTickTask errorListener2;
    public String activeSubtitleKey;
    public ChannelList channelListData;
    public int subtitleGeneration;
    public String backdropPath;
    public PlayerDialog overlayDialog;
    public boolean isResume;
    public ChannelSourceResolver activeRequest;
    public boolean gestureLocked;
    public final Handler uiHandler3;
    public float brightnessLevel;
    private static final int EMPTY_POSITION = -1;
    public DefaultBandwidthMeter bandwidthMeter;
    public DataSource.Factory dataSourceFactory;
    public boolean embedSourceActive;
    public DataSource.Factory altDataSourceFactory;
    public boolean isPlaying;
    public boolean pendingPlayWhenReady;
    public Tracks castState;
    // The live track key whose saved selection was last applied, so it is applied once per key.
    public String restoredTrackKey;
    public int itemIndex;
    public PlayerTickTask controlsHideRunnable;
    public long cachedPositionMs;
    public AdHandler adManager;
    public ImageView closeButton2;
    public long bufferStart;
    public long lastUpdateTime;
    public MediaSource mediaSource;
    public ExoPlayer.Builder playerBuilder;
    public boolean admobEnabled;
    public DefaultDrmSessionManager drmSessionManager;
    public VodSource currentSubtitleSource;
    public boolean doubleTapEnabled;
    public boolean isReleasingPlayer;
    public volatile long bytesReceived;
	public boolean resumePending;
	public boolean resumeApplied;
	public Runnable pendingAction;
	public FallbackDataSourceFactory mediaDataSourceFactory;
	public String currentVideoId;
	public boolean playerAttached;
	public ActionReceiver playbackReceiver;
	public PlayerAction progressTask;
	public boolean overlayShown;
	public boolean errorShown;
	public Tracks audioTrackGroups;
	public boolean singleConnectionSource;
	public boolean castAvailable;
	public String subtitlesJson;
	public boolean singleConnectionAccount;
	public boolean subtitlesVisible;
	public ImageView audioButton;
	public ImageView lockButton;
	public Dialog activeDialog;
	public TextView syncValueView;
	public boolean overlayVisible;
	public Tracks textTrackGroups;
	public AdLoaderHolder adLoaderHolder;
	public Tracks videoTrackGroups;
	public boolean isFetchingSubtitles;
	public boolean seekInProgress;
	public VodSource currentVodSource;
	public boolean playbackStarted;
	public int lastFrameCapturePosition;
	public boolean seekPending;
	public boolean bufferingShown;
	public int seekOffsetMs;
	public boolean speedChanged;
	public boolean bufferingVisible;
	public final Handler retryHandler;
	public final ArrayList pendingSubtitles;
    public boolean isPlayableFixed;
    public boolean bannerEnabled;
    public boolean pendingRestart;
    public boolean includeUnselectedTracks;
    public boolean bottomMarginRaised;
    public int requestedOrientationMode;
    public String channelLogoUrl;
    public SessionStore sessionStore;
    public ImageView fullscreenStretchButton;
    public boolean fillModeEnabled;
    public Dialog subtitleDialog;
    public boolean inactiveMode;
    public boolean canHandleAddonSubtitles;
    public boolean bannerAdShown = false;
    public boolean playerConnected;
    public final ConfigCache vodResolvedHeadersCache;
    public int touchPointerCount;
    public boolean isPanning;
    public float panStartX;
    public float panStartY;
    public final Handler uiHandler4;
    public boolean playbackPrepared;
    public boolean isLowQuality;
    public boolean resumeHandled;
    public ImageButton controlButton;
    public boolean isScraped;
    public RecyclerView sourcesRecyclerView;
    public boolean videoAdsEnabled;
    public String scrapeKey;
    public View sourceSelectorPanel;
    public String videoAdTagUrl;
    public StreamRecorder playerController;
    public PlayerAction periodicTask;
    public ConstraintLayout rootLayout;
    public boolean resolvingSource;
    public boolean fullAccess;
    public long startTimeMs;
    public boolean channelInfoShown;
    public RemoteAction muteAction;
    public boolean isVipPlusIptv;
    public ArrayList pipActions;
    public String iptvListName;
    public SessionTracker sessionTracker;
    public OptionsAdapter optionsAdapter;
    public boolean isPrivate;
    public ChannelSource currentMedia;
    public View channelInfoLayout;
    public boolean hideSubtitleButton = false;
    public boolean disableProgressTracking = false;
    public final String screenTag;
    public boolean vodReady;
    public String mediaKey;
    public boolean retryScheduled;
    public boolean hasPendingChannel;
    public boolean adShowing2;
    public FrameLayout bannerContainer;
    public String baseUrl;
    public PlaylistCacheDb downloadProgress;
    public String channelName3;
    public String channelName4;
    public View infoButton;
    public PlayerTickTask hideUiTask;
    public float currentBrightness;
    public VodSource currentVideoSource;
    public final String activityTag;
    public final Timeline.Period period;
    public final Timeline.Window gestureState;
    public boolean isActivityStarted;
    public float lastX;
    public boolean adsShown2;
    public boolean isScreenOn;
    public float lastY;
    public final Handler infoHandler;
	public boolean livePipAllowed;
	public boolean playbackFailed;
	public Tracks trackGroups;
	public boolean playbackHandled;
	public boolean sourceFallbackTriggered;
	public RemoteAction volumeUpAction;
	public RemoteAction volumeOffAction;
	public String bannerAdUnitId;
	public ImageView overlayImage;
	public String playLabel;
	public String pauseLabel;
	public String volumeUpLabel;
	public String volumeOffLabel;
	public String currentPlaybackId;
	public String resolvedPlaybackUrl;
	public ConfigCache configCache;
	public boolean keepScreenOn;
	public float pinchStartScale;
	public boolean controllerLocked = false;
	public boolean onlineSubtitlesDisabled = false;
	public boolean resolvePreloadAllowed;
	public boolean hasExternalSubtitles;
    public TextView infoText;
    public AdView adView;
    public PlayerTickTask errorTickTask;
    public float downX;
    public float downY;
    public AdPlacement adPlacement;
    public boolean hdToggleVisible;

    static {
        DEFAULT_INDEX = 0;
    }

    public PlayerActivity() {
        defaultUserAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.128 Safari/537.36";
        webView = null;
        isResolving = false;
        isResolved = false;
        isResolveFailed = false;
        SelectionState state = new SelectionState();
        state.seenIds = new HashSet<>();
        state.seenLanguages = new HashSet<>();
        state.seenLabels = new HashSet<>();
        state.lastKey = "";
        selectionState = state;
        channelTitle = "";
        subtitleLoader = new SubtitleLoader();
        selectedAudioIndex = -1;
        mainHandler = new Handler(Looper.getMainLooper());
        lastClickTime = 0L;
        selectedSubtitleIndex = -1;
        isBrightnessChanged = false;
        isVolumeChanged = false;
        isSeekGesture = false;
        isZoomGesture = false;
        selectedVideoIndex = -1;
        seekHandler = new Handler(Looper.getMainLooper());
        seekOffset = 0;
        scaleFactor = 1.0F;
        isScaling = false;
        brightnessGestureEnabled = true;
        volumeGestureEnabled = true;
        seekGestureEnabled = true;
        zoomGestureEnabled = true;
        initialBrightness = -1.0F;
        initialVolume = -1.0F;
        gestureMode = 0;
        viewLocation = new int[2];
        gestureHandler = new Handler(Looper.getMainLooper());
        adHandler = new Handler(Looper.getMainLooper());
        subtitleCues = new ArrayList<>();
        subtitleCache = new HashMap<>();
        subtitleStatusMap = new HashMap<>();
        lastSubtitleUpdateTime = 0L;
        statsHandler = new Handler(Looper.getMainLooper());
        lastCueIndex = -1;
        playerEventHandler = new PlayerEventListener(this, null);
        controlsHandler = new Handler(Looper.getMainLooper());
        subtitleHandler = new Handler(Looper.getMainLooper());
        uiHandler2 = new Handler(Looper.getMainLooper());
        uiHandler3 = new Handler(Looper.getMainLooper());
        uiHandler4 = new Handler(Looper.getMainLooper());
        progressHandler = new Handler(Looper.getMainLooper());
        backgroundHandler = new Handler(Looper.getMainLooper());
        retryHandler = new Handler(Looper.getMainLooper());
        infoHandler = new Handler(Looper.getMainLooper());
        // The failed-source registry: normalized URLs (context), failed titles (prefs) and titles already reported (key).
        ConfigCache failedSources = new ConfigCache();
        failedSources.context = new HashSet<>();
        failedSources.prefs = new HashSet<>();
        failedSources.key = new HashSet<>();
        failedSources.listener = "";
        activityCallbacks = failedSources;
        vodResolvedHeadersCache = new ConfigCache();
        logEntries = new ArrayList<>();
        pendingSubtitles = new ArrayList<>();
        progressTicker = new ProgressTicker(this);
        playerListener = new TransferCallback(this);
        screenTag = "PlayerActivity";
        activityTag = "PlayerActivity";
        period = new Timeline.Period();
        gestureState = new Timeline.Window();
    }

    public static boolean equalsIgnoreCaseOrBothEmpty(String first, String second) {
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            return first.equalsIgnoreCase(second);
        }
        return TextUtils.isEmpty(first) && TextUtils.isEmpty(second);
    }

    // Cleans a region code; placeholder values such as "all" or "world" give an empty string.
    public static String normalizeRegionCode(String value) {
        if (!TextUtils.isEmpty(value)) {
            String cleaned = value.trim().replace("[", "").replace("]", "").replace("{", "").replace("}", "").replace("\"", "")
                    .replace("'", "").trim();
            if (!TextUtils.isEmpty(cleaned) && !"0".equals(cleaned) && !"null".equalsIgnoreCase(cleaned)
                    && !"undefined".equalsIgnoreCase(cleaned) && !"all".equalsIgnoreCase(cleaned) && !"any".equalsIgnoreCase(cleaned)
                    && !"global".equalsIgnoreCase(cleaned) && !"world".equalsIgnoreCase(cleaned)
                    && !"worldwide".equalsIgnoreCase(cleaned) && !"none".equalsIgnoreCase(cleaned) && !"".equalsIgnoreCase(cleaned)
                    && !"false".equalsIgnoreCase(cleaned)) {
                return LocaleUtils.normalizeCountryCode(cleaned).toUpperCase(Locale.US);
            }
        }
        return "";
    }

    // Copies every value the target lacks from the source stream.
    public static void fillMissingStreamFields(StreamInfo source, StreamInfo target) {
        if (TextUtils.isEmpty(target.getUrl())) {
            target.setUrl(source.getUrl());
        }
        if (TextUtils.isEmpty(target.getName())) {
            target.setName(source.getName());
        }
        if (TextUtils.isEmpty(target.getReferer())) {
            target.setReferer(source.getReferer());
        }
        if (TextUtils.isEmpty(target.getOrigin())) {
            target.setOrigin(source.getOrigin());
        }
        if (TextUtils.isEmpty(target.getUserAgent())) {
            target.setUserAgent(source.getUserAgent());
        }
        if (TextUtils.isEmpty(target.getDrmScheme())) {
            target.setDrmScheme(source.getDrmScheme());
        }
        if (TextUtils.isEmpty(target.getDrmLicenseUrl())) {
            target.setDrmLicenseUrl(source.getDrmLicenseUrl());
        }
        if (TextUtils.isEmpty(target.getHeaders())) {
            target.setHeaders(source.getHeaders());
        }
        if (TextUtils.isEmpty(target.getCookie())) {
            target.setCookie(source.getCookie());
        }
        if (TextUtils.isEmpty(target.getFormat())) {
            target.setFormat(source.getFormat());
        }
        target.setLive(target.isLive() || source.isLive());
    }

    public static String normalizeLanguageCode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value.trim().toLowerCase(Locale.US);
    }

    // Scores the supported tracks of the given type against the saved preference and
    // returns the best one if its score reaches the threshold for that type.
    public static TrackCandidate findBestTrack(Tracks tracks, int trackType, JSONObject preference) {
        if (preference != null) {
            ListIterator<Tracks.Group> iterator = tracks.getGroups().listIterator(0);
            int bestScore = Integer.MIN_VALUE;
            TrackCandidate best = null;
            while (iterator.hasNext()) {
                Tracks.Group entry = iterator.next();
                if (entry != null) {
                    TrackGroup group = entry.getMediaTrackGroup();
                    if (group.type == trackType) {
                        for (int trackIndex = 0; trackIndex < entry.length; trackIndex++) {
                            if (entry.isTrackSupported(trackIndex, false)) {
                                Format format = group.getFormat(trackIndex);
                                int score;
                                if (format != null) {
                                    int bitrate = format.bitrate;
                                    if (getTrackType(format) == trackType) {
                                        int idScore = scoreStringMatch("", 90, format.id, preference);
                                        int labelScore = scoreStringMatch("label", 70, format.label, preference) + idScore;
                                        int languageScore = scoreStringMatch("language", trackType == 2 ? 10 : 70, format.language, preference) + labelScore;
                                        int mimeScore = scoreStringMatch("sampleMimeType", 30, format.sampleMimeType, preference) + languageScore;
                                        score = scoreStringMatch("codecs", 20, format.codecs, preference) + mimeScore;
                                        int partialScore;
                                        int bitrateScore;
                                        if (trackType == 2) {
                                            int heightScore = scoreIntMatch(preference, "height", format.height, 100) + score;
                                            partialScore = scoreIntMatch(preference, "width", format.width, 70) + heightScore;
                                            bitrateScore = scoreIntMatch(preference, "bitrate", bitrate, 35);
                                            score = partialScore + bitrateScore;
                                        } else if (trackType != 1) {
                                            if (trackType == 3) {
                                                int roleScore = scoreIntMatch(preference, "roleFlags", format.roleFlags, 15) + score;
                                                score = scoreIntMatch(preference, "selectionFlags", format.selectionFlags, 10) + roleScore;
                                            }
                                        } else {
                                            int channelScore = scoreIntMatch(preference, "channelCount", format.channelCount, 45) + score;
                                            partialScore = scoreIntMatch(preference, "sampleRate", format.sampleRate, 35) + channelScore;
                                            bitrateScore = scoreIntMatch(preference, "bitrate", bitrate, 20);
                                            score = partialScore + bitrateScore;
                                        }
                                    } else {
                                        score = Integer.MIN_VALUE;
                                    }
                                } else {
                                    score = Integer.MIN_VALUE;
                                }
                                if (score > bestScore) {
                                    best = new TrackCandidate(entry, trackIndex, (byte) 7);
                                    bestScore = score;
                                }
                            }
                        }
                    }
                }
            }
            int threshold;
            if (trackType == 2) {
                threshold = 70;
            } else {
                threshold = 60;
                if (trackType != 1 && trackType != 3) {
                    threshold = Integer.MAX_VALUE;
                }
            }
            if (bestScore >= threshold) {
                return best;
            }
        }
        return null;
    }

    public static String normalizeLabel(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value.trim().toLowerCase(Locale.US);
    }

    // XORs the text with a fixed key and returns it Base64-encoded, or "" on failure.
    public static String encodeWithKey(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String trimmed = value.trim();
        if (trimmed.length() > 8192) {
            return "";
        }
        try {
            Charset charset = StandardCharsets.UTF_8;
            byte[] bytes = trimmed.getBytes(charset);
            byte[] keyBytes = "".getBytes(charset);
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= keyBytes[i % keyBytes.length];
            }
            return "" + Base64.encodeToString(bytes, 2);
        } catch (OutOfMemoryError | Exception e) {
            return "";
        }
    }

    public static View findDialogView(Dialog dialog, int id) {
        if (dialog == null) {
            return null;
        }
        return dialog.findViewById(id);
    }

    // Parses ASS/SSA dialogue lines; if none are found, falls back to SRT-style cue blocks.
    public static ArrayList parseSubtitles(String content) {
        String text = content.replace("\r\n", "\n").replace("\r", "\n");
        if (!text.isEmpty() && text.charAt(0) == '\ufeff') {
            text = text.substring(1);
        }
        String[] lines = text.split("\n", -1);
        String lowerText = text.toLowerCase(Locale.US);
        if (lowerText.contains("[events]") || lowerText.contains("\ndialogue:") || lowerText.startsWith("dialogue:")
                || lowerText.contains("[script info]")) {
            ArrayList cues = new ArrayList<>();
            int textIndex = 9;
            int startIndex = 1;
            int endIndex = 2;
            for (String line : lines) {
                String trimmedLine = line.trim();
                String lowerLine = trimmedLine.toLowerCase(Locale.US);
                if (lowerLine.startsWith("format:") && lowerLine.contains("text")) {
                    String[] columns = trimmedLine.substring(trimmedLine.indexOf(58) + 1).split(",");
                    for (int column = 0; column < columns.length; column++) {
                        String columnName = columns[column].trim().toLowerCase(Locale.US);
                        if (columnName.equals("start")) {
                            startIndex = column;
                        } else if (columnName.equals("end")) {
                            endIndex = column;
                        } else if (columnName.equals("text")) {
                            textIndex = column;
                        }
                    }
                } else if (lowerLine.startsWith("dialogue:")) {
                    String[] fields = trimmedLine.substring(trimmedLine.indexOf(58) + 1).split(",", textIndex + 1);
                    if (fields.length > textIndex && fields.length > startIndex && fields.length > endIndex) {
                        try {
                            long startMs = parseTimestampMs(fields[startIndex].trim());
                            long endMs = parseTimestampMs(fields[endIndex].trim());
                            if (endMs <= startMs) {
                                endMs = startMs + 250L;
                            }
                            String dialogue = fields[textIndex].replace("", "\n").replace("", "\n").replace("", " ")
                                    .replaceAll("", "");
                            StringBuilder builder = new StringBuilder();
                            String[] dialogueLines = dialogue.split("\n", -1);
                            for (String dialogueLine : dialogueLines) {
                                String cleaned = stripHtmlTags(dialogueLine);
                                if (!TextUtils.isEmpty(cleaned)) {
                                    if (builder.length() > 0) {
                                        builder.append('\n');
                                    }
                                    builder.append(cleaned);
                                }
                            }
                            if (builder.length() > 0) {
                                cues.add(new SubtitleCue(startMs, endMs, builder.toString()));
                            }
                        } catch (NumberFormatException e) {}
                    }
                }
            }
            if (!cues.isEmpty()) {
                return cues;
            }
        }
        ArrayList cues = new ArrayList<>();
        Pattern pattern = Pattern.compile("");
        for (int i = 0; i < lines.length; i++) {
            Matcher matcher = pattern.matcher(lines[i].trim());
            if (matcher.matches()) {
                long startMs = parseTimestampMs(matcher.group(1));
                long endMs = Math.max(startMs + 250L, parseTimestampMs(matcher.group(2)));
                StringBuilder builder = new StringBuilder();
                while (true) {
                    i++;
                    if (i >= lines.length || TextUtils.isEmpty(lines[i].trim())) {
                        break;
                    }
                    String cleaned = stripHtmlTags(lines[i]);
                    if (!TextUtils.isEmpty(cleaned)) {
                        if (builder.length() > 0) {
                            builder.append('\n');
                        }
                        builder.append(cleaned);
                    }
                }
                if (builder.length() > 0) {
                    cues.add(new SubtitleCue(startMs, endMs, builder.toString()));
                }
            }
        }
        return cues;
    }

    // Converts "[hh:]mm:ss[.fff]" (comma or dot before the fraction) to milliseconds.
    public static long parseTimestampMs(String timestamp) {
        String[] parts = timestamp.trim().replace(',', '.').split(":");
        int length = parts.length;
        long noFraction = 0L;
        long hours;
        int index;
        if (length == 3) {
            hours = Long.parseLong(parts[0].trim());
            index = 1;
        } else {
            index = 0;
            hours = 0L;
        }
        int secondsIndex = index + 1;
        long minutes = Long.parseLong(parts[index].trim());
        String[] secondParts = parts[secondsIndex].trim().split("\\.");
        return ((hours * 60L + minutes) * 60L + Long.parseLong(secondParts[0].trim())) * 1000L
                + (secondParts.length > 1 ? Long.parseLong((secondParts[1].trim() + "000").substring(0, 3)) : noFraction);
    }

    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (value != null) {
                String trimmed = value.trim();
                if (!trimmed.isEmpty() && !"null".equalsIgnoreCase(trimmed)) {
                    return trimmed;
                }
            }
        }
        return "";
    }

    public static String hashPrefix(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < Math.min(12, digest.length); i++) {
                builder.append(String.format(Locale.US, "", Byte.valueOf(digest[i])));
            }
            return builder.toString();
        } catch (Exception e) {
            return Integer.toHexString((value == null ? "" : value).hashCode());
        }
    }

    public static String formatTime(long seconds) {
        long total = Math.max(0L, seconds);
        long hours = total / 3600L;
        long minutes = total % 3600L / 60L;
        long secs = total % 60L;
        if (hours > 0L) {
            return String.format(Locale.US, "", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(secs));
        }
        return String.format(Locale.US, "", Long.valueOf(minutes), Long.valueOf(secs));
    }

    public static byte[] readAllBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        while ((length = input.read(buffer)) != -1) {
            output.write(buffer, 0, length);
        }
        return output.toByteArray();
    }

    public static String stripHtmlTags(String html) {

        if (html == null) return "";

        html = html.replaceAll("", "");
        html = html.replaceAll("", "");
        html = html.replace("", " ");
        html = html.replace("", "&");
        html = html.replace("", "<");
        html = html.replace("", ">");
        html = html.replace("&quot;", "\"");
        html = html.replace("&#39;", "'");
        return html.trim();

    }

    /**
     * گرفتن محتوای فایل اعم از متن ساده، gzip یا zip.
     */
    public static byte[] decompressIfArchive(byte[] data) throws IOException {
        if (data.length >= 2 && (data[0] & 0xFF) == 0x1F && (data[1] & 0xFF) == 0x8B) {
            try (GZIPInputStream gzipInputStream = new GZIPInputStream(
                    new java.io.ByteArrayInputStream(data))) {
                return readAllBytes(gzipInputStream);
            }
        }
        if (data.length >= 4
                && data[0] == 'P'
                && data[1] == 'K'
                && data[2] == 3
                && data[3] == 4) {
            try (ZipInputStream zipInputStream = new ZipInputStream(
                    new java.io.ByteArrayInputStream(data))) {
                ZipEntry entry;
                byte[] fallback = null;
                while ((entry = zipInputStream.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    byte[] entryData = readAllBytes(zipInputStream);
                    if (fallback == null && entryData.length > 0) {
                        fallback = entryData;
                    }
                    String name = entry.getName() == null ? "" : entry.getName().toLowerCase(Locale.US);
                    if (name.endsWith("")
                            || name.endsWith("")
                            || name.endsWith("")
                            || name.endsWith("")
                            || name.endsWith(".sub")
                            || name.endsWith(".txt")) {
                        return entryData;
                    }
                }
                if (fallback != null) {
                    return fallback;
                }
            }
        }
        return data;
    }

    public static String readFileAsText(File file) throws IOException {
        try (InputStream inputStream = new FileInputStream(file)) {
            byte[] rawBytes = decompressIfArchive(readAllBytes(inputStream));
            return decodeText(rawBytes);
        }
    }

    public static String decodeText(byte[] rawBytes) {

        if (rawBytes.length == 0) return "";

        // ---------- نشانه‌های ترتیب بایت یا utf-8 bom ----------
        if (rawBytes.length >= 3
                && (rawBytes[0] & 0xFF) == 0xEF
                && (rawBytes[1] & 0xFF) == 0xBB
                && (rawBytes[2] & 0xFF) == 0xBF) {
            return pickBestText(
                    new String(rawBytes, 3, rawBytes.length - 3, StandardCharsets.UTF_8)
            );
        }

        if (rawBytes.length >= 2
                && (rawBytes[0] & 0xFF) == 0xFF
                && (rawBytes[1] & 0xFF) == 0xFE) {
            return new String(rawBytes, 2, rawBytes.length - 2, StandardCharsets.UTF_16LE);
        }

        if (rawBytes.length >= 2
                && (rawBytes[0] & 0xFF) == 0xFE
                && (rawBytes[1] & 0xFF) == 0xFF) {
            return new String(rawBytes, 2, rawBytes.length - 2, StandardCharsets.UTF_16BE);
        }

        // ----------- حدس utf-16 بر پایه نمونه‌ها -----------
        int sampleSize = Math.min(rawBytes.length, 400);

        int evenZeros = 0;
        int oddZeros = 0;

        for (int i = 0; i < sampleSize; i++) {
            if (rawBytes[i] == 0) {
                if ((i & 1) == 0) evenZeros++;
                else oddZeros++;
            }
        }

        // اگر بیش از یک چهارم نمونه‌ها صفر باشند، به صورت utf-16 دیکد شود
        if ((evenZeros + oddZeros) * 4 > sampleSize) {
            Charset guessed = (evenZeros >= oddZeros)
                    ? StandardCharsets.UTF_16BE
                    : StandardCharsets.UTF_16LE;

            return new String(rawBytes, guessed);
        }

        // ----------- تلاش برای تشخیص utf-8 ------
        ArrayList<String> candidates = new ArrayList<>();

        try {
            CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder();
            decoder.onMalformedInput(CodingErrorAction.REPORT);
            decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
            candidates.add(decoder.decode(ByteBuffer.wrap(rawBytes)).toString());
        } catch (CharacterCodingException ignored) {
            // utf-8 معتبر نیست
        }

        tryAddDecodedText("windows-1256", candidates, rawBytes);
        tryAddDecodedText("x-windows-1256", candidates, rawBytes);
        tryAddDecodedText("ISO-8859-1", candidates, rawBytes);
        tryAddDecodedText("windows-1252", candidates, rawBytes);

        if (candidates.isEmpty()) {
            candidates.add(new String(rawBytes, StandardCharsets.ISO_8859_1));
        }

        // ---------- انتخاب بهترین نسخه ----------
        return pickBestText(candidates.toArray(new String[0]));
    }

    public static void tryAddDecodedText(
            String codecName,
            ArrayList<String> output,
            byte[] rawBytes
    ) {

        try {
            String text = new String(rawBytes, Charset.forName(codecName));
            if (!TextUtils.isEmpty(text) && !output.contains(text)) {
                output.add(text);
            }
        } catch (Exception ignored) {
            // charset پشتیبانی نمی‌شود
        }
    }

    public static String pickBestText(String... inputs) {

        if (inputs == null || inputs.length == 0) {
            return "";
        }

        // نامزدهای یکتا، همراه با نسخه‌ی ترمیم‌شده با windows-1256
        List<String> uniqueCandidates = new ArrayList<>();
        for (String input : inputs) {
            if (TextUtils.isEmpty(input)) continue;
            if (!uniqueCandidates.contains(input)) {
                uniqueCandidates.add(input);
            }
            if (!TextUtils.isEmpty(input) && looksLikeMojibake(input)) {
                ByteArrayOutputStream fixedBytes = new ByteArrayOutputStream();
                for (int i = 0; i < input.length(); i++) {
                    char chr = input.charAt(i);

                    if (chr <= 0xFF) {
                        fixedBytes.write((byte) chr);
                    } else if (chr == '\n' || chr == '\r' || chr == '\t') {

                        fixedBytes.write((byte) chr);
                    }
                }

                String repaired = null;

                if (fixedBytes.size() > 0) {

                    try {
                        repaired = new String(
                                fixedBytes.toByteArray(),
                                Charset.forName("windows-1256")
                        );
                    } catch (Exception ignored) {}
                }

                if (!TextUtils.isEmpty(repaired) && !uniqueCandidates.contains(repaired)) {
                    uniqueCandidates.add(repaired);
                }
            }
        }

        String bestValue = "";
        int bestScore = Integer.MIN_VALUE;

        for (String candidate : uniqueCandidates) {

            if (TextUtils.isEmpty(candidate)) {
                if (Integer.MIN_VALUE / 2 > bestScore) {
                    bestScore = Integer.MIN_VALUE / 2;
                    bestValue = candidate;
                }
                continue;
            }

            int length = Math.min(candidate.length(), 20000);

            int arabic = 0;
            int latin = 0;
            int weak = 0;
            int control = 0;
            int ascii = 0;

            for (int i = 0; i < length; i++) {

                char chr = candidate.charAt(i);

                if (chr >= 0x0600 && chr <= 0x06FF) {
                    arabic++;
                    continue;
                }

                if (chr >= 0x00C0 && chr <= 0x00FF) {
                    latin++;
                    continue;
                }

                if (chr == 0xFFFD) {
                    weak++;
                    continue;
                }

                if (Character.isISOControl(chr)
                        && chr != '\n'
                        && chr != '\r'
                        && chr != '\t') {

                    control++;
                    continue;
                }

                if ((chr >= 'a' && chr <= 'z')
                        || (chr >= 'A' && chr <= 'Z')
                        || (chr >= '0' && chr <= '9')) {

                    ascii++;
                }
            }

            int cueScore = 0;

            Matcher cueMatcher =
                    Pattern.compile("")
                            .matcher(candidate);

            while (cueMatcher.find()
                    && cueScore < 200) {

                cueScore++;
            }

            int assScore = 0;

            Matcher assMatcher =
                    Pattern.compile(ChannelRe)
                            .matcher(candidate);

            while (assMatcher.find()
                    && assScore < 200) {

                assScore++;
            }

            int mojibakePenalty =
                    looksLikeMojibake(candidate)
                            ? 3500
                            : 0;

            int score =

                    (cueScore * 2500)

                            + (assScore * 1800)

                            + (arabic * 35)

                            - (latin * 22)

                            - (weak * 800)

                            - (control * 1200)

                            + Math.min(ascii, 1200)

                            - mojibakePenalty;

            if (score > bestScore) {

                bestScore = score;
                bestValue = candidate;
            }
        }

        return bestValue != null
                ? bestValue
                : "";
    }

    public static String formatMillis(int millis) {
        if (millis == 0) {
            return "";
        }
        return String.format(Locale.US, "", Float.valueOf(millis / 1000.0F));
    }

    public static void putIfNotEmpty(JSONObject object, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            object.put(key, value);
        }
    }

    public static String getSourceKey(ChannelSource source) {
        if (source == null) {
            return "";
        }
        if (source.id > 0L) {
            return "source_id_" + source.id;
        }
        String typeOrQuality = firstNonEmpty(source.getSourceType(), source.getQuality());
        return firstNonEmpty(source.getUrl(), source.getSourceTitle(),
                !TextUtils.isEmpty(typeOrQuality)
                        ? new StringBuilder(source.getSourceType()).append("|").append(source.getQuality()).toString()
                        : "");
    }

    public static String getSubtitleKey(Subtitle subtitle) {
        String key = subtitle.getDisplayName();
        if (!TextUtils.isEmpty(key)) {
            return key.trim();
        }
        return firstNonEmpty(subtitle.getUrl(), subtitle.getPrepareUrl(), "").trim();
    }

    public static void hideViewImmediately(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setAlpha(0.84F);
        view.setVisibility(View.GONE);
    }

    // اندازه را طوری کوچک می‌کند که در 480x270 جا شود
    public static Pair<Integer, Integer> fitPreviewSize(int width, int height) {
        int safeWidth = Math.max(1, width);
        int safeHeight = Math.max(1, height);
        float scale = Math.min(480.0F / safeWidth, 270.0F / safeHeight);
        if (scale >= 1.0F) {
            return new Pair<>(safeWidth, safeHeight);
        }
        return new Pair<>(Math.max(1, Math.round(safeWidth * scale)), Math.max(1, Math.round(safeHeight * scale)));
    }

    public static void fadeOutView(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.animate().cancel();
            view.animate().alpha(0.0F).setDuration(120L).withEndAction(new ViewHideEndAction(view, (byte) 2)).start();
        }
    }

    // 2 = ویدیو، 1 = صدا، 3 = متن، -1 = نامشخص
    public static int getTrackType(Format format) {
        if (format != null) {
            if (isVideoFormat(format)) {
                return 2;
            }
            String mimeType = format.sampleMimeType == null ? "" : format.sampleMimeType.toLowerCase(Locale.US);
            if (mimeType.startsWith("audio/") || format.channelCount > 0 || format.sampleRate > 0) {
                return 1;
            }
            if (mimeType.startsWith("text/") || mimeType.contains("subtitle") || mimeType.contains("subrip")
                    || mimeType.contains("") || mimeType.contains("") || mimeType.contains("")
                    || mimeType.contains("") || mimeType.contains("")) {
                return 3;
            }
        }
        return -1;
    }

    public static void resetViewTransform(View view) {
        if (view == null) {
            return;
        }
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);
        view.setPivotX(view.getWidth() / 2.0F);
        view.setPivotY(view.getHeight() / 2.0F);
    }

    public static boolean isConcurrentStreamLimitError(String error) {
        if (TextUtils.isEmpty(error)) {
            return false;
        }
        if (!error.startsWith("api_error|")) {
            return error.contains("concurrent_stream_limit_reached");
        }
        String[] parts = error.split("\\|", 4);
        return parts.length >= 3 && "concurrent_stream_limit_reached".equals(parts[2]);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    public static boolean isProtectedSource(ChannelSource source) {
        if (source != null) {
            String type = source.getSourceType().toLowerCase(Locale.US).replace("-", "").replace("_", "").replace(" ", "").trim();
            if ("protected".equals(type) || "protectedhls".equals(type) || "secure".equals(type)
                    || "securehls".equals(type) || "secureplayback".equals(type) || "signed".equals(type)
                    || "signedhls".equals(type) || "token".equals(type) || "tokenhls".equals(type)) {
                return true;
            }
        }
        return false;
    }

    public static String trimOrEmpty(String value) {
        if (value != null) {
            String trimmed = value.trim();
            if (!trimmed.isEmpty() && !"null".equalsIgnoreCase(trimmed)) {
                return trimmed;
            }
        }
        return "";
    }

    public static String cleanLabel(String value) {
        if (value != null) {
            String trimmed = value.trim();
            if (!TextUtils.isEmpty(trimmed) && !"null".equalsIgnoreCase(trimmed)
                    && !"undefined".equalsIgnoreCase(trimmed)
                    && !"\u067e\u06cc\u0634 \u0641\u0631\u0636".equals(trimmed)) {
                return trimmed;
            }
        }
        return "";
    }

    public static boolean isSameSource(ChannelSource first, ChannelSource second) {
        if (first == null || second == null) {
            return false;
        }
        if (first.id > 0L && second.id > 0L) {
            return first.id == second.id;
        }
        return !TextUtils.isEmpty(first.getUrl()) && !TextUtils.isEmpty(second.getUrl())
                && equalsIgnoreCaseOrBothEmpty(first.getUrl(), second.getUrl())
                && equalsIgnoreCaseOrBothEmpty(first.getSourceType(), second.getSourceType())
                && equalsIgnoreCaseOrBothEmpty(first.getQuality(), second.getQuality());
    }

    public static boolean isVideoFormat(Format format) {
        if (format != null) {
            String mimeType = format.sampleMimeType;
            if (format.width > 0 || format.height > 0 || !TextUtils.isEmpty(mimeType) && mimeType.startsWith("video/")) {
                return true;
            }
        }
        return false;
    }

    public static int scoreIntMatch(JSONObject object, String key, int expected, int weight) {
        if (object.has(key) && expected > 0 && object.optInt(key, -1) == expected) {
            return weight;
        }
        return 0;
    }

    public static Bitmap captureSurfaceFrame(SurfaceView view) {
        if (view.getWidth() > 0 && view.getHeight() > 0 && view.getHolder().getSurface().isValid()) {
            Pair<Integer, Integer> size = fitPreviewSize(view.getWidth(), view.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(size.first, size.second, Bitmap.Config.ARGB_8888);
            CountDownLatch latch = new CountDownLatch(1);
            int[] copyResult = {1};
            HandlerThread thread = new HandlerThread("resume-frame-copy");
            thread.start();
            try {
                PixelCopy.request(view, new Rect(0, 0, view.getWidth(), view.getHeight()), bitmap,
                        new PixelCopyResultListener(copyResult, latch), new Handler(thread.getLooper()));
                if (latch.await(900L, TimeUnit.MILLISECONDS) && copyResult[0] == PixelCopy.SUCCESS) {
                    thread.quitSafely();
                    return bitmap;
                }
            } catch (Throwable ignored) {
            }
            thread.quitSafely();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return null;
    }

    public static int scoreStringMatch(String key, int weight, String expected, JSONObject object) {
        String value = object.optString(key, "");
        String normalizedValue = TextUtils.isEmpty(value) ? "" : value.trim().toLowerCase(Locale.US);
        String normalizedExpected = !TextUtils.isEmpty(expected) ? expected.trim().toLowerCase(Locale.US) : "";
        if (!TextUtils.isEmpty(normalizedValue) && normalizedValue.equals(normalizedExpected)) {
            return weight;
        }
        return 0;
    }

    public static boolean containsToken(String list, String token) {
        if (TextUtils.isEmpty(list) || TextUtils.isEmpty(token)) {
            return false;
        }
        for (String part : list.split("[,;|/]+", -1)) {
            String normalized = normalizeLanguageCode(part);
            if (!TextUtils.isEmpty(normalized) && normalized.equals(token)) {
                return true;
            }
        }
        String normalized = normalizeLanguageCode(list);
        return !TextUtils.isEmpty(normalized) && normalized.equals(token);
    }

    public static boolean hasSubtitleSource(Subtitle subtitle) {
        return subtitle != null && (!TextUtils.isEmpty(subtitle.getUrl()) || !TextUtils.isEmpty(subtitle.getPrepareUrl()));
    }

    // Base64 و سپس XOR با کلید ثابت
    public static String decodeXorBase64(String value) {
        if (TextUtils.isEmpty(value) || value.length() > 16384) {
            return null;
        }
        byte[] decoded;
        try {
            decoded = Base64.decode(value, Base64.NO_WRAP);
        } catch (Exception e) {
            try {
                decoded = Base64.decode(value, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            } catch (OutOfMemoryError | Exception e1) {
                return null;
            }
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (decoded == null || decoded.length == 0 || decoded.length > 8192) {
            return null;
        }
        try {
            byte[] key = "".getBytes(StandardCharsets.UTF_8);
            byte[] plain = new byte[decoded.length];
            for (int i = 0; i < decoded.length; i++) {
                plain[i] = (byte) (decoded[i] ^ key[i % key.length]);
            }
            return new String(plain, StandardCharsets.UTF_8).trim();
        } catch (OutOfMemoryError | Exception e) {
            return null;
        }
    }

    public static void applySystemBarPadding(int left, int top, int right, int bottom, View view, WindowInsets insets) {
        int insetLeft;
        int insetRight;
        int insetBottom;
        if (Build.VERSION.SDK_INT >= 30) {
            Insets systemBars = insets.getInsets(WindowInsets.Type.systemBars());
            insetLeft = systemBars.left;
            insetRight = systemBars.right;
            insetBottom = systemBars.bottom;
        } else {
            insetLeft = insets.getSystemWindowInsetLeft();
            insetRight = insets.getSystemWindowInsetRight();
            insetBottom = insets.getSystemWindowInsetBottom();
        }
        view.setPadding(left + insetLeft, top, right + insetRight, bottom + insetBottom);
    }

    public static String labelOrEmpty(String value) {
        String label = cleanLabel(value);
        return TextUtils.isEmpty(label) ? "" : label;
    }

    // فریم کوچک‌شده به صورت data URI از نوع JPEG، حداکثر 180KB
    public static String encodeFrameAsDataUri(Bitmap bitmap) {
        Bitmap scaled = bitmap;
        try {
            Pair<Integer, Integer> size = fitPreviewSize(bitmap.getWidth(), bitmap.getHeight());
            if (bitmap.getWidth() == size.first && bitmap.getHeight() == size.second) {
                scaled = bitmap;
            } else {
                scaled = Bitmap.createScaledBitmap(bitmap, size.first, size.second, true);
            }
            byte[] jpeg = null;
            for (int quality = 58; quality >= 42; quality -= 8) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                jpeg = stream.toByteArray();
                if (jpeg.length <= 184320) {
                    break;
                }
            }
            if (jpeg == null || jpeg.length <= 0 || jpeg.length > 184320) {
                return null;
            }
            return "data:image/jpeg;base64," + Base64.encodeToString(jpeg, Base64.NO_WRAP);
        } catch (Throwable e) {
            return null;
        } finally {
            if (scaled != bitmap && scaled != null && !scaled.isRecycled()) {
                scaled.recycle();
            }
        }
    }

    // Trims the value and gives a bare host or path an https scheme; "" for a blank value.
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.isEmpty() || trimmed.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*$")) {
            return trimmed;
        }
        return "https://" + trimmed.replaceFirst("^/+", "");
    }

    // An absolute http or https URL with a host.
    public static boolean isValidUrl(String url) {
        return isHttpUrl(url) && CallRegistry.isValidUrl(url.trim());
    }

    // Stores a URL in the app's encoded form ("salin-obf-v1:" + the XOR/Base64 text of encodeWithKey);
    // "" when it cannot be encoded.
    public static String obfuscateUrl(String url) {
        String encoded = encodeWithKey(url);
        return TextUtils.isEmpty(encoded) ? "" : "salin-obf-v1:" + encoded;
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String normalized = url.trim().toLowerCase(Locale.US);
        return normalized.startsWith("http://") || normalized.startsWith("https://");
    }

    // The controller is hidden and kept from auto-showing while in picture-in-picture. The
    // captions button only gets the record tint when playback is not active, so its tint is left
    // alone during playback.
    public final void applyPlayerTheme() {
        if (playerView != null) {
            playerView.setControllerAutoShow(!isInPictureInPictureMode());
            playerView.setUseController(!isInPictureInPictureMode());
        }

        tintIcon(settingsButton, R.color.player_text_primary);
        tintIcon(muteButton, R.color.player_text_primary);
        if (!isRecording()) {
            tintIcon(recordButton, R.color.player_record_tint);
        }
        tintIcon(backButton, R.color.player_text_primary);
        tintIcon(favoriteButton, R.color.player_text_primary);
        tintIcon((ImageButton) findViewById(R.id.imgPip), R.color.player_text_primary);
        tintIcon((ImageButton) findViewById(R.id.media_route_button), R.color.player_text_primary);
        refreshBackgroundAudioButton();
        tintIcon(selectTracksButton, R.color.player_text_primary);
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
        if (netStatsText != null)
            netStatsText.setTextColor(getColor(R.color.player_overlay_text_secondary));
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
        if (!isLoggedIn() || !isVodAccessScopeMatch() || !TextUtils.isEmpty(vodSessionUuid)) {
            return;
        }
        stopReported = false;
        lastFrameCaptureTime = 0L;
        lastReportedPosition = -1;
        apiClient.reportPlayback(
                "api/v1/vod/playback/start",
                null,
                contentId > 0L ? contentId : videoId,
                episodeId > 0L ? episodeId : null,
                sourceId > 0L ? sourceId : null,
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
                || getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) < 0
                || !hasWindowFocus()) {
            return;
        }
        if (skipEntryInterstitial) {
            playCurrentSource();
            return;
        }
        if (!showEntryInterstitial) {
            return;
        }
        showEntryInterstitial = false;
        WeakActivityTask onFinished = new WeakActivityTask(new WeakReference<>(this), (byte) 0);
        if (!EntryInterstitialAd.canShow(this)) {
            return;
        }
        AtomicBoolean handled = new AtomicBoolean(false);
        DispatchRunnable4 onAdDone =
                new DispatchRunnable4(new WeakReference<>(this), handled, onFinished, (byte) 19);
        // With no ad loaded, or a stale one, a load is requested and onAdDone is queued to run
        // when the load completes.
        if (EntryInterstitialAd.loadedAd == null) {
            EntryInterstitialAd.load(this);
            EntryInterstitialAd.addPendingCallback(onAdDone);
            return;
        }
        if (EntryInterstitialAd.loadedTimeMillis <= 0L || SystemClock.elapsedRealtime() - EntryInterstitialAd.loadedTimeMillis >= 3300000L) {
            EntryInterstitialAd.load(this);
            EntryInterstitialAd.addPendingCallback(onAdDone);
            return;
        }
        // Take the loaded ad so it is shown only once.
        InterstitialAd loadedAd = EntryInterstitialAd.loadedAd;
        EntryInterstitialAd.loadedAd = null;
        EntryInterstitialAd.loadedUnitId = "";
        EntryInterstitialAd.loadedTimeMillis = 0L;
        EntryInterstitialAd.showing = true;
        Context applicationContext = getApplicationContext();
        AtomicBoolean finished = new AtomicBoolean(false);
        AtomicBoolean dismissed = new AtomicBoolean(false);
        DispatchRunnable4 onClosed =
                new DispatchRunnable4(finished, applicationContext, onAdDone, (byte) 18);
        // Only one watchdog may be pending, so a previous one is cancelled before the new one is
        // posted 500 ms out.
        AdWatchdog previousWatchdog = EntryInterstitialAd.timeoutRunnable;
        if (previousWatchdog != null) {
            EntryInterstitialAd.mainHandler.removeCallbacks(previousWatchdog);
            EntryInterstitialAd.timeoutRunnable = null;
        }
        WeakReference<PlayerActivity> watchdogRef = new WeakReference<>(this);
        AtomicBoolean watchdogFired = new AtomicBoolean(false);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        AdWatchdog watchdog = EntryInterstitialAd.timeoutRunnable = new AdWatchdog(
                finished, watchdogRef, onClosed, watchdogFired, elapsedRealtime, dismissed, (byte) 0);
        EntryInterstitialAd.mainHandler.postDelayed(watchdog, 500L);
        try {
            AdDismissCallback dismissCallback = new AdDismissCallback(dismissed, onClosed);
            loadedAd.setAdEventCallback(dismissCallback);
            loadedAd.show(this);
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
        return isCompact
                || isIptv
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
            Typeface typeface = ResourcesCompat.getFont(this, R.font.iransansmobile);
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
        if (subtitles == null) {
            subtitles = new ArrayList<>();
        }
        markCachedSubtitles(subtitles);
        markCachedSubtitles(remoteSubtitles);
        LinkedHashMap<String, Subtitle> byTitle = new LinkedHashMap<>();
        // Duplicate titles already in the list collapse here, and the last one wins.
        for (Subtitle subtitle : subtitles) {
            if (hasSubtitleSource(subtitle)
                    && (!externalSubtitlesDisabled || !JsonProxyUtil.isInvalidEntry(subtitle))) {
                byTitle.put(getSubtitleKey(subtitle), subtitle);
            }
        }
        // Counted after filtering, so local entries dropped above do not lower the result.
        int before = byTitle.size();
        for (Subtitle subtitle : remoteSubtitles) {
            if (!hasSubtitleSource(subtitle)
                    || (externalSubtitlesDisabled && JsonProxyUtil.isInvalidEntry(subtitle))) {
                continue;
            }
            String key = getSubtitleKey(subtitle);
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
        subtitles.clear();
        subtitles.addAll(byTitle.values());
        markCachedSubtitles(subtitles);
        return Math.max(0, byTitle.size() - before);
    }

    // Records the source, then either loads it in the embedded WebView or hands its headers to the
    // native player.
    public final void loadPlayerContent(@NonNull ChannelSource source, @Nullable Bundle savedState) {
        currentSource = source;
        videoUrl = firstNonEmpty(source.getUrl(), videoUrl);
        headerReferer = firstNonEmpty(source.getReferer(), headerReferer);
        headerOrigin = firstNonEmpty(source.getOrigin(), headerOrigin);
        this.userAgent = firstNonEmpty(source.getUserAgent(), this.userAgent);
        customHeaders = firstNonEmpty(source.getHeadersJson(), customHeaders);
        sourceType = firstNonEmpty(source.getSourceType(), sourceType);
        sourceGroup = firstNonEmpty(source.getGroup(), sourceGroup);
        hideControls();

        if (source.isEmbedSource()) {
            restorePlayerState(savedState);
            bgAudioBlocked = true;
            if (moviesController != null) {
                moviesController.setVisibility(View.GONE);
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
                                    ? defaultUserAgent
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
            if (!activityCallbacks.useDefaultRegistry) {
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
        createDataSourceFactory(userAgent, playerHeaders);
        restorePlayerState(savedState);
    }

    // Appends one JSON option for the track type to the array. The option is only added when the
    // type is disabled or some override selects a track of that type: {"type", "disabled",
    // optional "format"}.
    public static void appendTrackOption(
            @NonNull JSONArray array, @NonNull TrackSelectionParameters override, int type)
            throws JSONException {
        boolean disabled = override.disabledTrackTypes.contains(type);
        Iterator entries = override.overrides.entrySet().iterator();
        JSONObject selectedFormat = null;
        search:
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            TrackGroup group = (TrackGroup) entry.getKey();
            TrackSelectionOverride indices = (TrackSelectionOverride) entry.getValue();
            if (group == null || indices == null) {
                continue;
            }
            List<Integer> indicesTrackIndices = indices.trackIndices;
            if (indicesTrackIndices == null || indicesTrackIndices.isEmpty()) {
                continue;
            }
            ListIterator<Integer> indices_it = indicesTrackIndices.listIterator(0);
            while (indices_it.hasNext()) {
                int trackIndex = (Integer) indices_it.next();
                // Indices outside the group are skipped, not treated as errors.
                if (trackIndex < 0 || trackIndex >= group.length) {
                    continue;
                }
                Format format = group.getFormat(trackIndex);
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
        if (!gestureBrightnessEnabled || bottomBar == null || brightnessIcon2 == null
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
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.concurrent_stream_limit_title);
        builder.setMessage(getString(R.string.concurrent_stream_limit_message, allowed, active));
        builder.setPositiveButton(
                        android.R.string.ok,
                        new DialogClickHandler(this, (byte) 0))
                .setNegativeButton(
                        R.string.concurrent_stream_limit_action_wait,
                        new CancelClickListener((byte) 0))
                .create()
                .show();
    }

    // Runs at most once per activity, since closeButton2 marks that it was done, and never when
    // hasDirectUrl is set. Fixed-volume devices and a maximum of zero or less are left alone.
    public final void applySafeInitialVolume() {
        if (isVideo || safeStartVolumeApplied) {
            return;
        }
        safeStartVolumeApplied = true;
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
            float current_ratio = clamp((float) current_volume / (float) max_volume, 0f, 1f);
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

    public final void revealView(View view) {
        if (view != null) {
            ConstraintLayout topLayout = this.topBar;
            ConstraintLayout bottomLayout = this.bottomBar;
            // Only one bar is shown at a time: revealing the top bar hides the bottom one, and
            // revealing the bottom hides the top.
            if (view == topLayout) {
                hideViewImmediately(bottomLayout);
            } else if (view == bottomLayout) {
                hideViewImmediately(topLayout);
            }
            bringToTop(view);
            view.animate().cancel();
            view.setAlpha(0.84F);
            view.setVisibility(0);
            if (this.hideControlsTask != null) {
                Handler handler = this.backgroundHandler;
                // Removing the task first leaves a single pending hide, so repeated reveals keep
                // pushing it 800 ms later.
                handler.removeCallbacks(this.hideControlsTask);
                handler.postDelayed(this.hideControlsTask, 800L);
            }
        }
    }

    public final void applyPinchZoom(float scale, float focusX, float focusY) {
        // Pinch zoom applies only while touching or while controlsLocked2 is set.
        if (!this.pinchZoomEnabled && !this.doubleTapZoomEnabled) {
            return;
        }
        PlayerView container = this.playerView;
        View target = null;
        if (container != null) {
            target = container.getVideoSurfaceView();
            // Falls back to the PlayerView itself when there is no separate video surface.
            if (target == null) {
                target = this.playerView;
            }
        }
        if (target == null) {
            return;
        }
        // The scale is clamped to 1..4. Anything at or below 1.01 resets the view instead of
        // applying a barely visible zoom.
        this.zoomScale = clamp(scale, 1.0F, 4.0F);
        float f = this.zoomScale;
        if (f <= 1.01F) {
            resetVideoView();
            return;
        }
        // The focus is turned into view-local coordinates and kept inside the view. For example,
        // focusX 500 with left 100 gives pivot 400, unless the width is under 400.
        float pivotX = clamp(focusX - target.getLeft(), 0.0F, target.getWidth());
        float pivotY = clamp(focusY - target.getTop(), 0.0F, target.getHeight());
        target.setPivotX(pivotX);
        target.setPivotY(pivotY);
        target.setScaleX(this.zoomScale);
        target.setScaleY(this.zoomScale);
        this.zoomActive = true;
        applyPanTranslation(target, target.getTranslationX(), target.getTranslationY());
    }

    public final void showControls(boolean includePlayerControls) {
        // Controls never show in PiP, while locked, when hasDirectUrl is set, or before
        // controlsView exists.
        if (!this.isVideo && !this.isLocked && this.controlsView != null && !isInPictureInPictureMode()) {
            View scrim = this.controlsScrim;
            if (scrim != null) {
                scrim.setVisibility(View.VISIBLE);
                // The scrim is raised before the controls so the controls end up above it.
                this.controlsScrim.bringToFront();
            }
            this.controlsView.setVisibility(View.VISIBLE);
            this.controlsView.bringToFront();
            setLiveOverlayVisible(true);
            setOverlaysHidden(false);
            updateRecordButton();
            updateOnlineUsersBadge();
            // true lets the controls auto-hide later; false keeps them on screen.
            if (includePlayerControls) {
                scheduleHideControls();
            } else {
                cancelControlsTask();
            }
            scheduleTvFocus(false);
        }
    }

    public final void applySubtitleStyle() {
        if (this.overlaySubtitleView != null) {
            SharedPreferences prefsForText = this.videoSubtitlePrefs;
            // -1 is opaque white, 0 is transparent and -16777216 is opaque black as ARGB ints.
            int textColor = prefsForText != null ? prefsForText.getInt("style_text_color", -1) : -1;
            SharedPreferences prefsForBg = this.videoSubtitlePrefs;
            int backgroundColor = prefsForBg != null ? prefsForBg.getInt("style_background_color", 0) : 0;
            SharedPreferences prefsForEdge = this.videoSubtitlePrefs;
            int edgeColor = prefsForEdge != null ? prefsForEdge.getInt("style_edge_color", -16777216) : -16777216;
            SharedPreferences prefsForSize = this.videoSubtitlePrefs;
            float sizeSp = prefsForSize != null ? prefsForSize.getFloat("style_size_sp", 20.0F) : 20.0F;
            this.overlaySubtitleView.setTextColor(textColor);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
            this.overlaySubtitleView.setTextSize(2, sizeSp);
            this.overlaySubtitleView.setBackgroundColor(backgroundColor);
            this.overlaySubtitleView.setShadowLayer(3.0F, 1.5F, 1.5F, edgeColor);
            Typeface loaded = ResourcesCompat.getFont(this, R.font.iransansmobile);
            this.overlaySubtitleView.setTypeface(loaded == null ? Typeface.DEFAULT : Typeface.create(loaded, 0));
            FrameLayout.LayoutParams overlayParams = (FrameLayout.LayoutParams) this.overlaySubtitleView.getLayoutParams();
            if (overlayParams != null) {
                SharedPreferences prefsForBottom = this.videoSubtitlePrefs;
                float bottomFraction = prefsForBottom != null ? prefsForBottom.getFloat("style_bottom_fraction", 0.08F) : 0.08F;
                // The margin grows with the stored fraction. The default 0.08 gives 0.08 × 260 +
                // 48 = 68.8 dp.
                overlayParams.bottomMargin = dpToPx(bottomFraction * 260.0F + 48.0F);
                this.overlaySubtitleView.setLayoutParams(overlayParams);
            }
        }
    }

    public final View findPlayerViewById(int id) {
        View controls = this.controlsView;
        if (controls != null) {
            // Views inside the controls take priority over activity views with the same id.
            View view = controls.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return findViewById(id);
    }

    public final void showToastOnce(int messageRes) {
        // A resource id of 0 is ignored.
        if (messageRes != 0) {
            long now = SystemClock.elapsedRealtime();
            // errorCount and lastTapTime double as the last message and its time. The same message
            // within 700 ms is dropped, and a different message shows at once.
            if (this.errorCount != messageRes || now - this.lastTapTime >= 700L) {
                this.errorCount = messageRes;
                this.lastTapTime = now;
                showToast(getString(messageRes));
                return;
            }
        }
    }

    public final void loadSubtitles(Subtitle subtitle) {
        // Does nothing unless a player exists and audioLanguage is non-empty.
        if (this.player != null && !TextUtils.isEmpty(this.videoUrl)) {
            if (!isSubtitleReady(subtitle)) {
                showDialogMessage(R.string.vod_subtitle_download_first);
                return;
            }
            String url = subtitle.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            setupSubtitleOverlay();
            PlayerView overlayHost = this.playerView;
            if (overlayHost != null && overlayHost.getSubtitleView() != null) {
                // The display name, not the URL, is the cache key kept in lastSubtitleUrl.
                String key = subtitle.getDisplayName();
                // Each call takes a new attempt number, which is handed to the load task together
                // with the key.
                int attempt = this.retryAttempts + 1;
                this.retryAttempts = attempt;
                String lastUrl = this.lastSubtitleUrl;
                List entries = this.logEntries;
                // Starts a fresh load when nothing is cached or a different subtitle is picked.
                // Otherwise the cached logEntries are reused and the selection is reapplied.
                if (entries.isEmpty() || !key.equals(lastUrl)) {
                    this.lastSubtitleUrl = key;
                    entries.clear();
                    View overlay = this.overlaySubtitleView;
                    if (overlay != null) {
                        // 8 is View.GONE. The overlay stays hidden until the new load has produced
                        // entries.
                        overlay.setVisibility(8);
                    }
                    new Thread(
                            new SubtitleLoadTask(this, subtitle, attempt, key),
                            "vod-subtitle-overlay"
                    ).start();
                } else {
                    restartScheduledItems();
                    Subtitle selected = this.selectedSubtitle;
                    if (selected != null && key.equals(selected.getDisplayName())) {
                        applySubtitleSelection(this.selectedSubtitle, true);
                        selectSubtitle(this.selectedSubtitle);
                    }
                }
            }
        }
    }

    public final void returnToDetails() {
        // Without a userId there is no details screen to open, so the player only closes.
        if (TextUtils.isEmpty(this.uniqueCode)) {
            finish();
            return;
        }
        Intent intent = new Intent(this, VideoDetailsActivity.class);
        intent.putExtra("unique_code", this.uniqueCode);
        intent.putExtra("vod_unique_code", this.uniqueCode);
        // An empty contentType falls back to "series" when hasSubtitleData is set, otherwise
        // "movie". Both extras get the same value.
        String type = TextUtils.isEmpty(this.mediaType)
                ? (this.isSeries ? "series" : "movie")
                : this.mediaType;
        intent.putExtra("media_type", type);
        String contentKind = TextUtils.isEmpty(this.mediaType)
                ? (this.isSeries ? "series" : "movie")
                : this.mediaType;
        intent.putExtra("content_type", contentKind);
        intent.putExtra("from_continue_watching", true);
        if (!TextUtils.isEmpty(this.episodeCode)) {
            intent.putExtra("resume_episode_code", this.episodeCode);
        }
        startActivity(intent);
        // Closing the player after starting the details screen keeps the player out of the back
        // stack.
        finish();
    }

    public final void showToast(String message) {
        // No toast is shown while finishing or in PiP. It stays for 2400 ms.
        if (message != null && !isFinishing() && !isInPictureInPictureMode()) {
            ToastUtils.show(this, null, message, 0, 2_400L);
        }
    }

    public final void styleSubtitleView(SubtitleView view, Typeface typeface) {
        SharedPreferences prefsForText = this.videoSubtitlePrefs;
        int textColor = prefsForText != null ? prefsForText.getInt("style_text_color", -1) : -1;
        SharedPreferences prefsForBg = this.videoSubtitlePrefs;
        int backgroundColor = prefsForBg != null ? prefsForBg.getInt("style_background_color", 0) : 0;
        SharedPreferences prefsForEdgeType = this.videoSubtitlePrefs;
        int edgeType = prefsForEdgeType != null ? prefsForEdgeType.getInt("style_edge_type", 1) : 1;
        SharedPreferences prefsForEdge = this.videoSubtitlePrefs;
        int edgeColor = prefsForEdge != null ? prefsForEdge.getInt("style_edge_color", -16777216) : -16777216;
        SharedPreferences prefsForSize = this.videoSubtitlePrefs;
        float sizeSp = prefsForSize != null ? prefsForSize.getFloat("style_size_sp", 20.0F) : 20.0F;
        SharedPreferences prefsForBottom = this.videoSubtitlePrefs;
        float bottomFraction = prefsForBottom != null ? prefsForBottom.getFloat("style_bottom_fraction", 0.08F) : 0.08F;
        Typeface tf = typeface == null ? Typeface.DEFAULT : Typeface.create(typeface, 0);
        CaptionStyleCompat style = new CaptionStyleCompat(
                textColor,
                backgroundColor,
                0,
                edgeType,
                edgeColor,
                tf
        );

        // Embedded cue styles and sizes are turned off so the stored preferences always win.
        view.setApplyEmbeddedStyles(false);
        view.setApplyEmbeddedFontSizes(false);
        view.setStyle(style);

        Context context = view.getContext();
        // With no context, system resources still give display metrics for the sp conversion.
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        float resolvedSize = TypedValue.applyDimension(2, sizeSp, resources.getDisplayMetrics());

        // Fixed absolute text size, so embedded cue sizes do not override the user's choice.
        view.setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, resolvedSize);

        // Media3 reads this as a fraction of the view height, unlike the dp margin used for the
        // overlay text view.
        view.setBottomPaddingFraction(bottomFraction);
    }

    public final void resetPlayback() {
        this.isFetchingCode = false;
        ConfigCache cache = this.activityCallbacks;
        cache.useDefaultRegistry = false;
        cache.listener = "";
        this.adsLoaded = false;
        setBufferingVisible(false);
        // The flags are always cleared. The message and exit happen only when
        // shouldShowPlaybackError allows it.
        if (!shouldShowPlaybackError()) {
            return;
        }
        ToastUtils.showMessage(this, R.string.vod_playback_unavailable, 1);
        // With closeOnError the details screen is opened, otherwise the activity just finishes.
        if (this.resumeDirectPlay) {
            returnToDetails();
        } else {
            finish();
        }
    }

    public final void showQualitySheet(List list, boolean loading) {
        if (!isFinishing() && !isDestroyed()) {
            // Any earlier sheet is dismissed and forgotten first, so at most one is tracked. A
            // failed dismiss is ignored.
            Dialog previous = this.loadingDialog;
            if (previous != null) {
                try {
                    previous.dismiss();
                } catch (Exception exception) {
                }
                this.loadingDialog = null;
            }
            BottomSheetDialog sheet = new BottomSheetDialog(this);
            View sheetView = getLayoutInflater().inflate(
                    R.layout.layout_video_recording_quality_sheet,
                    null,
                    false
            );
            sheet.setContentView(sheetView);
            View bottomSheet = sheet.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // 0 is transparent, so only the inflated layout's own background shows.
                bottomSheet.setBackgroundColor(0);
            }
            ((TextView) sheetView.findViewById(R.id.txtVideoQualitySheetSubtitle)).setText(
                    loading
                    ? getString(R.string.player_record_quality_loading)
                    : getString(R.string.player_record_quality_subtitle)
            );
            RecyclerView qualityList = (RecyclerView) sheetView.findViewById(R.id.videoQualityList);
            View loadingState = sheetView.findViewById(R.id.videoQualityLoadingState);
            View emptyState = sheetView.findViewById(R.id.videoQualityEmptyState);
            View cancelButton = (MaterialButton) sheetView.findViewById(R.id.btnVideoQualitySheetCancel);
            qualityList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            MixedListAdapter adapter = new MixedListAdapter(
                    new TaskHandler(
                            this,
                            sheet,
                            (byte) 16
            ));
            qualityList.setAdapter(adapter);
            // list is read only when not loading, so the loading state is shown without touching
            // it.
            if (loading) {
                loadingState.setVisibility(View.VISIBLE);
                emptyState.setVisibility(View.GONE);
                qualityList.setVisibility(View.GONE);
            } else if (list.isEmpty()) {
                loadingState.setVisibility(View.GONE);
                emptyState.setVisibility(View.VISIBLE);
                qualityList.setVisibility(View.GONE);
            } else {
                loadingState.setVisibility(View.GONE);
                emptyState.setVisibility(View.GONE);
                qualityList.setVisibility(View.VISIBLE);
                ArrayList items = adapter.items;
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
            }
            cancelButton.setOnClickListener(
                    new ClickDispatcher3(
                            this,
                            sheet,
                            (byte) 27
            ));
            sheet.setOnDismissListener(
                    new SheetDismissListener(
                            this,
                            loading,
                            sheet
            ));
            // Kept in loadingDialog so the next call can dismiss this sheet.
            this.loadingDialog = sheet;
            sheet.show();
        }
    }

    public final void readScreenBrightness() {
        if (!this.gestureBrightnessEnabled) {
            return;
        }
        float currentBrightness = getWindow().getAttributes().screenBrightness;
        float normalized;
        // A negative value means the window has no override and follows the system brightness.
        if (currentBrightness >= 0.0F) {
            normalized = clamp(currentBrightness, 0.0F, 1.0F);
        } else {
            normalized = 0.5F;

            try {
                int systemBrightness = Settings.System.getInt(
                        getContentResolver(),
                        "screen_brightness"
                );
                // The system setting runs 0..255, for example 128 / 255 ≈ 0.50. If the setting is
                // missing, normalized stays at 0.5.
                normalized = clamp(systemBrightness / 255.0F, 0.0F, 1.0F);
            } catch (Settings.SettingNotFoundException exception) {
            }
        }
        this.brightness = normalized;
        showBrightnessLevel(normalized);
    }

    public final String resolveTitle(int index, String title) {
        String label = cleanLabel(title);
        if (!TextUtils.isEmpty(label)) {
            return label;
        }
        String[] titles = this.channelTags;
        // Prefers the sanitized title. Otherwise it uses hiddenButtons at that index, and an
        // out-of-range index or a missing array gives "".
        return (titles != null && index >= 0 && index < titles.length)
                ? cleanLabel(titles[index])
                : "";
    }

    public final void showDialogMessage(int messageRes) {
        Dialog info = this.infoDialog;
        // The message goes into an open info dialog first, then an open error dialog, and only
        // otherwise into a toast.
        if (info != null && info.isShowing()) {
            ToastUtils.showInDialog(this.infoDialog, this, messageRes);
            return;
        }

        Dialog error = this.errorDialog;
        if (error != null && error.isShowing()) {
            ToastUtils.showInDialog(this.errorDialog, this, messageRes);
            return;
        }
        ToastUtils.showMessage(this, messageRes, 0);
    }

    public final void startRecording() {
        if (this.channel == null) {
            return;
        }

        ChannelSource selectedSource = this.currentSource;
        if (selectedSource == null) {
            return;
        }

        if (isPlaybackRestricted()) {
            ToastUtils.showMessage(
                    this,
                    R.string.player_record_iptv_single_connection_unavailable,
                    1
            );
            updateRecordButton();
            return;
        }

        // Stays 0 unless a cast session exists, in which case it holds the session position.
        long castPosition = 0L;

        if (this.castSession != null) {
            castPosition = this.castSession.getPosition();
        }

        StreamRecorder recorder = this.executor;
        Channel recordingChannel = this.channel;
        ChannelSource recordingSource = selectedSource;
        String channelLabel = getChannelName();

        // Starts only when the recorder is idle. processing is set to true below before the task
        // is queued, so a second tap meanwhile is ignored.
        if (!recorder.recording && !recorder.processing) {
            int inputType = StreamRecorder.detectInputType(recordingSource);
            if (!StreamRecorder.isSupportedType(inputType)) {
                String message = recorder.getUnsupportedMessage(inputType);
                recorder.processing = false;
                recorder.handler.post(
                        new ErrorRunnable(
                                recorder,
                                message,
                                (byte) 1
                ));
                return;
            }

            // Uses the source URL, falling back to channel.iconUrl. With neither, the recording
            // ends with a "no source" error.
            String readablePlayableUrl = StreamRecorder.firstNonEmpty(
                    recordingSource.getUrl(),
                    recordingChannel.iconUrl
            );
            if (readablePlayableUrl == null || readablePlayableUrl.isEmpty()) {
                String message = recorder.context.getString(R.string.player_record_no_source);
                recorder.processing = false;
                recorder.handler.post(
                        new ErrorRunnable(
                                recorder,
                                message,
                                (byte) 1
                ));
                return;
            }

            // The fallback URL is written into the object returned by copy(), never into
            // currentSource.
            ChannelSource recordingSourceCopy = recordingSource.copy();
            if (recordingSourceCopy.getUrl() == null || recordingSourceCopy.getUrl().isEmpty()) {
                recordingSourceCopy.url = readablePlayableUrl;
            }

            recorder.processing = true;
            recorder.cancelled.set(false);

            recorder.handler.post(
                    new RecordingStartRunnable(recorder, channelLabel)
            );
            recorder.executor.execute(
                    new RecordingTask(
                            recorder,
                            recordingSourceCopy,
                            channelLabel,
                            inputType,
                            castPosition
            ));
        }
    }

    public final void accumulateWatchTime() {
        // Only counts when a key is set and a start stamp exists. For example, a stamp of 10000
        // and now 25000 adds 15000 ms.
        if (!TextUtils.isEmpty(this.selectedSourceKey) && this.firstPlaybackTimestamp > 0L) {
            long now = SystemClock.elapsedRealtime();
            long elapsed = Math.max(0L, now - this.firstPlaybackTimestamp);
            this.accumulatedWatchMs = this.accumulatedWatchMs + elapsed;
            // Zeroing the stamp keeps a second call from counting the same span twice.
            this.firstPlaybackTimestamp = 0L;
        }
    }

    public final void updateVolumeOverlay(int rawVolume) {
        if (this.gestureVolumeEnabled && this.topBar != null && this.brightnessIcon != null && this.titleText != null) {
            if (this.audioManager == null) {
                return;
            }
            // Stream 3 is AudioManager.STREAM_MUSIC, the same stream syncVolume reads.
            int maxVolume = Math.max(1, this.audioManager.getStreamMaxVolume(3));
            // maxVolume is at least 1, so this never divides by zero. For example, 7 of a 15-step
            // stream gives round(46.67) = 47%.
            int percentage = Math.round(rawVolume * 100.0F / maxVolume);
            this.titleText.setText(percentage + "%");
            if (percentage == 0) {
                // 4 is INVISIBLE, so the icon keeps its space and the text does not shift at 0%.
                this.brightnessIcon.setVisibility(4);
            } else {
                this.brightnessIcon.setVisibility(0);
                if (percentage < 30) {
                    this.brightnessIcon.setImageResource(R.drawable.ic_volume_low);
                } else if (percentage < 70) {
                    this.brightnessIcon.setImageResource(R.drawable.ic_volume_medium);
                } else {
                    this.brightnessIcon.setImageResource(R.drawable.ic_volume_high);
                }
            }

            revealView(this.topBar);
        }
    }

    /**
     * Runs at most once while backgroundPlayback stays true, since that flag is set below and
     * checked here. It is also skipped while the activity is finishing or destroyed, or a destroy
     * has been requested.
     */
    public final void stopPlayback(boolean showError) {
        if (!this.backgroundPlayback
                && !isFinishing()
                && !isDestroyed()
                && !this.isDestroyRequested
        ) {
            if (!showError) {
                // On a normal stop, keep the furthest position reached, so lastStartTime never
                // moves backwards.
                ExoPlayer currentPlayer = this.player;
                if (currentPlayer != null && !currentPlayer.isReleased() && isVodPlayback()) {
                    this.startPositionMs = Math.max(
                            this.startPositionMs,
                            this.player.getCurrentPosition()
                    );
                }
            }

            this.backgroundPlayback = true;
            this.autoPlayPending = false;
            this.adsLoaded = true;
            cancelControlsHide();
            cancelPendingRunnable();
            if (isVodAccessScopeMatch() && !TextUtils.isEmpty(this.videoUrl)) {
                this.playbackSync.removeSnapshot(this.uniqueCode, this.episodeCode, this.videoUrl);
            }
            String title = this.channelTitle;
            ConfigCache cache = this.activityCallbacks;

            if (showError) {
                // Remember the failed source so it is skipped on the next attempt.
                String normalized = ConfigCache.normalizeUrl(this.videoUrl);
                if (!normalized.isEmpty()) {
                    ((HashSet) cache.context).add(normalized);
                }
                cache.useDefaultRegistry = true;
                cache.listener = "";
                if (!title.isEmpty()) {
                    ((HashSet) cache.prefs).add(title);
                }
                // Set.add returns false for a title already present, so the listener is set only
                // the first time a title fails.
                if (!title.isEmpty() && ((Set) cache.key).add(title)) {
                    cache.listener = title;
                }
            } else {
                cache.useDefaultRegistry = true;
                cache.listener = "";
                if (!title.isEmpty()) {
                    ((HashSet) cache.prefs).add(title);
                }
            }

            ExoPlayer activePlayer = this.player;
            if (activePlayer != null) {
                this.muted = false;
                activePlayer.setVolume(0.0F);
                activePlayer.setPlayWhenReady(false);
                this.playerView.setPlayer(null);
            }

            restorePlayerState(null);
            setBufferingVisible(true);
            // The player is muted, paused and detached from the view first, and its release is
            // posted to the main handler rather than done here, so this method returns before the
            // release runs.
            ActionRunnable releaseRunnable = new ActionRunnable(this, activePlayer, (byte) 5);
            this.mainHandler.post(releaseRunnable);
        }
    }

    public final void scheduleTvFocus(boolean targetPlayerButton) {
        if (!targetPlayerButton) {
            int uiMode = getResources().getConfiguration().uiMode;
            // 0xf masks the UI mode type, and 4 is UI_MODE_TYPE_TELEVISION. The leanback and
            // television features also count as TV.
            boolean isTv = (uiMode & 0xf) == 4
                    || getPackageManager().hasSystemFeature("android.software.leanback")
                    || getPackageManager().hasSystemFeature("android.hardware.type.television");
            if (!isTv) {
                return;
            }
        }

        PlayerAction focusAction = new PlayerAction(
                this,
                (byte) 13
        );
        // The 90 ms delay lets the just-shown controls lay out before focus moves.
        this.controlsHandler.postDelayed(focusAction, 90L);
    }

    public final void updateChannelList(boolean syncFavorites) {
        ChannelDatabase db = this.channelDatabase;
        if (db != null && this.channelList != null) {
            // Read before replaceFavorites so the comparison below is against the previous
            // favorites.
            ArrayList stored = db.getFavoriteCodes();
            ArrayList selected = new ArrayList();
            Channel channel = this.channel;
            // The current channel is passed as selected only when its code is in channelList.
            if (channel != null
                    && !TextUtils.isEmpty(channel.uniqueCode)
                    && this.channelList.contains(this.channel.uniqueCode)
            ) {
                selected.add(this.channel);
            }
            this.channelDatabase.replaceFavorites(this.channelList, selected);
            // The reference check skips the comparison when both are the same list. Otherwise the
            // lists count as changed unless they match element by element, in order.
            if (syncFavorites && stored != this.channelList) {
                boolean changed = true;
                if (this.channelList != null && stored.size() == this.channelList.size()) {
                    changed = false;
                    for (int i = 0; i < stored.size(); i++) {
                        if (!TextUtils.equals(
                                (CharSequence) stored.get(i),
                                (CharSequence) this.channelList.get(i))
                        ) {
                            changed = true;
                            break;
                        }
                    }
                }
                if (changed) {
                    new UserLibrarySync(getApplicationContext()).markFavoritesDirty();
                }
            }
        }
    }

    public final void syncVolume() {
        if (this.gestureVolumeEnabled) {
            AudioManager manager = this.audioManager;
            if (manager == null) {
                // The AudioManager is fetched lazily and cached. "audio" is Context.AUDIO_SERVICE.
                manager = (AudioManager) getSystemService("audio");
                this.audioManager = manager;
            }
            if (manager != null) {
                this.lastVolume = manager.getStreamVolume(3);
                updateVolumeOverlay(Math.round(this.lastVolume));
            }
        }
    }

    public final void saveRegistry() {
        if (this.isVideo && this.videoSubtitlePrefs != null && this.subtitles != null) {
            ArrayList<Subtitle> safeRegistry = new ArrayList<>();
            markCachedSubtitles(this.subtitles);
            // Entries without a title or subtitle are skipped. Invalid entries are also skipped
            // when external subtitles are disabled, and at most 80 are kept.
            for (Subtitle item : (List<Subtitle>) this.subtitles) {
                if (!hasSubtitleSource(item)) {
                    continue;
                }
                if (this.externalSubtitlesDisabled && JsonProxyUtil.isInvalidEntry(item)) {
                    continue;
                }
                safeRegistry.add(item);
                if (safeRegistry.size() >= 80) {
                    break;
                }
            }

            SharedPreferences.Editor editor = this.videoSubtitlePrefs.edit();
            // An empty result removes the key rather than storing an empty list.
            if (safeRegistry.isEmpty()) {
                editor.remove("registry_".concat(getPlaybackProgressKey()));
            } else {
                Gson provider = new Gson();
                editor.putString("registry_".concat(getPlaybackProgressKey()), provider.toJson(safeRegistry));
            }

            editor.apply();
        }
    }

    public final void blinkRecordingButton() {
        if (this.recordButton != null) {
            int animationRes;
            animationRes = R.anim.blink_animation;
            // The recording blink is used only while playback is active.
            if (isRecording()) {
                animationRes = R.anim.blink_recording_button;
            }
            Animation blink = AnimationUtils.loadAnimation(this, animationRes);
            this.recordButton.startAnimation(blink);
        }
    }

    /**
     * Remembers the active live source for this channel once it has been watched for at least five minutes.
     */
    public final void saveLiveSourceSelection() {
        // The watch time must reach 300000 ms (five minutes) before anything is stored. Every
        // early return leaves sourceSelectionSaved false, so a later call can still save.
        if (sourceSelectionSaved || preferences == null || isVideo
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
        String activeSourceKey = normalizeLabel(getSourceKey(activeSource));
        if (TextUtils.isEmpty(activeSourceKey) || !activeSourceKey.equals(selectedSourceKey)) {
            return;
        }
        if (preferences == null || isVideo || channel == null
                || !activeSource.enabled) {
            return;
        }
        if (!NetworkUtils.isAccessAllowed(getApplicationContext(), activeSource)) return;
        String key = getLiveSourceKey();
        String sourceKey = getSourceKey(activeSource);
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
        if (!fallbackStarted && !isDestroyRequested && !isFinishing() && !isDestroyed()) {
            sourceLoading = false;
            sourceFailed = false;
            fallbackStarted = true;
            ArrayList list = channelSources;
            if (list != null && !list.isEmpty()) {
                // The index is clamped into the list. For example, index 5 with 3 sources plays
                // index 2, and -1 plays index 0.
                int index = Math.max(0, Math.min(currentSourceIndex, channelSources.size() - 1));
                switchSource((ChannelSource) channelSources.get(index), index, false);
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
        String cacheId = subtitle.getDisplayName();
        // Returns null when there is no cache id. loadSubtitleText then skips both reading and
        // writing the cache.
        if (TextUtils.isEmpty(cacheId)) {
            return null;
        }
        File directory = new File(getCacheDir(), "vod_subtitles_original_v3");
        // The file name is the hashed cache id, so any id maps to one fixed file in this
        // directory.
        return new File(directory, hashPrefix(cacheId) + ".sub");
    }

    public final void stopPlayback() {
        // Runs only once. Later calls return right away because cleanupDone is already set.
        if (isCleanupDone) return;
        isCleanupDone = true;
        // Saves the source choice first, before any teardown.
        saveLiveSourceSelection();
        // Setting this flag stops playFallbackSource and the presence start in showNetStats.
        isDestroyRequested = true;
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
            View onlineUsersText = this.onlineUsersBadge;
            if (onlineUsersText != null) onlineUsersText.setVisibility(View.GONE);
        } catch (Exception e) {}
        try {
            if (playerView != null) {
                playerView.hideController();
                playerView.setUseController(false);
                // The view is detached from the player, and hidden so no stale frame stays
                // visible. The player itself is released in onStop, after onPause and onStop have
                // reported its final position.
                playerView.setPlayer(null);
                playerView.setAlpha(0f);
                playerView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {}
        try {
            if (isInPictureInPictureMode() && playerView != null) {
                playerView.hideController();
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
        if (onlineCount < 0) {
            Channel current = channel;
            if (current != null) {
                onlineCount = Math.max(0, current.onlineNow);
            }
        }
        updateOnlineUsersBadge();
        // Presence starts once per activity, only for a channel stream, and never for direct URLs
        // or embedded playback.
        if (!presenceStarted && !isVideo && !bgAudioBlocked && channel != null
                && !isDestroyRequested && !isSpecialChannel()) {
            presenceStarted = true;
            presenceStopped = false;
            SharedPreferences preferences = this.preferences;
            String countryCode = preferences != null ? preferences.getString("user_country_code", "") : "";
            // The online users view is left to the start callback. The hide path below runs only
            // when presence is not started here.
            apiClient.startPresence(channel, countryCode, new PresenceStartCallback(this, (byte) 29));
            return;
        }
        cancelErrorListener();
        View onlineUsersText = this.onlineUsersBadge;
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
        if ("fa".equals(savedLanguage) && !TextUtils.isEmpty(localizedName)) {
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
        if (backgroundAudioEnabled && player != null && canShowBackgroundAudio()) {
            // The service gets the player through this static holder. releasePlayer clears the
            // holder only if it still points to the same player.
            PlaybackStateHolder.sharedPlayer = player;
            Intent intent = new Intent(this, MyService.class);
            intent.setAction("app.zaldero.com.action.ATTACH_TV_AUDIO");
            intent.putExtra("ChannelBackground", true);
            intent.putExtra("extra_mode", 2);
            intent.putExtra("extra_title", getChannelTitle());
            intent.putExtra("extra_subtitle", getString(app.zaldero.com.R.string.notification_subtitle_tv_background));
            intent.putExtra("extra_badge", getString(app.zaldero.com.R.string.notification_badge_tv_audio));
            Channel current = channel;
            intent.putExtra("extra_art_url", current != null ? current.logoUrl : null);
            intent.putExtra("extra_selected_channel", channel);
            intent.putExtra("extra_channel_sources", channelSources);
            // A negative index is sent as 0.
            intent.putExtra("extra_source_position", Math.max(currentSourceIndex, 0));
            intent.putExtra("ChannelTitle", getChannelTitle());
            Channel iconChannel = channel;
            intent.putExtra("channelIcon", iconChannel != null ? iconChannel.logoUrl : null);
            ContextCompat.startForegroundService(this, intent);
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
            selectTracksButton.setOnFocusChangeListener(new FocusScaleListener());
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
        if (player != null && !subtitleCues.isEmpty()) {
            PlayerTickTask previousTask = subtitleTickTask;
            Handler handler = subtitleHandler;
            if (previousTask != null) {
                handler.removeCallbacks(previousTask);
            }
            handler.post(subtitleTickTask = new PlayerTickTask(this, (byte) 1));
        }
    }

    public final void updateVodTitle() {
        vodTitleView = (TextView) findViewById(app.zaldero.com.R.id.txtVodTitle);
        if (vodTitleView == null) return;
        String title = trimOrEmpty(this.title);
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
        View seekIndicator = this.recordButton;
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
            return readFileAsText(cacheFile);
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
            connection.setRequestProperty("User-Agent", defaultUserAgent);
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
                    text = decodeText(decompressIfArchive(readAllBytes(inputStream)));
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
                subtitleCache.remove(getSubtitleKey(subtitle));
                return text;
            }
            return text;
        }
        throw new IOException("Too many redirects for subtitle");
    }

    public final void markCachedSubtitles(List list) {
        if (list == null) return;
        for (Subtitle subtitle : (List<Subtitle>) list) {
            // This only marks subtitles as cached. A flag that is already set is never cleared
            // here.
            if (subtitle != null && hasCachedSubtitle(subtitle)) {
                subtitle.setCachedLocally(true);
            }
        }
    }

    public final void stopPresence() {
        cancelErrorListener();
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
            if (!TextUtils.isEmpty(channelKey)) return "live_source_selection_" + hashPrefix(channelKey);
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
        ImaAdsLoader loader = clientAdsLoader;
        if (loader == null) return;
        HashMap loadersByAdsId = loader.loadersByAdsId;
        HashMap loadersByMediaSource = loader.loadersByMediaSource;
        Player attachedPlayer = loader.player;
        // The player listener is removed before the ad sessions are released, so no callbacks
        // reach sessions that are gone.
        if (attachedPlayer != null) {
            attachedPlayer.removeListener(loader.playerListener);
            loader.player = null;
            loader.updateCurrentLoader();
        }
        loader.nextPlayer = null;
        for (AdTagLoader session : (Collection<AdTagLoader>) loadersByMediaSource.values()) {
            session.release();
        }
        loadersByMediaSource.clear();
        for (AdTagLoader session : (Collection<AdTagLoader>) loadersByAdsId.values()) {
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
            String sourceKey = getSourceKey(currentSource);
            if (!TextUtils.isEmpty(channelKey) && !TextUtils.isEmpty(sourceKey)) {
                // Track choices are kept per channel and source pair, hashed from
                // "channelKey|sourceKey".
                return "live_track_selection_" + hashPrefix(channelKey + "|" + sourceKey);
            }
        }
        return "";
    }

    public final String getPlaybackProgressKey() {
        // Order is episode slug, content slug, positive episode id, then content id. This can end
        // in "content_id_0" when nothing is set.
        if (!TextUtils.isEmpty(episodeCode)) {
            return "episode_" + episodeCode;
        }
        if (!TextUtils.isEmpty(uniqueCode)) {
            return "content_" + uniqueCode;
        }
        if (episodeId > 0L) {
            return "episode_id_" + episodeId;
        }
        return "content_id_" + contentId;
    }

    public final void releasePlayer() {
        playbackRequested = false;
        cancelPlaybackTimers();
        ExoPlayer current = player;
        if (current != null) {
            // The track selection is refreshed from the player only if one was already recorded,
            // and then saved before the player is released.
            if (current != null && trackParameters != null) {
                trackParameters = current.getTrackSelectionParameters();
            }
            saveTrackSelection();
            ContentUiHolder adsLoader = serverSideAdsLoader;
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
                AdsLoaderState state = new AdsLoaderState(ImmutableMap.copyOf(adStates));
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
            cancelErrorListener();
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
            View onlineUsersText = this.onlineUsersBadge;
            if (onlineUsersText != null) {
                onlineUsersText.setVisibility(View.GONE);
            }
        }
        // This runs even when there was no player, so the flags, ad overlay and screen-on state
        // are always reset.
        playerReady = false;
        ImaAdsLoader loader = clientAdsLoader;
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
        if (!isVodPlayback() || !isVodAccessScopeMatch() || TextUtils.isEmpty(vodSessionUuid)) return;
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

        String snapshot = captureVideoFrame(currentPositionSeconds, durationSeconds);
        // fallbackContentId stands in when contentId is not positive.
        long episodeScope = contentId <= 0L ? videoId : contentId;
        // Episode and season ids are sent as null unless they are positive.
        Long episode = episodeId > 0L ? Long.valueOf(episodeId) : null;
        Long season = sourceId > 0L ? Long.valueOf(sourceId) : null;
        // vodId is URL-encoded because it becomes a path segment.
        apiClient.reportPlayback(
                "api/v1/vod/playback/" + Uri.encode(vodSessionUuid) + "/stop",
                vodSessionUuid, episodeScope,
                episode,
                season,
                currentPositionSeconds, durationSeconds,
                Math.max(0, Math.min(300, watchedSeconds)), snapshot,
                new PlaybackStopCallback(this, (byte) 1));
    }

    /**
     * Runs at most once per activity: isDestroyRequested is set first, so later calls do nothing.
     * Playback and the WebView are paused before any ad work so nothing keeps playing behind an
     * interstitial.
     */
    public final void exitWithInterstitial() {
        if (!isDestroyRequested) {
            isDestroyRequested = true;
            try {
                ExoPlayer currentPlayer = player;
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
                    InterstitialAd cached = ExitAdManager.interstitial;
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
                        AdWatchdog existing = ExitAdManager.pendingTask;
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
                        AdWatchdog watchdog = new AdWatchdog(settled, watchdogRef, settleOnce, watchdogFired, elapsedRealtime, timedOut, (byte) 1);
                        ExitAdManager.pendingTask = watchdog;
                        ExitAdManager.mainHandler.postDelayed(watchdog, 500L);
                        try {
                            ExitAdCallback callback = new ExitAdCallback(timedOut, navigateOnce, settleOnce);
                            cached.setAdEventCallback(callback);
                            cached.show(this);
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
        synchronized (request.skippedUrls) {
            keys = new HashSet<>(request.skippedUrls);
        }
        for (String key : keys) {
            ConfigCache cache = this.activityCallbacks;
            String normalized = ConfigCache.normalizeUrl(key);
            // Keys that normalize to empty are dropped.
            if (!normalized.isEmpty()) {
                ((HashSet) cache.context).add(normalized);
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
        if (videoId > 0L) {
            source.id = videoId;
        } else {
            source.id = System.currentTimeMillis();
        }
        source.sourceTitle = TextUtils.isEmpty(title) ? "VOD" : title;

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
        source.url = firstNonEmpty(getIntent().getStringExtra("video_url"), source.getUrl(), videoUrl);
        // When the referer extra was used as the JSON payload, "" is passed so the JSON text does
        // not become the referer.
        source.referer = firstNonEmpty(payloadLooksJson ? "" : getIntent().getStringExtra("video_header_referer"), source.getReferer(), headerReferer);
        source.origin = firstNonEmpty(getIntent().getStringExtra("video_header_origin"), source.getOrigin(), headerOrigin);
        source.userAgent = firstNonEmpty(getIntent().getStringExtra("video_user_agent"), source.getUserAgent(), userAgent);
        source.headersJson = firstNonEmpty(getIntent().getStringExtra("video_custom_headers"), source.getHeadersJson(), customHeaders);
        source.sourceType = firstNonEmpty(getIntent().getStringExtra("video_source_type"), source.getSourceType(), sourceType);
        source.group = firstNonEmpty(getIntent().getStringExtra("video_source_group"), source.getGroup(), sourceGroup);

        String embedCode = firstNonEmpty(getIntent().getStringExtra("video_embed_code"), this.embedCode);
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
        if (!isVideo || !isResume || !resumeDirectPlay || gestureLocked || TextUtils.isEmpty(uniqueCode) || isFinishing() || isDestroyed()) {
            return false;
        }
        gestureLocked = true;
        try {
            if (isLiveStream) {
                if (isVodAccessScopeMatch() && !TextUtils.isEmpty(videoUrl)) {
                    playbackSync.removeSnapshot(uniqueCode, episodeCode, videoUrl);
                }
            } else if (playbackSync != null) {
                playbackSync.removeSnapshot(uniqueCode, episodeCode, null);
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
        String label = getSubtitleKey(subtitle);
        if (!TextUtils.isEmpty(label)) subtitleCache.put(label, cacheLocally);
        subtitle.setCachedLocally(cacheLocally);
    }

    public final ChannelSource toChannelSource(VodSource source) {
        ChannelSource mlSource = new ChannelSource();
        mlSource.id = source.getId();
        mlSource.url = firstNonEmpty(source.getUrl(), source.getEmbedCode());
        mlSource.sourceTitle = firstNonEmpty(source.getTitle(), title);
        // With no source type and no type, the source is "embed" whenever its URL is empty, even
        // if the embed code is empty too.
        mlSource.sourceType = firstNonEmpty(source.getSourceType(), source.getType(), TextUtils.isEmpty(source.getUrl()) ? "embed" : "direct");
        mlSource.group = firstNonEmpty(source.getGroup());
        mlSource.referer = firstNonEmpty(source.getReferer());
        mlSource.origin = firstNonEmpty(source.getOrigin());
        mlSource.userAgent = firstNonEmpty(source.getUserAgent());
        // Headers are stored as Gson JSON, or as "" when null.
        mlSource.headersJson = source.getHeaders() == null ? "" : new Gson().toJson(source.getHeaders());
        return mlSource;
    }

    public final void populateSubtitleStyleOptions(LinearLayout sizeOptions, LinearLayout colorOptions, LinearLayout backgroundOptions) {
        sizeOptions.removeAllViews();
        colorOptions.removeAllViews();
        backgroundOptions.removeAllViews();
        addSubtitleSizeOption(sizeOptions, R.string.vod_subtitle_style_small, 17f);
        addSubtitleSizeOption(sizeOptions, R.string.vod_subtitle_style_normal, 20f);
        addSubtitleSizeOption(sizeOptions, R.string.vod_subtitle_style_large, 23f);
        addSubtitleSizeOption(sizeOptions, R.string.vod_subtitle_style_xlarge, 27f);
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
        markCachedSubtitles(subtitles);
        // The "none" row is always added first, even when there are no candidates.
        container.addView(createSubtitleRow(null, selectedText, statusText));
        if (subtitles == null || subtitles.isEmpty()) return;
        for (Subtitle subtitle : (List<Subtitle>) subtitles) {
            // Entries with neither a title nor a subtitle are skipped.
            if (hasSubtitleSource(subtitle)) container.addView(createSubtitleRow(subtitle, selectedText, statusText));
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
        if (isRecording()) {
            controlsView.setVisibility(View.VISIBLE);
            // The overlay is brought to front after the controls so it sits above them.
            controlsView.bringToFront();
            if (overlayView != null) {
                overlayView.setVisibility(View.VISIBLE);
                overlayView.bringToFront();
            }
            setLiveOverlayVisible(true);
            setOverlaysHidden(true);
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
            statusText.setText(getString(R.string.vod_subtitle_sync_value, formatMillis(subtitleOffsetMs)));
            return;
        }
        selectedText.setText(getString(R.string.vod_subtitle_selected_format, LocaleUtils.getLanguageName(this, normalizeLanguageCode(selectedSubtitle.getLanguage()), "")));
        String status = getString(selectedSubtitle.hasSource() ? R.string.vod_subtitle_online_badge : R.string.vod_subtitle_manual_badge);
        if (selectedSubtitle.isCachedLocally() || hasCachedSubtitle(selectedSubtitle)) {
            status += " \u2022 " + getString(R.string.vod_subtitle_status_cached);
        }
        status += " \u2022 " + getString(R.string.vod_subtitle_sync_value, formatMillis(subtitleOffsetMs));
        statusText.setText(status);
    }

    public final boolean isPlaybackReady() {
        // Non-live content is always treated as ready. Live content counts as ready only when
        // muted, not in background playback, and not loading.
        if (!isLiveStream) return true;
        if (muted && !backgroundPlayback) {
            ExoPlayer currentPlayer = player;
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
            if (sourceAdapter != null && sourceAdapter.selectedPosition != currentSourceIndex) {
                int previousSelected = sourceAdapter.selectedPosition;
                int nextSelected = currentSourceIndex;
                sourceAdapter.selectedPosition = nextSelected;
                if (previousSelected != -1) sourceAdapter.notifyItemChanged(previousSelected);
                if (nextSelected != -1) sourceAdapter.notifyItemChanged(nextSelected);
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
        sourceResolver.startResolve(channel, mlSource, new DemPrimitive(this, position, (byte) 0));
    }

    public final void updateAudioTrackButton() {
        // The button is created lazily. Without a player it stays disabled.
        if (selectTracksButton == null) setupTrackButton();
        if (selectTracksButton == null) return;
        boolean enabled = false;
        if (player != null) {
            Tracks tracks = player.getCurrentTracks();
            // Track type 1 is audio.
            enabled = tracks.containsType(1);
        }
        selectTracksButton.setEnabled(enabled);
    }

    public final boolean shouldSaveProgress() {
        // The larger of the two positions must be positive, so nothing is saved before a position
        // exists.
        long playbackPosition = Math.max(contentId, videoId);
        return isVideo && !pausedByUser && playbackPosition > 0L && player != null && isPlaybackReady();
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
        if (favoriteButton == null) return;
        boolean favorite = "favorite".equals(favoriteButton.getTag());
        favoriteButton.setContentDescription(getString(favorite ? R.string.remove_favorite : R.string.favorite));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    public final void cancelControlsTask() {
        controlsHandler.removeCallbacks(hideControlsTask);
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
                        && (isVideo || channel != null)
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
                Gson gson = new Gson();
                Type type = new TickerAdListToken().getType();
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
            hideViewImmediately(topBar);
            hideViewImmediately(bottomBar);
            netStatsText = (TextView) findPlayerViewById(R.id.txtNetStats);
            onlineUsersBadge = (TextView) findPlayerViewById(R.id.txtOnlineUsersBadge);
            playerView.setOnTouchListener(new PlayerTouchListener(this, (byte) 1));
            hideControlsTask = new PlayerAction(this, (byte) 2);
        }
    }

    /**
     * Speed goes back to 1.0 and transforms are cleared on the view and on its surface when that
     * is a separate view. isPrepared is then reset.
     */
    public final void resetVideoView()
    {
        zoomScale = 1.0f;

        resetViewTransform(playerView);

        if (playerView != null)
        {
            View videoSurfaceView = playerView.getVideoSurfaceView();
            if (videoSurfaceView != null && videoSurfaceView != playerView)
            {
                resetViewTransform(videoSurfaceView);
            }
        }

        zoomActive = false;
    }

    /**
     * With true, the button shows the volume-off icon and the "unmute" description. It does
     * nothing if the button isn't bound.
     */
    public final void updateMuteIcon(boolean z) {
        if (muteButton == null) {
            return;
        }

        muteButton.setImageResource(z ? R.drawable.ic_volume_off_black_24dp : R.drawable.ic_volume_up_black_24dp);
        muteButton.setContentDescription(getString(z ? R.string.player_unmute : R.string.player_mute));
        tintIcon(muteButton, R.color.player_text_primary);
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
        if (backgroundPlayback || (isLiveStream && source == null) || (resumeDirectPlay && !isActivityUsable()))
        {
            return false;
        }
        // Access checks run only when the callbacks enable them. An unplayable subtitle source
        // also stops playback.
        if (activityCallbacks.useDefaultRegistry)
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
            if (isVideo)
            {
                this.currentSource = this.buildSourceFromIntent();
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
                this.pendingPlayWhenReady = this.autoPlay;
            } else if (muted) {
                this.pendingPlayWhenReady = player.getPlayWhenReady();
            }

            muted = false;
            if (player != null) {
                player.setVolume(0);
                player.setPlayWhenReady(false);
            }

            this.playerView.setPlayer(null);
            this.playerAttached = false;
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
            this.castState = Tracks.EMPTY;
            this.playerContentId = null;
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
            DefaultBandwidthMeter.Builder bandwidthBuilder = new DefaultBandwidthMeter.Builder(context);
            for (Object entry : timeoutMap.entrySet()) {
                // C.TIME_UNSET keeps the country default for that network type.
                Map.Entry<Integer, Long> estimate = (Map.Entry<Integer, Long>) entry;
                if (estimate.getValue() != C.TIME_UNSET) {
                    bandwidthBuilder.setInitialBitrateEstimate(estimate.getKey(), estimate.getValue());
                }
            }
            this.bandwidthMeter = bandwidthBuilder.build();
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
                    LocalMediaDrmCallback sessionListener = new LocalMediaDrmCallback(keys);
                    HashMap headers = new HashMap();
                    int[] configAd = new int[0];
                    DefaultLoadErrorHandlingPolicy codec = new DefaultLoadErrorHandlingPolicy();
                    UUID drm = C.CLEARKEY_UUID;
                    drm.getClass();
                    this.drmSessionManager = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(drm, FrameworkMediaDrm.DEFAULT_PROVIDER)
                            .setKeyRequestParameters(headers).setMultiSession(true).setUseDrmSessionsForClearContent(configAd)
                            .setPlayClearSamplesWithoutKeys(true).setLoadErrorHandlingPolicy(codec).build(sessionListener);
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
                    HttpMediaDrmCallback sessionListener = new HttpMediaDrmCallback(headers, false, dataSourceFactory);
                    HashMap codec = new HashMap();
                    int[] drm = new int[0];
                    DefaultLoadErrorHandlingPolicy scope = new DefaultLoadErrorHandlingPolicy();
                    UUID uuid = C.WIDEVINE_UUID;
                    uuid.getClass();
                    this.drmSessionManager = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
                            .setKeyRequestParameters(codec).setMultiSession(false).setUseDrmSessionsForClearContent(drm)
                            .setPlayClearSamplesWithoutKeys(true).setLoadErrorHandlingPolicy(scope).build(sessionListener);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // The DRM path builds the DASH source directly from licenseUrl. The player builder
            // gets none of the factory, auth or ad wiring of the other branch.
            if (this.fadeControls) {
                MediaItem.Builder mediaItem = new MediaItem.Builder();
                mediaItem.setUri(this.licenseUrl);
                mediaItem.setAdsConfiguration(this.buildPlaybackSource());
                mediaItem.setMimeType("application/dash+xml");
                MediaItem mediaItem2 = mediaItem.build();
                DataSource.Factory drmCallback = this.dataSourceFactory;
                DashMediaSource.Factory dashMediaSourceFactory = new DashMediaSource.Factory(drmCallback);
                dashMediaSourceFactory.setDrmSessionManagerProvider(new AdEventListener(this));
                if (this.channel != null && sourceToPlay.getUrl().contains("?decryption_key=")) {
                    boolean codecPriorityChecker = false;
                    if (isTokenized) {
                        codecPriorityChecker = true;
                    }
                    if (codecPriorityChecker) {
                        dashMediaSourceFactory.setManifestParser(new DashKidInjector(iv));
                    }
                }

                this.mediaSource = dashMediaSourceFactory.createMediaSource(mediaItem2);
                this.playerBuilder = new ExoPlayer.Builder(this);
            } else {
                ExoPlayer.Builder blob = new ExoPlayer.Builder(this);
                DataSource.Factory clearConstraintsSet = this.dataSourceFactory;
                // Embedded HLS links are resolved through a token-aware data source.
                if (this.isVideo && this.isLiveStream) {
                    String audioLanguage = this.videoUrl;
                    HashMap headers = sourceToPlay.buildHeaders();
                    TransferCallback codec = this.playerListener;
                    Pattern pattern = HlsEmbedSource.pattern;
                    URI extension = CallRegistry.parseUri(audioLanguage);
                    HlsEmbedSource pixelThreshold;
                    // The token-aware source is used only when the fragment is exactly
                    // "salin-vsembed.m3u8", the path matches pathPattern and the token is longer
                    // than 6 characters. Any other case keeps the plain factory.
                    if (extension != null && "salin-vsembed.m3u8".equals(extension.getRawFragment())) {
                        Matcher streamDelay = CallRegistry.pathPattern.matcher(extension.getRawPath());
                        String token = CallRegistry.extractToken(extension);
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

                    ResolvingDataSource.Factory leafListResult;
                    if (pixelThreshold == null) {
                        leafListResult = null;
                    } else {
                        LinkedHashMap headersCopy = new LinkedHashMap(headers);
                        OkHttpClient streamHandler = CallRegistry.httpClient;
                        OkHttpDataSource.Factory profile = new OkHttpDataSource.Factory(streamHandler);
                        profile.setTransferListener(codec);
                        DefaultDataSource.Factory keyPress = new DefaultDataSource.Factory(this, profile);
                        EmbedTokenResolver verifyIntegrity = new EmbedTokenResolver(pixelThreshold, headersCopy);
                        leafListResult = new ResolvingDataSource.Factory(keyPress, verifyIntegrity);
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
                DefaultDrmSessionManagerProvider authStorage = new DefaultDrmSessionManagerProvider();
                authStorage.setDrmHttpDataSourceFactory(this.dataSourceFactory);
                DefaultMediaSourceFactory factoryBuilder = new DefaultMediaSourceFactory(this);
                factoryBuilder.setDataSourceFactory(clearConstraintsSet);
                factoryBuilder.setDrmSessionManagerProvider(authStorage);
                PlayerView adView = this.playerView;
                // Ad insertion is wired only with a view. A restored serverSideAdsState is reused
                // so ad progress survives recreation. Otherwise an empty state is used.
                if (adView != null) {
                    // The loader takes no companion ad slots.
                    ImmutableList<CompanionAdSlot> error4 = ImmutableList.of();
                    ImmutableList<CompanionAdSlot> codec = error4;
                    AdsLoaderState defaultState = new AdsLoaderState(ImmutableMap.of());
                    AdsState pipConfig = new AdsState((byte) 1);
                    AdsLoaderState savedState = this.serverSideAdsState;
                    AdsLoaderState state = savedState != null ? savedState : defaultState;
                    ImaSdkFactory factory = ImaSdkFactory.getInstance();
                    ImaSdkSettings locator = factory.createImaSdkSettings();
                    locator.setLanguage(androidx.media3.common.util.Util.getSystemLanguageCodes()[0]);
                    AdViewBinding binding = new AdViewBinding(adView, locator, pipConfig, codec);
                    ContentUiHolder uiHolder = this.serverSideAdsLoader = new ContentUiHolder(this, binding, state);
                    DefaultMediaSourceFactory adsFactoryBuilder = new DefaultMediaSourceFactory(this);
                    adsFactoryBuilder.setDataSourceFactory(this.dataSourceFactory);
                    ImaServerSideAdInsertionMediaSource.Factory adsSessionCreator = new ImaServerSideAdInsertionMediaSource.Factory(new ImaServerSideAdInsertionMediaSource.AdsLoader.Builder(this, adView).build(), adsFactoryBuilder);
                    factoryBuilder.setLocalAdInsertionComponents(new AdEventListener(this), adView);
                    factoryBuilder.setServerSideAdInsertionMediaSourceFactory(adsSessionCreator);
                } else {
                    Log.w("app.zaldero.com.PlayerActivity", "PlayerView is null while creating MediaSourceFactory; ad insertion is skipped for this restore attempt.");
                }

                blob.setMediaSourceFactory(factoryBuilder);
                this.playerBuilder = blob;
                Context base2 = this.getApplicationContext();
                DefaultRenderersFactory contextConfig = new DefaultRenderersFactory(base2);
                // Extension renderers (mode 1) are used when present; the platform ones come first.
                contextConfig.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
                blob.setRenderersFactory(contextConfig);
            }

            ExoPlayer.Builder currentAdsLoader = playerBuilder;
            DefaultBandwidthMeter bandwidthMeter = this.bandwidthMeter;
            // The bandwidth meter is set before the player is built.
            bandwidthMeter.getClass();
            currentAdsLoader.setBandwidthMeter(bandwidthMeter);
            this.player = playerBuilder.build();
            // The server-side ads loader follows the new player.
            if (serverSideAdsLoader != null) {
                serverSideAdsLoader.player = this.player;
            }
            // Restored track parameters are reused; otherwise fresh defaults are created and kept.
            TrackSelectionParameters parameters = trackParameters;
            if (parameters == null) {
                TrackSelectionParameters.Builder trackBuilder = new TrackSelectionParameters.Builder();
                trackParameters = parameters = trackBuilder.build();
            }

            player.setTrackSelectionParameters(parameters);
            ExoPlayer currentPlayer = this.player;
            PlayerEventListener playerEventListener = new PlayerEventListener(this, currentPlayer);
            currentPlayer.addListener(playerEventListener);
            EventLogger analyticsListener = new EventLogger();
            player.addAnalyticsListener(analyticsListener);

            // Live players stay muted and off the view until onPlayerReady. VOD attaches at once,
            // applies the mute state and publishes the player through HashUtil.currentPlayer.
            if (isLiveStream) {
                player.setPlayWhenReady(false);
                player.setVolume(0);
            } else {
                player.setPlayWhenReady(autoPlay);

                updateMute();
                playerView.setPlayer(player);

                HashUtil.currentPlayer = player;
            }

            // Only the non-DRM path builds adRequest, so only that path hands it the player.
            if (!fadeControls && serverSideAdsLoader != null && player != null) {
                serverSideAdsLoader.player = player;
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

        if (isVideo) {
            MediaItem.Builder audioLanguage8 = new MediaItem.Builder();
            audioLanguage8.setAdsConfiguration(this.buildPlaybackSource());
            audioLanguage8.setUri(this.videoUrl);
            // Locale.US makes the comparisons below case-insensitive whatever the device locale,
            // so "HLS" matches "hls".
            String streamType = sourceToPlay.getSourceType().toLowerCase(Locale.US);

            String directUrl = this.videoUrl;
            // Operator precedence makes this (URL has .m3u8) OR type is m3u8/hls OR protected
            // source, so HLS wins over DASH. A URL ending .mpd with type "hls" still plays as HLS.
            // If nothing matches, no MIME type is set.
            if (directUrl != null && directUrl.contains(".m3u8") || "m3u8".equals(streamType) || "hls".equals(streamType)
                    || isProtectedSource(sourceToPlay)) {
                audioLanguage8.setMimeType("application/x-mpegURL");
            } else if (directUrl != null && directUrl.contains(".mpd") || "dash".equals(streamType) || "mpd".equals(streamType)) {
                audioLanguage8.setMimeType("application/dash+xml");
            }

            MediaItem directItem = audioLanguage8.build();
            player.setMediaItem(directItem, !indexChanged);

            // Text tracks are turned off for direct URLs. The result is stored in trackParameters
            // so later player builds keep it.
            if (null != this.player)
            {
                final DefaultTrackSelector trackSelector2 = (DefaultTrackSelector) this.player
                        .getTrackSelector();
                trackSelector2.getClass();
                DefaultTrackSelector.Parameters.Builder trackParametersBuilder = trackSelector2.buildUponParameters();
                trackParametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                final TrackSelectionParameters textDisabledParameters = trackParametersBuilder.build();
                this.player.setTrackSelectionParameters(textDisabledParameters);
                trackParameters = textDisabledParameters;
            }

            Typeface typeface = ResourcesCompat.getFont(this,
                    R.font.iransansmobile);
            SubtitleView subtitleView = playerView.getSubtitleView();
            if (subtitleView != null)
            {
                styleSubtitleView(subtitleView, typeface);
            }
        } else if (fadeControls) {
            ExoPlayer currentPlayer = player;
            MediaSource clampedPosition = mediaSource;
            List subtitleSource = Collections.singletonList(clampedPosition);
            currentPlayer.setMediaSources(subtitleSource, true);
        } else if (!sourceToPlay.getUrl().contains(".m3u8") && !sourceToPlay.getOrigin().contains("gdplayertv") && !isProtectedSource(sourceToPlay)) {
            MediaItem.Builder notification2 = new MediaItem.Builder();
            notification2.setAdsConfiguration(this.buildPlaybackSource());
            notification2.setUri(sourceToPlay.getUrl());
            MediaItem notification4 = notification2.build();
            player.setMediaItem(notification4, !indexChanged);
        } else {
            MediaItem.Builder notification1 = new MediaItem.Builder();
            notification1.setAdsConfiguration(this.buildPlaybackSource());
            notification1.setMimeType("application/x-mpegURL");
            notification1.setUri(sourceToPlay.getUrl());
            MediaItem notification3 = notification1.build();
            player.setMediaItem(notification3, !indexChanged);
        }

        // The ad requester gets the player before prepare().
        getClientSideAdsLoader().setPlayer(player);
        player.prepare();

        // Live playback calls onPlayerReady right away, with autoPlayPending set so it may start.
        if (isLiveStream && !backgroundPlayback) {
            this.autoPlayPending = true;
            this.onPlayerReady(player);
        }

        // The method returns true only when a player exists and background playback is off.
        if (player != null && !backgroundPlayback) {
            if (isVideo) {
                Subtitle subtitle1 = selectedSubtitle;
                if (subtitle1 != null && !isLiveStream) {
                    loadSubtitles(subtitle1);
                }
            }

            prepareForPlayback();
            bytesReceived = 0L;
            showNetStats();
            if (isVideo) {
                // lastStartTime is a start offset and is applied only when set and positive. For
                // example, 90000 seeks 90 seconds into the current window.
                long durationMs = startPositionMs;
                if (durationMs != C.TIME_UNSET) {
                    if (durationMs > 0L) {
                        ExoPlayer currentPlayer = player;
                        currentPlayer.seekTo(currentPlayer.getCurrentMediaItemIndex(), durationMs);
                    }
                }
                // The server opens the playback session that the heartbeats and the stop report name.
                if (isVodPlayback()) {
                    startVodPlayback();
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
     * back to the name, then the local title, then "Sample TV". With "en", an empty name and
     * local title "X", the result is "X".
     */
    public final String getChannelTitle() {
        if (channel != null) {
            String scope = "fa";
            if (preferences != null) {
                scope = preferences.getString("language", scope);
            }
            String nvevent = trimOrEmpty(Channel.normalize(channel.localizedName));
            String nvgraph = trimOrEmpty(Channel.normalize(channel.name));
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
            if (!isVideo && !isLocked && channel != null && !isSpecialChannel()) {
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

            if (!isVideo && channel != null) {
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

                    cancelControlsTask();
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
        initPlayerViews();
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
                trackParameters = TrackSelectionParameters.fromBundle(ddc);
            }
            if (trackParameters == null) {
                TrackSelectionParameters.Builder responseCode = new TrackSelectionParameters.Builder();
                trackParameters = responseCode.build();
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
                ImmutableMap.Builder<String, AdPlaybackState> adsBuilder = ImmutableMap.builderWithExpectedSize(4);
                Bundle contentUri = fileExists.getBundle(AdsLoaderState.bundleKey);
                contentUri.getClass();

                for (String adGroup : contentUri.keySet()) {
                    Bundle list = contentUri.getBundle(adGroup);
                    list.getClass();
                    AdPlaybackState size = AdPlaybackState.fromBundle(list);
                    // The restored state gets its own copy of every ad group, under its key as ads id.
                    AdPlaybackState compiledQuery = AdPlaybackState.fromAdPlaybackState(adGroup, size);
                    adsBuilder.put(adGroup, compiledQuery);
                }

                serverSideAdsState = new AdsLoaderState(adsBuilder.buildOrThrow());
            }
        } else {
            TrackSelectionParameters.Builder videoUrl = new TrackSelectionParameters.Builder();
            TrackSelectionParameters cue = videoUrl.build();
            trackParameters = cue;

            // The lowest bitrate is forced on top of the defaults only when low quality is chosen.
            if (isLowQuality) {
                TrackSelectionParameters.Builder hasTracks = cue.buildUpon();
                hasTracks.setForceLowestBitrate(true);
                trackParameters = hasTracks.build();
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
        String channelNameFromResources = Channel.normalize(channel.title);
        if (!TextUtils.isEmpty(channelNameFromResources)) {
            return channelNameFromResources;
        }
        return "SampleTV";
    }

	/**
	 * The new action is placed before primaryAction in the picture-in-picture action list. Below
	 * API 26 nothing happens, including the controller changes.
	 */
	public final void addPipAction(int iconRes, String title, int controlType, int requestCode, RemoteAction primaryAction) {
		ArrayList<RemoteAction> actions = new ArrayList<>();
		Intent intent = new Intent("media_control").setPackage(getPackageName()).putExtra("control_type", controlType);
		// PendingIntent identity ignores extras, so each control needs its own requestCode or it
		// would reuse another control's intent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Icon icon = Icon.createWithResource(this, iconRes);
			RemoteAction primaryRemoteAction = new RemoteAction(icon, title, title, pendingIntent);
			actions.add(primaryRemoteAction);
			actions.add(primaryAction);
			pipParamsBuilder.setActions(actions);
			try {
				setPictureInPictureParams(pipParamsBuilder.build());
			} catch (Exception ignored) {
			}
			playerView.hideController();
			playerView.setControllerAutoShow(false);
			playerView.setUseController(false);
			refreshControlLabels();
		}
	}

	/**
	 * Returns a data URI of the current video frame, or null. Frames are taken only for VOD, only
	 * from 30 s in, and only while more than 120 s remain. With duration 600 s, positions 30..479
	 * qualify and 480 does not.
	 */
	public final String captureVideoFrame(int positionSec, int durationSec) {
		if (!isVideo || playerView == null || durationSec <= 0 || positionSec < 30) {
			return null;
		} else if (Math.max(0, durationSec - positionSec) <= 120) {
			return null;
		}
		// Throttle: skip if under 60 s of wall time has passed and the position moved under 60 s.
		// Either condition alone lets a capture through, so a seek of 60 s or more captures at
		// once.
		long currentTimeMs = SystemClock.elapsedRealtime();
		if (lastFrameCaptureTime > 0L) {
			long timeDiff = Math.max(0L, currentTimeMs - lastFrameCaptureTime);
			int positionDiff = Math.abs(positionSec - lastFrameCapturePosition);
			if (timeDiff < 60000L && positionDiff < 60) {
				return null;
			}
		}
		try {
			View surfaceView = playerView.getVideoSurfaceView();
			Bitmap bitmap = null;
			if (surfaceView instanceof TextureView) {
				// TextureView frames are scaled down before copying. SurfaceView frames can only
				// be read on API 26 and above; other views yield no frame.
				Pair dimensions = fitPreviewSize(surfaceView.getWidth(), surfaceView.getHeight());
				bitmap = ((TextureView) surfaceView).getBitmap(((Integer) dimensions.first).intValue(), ((Integer) dimensions.second).intValue());
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && surfaceView instanceof SurfaceView) {
				bitmap = captureSurfaceFrame((SurfaceView) surfaceView);
			}
			if (bitmap != null) {
				try {
					String dataUri = encodeFrameAsDataUri(bitmap);
					// The throttle only advances on a non-empty result, so a failed encode can be
					// retried on the next call.
					if (!TextUtils.isEmpty(dataUri)) {
						lastFrameCaptureTime = currentTimeMs;
						lastFrameCapturePosition = positionSec;
					}
					return dataUri;
				} finally {
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
		} catch (Throwable ignored) {
		}
		return null;
	}

	/**
	 * Blocked URLs post action 3 and stop. Non-scraped sources load directly. Scraped ones go
	 * through a resolver tracked in activeRequest.
	 */
	public final void resolveAndPlay(ChannelSource source, VodSource metadata, String title, boolean ignoreCache) {
		HashSet blocked = (HashSet) activityCallbacks.context;
		// The blocked set is copied, so later changes to blockedSources do not alter this
		// resolution's filter.
		NameFilter skipSet = blocked.isEmpty()
			? NameFilter.EMPTY
			: new NameFilter(new HashSet<>(blocked));
		if (skipSet.contains(source.getUrl())) {
			mainHandler.post(new PlayerAction(this, (byte) 3));
			return;
		}
		boolean scrapedSource = ConfigCache.isScraped(source.getSourceType());
		if (!source.isScrapedSource()) {
			loadMediaItem(source, source, metadata, title, false);
			return;
		}
		ChannelSourceResolver resolver = new ChannelSourceResolver(this, preferences);
		activeRequest = resolver;
		ActivityHolder callback = new ActivityHolder();
		callback.resolver = resolver;
		callback.source = source;
		callback.filter = skipSet;
		callback.scraped = scrapedSource;
		callback.metadata = metadata;
		callback.title = title;
		callback.activity = this;
		try {
			resolver.startResolveInternal(null, source, skipSet, 3, ignoreCache, callback);
		} catch (RuntimeException ignored) {
			// A failure is reported only if this resolver is still the active one, so a superseded
			// request stays silent.
			if (releaseActiveRequest(resolver)) {
				mainHandler.post(new PlayerAction(this, (byte) 4));
			}
		}
	}

	/**
	 * Attaches the player to the view once, after loading reaches an acceptable state. State 4
	 * stops playback. State 3 proceeds. State 2 proceeds only if the player's own playback state
	 * is 3. Anything else waits for a later call.
	 */
	public final void onPlayerReady(ExoPlayer readyPlayer) {
		if (!autoPlayPending || backgroundPlayback) {
			return;
		} else if (!isFinishing() && !isDestroyRequested) {
			if (readyPlayer.getPlaybackState() != Player.STATE_READY) {
				int state = getLoadState(readyPlayer);
				if (state == 4) {
					stopPlayback(true);
					return;
				} else if (state != 3) {
					if (state != 2) {
						return;
					} else if (readyPlayer.getPlaybackState() != 3) {
						return;
					}
				}
			}
			// playerAttached makes the attach run once for each detach in initializePlayer, which
			// clears it for a new or reused player. Subtitles are reloaded after attaching,
			// and play-when-ready is applied last so playback starts with the view and subtitles
			// in place.
			if (!playerAttached) {
				playerAttached = true;
				playerView.setPlayer(readyPlayer);
				setBufferingVisible(false);
				updateMute();
				Subtitle subtitle = selectedSubtitle;
				if (subtitle != null) {
					loadSubtitles(subtitle);
				}
				readyPlayer.setPlayWhenReady(pendingPlayWhenReady);
			}
		}
	}

	// Lower scores are preferred when choosing between sources.
	public final int scoreStream(ChannelSource source, String sourceName, boolean locked, boolean pinned, String key) {
		if (source == null) {
			return 100000;
		} else {
			int score = 0;
			if (!source.enabled) {
				score += 15000;
			}
			boolean allowed = NetworkUtils.isAccessAllowed(getApplicationContext(), source);
			// The key bonus needs the source enabled and allowed, so a disabled source (+15000)
			// cannot win on key alone.
			if (!TextUtils.isEmpty(key) && source.enabled && allowed) {
				boolean keyMatches = TextUtils.isEmpty(key)
					? false
					: key.equals(normalizeLabel(getSourceKey(source)));
				if (keyMatches) {
					score -= 20000;
				}
			}
			if (!source.isVip) {
			} else {
				// VIP sources get +9000 only when not pinned, access is not both known and
				// granted, and access is not allowed. Otherwise they get -900.
				score += !pinned && (!source.subscriptionAccessKnown || !source.hasSubscriptionAccess) && !allowed ? 9000 : -900;
			}
			if (!TextUtils.isEmpty(sourceName)) {
				boolean languageMatches = !TextUtils.isEmpty(sourceName)
					? containsToken(source.getLanguages(), sourceName)
					: false;
				boolean hasKnownLanguage = false;
				if (!TextUtils.isEmpty(source.getLanguages())) {
					for (String part : source.getLanguages().split("[,;|/]+", -1)) {
						if (!TextUtils.isEmpty(normalizeLanguageCode(part))) {
							hasKnownLanguage = true;
							break;
						}
					}
					if (!hasKnownLanguage) {
						hasKnownLanguage = !TextUtils.isEmpty(normalizeLanguageCode(source.getLanguages()));
					}
				}
				// Sources with no recognizable language code are neither rewarded nor penalized.
				// Only a known, non-matching language adds 5200.
				boolean penalizeOtherLanguage = hasKnownLanguage && !languageMatches;
				if (languageMatches) {
					score -= 4200;
				} else if (penalizeOtherLanguage) {
					score += 5200;
				}
				if (!TextUtils.isEmpty(sourceName)) {
					String epgCode = source.epgId;
					if (epgCode == null) {
						epgCode = "";
					}
					if (containsToken(epgCode, sourceName)) {
						score -= 550;
					}
				}
			}
			if (locked && source.isLocked) {
				score += 7600;
			}
			// Tie-breaker of plus or minus 10, smaller than every other weight, so it only orders
			// otherwise equal sources.
			return source.isFavorite && !source.isHd ? score - 10 : (source.isHd && !source.isFavorite ? score + 10 : score);
		}
	}

	public final boolean isTouchOnVideo(float touchX, float touchY) {
		if (playerView != null) {
			Rect bounds = getVideoBounds();
			if (bounds != null) {
				int[] location = viewLocation;
				// Touch coordinates are relative to playerView. The view's screen offset is added
				// before testing against the video bounds. The shared array avoids allocating per
				// touch.
				playerView.getLocationOnScreen(location);
				return bounds.contains(
					Math.round(touchX + location[0]),
					Math.round(touchY + location[1])
				);
			}
		}
		return false;
	}

	public final void markPlaybackStart() {
		if (!isVideo && channel != null) {
			if (!TextUtils.isEmpty(selectedSourceKey)) {
				if (!castAvailable) {
					// Records the start time only once per playback. Only for live channels with a
					// subtitle key, not cast, without ads and not muted.
					if (firstPlaybackTimestamp <= 0L) {
						if (!adsLoaded) {
							if (!isMuted) {
								firstPlaybackTimestamp = SystemClock.elapsedRealtime();
							}
						}
					}
				}
			}
		}
	}

	public final void updatePlaybackCache() {
		ExoPlayer currentPlayer = player;
		if (currentPlayer != null) {
			// Before a live stream is attached the player's own flag is not yet meaningful. The
			// pending flag is cached instead, and index and position are left untouched.
			autoPlay = isLiveStream && !playerAttached ? pendingPlayWhenReady : currentPlayer.getPlayWhenReady();
			if (!isLiveStream || playerAttached) {
				itemIndex = player.getCurrentMediaItemIndex();
				cachedPositionMs = Math.max(0L, player.getCurrentPosition());
			}
		}
	}

	public final void setSubtitleSyncOffset(int delta, TextView cacheField) {
		// Clamped to ±60000 ms, so 75000 becomes 60000. Subtitles are reloaded so the new offset
		// takes effect.
		subtitleOffsetMs = Math.max(-60000, Math.min(60000, delta));
		updateSyncLabel(cacheField);
		saveSyncOffset();
		Subtitle subtitle = selectedSubtitle;
		if (subtitle != null) {
			loadSubtitles(subtitle);
		}
	}

	public final boolean isPlaybackRestricted() {
		if (channel == null) {
			return singleConnectionSource || singleConnectionAccount;
		} else {
			// Null type or tier is treated as empty. The comparisons ignore case and surrounding
			// spaces.
			String type = channel.type == null ? "" : channel.type.trim();
			String tier = channel.category == null ? "" : channel.category.trim();
			String subscriptionTier = channel.getGroupIdOrDefault().trim();
			return singleConnectionSource
				|| singleConnectionAccount
				|| "IPTV".equalsIgnoreCase(type)
				|| "VIP_PLUS".equalsIgnoreCase(tier)
				|| "VIP_PLUS".equalsIgnoreCase(subscriptionTier);
		}
	}

	/**
	 * Writes the local progress caches and then always pushes progress, even when the key/id guard
	 * below skips the cache update.
	 */
	public final void saveWatchProgress() {
		if (!pausedByUser && isVideo && player != null && playbackSync != null && isPlaybackReady() && isVodAccessScopeMatch()) {
			long positionMs = Math.max(0L, player.getCurrentPosition());
			long durationMs = isLiveStream ? player.getContentDuration() : player.getDuration();
			long durationSafe = Math.max(0L, durationMs);
			// Integer division truncates: 59999 ms becomes 59 s, which is below the 60 s save
			// threshold.
			int position = (int) (positionMs / 1000L);
			int duration = (int) (durationSafe / 1000L);

			VodPlaybackSync sync = playbackSync;
			long progressId = contentId > 0L ? contentId : videoId;
			SharedPreferences syncPrefs = sync.playbackPrefs;
			String contentKey = VodPlaybackSync.pickNonBlank(uniqueCode, episodeCode);
			if (!TextUtils.isEmpty(contentKey) || progressId > 0L || episodeId > 0L) {
				VodPlaybackProgressUiModel model = new VodPlaybackProgressUiModel();
				model.playbackKey = contentKey;
				model.contentId = progressId;
				model.contentKey = uniqueCode;
				model.contentType = mediaType;
				model.mediaKind = VodPlaybackProgressUiModel.normalizeLabel(VodPlaybackSync.classifyContentType(episodeId, mediaType, episodeCode));
				model.episodeId = episodeId;
				model.episodeKey = episodeCode;
				model.title = title;
				model.posterUrl = null;
				model.backdropUrl = null;
				model.sourceTitle = backdropPath;
				model.sourceId = sourceId;
				model.setPlaybackAccessScope(sync.buildScope());
				int safePosition = Math.max(0, position);
				int safeDuration = Math.max(0, duration);
				int percent;
				if (safeDuration > 0) {
					// Example: 5580 s of 6000 s rounds to 93%, which counts as completed. 5400 s
					// is 90% and 600 s left, so it is not.
					percent = Math.min(100, Math.max(0, Math.round(safePosition * 100.0F / safeDuration)));
				} else {
					percent = 0;
				}
				// Completed also covers 120 s or less remaining, so long items finish during end
				// credits. A zero duration is never completed.
				boolean completed = safeDuration > 0 && (percent >= 93 || safeDuration - safePosition <= 120);
				model.positionSeconds = safePosition;
				model.setDurationSeconds(safeDuration);
				model.progressPercent = percent;
				model.completed = completed;
				model.updatedAt = System.currentTimeMillis();

				// Watching an item again brings it back from the dismissed list.
				HashSet<String> dismissed = sync.getDismissedKeys();
				if (!dismissed.isEmpty()) {
					boolean removed = dismissed.remove("local:".concat(VodPlaybackSync.identityKey(model)));
					for (String identity : (HashSet<String>) VodPlaybackSync.identityKeys(model)) {
						removed |= dismissed.remove(identity);
					}
					if (removed) {
						syncPrefs.edit().putStringSet("dismissed_playback_identities_v1", new HashSet<>(dismissed)).apply();
					}
				}

				// Any earlier entry for this item is removed first, so the list holds at most one
				// entry per item, newest at the front.
				ArrayList localList = sync.readCachedList("local_progress_v3");
				VodPlaybackProgressUiModel previous = VodPlaybackSync.findByKey(localList, model);
				VodPlaybackSync.removeMatching(localList, model);
				boolean worthSaving = safePosition >= 60;
				// Under 60 s watched normally drops the item. A previously completed entry is kept
				// instead, so a short rewatch does not erase completion.
				boolean keepPrevious = !worthSaving && previous != null && previous.completed;
				if (worthSaving) {
					localList.add(0, model);
				} else if (keepPrevious) {
					localList.add(0, previous);
				}
				SharedPreferences.Editor editor = syncPrefs.edit()
						.putString("local_progress_v3", sync.gson.toJson(VodPlaybackSync.limitTo(40, localList)))
						.putLong("last_sync", 0L)
						.putLong("playback_ui_revision", sync.getRevision() + 1L);
				if (worthSaving) {
					ArrayList continueList = sync.readCachedList("cached_continue_v3");
					ArrayList historyList = sync.readCachedList("cached_history_v3");
					HashSet dismissedNow = sync.getDismissedKeys();
					VodPlaybackProgressUiModel continueEntry = VodPlaybackSync.mergeProgress(
							VodPlaybackSync.notDismissed(VodPlaybackSync.findByKey(continueList, model), dismissedNow), model);
					VodPlaybackProgressUiModel historyEntry = VodPlaybackSync.mergeProgress(
							VodPlaybackSync.notDismissed(VodPlaybackSync.findByKey(historyList, model), dismissedNow), model);
					VodPlaybackSync.removeMatching(continueList, model);
					VodPlaybackSync.removeMatching(historyList, model);
					// Completed items go to history only and leave the continue-watching list.
					if (!model.completed) {
						continueList.add(0, continueEntry);
					}
					historyList.add(0, historyEntry);
					sync.persistCache(continueList, historyList, null, editor);
				} else if (keepPrevious) {
					editor.apply();
				} else {
					ArrayList continueList = sync.readCachedList("cached_continue_v3");
					ArrayList historyList = sync.readCachedList("cached_history_v3");
					VodPlaybackSync.removeMatching(continueList, model);
					VodPlaybackSync.removeMatching(historyList, model);
					sync.persistCache(continueList, historyList, null, editor);
				}
			}

			long pushSourceId = sourceId;
			if (pushSourceId <= 0L) {
				pushSourceId = currentSource != null ? currentSource.id : -1L;
			}
			playbackSync.recordProgress(
				contentId <= 0L ? videoId : contentId,
				uniqueCode,
				mediaType,
				title,
				backdropPath,
				episodeId,
				episodeCode,
				pushSourceId,
				firstNonEmpty(
					currentSource != null ? currentSource.getUrl() : null,
					videoUrl
				),
				firstNonEmpty(
					currentSource != null ? currentSource.getReferer() : null,
					headerReferer
				),
				firstNonEmpty(
					currentSource != null ? currentSource.getOrigin() : null,
					headerOrigin
				),
				firstNonEmpty(
					currentSource != null ? currentSource.getUserAgent() : null,
					userAgent
				),
				firstNonEmpty(
					currentSource != null ? currentSource.getHeadersJson() : null,
					customHeaders
				),
				firstNonEmpty(
					currentSource != null ? currentSource.getSourceType() : null,
					sourceType
				),
				firstNonEmpty(
					currentSource != null ? currentSource.getGroup() : null,
					sourceGroup
				),
				firstNonEmpty(embedCode),
				TextUtils.isEmpty(subtitlesJson) ? "[]" : subtitlesJson,
				externalSubtitlesDisabled,
				isLiveStream,
				currentVideoId,
				position,
				duration
			);
		}
	}

	public final void updateSyncLabel(TextView value) {
		value.setText(getString(R.string.vod_subtitle_sync_value, formatMillis(subtitleOffsetMs)));
	}

	public final void saveSyncOffset() {
		SharedPreferences prefs = videoSubtitlePrefs;
		if (prefs != null && selectedSubtitle != null) {
			prefs
					.edit()
					.putInt(
							"offset_" + getPlaybackProgressKey() + "_" + hashPrefix(selectedSubtitle.getDisplayName()),
							subtitleOffsetMs)
					.apply();
		}
	}

	public final void refreshBackgroundAudioButton() {
		ImageButton button = findViewById(R.id.exo_bg_audio);
		if (button == null) {
			return;
		}

		boolean available = canShowBackgroundAudio();
		button.setVisibility(available ? View.VISIBLE : View.GONE);
		button.setEnabled(available);
		button.setSelected(backgroundAudioEnabled && available);
		// Fully transparent when unavailable. Dimmed to 0.82 when available but off.
		button.setAlpha(!available ? 0f : backgroundAudioEnabled ? 1f : 0.82f);
		tintIcon(
				button,
				backgroundAudioEnabled && available ? R.color.app_brand : R.color.player_text_primary);
		button.setContentDescription(
				getString(
						backgroundAudioEnabled && available
								? R.string.background_audio_enabled
								: R.string.background_audio));
	}

	public final void finishPlayback() {
		stopPlayback();

		// Returns early if the activity is already finishing, so finish() is not repeated.
		if (isFinishing() || isFinishing()) {
			return;
		}

		try {
			if (playerView != null) {
				playerView.hideController();
				playerView.setUseController(false);
			}
			if (controlsView != null) {
				controlsView.setVisibility(View.GONE);
			}
		} catch (Exception ignored) {
		}

		finish();
		// Zero animations: the activity closes without a transition.
		overridePendingTransition(0, 0);
	}

	public final boolean hasCachedSubtitle(Subtitle item) {
		if (item == null || TextUtils.isEmpty(item.getDisplayName())) {
			return false;
		}
		// A missing or empty file counts as not cached. A file that fails to parse is deleted.
		// Each result is memoized by state key.
		File file = getSubtitleCacheFile(item);
		if (file != null && file.exists() && file.length() > 0L) {
			String key = getSubtitleKey(item);
			Boolean cached = (Boolean) subtitleCache.get(key);
			if (cached != null) {
				return cached;
			} else {
				boolean result = false;
				try {
					String content = readFileAsText(file);
					if (!TextUtils.isEmpty(content) && !parseSubtitles(content).isEmpty()) {
						result = true;
					}
				} catch (Exception ignored) {
				}
				if (!result) {
					try {
						file.delete();
					} catch (Exception ignored) {
					}
				}
				setSubtitleCached(item, result);
				return result;
			}
		} else {
			setSubtitleCached(item, false);
			return false;
		}
	}

	public final void selectSubtitle(Subtitle subtitle) {
		if (videoSubtitlePrefs == null) {
		} else {
			if (subtitle != null && hasCachedSubtitle(subtitle)) {
				subtitle.setCachedLocally(true);
				mergeTrackLists(Collections.singletonList(subtitle), true);
			}
			String key = getPlaybackProgressKey();
			SharedPreferences.Editor editor = videoSubtitlePrefs.edit();
			// Null selection is stored as "off".
			editor.putString("selected_".concat(key), subtitle == null ? "off" : subtitle.getDisplayName());
			editor.apply();
			saveSyncOffset();
			saveRegistry();
		}
	}

	public final void updateRecordButton() {
		if (recordButton == null) {
			return;
		}

		if (isVideo) {
			recordButton.setVisibility(View.GONE);
			return;
		}

		boolean active = isRecording();
		// Restriction is only checked when not recording, so an active recording can always be
		// stopped.
		boolean restricted = !active && isPlaybackRestricted();

		recordButton.setVisibility(View.VISIBLE);
		recordButton.bringToFront();
		recordButton.setImageResource(
				active ? R.drawable.ic_stop_button : R.drawable.ic_record_button);
		recordButton.setAlpha(active ? 0.72f : restricted ? 0.46f : 1f);
		recordButton.setContentDescription(
				getString(
						active
								? R.string.player_record_stop
								: restricted
										? R.string.player_record_iptv_single_connection_unavailable
										: R.string.player_record_start));

		if (active) {
			recordButton.clearColorFilter();
			recordButton.setImageTintList(null);
		} else if (restricted) {
			recordButton.setImageTintList(ColorStateList.valueOf(getColor(android.R.color.darker_gray)));
		} else {
			recordButton.setImageTintList(ColorStateList.valueOf(getColor(R.color.player_record_tint)));
			tintIcon(recordButton, R.color.player_record_tint);
		}
		if (active && recordButton.getAnimation() == null) {
			blinkRecordingButton();
		}
	}

	public final void createDataSourceFactory(String agent, Map headers) {
		if (TextUtils.isEmpty(agent)) {
			agent = defaultUserAgent;
		}
		// Headers are copied, so later changes by the caller do not reach the requests. null
		// becomes an empty map.
		if (headers == null) {
			headers = Collections.emptyMap();
		} else {
			headers = new HashMap(headers);
		}

		AtomicBoolean flag = initializing;
		// The shared flag is reset for the new factory. Both factory fields then point at the same
		// instance.
		flag.set(false);
		DefaultHttpDataSource.Factory builder = new DefaultHttpDataSource.Factory();
		builder.setUserAgent(agent);
		builder.setDefaultRequestProperties(headers);
		builder.setAllowCrossProtocolRedirects(true);
		TransferCallback listener = playerListener;
		builder.setTransferListener(listener);
		OkHttpDataSource.Factory spec = new OkHttpDataSource.Factory(new OkHttpClient());
		spec.setUserAgent(agent);
		spec.setDefaultRequestProperties(headers);
		spec.setTransferListener(listener);
		dataSourceFactory = mediaDataSourceFactory = new FallbackDataSourceFactory(builder, spec, flag, (byte) 1);
	}

	public final boolean canShowBackgroundAudio() {
		return !isVideo && channel != null && !isLocked && !bgAudioBlocked;
	}

	public final void scheduleHideControls() {
		if (!(isVideo || isLocked || controlsView == null)) {
			showControls(false);
			// Controls auto-hide after 4 s, but never while in picture-in-picture.
			if (!isInPictureInPictureMode()) {
				PlayerAction task = hideControlsTask;
				controlsHandler.postDelayed(task, 4000L);
			}
		}
	}

	public final void updateFetchButton(MaterialButton button) {
		// Disabled while fetching. Otherwise the label offers refresh if any external subtitle is
		// already present.
		if (isFetchingSubtitles) {
			button.setEnabled(false);
			button.setText(R.string.vod_subtitle_fetch_loading);
		} else {
			button.setEnabled(true);
			boolean hasExternalSubtitle = false;
			if (subtitles != null && !subtitles.isEmpty()) {
				for (Object item : subtitles) {
					Subtitle subtitle = (Subtitle) item;
					if (subtitle != null && JsonProxyUtil.isInvalidEntry(subtitle)) {
						hasExternalSubtitle = true;
						break;
					}
				}
			}
			if (hasExternalSubtitle) {
				button.setText(R.string.vod_subtitle_fetch_refresh);
			} else {
				button.setText(R.string.vod_subtitle_fetch_external);
			}
		}
	}

    // Keeps the zoomed view's translation within the area it overflows.
    public final void applyPanTranslation(View view, float translationX, float translationY) {
        float width = view.getWidth();
        // The allowed offset is half the extra size gained by zooming. For example, width 1000 at
        // zoomScale 1.5 allows -250..250. At zoomScale 1 or below the limit is 0, so the view
        // snaps back to centre.
        float maxX = Math.max(0.0F, (zoomScale - 1.0F) * width / 2.0F);
        float height = view.getHeight();
        float maxY = Math.max(0.0F, (zoomScale - 1.0F) * height / 2.0F);
        float clampedX = Math.max(-maxX, Math.min(translationX, maxX));
        float clampedY = Math.max(-maxY, Math.min(translationY, maxY));
        view.setTranslationX(clampedX);
        view.setTranslationY(clampedY);
    }

    public final boolean isAdOrRecordingActive() {
        // A null recorder counts as not recording.
        return (adsShown || executor != null && executor.recording);
    }

    public final void scheduleIdleHide() {
        cancelErrorListener();
        // No timer is posted while seeking, locked, on a direct URL, without a channel, during
        // destroy, for a special channel, or when hasSubtitles is false.
        if (!hasSubtitles || isSeeking || isVideo || isLocked || channel == null || isDestroyRequested || isSpecialChannel()) {
            return;
        }
        errorListener2 = new PlayerTickTask(this, (byte) 4);
        // 300000 ms is five minutes. The earlier cancelPendingHide call keeps at most one task
        // pending.
        uiHandler3.postDelayed(errorListener2, 300000L);
    }

    public final boolean restoreVodPlaybackSession() {
        if (isFinishing() || isDestroyed() || isDestroyRequested) {
            return false;
        }
        // Both the tracker's scope and the intent's scope extra must equal liveSourceKey. A
        // mismatch closes the activity instead of returning to details.
        if (!isVodAccessScopeMatch() || !TextUtils.equals(playbackScope, getIntent().getStringExtra("vod_playback_access_scope"))) {
            finish();
            return false;
        }
        Intent intent = getIntent();
        VodPlaybackSync tracker = playbackSync;
        String contentCode = intent.getStringExtra("video_content_unique_code");
        String episodeCode = intent.getStringExtra("video_episode_code");
        VodPlaybackProgressUiModel session = new VodPlaybackProgressUiModel();
        session.contentKey = contentCode;
        session.episodeKey = episodeCode;
        session.playbackKey = VodPlaybackSync.pickNonBlank(contentCode, episodeCode);
        session.contentId = intent.getLongExtra("video_content_id", 0L);
        session.episodeId = intent.getLongExtra("video_episode_id", 0L);
        session.sessionId = intent.getLongExtra("vod_playback_session_id", 0L);
        session.sessionUuid = intent.getStringExtra("vod_playback_session_uuid");
        session.updatedAt = intent.getLongExtra("vod_resume_progress_updated_at", 0L);
        session.sourceId = intent.getLongExtra("video_source_id", 0L);
        session.playableUrl = intent.getStringExtra("video_url");
        session.sourceTypeCode = intent.getStringExtra("video_source_type");
        session.sourceGroup = intent.getStringExtra("video_source_group");
        session.embedCode = intent.getStringExtra("video_embed_code");
        session.referer = intent.getStringExtra("video_header_referer");
        session.origin = intent.getStringExtra("video_header_origin");
        session.userAgent = intent.getStringExtra("video_user_agent");
        session.customHeaders = intent.getStringExtra("video_custom_headers");
        session.setResolvedFromScrapedSource(intent.getBooleanExtra("resolved_scraped_vod", false));
        session.externalSubtitlesDisabled = intent.getBooleanExtra("vod_external_subtitles_disabled", false);
        // A session of another account scope, a dismissed session, or scraped playback that is not allowed, falls through
        // to returnToDetails.
        if (TextUtils.equals(playbackScope, tracker.buildScope()) && !VodPlaybackSync.isDismissed(session, tracker.getDismissedKeys())
                && (!session.isResolvedFromScrapedSource() || tracker.hasValidStream(session))) {
            // The extra defaults to -1 when absent. A current revision is accepted without
            // consulting stored progress.
            long requestedRevision = intent.getLongExtra("vod_resume_source_revision", -1L);
            if (VodPlaybackSync.isCurrentRevision(requestedRevision)) {
                return true;
            }
            VodPlaybackProgressUiModel storedProgress = tracker.findProgress(session.contentKey, session.episodeKey);
            // Stored progress is reused only if every listed check agrees with this session,
            // including the scraped flag and the external-subtitle flag.
            if (storedProgress != null && NetworkUtils.isVodPlaybackAllowed(this, storedProgress)
                    && storedProgress.updatedAt == session.updatedAt
                    && VodPlaybackSync.hasSameSource(session, storedProgress)
                    && VodPlaybackSync.hasSameSource(storedProgress, session)
                    && storedProgress.isResolvedFromScrapedSource() == session.isResolvedFromScrapedSource()
                    && storedProgress.externalSubtitlesDisabled == session.externalSubtitlesDisabled) {
                return true;
            }
        }
        returnToDetails();
        return false;
    }

    public final void resolveVodSubtitle(String episodeCode) {
        if (!isActivityUsable()) {
            return;
        }
        if (playlist != null) {
            // An empty episode code skips the exact match and goes straight to the fallback.
            if (!episodeCode.isEmpty()) {
                for (VodSource item : playlist) {
                    if (isPlayable(item)) {
                        long idl = item.getId();
                        String itemCode = ConfigCache.buildKey(firstNonEmpty(item.getServerName(), item.getSourceName()), idl);
                        if (episodeCode.equals(itemCode)) {
                            ChannelSource vodChannel = toChannelSource(item);
                            // Only the exact-match path passes the isSpecialUrl result. The
                            // fallback below always passes false.
                            resolveAndPlay(vodChannel, item, episodeCode, ConfigCache.isSpecialUrl(vodChannel.getUrl()));
                            return;
                        }
                    }
                }
            }

            // Fall back to the first playable source that has not been tried yet
            for (VodSource item : playlist) {
                if (isPlayable(item)) {
                    long idl = item.getId();
                    String itemCode = ConfigCache.buildKey(firstNonEmpty(item.getServerName(), item.getSourceName()), idl);
                    // HashSet.add returns false for a key already present, so each source key is
                    // tried at most once in this fallback. Once every playable key has been tried,
                    // playback is reset. A source chosen by the exact match above is not recorded
                    // here.
                    if (!itemCode.isEmpty() && ((HashSet) vodResolvedHeadersCache.attemptedKeys).add(itemCode)) {
                        ChannelSource vodChannel = toChannelSource(item);
                        resolveAndPlay(vodChannel, item, itemCode, false);
                        return;
                    }
                }
            }

            resetPlayback();
            return;
        }

        if (isFetchingCode) {
            return;
        }

        // With addon subtitles the episode code is the lookup key, otherwise the user id. An empty
        // key, or a shown banner ad, resets playback without any request.
        String targetCode = firstNonEmpty(canHandleAddonSubtitles ? this.episodeCode : uniqueCode);
        if (targetCode.isEmpty() || bannerAdShown) {
            resetPlayback();
            return;
        }

        // The flag is set before any request is issued, so a re-entrant call returns early at the
        // isFetchingCode check instead of starting a second lookup.
        isFetchingCode = true;
        ServiceHolder3 loadCallback = new ServiceHolder3(this, episodeCode, (byte) 1);

        if (canHandleAddonSubtitles) {
            apiClient.loadByCode(targetCode, true, loadCallback);
            return;
        }
        // Only this path trims. A whitespace-only id is reported through the callback's error path
        // rather than sent.
        String trimmedCode = targetCode.trim();
        if (TextUtils.isEmpty(trimmedCode)) {
            loadCallback.onError("vod_unique_code_missing");
            return;
        }
        // The endpoint is read once and handed to both the queue and the handler, so both see the
        // same value.
        String endpoint = apiClient.getServerBaseUrl();
        apiClient.withAccessToken(endpoint, new ResponseHandler(apiClient, endpoint, trimmedCode, loadCallback, (byte) 4));
    }

    public final boolean isVodAccessScopeMatch() {
        // Returns false when no tracker exists.
        return playbackSync != null
                && TextUtils.equals(playbackScope, playbackSync.buildScope());
    }

    @Override
    public void onClick(View view) {
        // isPlayableFixed is set before the dialog opens and is shared with the quality button, so
        // a second selection dialog cannot be opened from either button while it stays set.
        if (view == selectTracksButton && !isPlayableFixed) {
            if (player != null && TrackSelectionDialog.hasSelectableTracks(player.getCurrentTracks(), 1)) {
                isPlayableFixed = true;
                Tracks trackGroups = player.getCurrentTracks();
                DefaultTrackSelector params = (DefaultTrackSelector) player.getTrackSelector();
                DefaultTrackSelector.Parameters.Builder trackSelectionParameters = params.buildUponParameters();
                // For every selected audio group, preselect its supported track with the lowest bitrate (or pixel area)
                ListIterator<Tracks.Group> iterator = trackGroups.getGroups().listIterator(0);
                while (iterator.hasNext()) {
                    Tracks.Group group = iterator.next();
                    boolean anySelected = false;
                    for (int i = 0; i < group.length; i++) {
                        if (group.isTrackSelected(i)) {
                            anySelected = true;
                            break;
                        }
                    }
                    int trackCount = group.length;
                    TrackGroup mediaGroup = group.getMediaTrackGroup();
                    if (anySelected) {
                        int bestScore = Integer.MAX_VALUE;
                        int bestIndex = -1;
                        // When set, every supported track in the group is a candidate, checked
                        // with isTrackSupported(index, false). Otherwise only tracks that are
                        // already selected are considered. A group with nothing selected never
                        // gets an override.
                        if (includeUnselectedTracks) {
                            for (int index = 0; index < trackCount; index++) {
                                Format format = mediaGroup.getFormat(index);
                                if (isSupportedFormat(format) && group.isTrackSupported(index, false)) {
                                    int score = format.bitrate;
                                    if (score <= 0) {
                                        if (format.width > 0 && format.height > 0) {
                                            // With no positive bitrate, the pixel area is used as
                                            // the score. For example, 1280x720 with bitrate 0
                                            // scores 921600.
                                            score = format.width * format.height;
                                        } else {
                                            score = 2147483646;
                                        }
                                    }
                                    if (bestIndex < 0 || score < bestScore) {
                                        bestIndex = index;
                                        bestScore = score;
                                    }
                                }
                            }
                        } else {
                            for (int index = 0; index < trackCount; index++) {
                                if (group.isTrackSelected(index)) {
                                    Format format = mediaGroup.getFormat(index);
                                    if (isSupportedFormat(format)) {
                                        int score = format.bitrate;
                                        if (score <= 0) {
                                            if (format.width > 0 && format.height > 0) {
                                                score = format.width * format.height;
                                            } else {
                                                score = 2147483646;
                                            }
                                        }
                                        if (bestIndex < 0 || score < bestScore) {
                                            bestIndex = index;
                                            // Scores are compared with strict less-than, so on a
                                            // tie the earlier track index wins. Because bestIndex
                                            // < 0 always accepts the first candidate, a track with
                                            // the 2147483646 placeholder is still chosen when it
                                            // is the only supported one. Otherwise it ranks behind
                                            // every track with a known bitrate or size.
                                            bestScore = score;
                                        }
                                    }
                                }
                            }
                        }
                        // bestIndex stays -1 when no candidate passed isSupportedFormat, and then
                        // no override is added for that group.
                        if (bestIndex >= 0) {
                            trackSelectionParameters.addOverride(new TrackSelectionOverride(mediaGroup, ImmutableList.of(bestIndex)));
                        }
                    }
                }
                // The dialog gets a new TrackSelector built from these adjusted parameters. The
                // player's own selector is not modified here.
                TrackSelectionDialog audioSelectionDialog = TrackSelectionDialog.newInstance(R.string.track_selection_title, trackGroups, trackSelectionParameters.build(), false, new KeyHandle(this, (byte) 28), new TrackSelectionCallback(this, (byte) 0), 1);
                audioSelectionDialog.show(getSupportFragmentManager(), null);
            }

        } else if (view == fullscreenManualButton) {
            if (isFullscreen) {
                fullscreenManualButton.setImageResource(R.drawable.ic_fullscreen_24);
                isFullscreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showToastOnce(R.string.player_feedback_portrait_mode);
            } else {
                fullscreenManualButton.setImageResource(R.drawable.ic_fullscreen_exit_24);
                isFullscreen = true;
                // Entering fullscreen clears fillModeEnabled, so the next stretch tap switches to
                // fill. The resize mode itself is not changed here.
                fillModeEnabled = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                enterImmersiveMode();
                showToastOnce(R.string.player_feedback_landscape_mode);
            }

        } else if (view == qualityButton && !isPlayableFixed) {
            if (player != null && TrackSelectionDialog.hasSelectableTracks(player.getCurrentTracks(), 2)) {
                isPlayableFixed = true;
                ExoPlayer videoPlayer = player;
                TrackSelectionCallback qualitySelectionListener = new TrackSelectionCallback(this, (byte) 1);
                TrackSelectionDialog.newInstance(R.string.player_quality_track_title, videoPlayer.getCurrentTracks(), videoPlayer.getTrackSelectionParameters(), true, new PlayerValueAdapter(videoPlayer, (byte) 10), qualitySelectionListener, 2).show(getSupportFragmentManager(), null);
            }

        } else if (view == subtitleButton) {
            // The subtitle sheet only opens for a direct URL while the activity is alive. Any
            // sheet already showing is dismissed so that only one is open.
            if (isVideo && !isFinishing() && !isDestroyed()) {
                Dialog previousDialog = subtitleDialog;
                if (previousDialog != null && previousDialog.isShowing()) {
                    subtitleDialog.dismiss();
                }
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View content = getLayoutInflater().inflate(R.layout.dialog_vod_subtitles, null, false);
                // Kept so a style choice can refresh the option rows of the open sheet.
                subtitleStyleView = content;
                dialog.setContentView(content);
                dialog.setCanceledOnTouchOutside(true);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                TextView selectedTitle = (TextView) content.findViewById(R.id.vodSubtitleSelectedTitle);
                TextView selectedMeta = (TextView) content.findViewById(R.id.vodSubtitleSelectedMeta);
                TextView tracksTab = (TextView) content.findViewById(R.id.vodSubtitleTabTracks);
                TextView settingsTab = (TextView) content.findViewById(R.id.vodSubtitleTabSettings);
                View tracksPane = content.findViewById(R.id.vodSubtitleTracksPane);
                View settingsPane = content.findViewById(R.id.vodSubtitleSettingsPane);
                LinearLayout listContainer = (LinearLayout) content.findViewById(R.id.vodSubtitleListContainer);
                MaterialButton fetchExternalButton = (MaterialButton) content.findViewById(R.id.btnVodSubtitleFetchExternal);
                LinearLayout sizeContainer = (LinearLayout) content.findViewById(R.id.vodSubtitleStyleSizeContainer);
                LinearLayout colorContainer = (LinearLayout) content.findViewById(R.id.vodSubtitleStyleColorContainer);
                LinearLayout backgroundContainer = (LinearLayout) content.findViewById(R.id.vodSubtitleStyleBgContainer);
                TextView syncValue = (TextView) content.findViewById(R.id.vodSubtitleSyncValue);
                MaterialButton resetSyncButton = (MaterialButton) content.findViewById(R.id.btnVodSubtitleResetSync);
                MaterialButton minusLargeButton = (MaterialButton) content.findViewById(R.id.btnVodSubtitleMinusLarge);
                MaterialButton minusMediumButton = (MaterialButton) content.findViewById(R.id.btnVodSubtitleMinusMedium);
                MaterialButton minusSmallButton = (MaterialButton) content.findViewById(R.id.btnVodSubtitleMinusSmall);
                MaterialButton plusSmallButton = (MaterialButton) content.findViewById(R.id.btnVodSubtitlePlusSmall);
                MaterialButton plusMediumButton = (MaterialButton) content.findViewById(R.id.btnVodSubtitlePlusMedium);
                MaterialButton plusLargeButton = (MaterialButton) content.findViewById(R.id.btnVodSubtitlePlusLarge);
                MaterialButton previewSyncButton = (MaterialButton) content.findViewById(R.id.btnVodSubtitlePreviewSync);
                ImageButton closeButton = (ImageButton) content.findViewById(R.id.btnVodSubtitleClose);
                closeButton.setFocusable(true);
                closeButton.setOnClickListener(new DialogDismissListener(dialog, (byte) 4));
                tracksTab.setFocusable(true);
                settingsTab.setFocusable(true);
                fetchExternalButton.setFocusable(true);
                updateSubtitleSummary(selectedTitle, selectedMeta);
                populateSubtitleList(listContainer, selectedTitle, selectedMeta);
                if (externalSubtitlesDisabled) {
                    fetchExternalButton.setVisibility(View.GONE);
                    fetchExternalButton.setEnabled(false);
                    fetchExternalButton.setClickable(false);
                    fetchExternalButton.setFocusable(false);
                } else {
                    fetchExternalButton.setVisibility(View.VISIBLE);
                    updateFetchButton(fetchExternalButton);
                    fetchExternalButton.setOnClickListener(new ClickHandler2(this, fetchExternalButton, listContainer, selectedTitle, selectedMeta, (byte) 0));
                }
                populateSubtitleStyleOptions(sizeContainer, colorContainer, backgroundContainer);
                updateSyncLabel(syncValue);
                resetSyncButton.setOnClickListener(new SyncAdjustListener(this, syncValue, (byte) 0));
                minusLargeButton.setOnClickListener(new SyncAdjustListener(this, syncValue, (byte) 1));
                minusMediumButton.setOnClickListener(new SyncAdjustListener(this, syncValue, (byte) 2));
                minusSmallButton.setOnClickListener(new SyncAdjustListener(this, syncValue, (byte) 3));
                plusSmallButton.setOnClickListener(new SyncAdjustListener(this, syncValue, (byte) 4));
                plusMediumButton.setOnClickListener(new SyncAdjustListener(this, syncValue, (byte) 5));
                plusLargeButton.setOnClickListener(new SyncAdjustListener(this, syncValue, (byte) 6));
                previewSyncButton.setOnClickListener(new PlayerActionClickListener(this, (byte) 3));
                updateSubtitleTabs(tracksTab, settingsTab, tracksPane, settingsPane, true);
                tracksTab.setOnClickListener(new SubtitleTabClickListener(this, tracksTab, settingsTab, tracksPane, settingsPane, (byte) 0));
                settingsTab.setOnClickListener(new SubtitleTabClickListener(this, tracksTab, settingsTab, tracksPane, settingsPane, (byte) 1));
                dialog.setOnDismissListener(new SheetDismissListener(this, dialog, (byte) 0));
                // The dialog is stored before it is shown so that the next open can dismiss it
                // first.
                subtitleDialog = dialog;
                // The layout's own padding is read before the insets listener is attached and
                // handed to it.
                int paddingStart = content.getPaddingStart();
                int paddingTop = content.getPaddingTop();
                int paddingEnd = content.getPaddingEnd();
                int paddingBottom = content.getPaddingBottom();
                content.setOnApplyWindowInsetsListener(new WindowInsetsListener(paddingStart, paddingTop, paddingEnd, paddingBottom));
                content.requestApplyInsets();
                dialog.show();
                // Window size and position are applied after show().
                Window sheetWindow = dialog.getWindow();
                if (sheetWindow != null) {
                    sheetWindow.setBackgroundDrawable(new ColorDrawable(0));
                    sheetWindow.setWindowAnimations(R.style.VodSubtitleSheetAnimation);
                    Configuration configuration = getResources().getConfiguration();
                    boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
                    // 600dp smallest width is the tablet threshold used for the size limits below.
                    boolean isTablet = configuration.smallestScreenWidthDp >= 600;
                    int widthPixels = getResources().getDisplayMetrics().widthPixels;
                    int heightPixels = getResources().getDisplayMetrics().heightPixels;
                    WindowManager.LayoutParams attributes = sheetWindow.getAttributes();
                    attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    if (isLandscape) {
                        float widthFactor;
                        float maxWidthDp;
                        if (isTablet) {
                            widthFactor = 0.68F;
                            maxWidthDp = 920.0F;
                        } else {
                            widthFactor = 0.86F;
                            maxWidthDp = 760.0F;
                        }
                        // Width is a fraction of the screen capped in dp. For example, a
                        // 2400px-wide landscape phone gives 0.86 * 2400 = 2064px, further limited
                        // to dpToPx(760).
                        attributes.width = Math.min((int) (widthPixels * widthFactor), dpToPx(maxWidthDp));
                        attributes.height = Math.min((int) (heightPixels * 0.92F), dpToPx(isTablet ? 760.0F : 680.0F));
                    } else {
                        // In portrait the width is the full screen, capped at dpToPx(640). The
                        // height is 84% of the screen, capped at dpToPx(720).
                        attributes.width = Math.min(widthPixels, dpToPx(640.0F));
                        attributes.height = Math.min((int) (heightPixels * 0.84F), dpToPx(720.0F));
                    }
                    // With BOTTOM gravity, y = 0 keeps the sheet flush with the bottom edge.
                    attributes.y = 0;
                    sheetWindow.setAttributes(attributes);
                }
            }

        } else if (view == fullscreenStretchButton) {
            if (playerView != null && isFullscreen) {
                if (!fillModeEnabled) {
                    fillModeEnabled = true;
                    // Media3 resize mode 3 is fill and 0 is fit. The toggle only works while
                    // fullscreen.
                    playerView.setResizeMode(3);
                    showToastOnce(R.string.player_feedback_image_fill);
                } else {
                    fillModeEnabled = false;

                    playerView.setResizeMode(0);
                    showToastOnce(R.string.player_feedback_image_fit);
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean z = isLocked;
        if (isLandscape) {
            if (!z && controlsContainer != null) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) controlsContainer.getLayoutParams();
                // Unit 1 is dip, so landscape gets a 15dp bottom margin. This is skipped while
                // locked.
                lp.bottomMargin = (int) TypedValue.applyDimension(1, 15.0f, getResources().getDisplayMetrics());
                controlsContainer.setLayoutParams(lp);
                bottomMarginRaised = true;
            }
            if (!isVideo && !isLocked) {
                // The orientation mode is updated only for non-direct playback that is not locked:
                // 2 in landscape, 1 in portrait.
                requestedOrientationMode = 2;
            }
            // With controllerLocked, the banner ad is released in landscape and loaded again in
            // portrait.
            if (bannerEnabled) {
                releaseBannerAd();
            }
            // For direct-URL playback, fullscreen state and icon follow the device orientation.
            if (isVideo) {

                isFullscreen = true;
                fullscreenManualButton.setImageResource(R.drawable.ic_fullscreen_exit_24);
                enterImmersiveMode();
            }
        } else {
            if (!z && controlsContainer != null) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) controlsContainer.getLayoutParams();
                // The 150dp portrait margin is applied only after landscape has raised the margin
                // at least once.
                if (bottomMarginRaised) {
                    lp.bottomMargin = (int) TypedValue.applyDimension(1, 150.0f, getResources().getDisplayMetrics());
                    controlsContainer.setLayoutParams(lp);
                }
            }
            if (!isVideo && !isLocked) {
                requestedOrientationMode = 1;
            }
            if (playerView != null) {
                // Returning to portrait always resets the view to resize mode 0 (fit).
                playerView.setResizeMode(0);
                if (bannerEnabled) {
                    initializeBannerAd();
                }
            }
            if (isVideo) {
                isFullscreen = false;
                fullscreenManualButton.setImageResource(R.drawable.ic_fullscreen_24);
            }
        }
        // The theme is applied after all state above has been updated.
        applyPlayerTheme();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Locale and theme are applied before super.onCreate() so that every view inflated by this
        // activity picks them up.
        LocaleHelper.applyLocale(LocaleHelper.getSavedLanguage(this));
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
        bannerEnabled = NetworkUtils.isFreeAccount(getApplicationContext()) && preferences.getBoolean("admob_banner_player", false);
        bannerAdUnitId = preferences.getString("admob_banner_unit_player", "");
        videoAdsEnabled = preferences.getBoolean("admob_video_ads_enabled", false);
        videoAdTagUrl = preferences.getString("admob_video_tag_url", "");
        adsWaitTime = preferences.getInt("ads_wait_time", 0);
        lastAdTime = preferences.getLong("last_ad_time", 0L);
        preferences.getBoolean("applovin", false);
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        videoSubtitlePrefs = getSharedPreferences("vod_subtitle_preferences", Context.MODE_PRIVATE);
        isLowQuality = settingsPrefs.getBoolean("checkBoxLowQuality", false);
        savedLanguage = LocaleHelper.getSavedLanguage(this);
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
        onlineUsersBadge = (TextView) findPlayerViewById(R.id.txtOnlineUsersBadge);
        if (backButton != null) {
            backButton.setOnClickListener(new PlayerActionClickListener(this, (byte) 0));
            backButton.setContentDescription(getString(R.string.back_button));
        }
        periodicTask = new PlayerAction(this, (byte) 7);
        // Let screen readers announce changes of the online users badge
        if (onlineUsersBadge != null) {
            onlineUsersBadge.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        }
        netStatsText = (TextView) findPlayerViewById(R.id.txtNetStats);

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
            view.setOnFocusChangeListener(new FocusScaleListener());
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
        // Adaptive selection waits 10 s of buffer before it raises the quality.
        trackSelector = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory(10_000, 25_000, 25_000, 0.7F));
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
                TypeToken listType = new SubtitleListType();
                subtitles = (List<Subtitle>) new Gson().fromJson(subtitlesJson, listType.getType());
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
                subtitlesJson = new Gson().toJson(subtitles);
            }

            markCachedSubtitles(subtitles);

            // Subtitles remembered for this content from earlier sessions
            List<Subtitle> registrySubtitles = null;
            if (videoSubtitlePrefs != null) {
                String registryKey = getPlaybackProgressKey();
                if (!TextUtils.isEmpty(registryKey)) {
                    // Stored under "registry_" plus the scope key. An empty scope key skips the
                    // lookup.
                    String registryJson = videoSubtitlePrefs.getString("registry_" + registryKey, "");
                    if (!TextUtils.isEmpty(registryJson)) {
                        try {
                            Type registryType = new RegistryListType().getType();
                            registrySubtitles = (List<Subtitle>) new Gson().fromJson(registryJson, registryType);
                            if (externalSubtitlesDisabled) {
                                registrySubtitles = SubtitleUtils.withoutExternal(registrySubtitles);
                            }
                            if (registrySubtitles != null) {
                                markCachedSubtitles(registrySubtitles);
                            }
                        } catch (Exception e) {
                            // Unreadable stored JSON is treated as if nothing had been stored.
                            registrySubtitles = null;
                        }
                    }
                }
            }
            if (registrySubtitles != null && !registrySubtitles.isEmpty()) {
                mergeTrackLists(registrySubtitles, false);
            }

            // Restore the subtitle chosen last time together with its offset
            if (videoSubtitlePrefs != null && subtitles != null && !subtitles.isEmpty()) {
                String scopeKey = getPlaybackProgressKey();
                // Stored under "selected_" plus the scope key. An empty value or "off" means no
                // subtitle is selected.
                String selectedName = videoSubtitlePrefs.getString("selected_".concat(scopeKey), "");
                if (!TextUtils.isEmpty(selectedName) && !"off".equals(selectedName)) {
                    markCachedSubtitles(subtitles);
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
                    if (match != null && isSubtitleReady(match)) {
                        selectedSubtitle = match;
                        // The offset key is "offset_", the scope key, "_", and the hashed display
                        // name. Each subtitle therefore keeps its own offset within one piece of
                        // content.
                        String offsetKey = StringUtils.builder("offset_", scopeKey, "_")
                                .append(hashPrefix(match.getDisplayName())).toString();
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
                isFullscreen = true;
            }

            ChannelSource source = buildSourceFromIntent();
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
                scrapeKey = VodPlaybackSync.computeFingerprint(source.getUrl(), source.getGroup(), source.getReferer(),
                        source.getOrigin(), source.getUserAgent(), source.getHeadersJson());
            }
            // There are three outcomes. A source that needs resolving is resolved asynchronously,
            // and the relay keeps savedInstanceState for when the result arrives. A scraped embed
            // that needs no resolving is reported as unplayable. Anything else is loaded right
            // away.
            if (source.isScrapedSource()) {
                resolvingSource = true;
                ResultRelay relay = new ResultRelay(this, savedInstanceState, (byte) 2);
                if (isScraped) {
                    sourceResolver.startResolveInternal(null, source, NameFilter.EMPTY, 2, false, relay);
                } else {
                    sourceResolver.startResolve(null, source, relay);
                }
            }
            else if (isScraped && source.isEmbedSource()) {
                resetPlayback();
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
                        s1.epgId = channel.guideId;
                        s1.origin = channel.origin;
                        s1.userAgent = channel.userAgent;
                        s1.group = channel.getGroupIdOrDefault();
                        channelSources.add(s1);
                    }
                    if (!TextUtils.isEmpty(channel.backupUrl)) {
                        ChannelSource s2 = new ChannelSource();
                        // Offset id keeps the second source distinct from the first
                        s2.id = channel.channelId + 100000L;
                        s2.enabled = true;
                        s2.sourceTitle = "S2";
                        s2.url = channel.backupUrl;
                        s2.sourceType = !TextUtils.isEmpty(channel.sourceType) ? channel.sourceType : "direct";
                        s2.isVip = (channel.accessType == 1);
                        s2.requiresSubscription = (channel.accessType == 1);
                        s2.epgId = channel.guideId;
                        s2.origin = channel.origin;
                        s2.userAgent = channel.userAgent;
                        s2.group = channel.getGroupIdOrDefault();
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
                    countryCode = normalizeRegionCode(preferences.getString("user_country_code", ""));
                    if (TextUtils.isEmpty(countryCode)) {
                        countryCode = normalizeRegionCode(preferences.getString("country_first_check", ""));
                        if (TextUtils.isEmpty(countryCode)) countryCode = "";
                    }
                }
                final boolean isIranian = "IR".equals(countryCode);
                final boolean hasPremium = NetworkUtils.hasPremiumAccess(
                        getApplicationContext());

                // A source watched for at least five minutes is preferred when sorting
                String lastSourceKey = "";
                if (preferences != null && !isVideo && channel != null) {
                    String playbackKey = getLiveSourceKey();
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
                                        && !TextUtils.isEmpty(normalizeLabel(lastPlayback.optString("sourceKey", "")))) {
                                    lastSourceKey = normalizeLabel(lastPlayback.optString("sourceKey", ""));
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
            if (sourcesRecyclerView != null) {
                if (channelSources != null && !channelSources.isEmpty()) {
                    // The selector panel is shown only for two or more sources, but the adapter is
                    // still attached when there is just one.
                    setSourceListVisible(channelSources.size() > 1);
                    if (sourcesRecyclerView != null) {
                        LinearLayoutManager sourceLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                        sourcesRecyclerView.setLayoutManager(sourceLayoutManager);
                        sourcesRecyclerView.setHasFixedSize(false);
                        sourcesRecyclerView.setItemAnimator(null);
                        sourcesRecyclerView.setClipToPadding(true);
                        sourcesRecyclerView.setClipChildren(true);

                        sourceAdapter = new PlaybackState3(this, channelSources, new ServerClickListener(this));
                        sourcesRecyclerView.setAdapter(sourceAdapter);

                        // Posted so that it runs after the list has been laid out.
                        sourcesRecyclerView.post(new PlayerAction(this, (byte) 0));

                        sourcesRecyclerView.setOnTouchListener(new PlayerTouchListener(this, (byte) 0));
                        sourcesRecyclerView.addOnScrollListener(new ScrollListenerAdapter(this, (byte) 4));
                    }
                } else {
                    setSourceListVisible(false);
                }
            }
            fullAccess = NetworkUtils.isFullAccess(this);
            if (channel != null && channel.providerName != null && channel.providerName.equals("IPTV")) {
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
                        && "VIP_PLUS".equalsIgnoreCase(channel.getGroupIdOrDefault());
                // Any one of the three signals marks the list as VIP_PLUS, and the name checks
                // ignore case.
                isVipPlusIptv = vipPlusExtra || vipPlusLabel || vipPlusTag;
                // -1 marks that no IPTV channel position has been chosen yet.
                currentIndex = -1;
                setupIptvChannel();
            } else if (channel != null) {
                String channelType = channel.providerName;
                // Because && binds tighter than ||, the "koshti" group and category checks apply
                // even when channelType is null.
                if (channelType != null && (channelType.equals("Streamed") || channel.providerName.equals("aparat") || channel.providerName.equals("Fb360"))
                        || "koshti".equalsIgnoreCase(channel.getGroupIdOrDefault()) || "koshti_live_streams".equalsIgnoreCase(channel.categoryKey)) {
                    isCompact = true;
                }
            }
            // Playback starts once the channel's kind (isIptv, isCompact) is known: a source can
            // resolve at once, and its setup reads them.
            playCurrentSource();

            // The channel info panel appears only for channels that are not private, when full
            // access is missing. Otherwise playback is started or deferred below.
            if (!isPrivate && !fullAccess) {
                String tagSource = channel != null
                        ? cleanLabel(channel.displayName != null && !channel.displayName.trim().isEmpty() ? channel.displayName : channel.website)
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

                    String iconUrl = cleanLabel(channel.iconUrl);
                    if (!TextUtils.isEmpty(iconUrl)) {
                        ImageLoader.getInstance().load(iconUrl)
                                .into(imgChannelIcon, null);
                    }

                    String country = LocaleUtils.getCountryName(this, resolveTitle(1, channel.countryCode), "");
                    String category = resolveTitle(2, channel.providerName);
                    String frequency = resolveTitle(3, channel.frequency);
                    // The website is preferred here, and the display name is used when the website
                    // is blank.
                    String webAddress = resolveTitle(0, channel.website != null && !channel.website.trim().isEmpty() ? channel.website : channel.displayName);
                    String description = resolveTitle(4, channel.description);

                    // Several frequencies are listed one per line
                    if (!TextUtils.isEmpty(frequency) && frequency.contains(",")) {
                        // "a,b" is shown as "a" and "b" on two lines.
                        frequency = frequency.replace(",", "\n");
                    }

                    txtCountry.setText(labelOrEmpty(country));
                    txtCategory.setText(labelOrEmpty(category));
                    txtFrequency.setText(labelOrEmpty(frequency));
                    txtWebAddress.setText(labelOrEmpty(webAddress));
                    txtChannelDescription.setText(labelOrEmpty(description));

                    // Addresses without a scheme open as https
                    String webLink = cleanLabel(webAddress);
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
                        playCurrentSource();
                    }
                } else {
                    playCurrentSource();
                }
            }
        }

        // If consent is ready, the form is shown. If consent is required or not yet checked, a
        // request is made. If consent was checked and is not required, nothing happens.
        if (NetworkUtils.isFreeAccount(getApplicationContext())) {
            AdConsentController cm = AdConsentController.getInstance(getApplicationContext());
            if (cm.consentRequired && cm.canRequestAds()) {
                cm.postWhenReady(new PlayerAction(this, (byte) 14));
            } else if (!cm.canRequestAds() || !cm.consentRequired) {
                ConsentFlowCallback consentCallback = new ConsentFlowCallback(this, cm, (byte) 1);
                cm.runOnMainThread(new TaskRunnable(cm, consentCallback, this, (byte) 1));
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public final void onDestroy() {
        if (this.hideControlsTask != null) {
            backgroundHandler.removeCallbacks(hideControlsTask);
        }
        hideViewImmediately(topBar);
        hideViewImmediately(bottomBar);

        this.resetVideoView();
        this.cancelPendingWork();
        this.cancelControlsHide();
        this.reportPlaybackStop();
        this.stopProgressTracking();
        // Live source selection is saved only when the activity is really going away, not on a
        // configuration change.
        if (this.isFinishing() || this.isDestroyRequested) {
            saveLiveSourceSelection();
            stopPresence();
        }
        if (this.webView != null) {
            // Blanking the page before destroy stops its content. Any failure is swallowed so the
            // rest of teardown still runs.
            try {
                this.webView.stopLoading();
                this.webView.loadUrl("about:blank");
                this.webView.onPause();
                this.webView.clearHistory();
                this.webView.removeAllViews();
                this.webView.destroy();
            } catch (Exception e) {
            }
            this.webView = null;
            this.enterImmersiveMode();
        }
        this.cancelPendingRunnable();
        if (this.activeRequest != null) {
            this.activeRequest.cancelAll();
            this.activeRequest = null;
        }
        if (this.sourceResolver != null) {
            // Live playback cancels every ad task at once. VOD resets its timers, dialog and
            // session one by one.
            if (this.isLiveStream) {
                this.sourceResolver.cancelAll();
            } else {
                this.sourceResolver.cancelTimeout();
                this.sourceResolver.cancelCaptureTimer();
                this.sourceResolver.cancelInteractiveTimer();
                this.sourceResolver.dismissLoadingDialog();
                this.sourceResolver.resetSession();
            }
        }
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            // Dismissing can fail once the window is gone, and that is ignored.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
            this.loadingDialog = null;
        }
        if (this.isVideo) {
            this.saveRegistry();
        }
        if (this.errorDialog != null) {
            this.errorDialog.dismiss();
            this.errorDialog = null;
        }
        if (this.infoDialog != null) {
            this.infoDialog.dismiss();
            this.infoDialog = null;
        }
        this.dismissOverlays();
        this.adsShown = false;
        this.clearSeekIndicatorAnimation();
        if (this.recordButton != null) {
            this.recordButton.setAlpha(1.0F);
        }
        if (this.executor != null) {
            // A running or starting recording is cancelled before its executor is shut down, so no
            // recording work is left on a closed executor.
            if (this.executor.recording || this.executor.processing) {
                this.executor.cancelRecording();
            }
            this.executor.handler.removeCallbacksAndMessages(null);
            this.executor.executor.shutdown();
            this.executor = null;
        }
        if (this.downloadProgress != null) {
            this.downloadProgress.close();
            this.downloadProgress = null;
        }
        if (this.downloadTask != null) {
            try {
                this.unregisterReceiver(this.downloadTask);
            } catch (IllegalArgumentException e) {
            }
            this.downloadTask = null;
        }
        super.onDestroy();
        this.releaseBannerAd();
        if (this.uiHandler != null && this.errorListener != null) {
            this.uiHandler.removeCallbacks(this.errorListener);
        }
        this.releaseClientAds();
        this.applyKeepScreenOn(false);

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isFromTvBackground = intent.getBooleanExtra("from_tv_background_audio", false);
        // Any other intent turns background audio off and stops its service before the player may
        // be reset.
        if (!isFromTvBackground) {
            this.setBackgroundAudioEnabled(false);
            this.stopBackgroundService(true);
        }

        // A locked player is never reset by a new intent. When background audio is on and the
        // intent comes from the background-audio path, the running player is kept instead of being
        // rebuilt.
        if (!this.isLocked && (!this.backgroundAudioEnabled || !isFromTvBackground)) {
            this.releasePlayer();
            this.releaseClientAds();
            this.autoPlay = true;
            this.itemIndex = -1;
            // -9223372036854775807 is Long.MIN_VALUE + 1, which media3 uses as C.TIME_UNSET.
            this.cachedPositionMs = -9223372036854775807L;
            this.safeStartVolumeApplied = false;
            this.setIntent(intent);

        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.applyKeepScreenOn(false);
        // The channel list is updated on pause only for live playback outside picture-in-picture
        // and outside the WebView path, and only when a channel is set or pending.
        if (!this.isVideo && !this.isCompact && !this.isInPictureInPictureMode() && this.channel != null && (this.channel.height != 0 || hasPendingChannel) && !bgAudioBlocked && channelList != null) {
            this.updateChannelList(true);
        }

        if (this.isInPictureInPictureMode() && playerView != null) {
            playerView.hideController();
            playerView.setControllerAutoShow(false);
            playerView.setUseController(false);
        }
        if (this.webView != null) {
            try {
                this.webView.onPause();
            } catch (Exception e) {
            }
        }

        if (this.isVideo) {
            this.saveWatchProgress();
            this.saveRegistry();
            cancelControlsHide();
            sendHeartbeat(true);
        }
        if (this.isVideo) {
            this.hideControls();
        }

        // Watch time is added here only for a plain pause. Finishing and picture-in-picture are
        // left to onStop and onDestroy.
        if (!this.isFinishing() && !this.isDestroyRequested && !this.isInPictureInPictureMode()) {
            this.accumulateWatchTime();
        }
        // A recording in progress never continues once the activity pauses.
        if (this.executor != null && this.executor.recording) {
            this.executor.cancelRecording();
        }

    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // Picture-in-picture callbacks and state exist only from API 26, so older devices skip all
        // of this.
        if (Build.VERSION.SDK_INT >= 26) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
            this.inPictureInPicture = isInPictureInPictureMode;
            if (isInPictureInPictureMode) {
                this.applyKeepScreenOn(false);
                if (this.hideControlsTask != null) {
                    backgroundHandler.removeCallbacks(hideControlsTask);
                }
                hideViewImmediately(topBar);
                hideViewImmediately(bottomBar);

                // Controls and overlays are hidden and the controller is disabled so the small
                // window shows only video.
                this.resetVideoView();
                if (this.playerView != null) {
                    this.playerView.hideController();
                    this.playerView.setControllerAutoShow(false);
                    this.playerView.setUseController(false);
                }

                this.setOverlaysHidden(true);
                this.downloadTask = new ActionReceiver(this, (byte) 10);
                // The media_control receiver exists only while in picture-in-picture. It is
                // unregistered on exit, and in onDestroy in case the activity is destroyed while
                // still in picture-in-picture.
                this.registerReceiver(this.downloadTask, new IntentFilter("media_control"), 2);
            } else {
                if (this.playerView != null) {
                    this.playerView.setUseController(true);
                    this.playerView.setControllerAutoShow(true);
                }
                if (this.downloadTask != null) {
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered. That is ignored so teardown continues.
                    try {
                        this.unregisterReceiver(this.downloadTask);
                    } catch (IllegalArgumentException e) {
                    }
                    this.downloadTask = null;
                }
                updateMuteIcon(isMuted);
                this.applyPlayerTheme();
                // Restore immersive after exiting PiP
                this.enterImmersiveMode();
                // Reload the banner ad in portrait if it is missing
                if (this.bannerEnabled && AdsUtils.isAdsRequestAllowed(this) && newConfig.orientation == 1) {
                    if (this.bannerAd == null || this.bannerAd.getParent() == null) {
                        this.initializeBannerAd();
                    }
                }
            }
        }

    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // The entry interstitial is also triggered when window focus returns, so both paths may
        // call it.
        showEntryInterstitial();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result array, as when the request is cancelled, counts as a denial and
            // leads to the Settings snackbar.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                // Even with permission granted, recording is refused while playback is restricted,
                // and the record button is refreshed instead.
                if (isPlaybackRestricted()) {
                    ToastUtils.show(this, R.string.player_record_iptv_single_connection_unavailable, Toast.LENGTH_LONG);
                    this.updateRecordButton();
                } else {
                    this.startRecording();
                }
            } else {
                View rootView = this.findViewById(android.R.id.content);
                Snackbar snackbar = Snackbar.make(rootView, rootView.getResources().getText(R.string.player_record_permission_denied), 0);
                snackbar.setAction("Settings", new PlayerActionClickListener(this, (byte) 10));
                snackbar.show();
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Playback is blocked during maintenance unless the "maintenance_allow_playback"
        // preference is set. In that case the activity finishes and returns before any player
        // work.
        if (AppStateUtils.isMaintenanceActive(this) && !this.getSharedPreferences("Pref", 0).getBoolean("maintenance_allow_playback", false)) {
            if (AppStateUtils.isMaintenanceActive(this)) {
                Intent intent = new Intent(this, MaintenanceActivity.class);
                intent.addFlags(872415232);
                this.startActivity(intent);
            }
            this.finish();
            return;
        }
        this.loadGestureSettings();
        if (this.preferences == null) {
            this.refreshBackgroundAudioButton();
        } else {
            // The stored flag stays true only while the streaming service is running and
            // background audio can be shown. A stale true is written back as false so later reads
            // agree with the real state.
            boolean enabledPref = this.preferences.getBoolean("bg_audio_enabled", false);
            boolean serviceRunning = ApiClient.isServiceInForeground(this);
            boolean validState = enabledPref && serviceRunning && this.canShowBackgroundAudio();
            this.backgroundAudioEnabled = validState;
            if (enabledPref != validState) {
                this.preferences.edit().putBoolean("bg_audio_enabled", validState).apply();
            }
            this.refreshBackgroundAudioButton();
        }
        if (this.isDestroyRequested && !this.isFinishing()) {
            this.finishPlayback();
            return;
        }
        if (this.isInPictureInPictureMode() && this.playerView != null) {
            this.playerView.hideController();
            this.playerView.setControllerAutoShow(false);
            this.playerView.setUseController(false);
            this.setOverlaysHidden(true);
        }
        boolean directUrl = this.isVideo;
        if (!directUrl && this.channel != null && (this.channel.height != 0 || hasPendingChannel)) {
            this.restoreChannelState();

            this.updateChannelName();
            boolean webPlayback = this.bgAudioBlocked;
            // Without web playback, the locked, ads-loaded or no-source states only show controls
            // and skip player setup.
            if (!webPlayback && (isVideo || this.isLocked || this.adsLoaded || currentSource == null)) {
                this.showControls(false);
                this.enterImmersiveMode();
                return;
            }
            if (webPlayback) {
                if (this.webView != null) {
                    try {
                        this.webView.onResume();
                    } catch (Exception e) {
                    }

                    this.showControls(true);
                    this.enterImmersiveMode();
                    return;
                }
                // Web playback with no WebView rebuilds playback from the current source. A
                // negative source index is clamped to 0.
                if (this.getCurrentSource() != null) {
                    this.switchSource(this.getCurrentSource(), Math.max(this.currentSourceIndex, 0), false);
                }
                return;
            }
            if (this.inPictureInPicture) {
                this.channel = (Channel) this.getIntent().getSerializableExtra("selectedChannel");
                this.updateChannelName();

                if (this.favoriteButton != null && this.channel != null) {
                    if (this.isIptv) {
                        if (this.downloadProgress == null)
                            this.downloadProgress = new PlaylistCacheDb(this.getApplicationContext());
                        this.updateFavoriteIcon(this.downloadProgress.isFavorite(this.channel.url));
                    } else if (this.channelList != null) {
                        this.updateFavoriteIcon(this.channelList.contains(this.channel.uniqueCode));
                    }
                }
            }

            if (!ApiClient.isServiceInForeground(this) && player == null) {
                this.initializePlayer(this.currentSource);
                if (this.playerView != null) {
                    this.playerView.onResume();
                }
            } else if (backgroundAudioEnabled && player != null) {
                setTextTrackDisabled(true);
                resumePlayback();
            } else {
                this.initializePlayer(this.currentSource);
                if (this.playerView != null) {
                    this.playerView.onResume();
                }
            }
            markPlaybackStart();

            this.applyPlayerTheme();
            this.enterImmersiveMode();
            return;
        }
        if (directUrl) {
            this.hideControls();
        }
        this.applyPlayerTheme();
        this.enterImmersiveMode();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("live_safe_start_volume_applied", this.safeStartVolumeApplied);
        // A locked player saves only the volume flag. Without adState, nothing besides that flag
        // is written.
        if (!this.isLocked) {
            if (this.trackParameters != null) {
                // adState is refreshed from the live player so the saved track selection matches
                // what is playing.
                if (this.player != null && this.trackParameters != null) {
                    this.trackParameters = this.player.getTrackSelectionParameters();
                }
                updatePlaybackCache();
                outState.putBundle("track_selection_parameters", this.trackParameters.toBundle());
                outState.putBoolean("auto_play", this.autoPlay);
                outState.putInt("item_index", this.itemIndex);
                outState.putLong("position", this.cachedPositionMs);
                if (this.serverSideAdsLoader != null) {
                ContentUiHolder loader = this.serverSideAdsLoader;
                    Bundle adStateBundle = new Bundle();
                    Bundle periodStateArray = new Bundle();
                    // Each server-side ad loader entry is saved under its own key inside a nested
                    // bundle.
                    Iterator iterator = ((Map) loader.adStates).entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        periodStateArray.putBundle((String) entry.getKey(), ((AdPlaybackState) entry.getValue()).toBundle());
                    }
                    adStateBundle.putBundle(AdsLoaderState.bundleKey, periodStateArray);
                    outState.putBundle("server_side_ads_loader_state", adStateBundle);

                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.isDestroyRequested && !this.isFinishing()) {
            this.finishPlayback();
            return;
        }
        // Live playback is rebuilt here only when network access is full and the WebView path is
        // not in use.
        if (!this.isVideo && NetworkUtils.isFullAccess(this) && !this.bgAudioBlocked) {
            this.restoreChannelState();
            if (this.isVideo || this.isLocked || adsLoaded || currentSource == null) {
                return;
            }
            if (!ApiClient.isServiceInForeground(this)) {
                this.initializePlayer(this.currentSource);
                if (this.playerView != null) {
                    this.playerView.onResume();
                }

                if (this.isInPictureInPictureMode() && this.playerView != null) {
                    this.playerView.hideController();
                    this.playerView.setControllerAutoShow(false);
                    this.playerView.setUseController(false);
                }

                markPlaybackStart();
                this.enterImmersiveMode();
            } else if (this.backgroundAudioEnabled && this.player != null) {
                this.setTextTrackDisabled(true);
                this.resumePlayback();

                markPlaybackStart();
            }
        }

        if (this.isVideo) {
            this.hideControls();
            if (this.adsLoaded) {
                this.applyPlayerTheme();
                return;
            }
            if (currentSource != null && currentSource.isEmbedSource()) {
                // When closeOnError is set and the VOD session cannot be restored, this returns
                // early, before the WebView is resumed and before theme and immersive mode are
                // applied.
                if (this.resumeDirectPlay && !this.restoreVodPlaybackSession()) {
                    return;
                }

                if (this.webView != null) {
                    try {
                        this.webView.onResume();
                    } catch (Exception e) {
                    }
                }
            } else {
                this.initializePlayer(this.currentSource);
                if (this.playerView != null) {
                    this.playerView.onResume();
                }
            }
            this.applyPlayerTheme();
            this.enterImmersiveMode();
        }
        this.enterImmersiveMode();

    }

    @Override
    public final void onStop() {
        super.onStop();
        this.applyKeepScreenOn(false);
        if (this.isVideo) {
            this.cancelControlsHide();
            this.saveWatchProgress();
            this.saveRegistry();
            this.reportPlaybackStop();
        }
        // When finishing, the live source selection is saved. Otherwise only watch time is added
        // up, and picture-in-picture does not count as leaving.
        if (this.isFinishing() || this.isDestroyRequested) {
            saveLiveSourceSelection();
            stopPresence();
        } else {
            if (!this.isInPictureInPictureMode()) {
                this.accumulateWatchTime();
            }

            this.stopProgressTracking();
        }

        // A GLSurfaceView has to be told when the activity pauses, so its render thread is paused
        // here.
        if (this.playerView != null && this.playerView.getVideoSurfaceView() instanceof GLSurfaceView) {
            ((GLSurfaceView) this.playerView.getVideoSurfaceView()).onPause();
        }
        if (!this.isLocked) {
            // The player survives stop only to hand playback to background audio. Direct-URL,
            // locked, web-playback, picture-in-picture and destroy-requested states always release
            // it instead.
            if (this.backgroundAudioEnabled && !this.isVideo && this.player != null && !this.isLocked && !this.bgAudioBlocked && !this.inPictureInPicture && !this.isDestroyRequested) {
                this.setTextTrackDisabled(false);
                this.startBackgroundAudio();
            } else {
                this.releasePlayer();
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            showEntryInterstitial();
        }
    }

    /**
     * A source is playable only when it is available, has a non-empty stream or backup URL, and
     * the item is accessible.
     */
    public final boolean isPlayable(VodSource source) {
        return source != null && source.isAvailable() && !firstNonEmpty(source.getStreamUrl(), source.getBackupUrl()).isEmpty() && NetworkUtils.isItemAccessible(this, source);
    }

    // Returns 1 without a usable current window, 2 without a known position,
    // otherwise 4 before and 3 from ten minutes of position on.
    public final int getLoadState(ExoPlayer playerImpl) {
        Timeline timeline = playerImpl.getCurrentTimeline();
        int windowIndex = playerImpl.getCurrentMediaItemIndex();
        // A negative index, or an index at or beyond the timeline's window count, falls through to
        // state 1 without touching the timeline.
        if (windowIndex >= 0 && windowIndex < timeline.getWindowCount()) {
            Timeline.Window playerWindow = timeline.getWindow(windowIndex, gestureState, 0L);
            boolean hasEnded = playerWindow.isPlaceholder;
            boolean isLive = playerWindow.isLive();
            long position = playerImpl.getCurrentPosition();
            if (!hasEnded) {
                // Live windows and a position of 0 both count as no known position. 600000 ms is
                // ten minutes, so 599999 gives 4 and 600000 gives 3.
                if (!isLive && position > 0L) {
                    if (position < 600000L) {
                        return 4;
                    }
                    return 3;
                }
                return 2;
            }
        }
        return 1;
    }

    public final TextView createSubtitleChip(String label, boolean selected) {
        TextView chip = new TextView(this);
        chip.setText(label);
        chip.setSingleLine(true);
        chip.setGravity(Gravity.CENTER);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text follows the user's font scale.
        chip.setTextSize(2, 12);
        chip.setTypeface(ResourcesCompat.getFont(this, selected ? R.font.iransansmobile_bold : R.font.iransansmobile_medium));
        chip.setTextColor(this.getColor(selected ? R.color.vod_sub_on_brand : R.color.vod_sub_text_primary));
        chip.setBackgroundResource(selected ? R.drawable.bg_vod_subtitle_chip_selected : R.drawable.bg_vod_subtitle_chip);
        chip.setPadding(this.dpToPx(16F), 0, this.dpToPx(16F), 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, this.dpToPx(40F));
        // Only a right margin is set, so chips sit 8dp apart in a row with no space after the last
        // one.
        params.setMargins(0, 0, this.dpToPx(8F), 0);
        chip.setLayoutParams(params);
        return chip;
    }

    public final void sendHeartbeat(boolean isPauseEvent) {
        if (!isVodPlayback() || !isVodAccessScopeMatch()) {
            return;
        }
        if (TextUtils.isEmpty(vodSessionUuid)) {
            // A pause heartbeat never tries to recover a missing vodId. Only periodic heartbeats
            // call restoreVodId, and they still give up when the id stays empty.
            if (isPauseEvent) {
                return;
            }
            restoreVodId();
            if (TextUtils.isEmpty(vodSessionUuid)) {
                return;
            }
        }
        int positionSec = getPositionSeconds();
        int durationSec = this.getDurationSeconds();
        // Periodic heartbeats are skipped while the position has not moved since the last report.
        // Pause heartbeats always go out, so the final position is reported even when it is
        // unchanged.
        if (!isPauseEvent && positionSec == lastReportedPosition) {
            return;
        }
        int deltaWatched = 0;
        // A negative mark means nothing has been reported yet, so the first heartbeat sends a
        // delta of 0. Moving backwards also sends 0 rather than a negative delta.
        if (lastReportedPosition >= 0 && positionSec > lastReportedPosition) {
            deltaWatched = positionSec - lastReportedPosition;
        }
        lastReportedPosition = positionSec;
        // A frame is captured only for pause heartbeats. Periodic ones send a null thumbnail.
        String thumb = isPauseEvent ? captureVideoFrame(positionSec, durationSec) : null;
        // When contentId2 is zero or negative, defaultPosition is sent in its place.
        long maxPosition = contentId <= 0L ? videoId : contentId;
        // Zero or negative buffer and duration values are sent as null rather than 0.
        Long buffered = episodeId > 0L ? Long.valueOf(episodeId) : null;
        Long duration = sourceId > 0L ? Long.valueOf(sourceId) : null;
        // The watched delta reported per heartbeat is capped at 300 seconds
        int deltaCapped = Math.max(0, Math.min(300, deltaWatched));
        HeartbeatCallback callback = new HeartbeatCallback(this);
        this.apiClient.reportPlayback("api/v1/vod/playback/" + Uri.encode(vodSessionUuid) + "/heartbeat", vodSessionUuid, maxPosition, buffered, duration, positionSec, durationSec, deltaCapped, thumb, callback);
    }

	// Builds one row of the subtitle picker. A null subtitle stands for the "off" row: it always
	// counts as available and is selected when no subtitle is selected.
	public final LinearLayout createSubtitleRow(Subtitle subtitle, TextView titleLabel, TextView statusLabel) {
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setMinimumHeight(dpToPx(66.0F));
		row.setPadding(dpToPx(16.0F), dpToPx(12.0F), dpToPx(12.0F), dpToPx(12.0F));
		row.setFocusable(true);
		row.setClickable(true);
		ViewGroup.MarginLayoutParams rowParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		rowParams.setMargins(dpToPx(2.0F), 0, dpToPx(2.0F), dpToPx(10.0F));
		row.setLayoutParams(rowParams);
		Boolean downloadingFlag;
		// A subtitle counts as downloading only when the status map holds TRUE under its key; a
		// missing entry means not downloading.
		final boolean downloading = subtitle != null
				&& (downloadingFlag = (Boolean) subtitleStatusMap.get(getSubtitleKey(subtitle))) != null
				&& downloadingFlag;
		// isSubtitleReady can mark the subtitle ready as a side effect when a cached copy exists.
		final boolean available = subtitle == null || isSubtitleReady(subtitle);
		final boolean needsDownload = subtitle != null && !available && subtitle.isPreparable();
		final boolean failed = subtitle != null && subtitle.matchesStatus("failed");
		final boolean selected;
		// A row that is not available is never shown as selected, even if it matches the current
		// selection.
		if (available) {
			Subtitle current = selectedSubtitle;
			selected = subtitle == null
					? current == null
					: current != null && subtitle.getDisplayName().equals(selectedSubtitle.getDisplayName());
		} else {
			selected = false;
		}
		row.setBackgroundResource(selected ? app.zaldero.com.R.drawable.bg_vod_subtitle_row_selected
				: available && !failed ? app.zaldero.com.R.drawable.bg_vod_subtitle_row
				: app.zaldero.com.R.drawable.bg_vod_subtitle_row_disabled);
		// Only unavailable real subtitles are dimmed; the "off" row keeps full opacity.
		row.setAlpha(!available && subtitle != null ? 0.82F : 1.0F);
		row.setOnFocusChangeListener(new RowFocusListener((byte) 4));
		String emptyMark = "";
		View flagView;
		// For "fa" a drawable flag is used instead of an emoji, with the language name as its
		// content description.
		if (subtitle != null && "fa".equals(LocaleUtils.normalizeLanguageCode(normalizeLanguageCode(subtitle.getLanguage())))) {
			ImageView flagImage = new ImageView(this);
			flagView = flagImage;
			flagImage.setImageResource(app.zaldero.com.R.drawable.iran_flag_emoji);
			flagImage.setAdjustViewBounds(true);
			flagImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			flagView.setContentDescription(LocaleUtils.getLanguageName(this, normalizeLanguageCode(subtitle.getLanguage()), ""));
		} else {
			TextView flagText = new TextView(this);
			flagView = flagText;
			flagText.setText(subtitle == null ? "\u2014" : LocaleUtils.getFlagEmoji(normalizeLanguageCode(subtitle.getLanguage())));
			flagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
			flagText.setGravity(Gravity.CENTER);
		}
		row.addView(flagView, new LinearLayout.LayoutParams(dpToPx(40.0F), dpToPx(42.0F)));
		LinearLayout textColumn = new LinearLayout(this);
		textColumn.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.MarginLayoutParams columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
		columnParams.setMargins(dpToPx(12.0F), 0, dpToPx(8.0F), 0);
		row.addView(textColumn, columnParams);
		TextView languageText = new TextView(this);
		languageText.setSingleLine(true);
		TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
		languageText.setEllipsize(truncateAt);
		languageText.setTextColor(getColor(available ? app.zaldero.com.R.color.vod_sub_text_primary
				: app.zaldero.com.R.color.vod_sub_text_secondary));
		languageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
		languageText.setTypeface(ResourcesCompat.getFont(this, app.zaldero.com.R.font.iransansmobile_bold));
		languageText.setText(subtitle == null ? getString(app.zaldero.com.R.string.vod_subtitle_off)
				: LocaleUtils.getLanguageName(this, normalizeLanguageCode(subtitle.getLanguage()), ""));
		textColumn.addView(languageText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		));
		TextView detailText = new TextView(this);
		detailText.setSingleLine(true);
		detailText.setEllipsize(truncateAt);
		detailText.setTextColor(getColor(app.zaldero.com.R.color.vod_sub_text_secondary));
		detailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
		detailText.setTypeface(ResourcesCompat.getFont(this, app.zaldero.com.R.font.iransansmobile));
		if (subtitle == null) {
			detailText.setText(getString(app.zaldero.com.R.string.vod_subtitle_disabled));
		} else {
			String badge = getString(subtitle.hasSource() ? app.zaldero.com.R.string.vod_subtitle_online_badge
					: app.zaldero.com.R.string.vod_subtitle_manual_badge);
			// Status precedence is downloading, then failed, then the not-cached cases (download
			// required, ready, not ready), and cached last.
			String status;
			if (downloading) {
				status = getString(app.zaldero.com.R.string.vod_subtitle_status_downloading);
			} else if (subtitle.matchesStatus("failed")) {
				status = getString(app.zaldero.com.R.string.vod_subtitle_status_failed);
			} else if (!subtitle.isCachedLocally() && !hasCachedSubtitle(subtitle)) {
				if (subtitle.isPreparable()) {
					status = getString(app.zaldero.com.R.string.vod_subtitle_status_download_required);
				} else if (subtitle.isAvailable()) {
					status = getString(app.zaldero.com.R.string.vod_subtitle_status_ready);
				} else {
					status = getString(app.zaldero.com.R.string.vod_subtitle_status_not_ready);
				}
			} else {
				status = getString(app.zaldero.com.R.string.vod_subtitle_status_cached);
			}
			String fileName = firstNonEmpty(subtitle.getReleaseName(), subtitle.getLabel(), "");
			String releaseName;
			// The file name wins over the title. Example: "Some.Movie.2020.720p.srt" becomes "Some
			// Movie 2020 720p".
			if (TextUtils.isEmpty(fileName)) {
				releaseName = "";
			} else {
				// Strip subtitle extensions and turn dotted release names into words
				releaseName = fileName.trim().replace(".srt", "").replace(".vtt", "").replace('.', ' ')
						.replaceAll("\\s+", " ").trim();
			}
			// Parts are joined with bullets as "badge • status • release", and empty parts are
			// skipped.
			StringBuilder detail = new StringBuilder(badge);
			if (!TextUtils.isEmpty(status)) {
				detail.append(" \u2022 ");
				detail.append(status);
			}
			if (!TextUtils.isEmpty(releaseName)) {
				detail.append(" \u2022 ");
				detail.append(releaseName);
			}
			detailText.setText(detail.toString());
		}
		textColumn.addView(detailText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		));
		SubtitleRowClickListener downloadListener = new SubtitleRowClickListener(this, subtitle, row, titleLabel, statusLabel);
		FrameLayout actionFrame = new FrameLayout(this);
		// The action cell takes focus and clicks only when a download can start now: it is needed,
		// not running and has not failed.
		actionFrame.setFocusable(needsDownload && !downloading && !failed);
		actionFrame.setClickable(needsDownload && !downloading && !failed);
		actionFrame.setBackgroundResource(app.zaldero.com.R.drawable.bg_vod_subtitle_action_download);
		actionFrame.setContentDescription(getString(app.zaldero.com.R.string.vod_subtitle_download_action_description));
		if (downloading) {
			ProgressBar progressBar = new ProgressBar(this);
			progressBar.setIndeterminate(true);
			actionFrame.addView(progressBar, new FrameLayout.LayoutParams(dpToPx(28.0F), dpToPx(28.0F), Gravity.CENTER));
		} else {
			TextView actionIcon = new TextView(this);
			actionIcon.setGravity(Gravity.CENTER);
			actionIcon.setTypeface(Typeface.DEFAULT_BOLD);
			actionIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, needsDownload ? 23.0F : 21.0F);
			// This branch covers unselected real subtitles. The else branch covers the "off" row
			// and the selected row, which show a check when selected and nothing otherwise.
			if (subtitle != null && !selected) {
				if (failed) {
					actionIcon.setText("!");
					actionIcon.setTextColor(getColor(app.zaldero.com.R.color.vod_sub_text_secondary));
				} else if (needsDownload) {
					actionIcon.setText("\u21e9");
					actionIcon.setTextColor(getColor(app.zaldero.com.R.color.vod_sub_brand));
					actionFrame.setOnClickListener(downloadListener);
					actionFrame.setOnFocusChangeListener(new RowFocusListener((byte) 5));
				} else if (available) {
					actionIcon.setText("\u2713");
					actionIcon.setAlpha(0.22F);
					actionIcon.setTextColor(getColor(app.zaldero.com.R.color.vod_sub_text_primary));
				}
			} else {
				actionIcon.setText(selected ? "\u2713" : emptyMark);
				actionIcon.setTextColor(getColor(app.zaldero.com.R.color.vod_sub_brand));
			}
			actionFrame.addView(actionIcon, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT,
					Gravity.CENTER
			));
		}
		row.addView(actionFrame, new LinearLayout.LayoutParams(dpToPx(42.0F), dpToPx(42.0F)));
		SubtitleRowClickListener rowListener = new SubtitleRowClickListener(this, subtitle, titleLabel, statusLabel, row);
		row.setOnClickListener(rowListener);
		return row;
	}

	// Null counts as ready. A cached copy sets the ready flag, but this method never clears it.
	public final boolean isSubtitleReady(Subtitle subtitle) {
		if (subtitle == null) {
			return true;
		}
		if (hasCachedSubtitle(subtitle)) {
			subtitle.setReady(true);
		}
		return subtitle.isAvailable();
	}

	// Applies the flag to the window only when it changes, but always refreshes the views
	public final void applyKeepScreenOn(boolean keepScreenOn) {
		if (this.keepScreenOn == keepScreenOn) {
			if (playerView != null) {
				playerView.setKeepScreenOn(keepScreenOn);
			}
			View contentView = findViewById(android.R.id.content);
			if (contentView != null) {
				contentView.setKeepScreenOn(keepScreenOn);
			}
			if (webView != null) {
				webView.setKeepScreenOn(keepScreenOn);
				return;
			}
		} else {
			this.keepScreenOn = keepScreenOn;
			if (keepScreenOn) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			if (playerView != null) {
				playerView.setKeepScreenOn(keepScreenOn);
			}
			View contentView = findViewById(android.R.id.content);
			if (contentView != null) {
				contentView.setKeepScreenOn(keepScreenOn);
			}
			if (webView != null) {
				webView.setKeepScreenOn(keepScreenOn);
			}
		}
	}

	// Scrims, the overlay image and the meta panel follow the flag. The source list comes back
	// only when there is more than one source, and the online badge is only ever hidden here.
	public final void setOverlaysHidden(boolean hidden) {
		View topScrim = findViewById(app.zaldero.com.R.id.playerTopScrim);
		int topVisibility = hidden ? View.GONE : View.VISIBLE;
		if (topScrim != null) {
			topScrim.setVisibility(topVisibility);
		}
		View bottomScrim = findViewById(app.zaldero.com.R.id.playerBottomScrim);
		int bottomVisibility = hidden ? View.GONE : View.VISIBLE;
		if (bottomScrim != null) {
			bottomScrim.setVisibility(bottomVisibility);
		}
		View imageView = overlayImage;
		int imageVisibility = hidden ? View.GONE : View.VISIBLE;
		if (imageView != null) {
			imageView.setVisibility(imageVisibility);
		}
		View metaPanel = findPlayerViewById(app.zaldero.com.R.id.liveMetaPanel);
		if (metaPanel != null) {
			metaPanel.setVisibility(hidden ? View.GONE : View.VISIBLE);
		}
		if (hidden) {
			setSourceListVisible(false);
		} else {
			ArrayList sources = channelSources;
			if (sources != null && sources.size() > 1) {
				setSourceListVisible(true);
			}
		}
		View badge = onlineUsersBadge;
		if (badge != null && hidden) {
			badge.setVisibility(View.GONE);
		}
	}

	// Does nothing unless isReady(). An unplayable VOD source posts an action and returns before
	// any state is changed.
	public final void loadMediaItem(ChannelSource source, ChannelSource mediaSource, VodSource vodSource,
									String title, boolean live) {
		if (isActivityUsable()) {
			if (vodSource != null && !isPlayable(vodSource)) {
				mainHandler.post(new PlayerAction(this, (byte) 6));
				return;
			}
			resumeDirectPlay = false;
			currentMedia = source.copy();
			currentVodSource = vodSource;
			channelTitle = title;
			isLiveStream = live;
			// The fingerprint is built from the six source fields only for live streams; VOD
			// always gets an empty id.
			currentVideoId = live
					? VodPlaybackSync.computeFingerprint(
					source.getUrl(),
					source.getGroup(),
					source.getReferer(),
					source.getOrigin(),
					source.getUserAgent(),
					source.getHeadersJson()
			) : "";
			if (vodSource != null) {
				durationMs = vodSource.getDurationMs();
				sessionId = firstNonEmpty(vodSource.getSessionId());
				boolean disabled;
				// Once online subtitles are disabled, the flag stays set for later items. An
				// online subtitle that is already selected is dropped back to "off".
				if (!onlineSubtitlesDisabled && !vodSource.disablesOnlineSubtitles()) {
					disabled = false;
				} else {
					disabled = true;
				}
				onlineSubtitlesDisabled = disabled;
				if (disabled) {
					Subtitle current = selectedSubtitle;
					if (current != null && current.hasSource()) {
						selectedSubtitle = null;
						selectedSubtitleIndex = 0;
					}
				}
			}
			headerReferer = firstNonEmpty(mediaSource.getReferer());
			sourceGroup = firstNonEmpty(mediaSource.getGroup());
			userAgent = firstNonEmpty(mediaSource.getUserAgent());
			customHeaders = firstNonEmpty(mediaSource.getHeadersJson());
			sourceType = firstNonEmpty(mediaSource.getSourceType());
			headerOrigin = firstNonEmpty(mediaSource.getOrigin());
			videoUrl = firstNonEmpty(mediaSource.getUrl());
			// These flags are reset before loading so results from the previous item do not carry
			// over.
			sourceFallbackTriggered = false;
			playbackFailed = false;
			playbackHandled = false;
			loadPlayerContent(mediaSource, null);
			// An embed source needs the web view; without one, playback is stopped.
			if (mediaSource.isEmbedSource()) {
				if (webView == null) {
					stopPlayback(false);
					return;
				}
			} else if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
				if (initializePlayer(mediaSource)) {
					playerView.onResume();
					return;
				}
				// Resets only if nothing else has already handled the failure and the activity is
				// not closing.
				if (!playbackHandled && !isFinishing()) {
					resetPlayback();
				}
			}
		}
	}

	// Needs API 26+ and a player view. Live streams enter only when livePipAllowed is set.
	public final void enterPipMode() {
		Player playerControl = player;
		if (playerView != null && (!isLiveStream || livePipAllowed) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Ads are removed before entering picture-in-picture so they do not show in the small
			// window.
			if (adContainer != null) {
				adContainer.removeAllViews();
				adContainer.setVisibility(View.INVISIBLE);
			}
			playerView.hideController();
			playerView.setControllerAutoShow(false);
			playerView.setUseController(false);
			setOverlaysHidden(true);
			// When muted the second built action (volume off) is used, otherwise the first (volume
			// up). buildRemoteActions rebuilds both actions on every call.
			if (isMuted) {
				if (playerControl.isPlaying()) {
					addPipAction(app.zaldero.com.R.drawable.ic_pause_24dp, pauseLabel, 2, 2,
							(RemoteAction) buildRemoteActions().get(1));
				} else {
					addPipAction(app.zaldero.com.R.drawable.ic_play_arrow_24dp, playLabel, 1, 1,
							(RemoteAction) buildRemoteActions().get(1));
				}
			} else if (playerControl.isPlaying()) {
				addPipAction(app.zaldero.com.R.drawable.ic_pause_24dp, pauseLabel, 2, 2,
						(RemoteAction) buildRemoteActions().get(0));
			} else {
				addPipAction(app.zaldero.com.R.drawable.ic_play_arrow_24dp, playLabel, 1, 1,
						(RemoteAction) buildRemoteActions().get(0));
			}
			try {
				PictureInPictureParams.Builder builder = pipParamsBuilder;
				int width = getWindow().getDecorView().getWidth();
				int height = getWindow().getDecorView().getHeight();
				// The ratio is turned so the long side is the width. Example: a 1080x2400 window
				// in portrait gives 2400:1080.
				builder.setAspectRatio(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
						? new Rational(width, height)
						: new Rational(height, width)).build();
				inPictureInPicture = enterPictureInPictureMode(pipParamsBuilder.build()) || isInPictureInPictureMode();
			} catch (Exception e) {
				inPictureInPicture = isInPictureInPictureMode();
			}
		}
	}

	// The overlay is looked up lazily and cached. If the layout has no live overlay, it falls back
	// to controlsView.
	public final void setLiveOverlayVisible(boolean visible) {
		View overlay = bottomView;
		if (overlay == null) {
			overlay = findViewById(app.zaldero.com.R.id.liveTvOverlayControllerLayout);
			bottomView = overlay;
			if (overlay == null) {
				overlay = controlsView;
				bottomView = overlay;
			}
		}
		if (overlay != null) {
			overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
			if (visible) {
				bottomView.bringToFront();
			}
		}
	}

	// Returns an empty list below API 26, so callers that index into it must check the API level
	// first.
	public final ArrayList buildRemoteActions() {
		ArrayList actions = new ArrayList<>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Icon volumeOffIcon = Icon.createWithResource(this, app.zaldero.com.R.drawable.ic_volume_off_black_24dp);
			Icon volumeUpIcon = Icon.createWithResource(this, app.zaldero.com.R.drawable.ic_volume_up_black_24dp);
			// The two intents differ only in extras, which PendingIntent matching ignores. The
			// separate request codes 4 and 5 keep one from replacing the other.
			PendingIntent volumeUpIntent = PendingIntent.getBroadcast(this, 4,
					new Intent("media_control").putExtra("control_type", 4), PendingIntent.FLAG_IMMUTABLE);
			PendingIntent volumeOffIntent = PendingIntent.getBroadcast(this, 5,
					new Intent("media_control").putExtra("control_type", 3), PendingIntent.FLAG_IMMUTABLE);
			String upLabel = muteDescription;
			volumeUpAction = new RemoteAction(volumeUpIcon, upLabel, upLabel, volumeUpIntent);
			String offLabel = unmuteDescription;
			volumeOffAction = new RemoteAction(volumeOffIcon, offLabel, offLabel, volumeOffIntent);
			actions.add(volumeUpAction);
			actions.add(volumeOffAction);
		}
		return actions;
	}

	// Can be called when no banner exists. The data holder is detached before the view is torn
	// down, and the container is always emptied and hidden.
	public final void releaseBannerAd() {
		AdView adView = bannerAd;
		if (adView != null) {
			adView.removeAllViews();
			adView.destroy();
			bannerAd = null;
		}
		if (adContainer != null) {
			adContainer.removeAllViews();
			adContainer.setVisibility(View.GONE);
		}
	}

	public final void toggleBackgroundAudio() {
		// On API 33+ the toggle needs the media-playback foreground-service permission unless
		// all-files access is granted. Without it a dialog is shown and the setting stays
		// unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !Environment.isExternalStorageManager()
				&& androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK)
				!= PackageManager.PERMISSION_GRANTED) {
			new AlertDialog.Builder(this).setTitle(getString(app.zaldero.com.R.string.notification_denied))
					.setMessage(getString(app.zaldero.com.R.string.notification_denied))
					.setPositiveButton("Settings", new SettingsClickListener(this, (byte) 1))
					.setNegativeButton("Cancel", new CancelClickListener((byte) 1))
					.create()
					.show();
			return;
		}
		setBackgroundAudioEnabled(!backgroundAudioEnabled);
		if (backgroundAudioEnabled) {
			startBackgroundAudio();
		} else {
			// Turning background audio off also disables the text track.
			stopBackgroundService(false);
			setTextTrackDisabled(true);
		}
		ToastUtils.show(
				this,
				null,
				getString(backgroundAudioEnabled ? app.zaldero.com.R.string.background_audio_enabled
						: app.zaldero.com.R.string.background_audio_disabled),
				0,
				2400L
		);
	}

	public final void setBufferingVisible(boolean visible) {
		if (playerView != null) {
			View bufferingView = playerView.findViewById(app.zaldero.com.R.id.exo_buffering);
			if (bufferingView != null) {
				bufferingView.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}
	}

	public final void initializeBannerAd() {
		// Banners load only in portrait, with consent, when enabled and with a non-empty unit id.
		// Otherwise any existing banner is released.
		if (AdsUtils.canRequestAds(this) && adContainer != null && bannerEnabled && !TextUtils.isEmpty(bannerAdUnitId)
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// The old banner is released first, so at most one AdView is attached at a time.
			releaseBannerAd();
			AdView nextBannerAd = new AdView(this);
			bannerAd = nextBannerAd;
			adContainer.removeAllViews();
			adContainer.addView(nextBannerAd);
			adContainer.setVisibility(View.VISIBLE);
			adContainer.bringToFront();
			Bundle collapsibleBundle = new Bundle();
			collapsibleBundle.putString("collapsible", "bottom");
			try {
				String bannerUnit = bannerAdUnitId;
				DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
				int widthPixels = displayMetrics.widthPixels;
				// Width in dp is never below 1. Example: 1080 px at density 2.625 gives 411 dp.
				int widthDp = Math.max(1,
						(int) ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
								? getWindowManager().getCurrentWindowMetrics().getBounds().width() : widthPixels)
								/ displayMetrics.density));
				AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, widthDp);
				nextBannerAd.loadAd(
						new BannerAdRequest.Builder(bannerUnit, adSize).setGoogleExtrasBundle(collapsibleBundle).build(),
						new BannerLoadCallback(this, nextBannerAd, (byte) 0)
				);
				return;
			} catch (RuntimeException exception) {
				Log.w("app.zaldero.com.PlayerActivity", "Player banner load threw: " + exception.getMessage(), exception);
				// The banner is released only if it is still the current one, so a newer banner is
				// left alone.
				if (bannerAd == nextBannerAd) {
					releaseBannerAd();
				}
				return;
			}
		}
		releaseBannerAd();
	}

	public final void setSourceListVisible(boolean visible) {
		int visibility;
		if (visible) {
			visibility = View.VISIBLE;
		} else {
			visibility = View.GONE;
		}
		if (sourceSelectorPanel != null) {
			sourceSelectorPanel.setVisibility(visibility);
			if (visible) {
				sourceSelectorPanel.bringToFront();
				sourceSelectorPanel.setAlpha(1.0F);
			}
		}
		if (sourcesRecyclerView != null) {
			sourcesRecyclerView.setVisibility(visibility);
			if (visible) {
				sourcesRecyclerView.bringToFront();
				// The action is posted so it runs after the list has been laid out.
				sourcesRecyclerView.post(new PlayerAction(this, (byte) 1));
			}
		}
	}

	// The chip shows as selected when the stored size is within 0.1 sp of this option. The default
	// when nothing is stored is 20 sp.
	public final void addSubtitleSizeOption(LinearLayout parent, int labelText, float sizeSp) {
		TextView chip = createSubtitleChip(
				getString(labelText),
				Math.abs(videoSubtitlePrefs.getFloat("style_size_sp", 20.0F) - sizeSp) < 0.1F
		);
		chip.setOnClickListener(new SubtitleSizeClickListener(this, sizeSp));
		parent.addView(chip);
	}

	// The result is truncated toward zero. Example: 66 dp at density 2.625 is 173.25 px, which
	// becomes 173.
	public final int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				dp,
				getResources().getDisplayMetrics()
		);
	}

	// Every gesture defaults to enabled. The zoom is reset only when both zoom gestures are off
	// while the view is zoomed.
	public final void loadGestureSettings() {
		gestureVolumeEnabled = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getBoolean("pref_player_gesture_volume", true);
		gestureBrightnessEnabled = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getBoolean("pref_player_gesture_brightness", true);
		pinchZoomEnabled = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getBoolean("pref_player_pinch_zoom", true);
		boolean doubleTapZoom = doubleTapZoomEnabled = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getBoolean("pref_player_double_tap_zoom", true);
		if (!pinchZoomEnabled && !doubleTapZoom && zoomActive) {
			resetVideoView();
		}
	}

	// The in-memory value always changes. It is only saved when preferences exist, and the button
	// is refreshed either way.
	public final void setBackgroundAudioEnabled(boolean enabled) {
		backgroundAudioEnabled = enabled;
		SharedPreferences prefs = preferences;
		if (prefs != null) {
			prefs.edit().putBoolean("bg_audio_enabled", enabled).apply();
		}
		refreshBackgroundAudioButton();
	}

    public final void addOptionRow(LinearLayout parent, int labelResId, String prefKey, int value) {
        SharedPreferences settings = this.videoSubtitlePrefs;
        // Default value for each caption style preference
        int defaultValue;
        // These defaults must match whatever else reads the same keys. Otherwise a fresh install
        // highlights a different chip than the one applied.
        if ("style_text_color".equals(prefKey)) {
            defaultValue = -1;
        } else if ("style_background_color".equals(prefKey)) {
            defaultValue = 0;
        } else if ("style_edge_color".equals(prefKey)) {
            defaultValue = -16777216;
        } else if ("style_edge_type".equals(prefKey)) {
            defaultValue = 1;
        } else {
            defaultValue = 0;
        }
        int current = settings.getInt(prefKey, defaultValue);
        // A chip is marked selected only when the stored value equals its own value. If the stored
        // value matches no row, no chip in the group shows as selected.
        boolean selected = current == value;
        TextView chip = createSubtitleChip(getString(labelResId), selected);
        chip.setOnClickListener(new OptionClickListener(this, prefKey, value, (byte) 1));
		parent.addView(chip);
    }

    public final void setControlsShown(boolean visible) {
        adsShown = visible;
        if (visible) {
            // A pending auto-hide is cancelled first, so it cannot hide the controls just shown.
            cancelControlsTask();
            if (controlsView != null) {
                controlsView.setVisibility(View.VISIBLE);
                controlsView.bringToFront();
            }
            if (overlayView != null) {
                overlayView.setVisibility(View.VISIBLE);
                overlayView.bringToFront();
            }
            setLiveOverlayVisible(true);
            setOverlaysHidden(true);
            updateRecordButton();
            blinkRecordingButton();
        } else {
            clearSeekIndicatorAnimation();
            if (recordButton != null) {
                recordButton.setAlpha(1.0f);
            }
            setOverlaysHidden(false);
            updateRecordButton();
            // Auto-hide is scheduled only while the activity is alive, so no hide task runs
            // against a finishing or destroyed activity.
            if (!isFinishing() && !isDestroyed()) {
                scheduleHideControls();
            }
        }
    }

    public final void hideControls() {
        // This method does nothing unless hasDirectUrl is set.
        if (!isVideo) {
            return;
        }
        cancelControlsTask();
        if (this.controlsView != null) {
            this.controlsView.setVisibility(View.GONE);
            // Zero alpha and disabled clicks keep the view from catching taps or focus, even if
            // something later makes it visible again.
            this.controlsView.setAlpha(0.0f);
            this.controlsView.setClickable(false);
            this.controlsView.setFocusable(false);
            this.controlsView.clearAnimation();
        }
        setSubtitleViewsVisible(false);
        if (this.onlineUsersBadge != null) {
            this.onlineUsersBadge.setVisibility(View.GONE);
        }
        if (this.overlayView2 != null) {
            this.overlayView2.setVisibility(View.GONE);
        }
        if (this.moviesController != null) {
            this.moviesController.setVisibility(View.VISIBLE);
            this.moviesController.setAlpha(1.0f);
            this.moviesController.bringToFront();
        }
        if (this.subtitleButton != null) {
            // When locked, the icon is fully disabled and transparent, not just hidden, so key or
            // focus navigation cannot reach it.
            if (this.hideSubtitleButton) {
                this.subtitleButton.setVisibility(View.GONE);
                this.subtitleButton.setEnabled(false);
                this.subtitleButton.setClickable(false);
                this.subtitleButton.setFocusable(false);
                this.subtitleButton.setAlpha(0.0f);
            } else {
                this.subtitleButton.setVisibility(View.VISIBLE);
                this.subtitleButton.setEnabled(true);
                this.subtitleButton.setClickable(true);
                this.subtitleButton.setFocusable(true);
                this.subtitleButton.setAlpha(1.0f);
                this.subtitleButton.bringToFront();
            }
        }
        if (this.playerView != null) {
            this.playerView.bringToFront();
            this.playerView.setUseController(true);
            // The controller does not auto-show while in picture-in-picture mode.
            this.playerView.setControllerAutoShow(!isInPictureInPictureMode());
        }
        fadeOutView(this.topBar);
        fadeOutView(this.bottomBar);
    }

    public final void setTextTrackDisabled(boolean disabled) {
        if (player == null) {
            return;
        }
        DefaultTrackSelector selector = (DefaultTrackSelector) player.getTrackSelector();
        // This throws NullPointerException if no selector is present, before the builder is
        // created.
        selector.getClass();
        DefaultTrackSelector.Parameters.Builder builder = selector.buildUponParameters();
        builder.setTrackTypeDisabled(2, !disabled);
        TrackSelectionParameters tracker = builder.build();
        player.setTrackSelectionParameters(tracker);
    }

    public final void updateMute() {
        if (player == null) {
            return;
        }
        if (!isVideo) {
            applySafeInitialVolume();
        }
        if (isMuted) {
            player.setVolume(0.0f);
        } else {
            player.setVolume(1.0f);
            unmuteVolume = 1.0f;
        }
    }

    public final void resumePlayback() {
        // When background audio is enabled but cannot be shown, neither branch runs, so the
        // service is left as it is.
        if (backgroundAudioEnabled && canShowBackgroundAudio()) {
            if (player != null) {
                startBackgroundAudio();
                return;
            }
            return;
        }
        if (!backgroundAudioEnabled) {
            stopBackgroundService(false);
        }
    }

    // Returns a request only outside the one-minute window after an entry interstitial
    // and once the configured interval in minutes has passed.
    public final MediaItem.AdsConfiguration buildPlaybackSource() {
        // Each guard must hold to return early: no direct URL, no ad requested or showing, and an
        // entry interstitial recorded. A shownTimeMillis of 0 means none was shown, so the window
        // is skipped. elapsedRealtime counts from boot, so wall-clock changes do not stretch or
        // shorten the 60 000 ms window.
        if (!this.isVideo && !this.isCompact && !this.isIptv && EntryInterstitialAd.shownTimeMillis > 0L && SystemClock.elapsedRealtime() - EntryInterstitialAd.shownTimeMillis < 60000L) {
            return null;
        }
        // All four conditions must hold to build a request. A null or empty currentTitle returns
        // null before Uri.parse is reached.
        if (!NetworkUtils.isFreeAccount(getApplicationContext()) || !this.videoAdsEnabled || !this.admobEnabled || TextUtils.isEmpty(this.videoAdTagUrl)) {
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // retryCount is read as minutes. A negative value clamps to 0, which means no wait. The
        // product is a long, so a large int cannot overflow. For example, 3 gives 180 000 ms.
        long interval = Math.max(0L, this.adsWaitTime) * 60000L;
        // An interval of 0 skips the check. Both sides use System.currentTimeMillis time, so
        // bufferedPosition must be stored in that clock.
        if (interval > 0L && currentTimeMillis - this.lastAdTime < interval) {
            return null;
        }
        return new MediaItem.AdsConfiguration.Builder(Uri.parse(this.videoAdTagUrl)).build();
    }

    public final void updateSubtitleTabs(TextView primaryTab, TextView secondaryTab, View primaryLayout, View secondaryLayout, boolean primarySelected) {
        int selectedColor;
        // 0 and 8 are View.VISIBLE and View.GONE, so exactly one of the two layouts is shown.
        primaryLayout.setVisibility(primarySelected ? 0 : 8);
        secondaryLayout.setVisibility(!primarySelected ? 0 : 8);
        selectedColor = getColor(R.color.vod_sub_on_brand);
        int normalColor = getColor(R.color.vod_sub_text_primary);
        primaryTab.setBackgroundResource(primarySelected ? R.drawable.bg_vod_subtitle_tab_selected : R.drawable.bg_vod_subtitle_tab);
        secondaryTab.setBackgroundResource(!primarySelected ? R.drawable.bg_vod_subtitle_tab_selected : R.drawable.bg_vod_subtitle_tab);
        primaryTab.setTextColor(primarySelected ? selectedColor : normalColor);
        secondaryTab.setTextColor(primarySelected ? normalColor : selectedColor);
    }

    // ---- Members the pieces call and none of them declared, written from their callers ----

    // Logs the screen view to Firebase Analytics under the given name; extra parameters go along as text.
    public final void trackScreen(String screenName, Map<Object, Object> params) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        for (Map.Entry<Object, Object> entry : params.entrySet()) {
            bundle.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
    // Plays the source the list points at through the access-checked switch. Its key and start time are
    // what saveLiveSourceSelection later compares and measures.
    public final void playCurrentSource() {
        ChannelSource source = getCurrentSource();
        if (source == null) {
            return;
        }
        selectedSourceKey = normalizeLabel(getSourceKey(source));
        lastSaveElapsedMs = SystemClock.elapsedRealtime();
        switchSource(source, Math.max(currentSourceIndex, 0), false);
    }

    // The channel information panel stands in for playback: controls and buffering stay hidden and the
    // back button takes focus.
    public final void bindChannelInfo() {
        if (controlsView != null) {
            controlsView.setVisibility(View.GONE);
        }
        setBufferingVisible(false);
        if (backButton != null) {
            backButton.requestFocus();
        }
    }

    // IPTV channels keep their favourite state in the playlist database, keyed by the stream address.
    public final void setupIptvChannel() {
        if (downloadProgress == null) {
            downloadProgress = new PlaylistCacheDb(getApplicationContext());
        }
        if (favoriteButton != null && channel != null) {
            updateFavoriteIcon(downloadProgress.isFavorite(channel.url));
        }
    }

    // Access is granted only for a chosen source that the account may open.
    public final boolean isAccessGranted() {
        ChannelSource source = getCurrentSource();
        return source != null && NetworkUtils.isAccessAllowed(getApplicationContext(), source);
    }

    public final boolean isLoggedIn() {
        return apiClient != null && !TextUtils.isEmpty(apiClient.getAccessToken());
    }

    // A recording is running or about to start.
    public final boolean isRecording() {
        return executor != null && (executor.recording || executor.processing);
    }

    // VOD playback whose progress is reported; the disable_vod_progress_tracking extra turns it off.
    public final boolean isVodPlayback() {
        return isVideo && !disableProgressTracking;
    }

    // A format counts when it is present and of a known type (video, audio or text).
    public static boolean isSupportedFormat(Format format) {
        return format != null && getTrackType(format) != -1;
    }

    // Keeps the subtitle as the selection; with cached set it is also marked as held locally.
    public final void applySubtitleSelection(Subtitle subtitle, boolean cached) {
        selectedSubtitle = subtitle;
        if (subtitle != null && cached) {
            setSubtitleCached(subtitle, true);
        }
    }

    // The ticker bar (salin_ad_container_subtitle and its text) follows the flag.
    public final void setSubtitleViewsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (controlsContainer != null) {
            controlsContainer.setVisibility(visibility);
        }
        if (brightnessText2 != null) {
            brightnessText2.setVisibility(visibility);
        }
    }

    // A count below 0 means unknown, so the badge stays hidden.
    public final void clearOnlineCount() {
        onlineCount = -1;
        hideOnlineUsersBadge();
    }

    // Drops every task this screen posted: auto-hide, indicator hide, subtitle tick, ticker, presence
    // heartbeat, the embed timeout and progress saving.
    public final void cancelPendingWork() {
        cancelControlsTask();
        if (hideControlsTask != null) {
            backgroundHandler.removeCallbacks(hideControlsTask);
        }
        if (subtitleTickTask != null) {
            subtitleHandler.removeCallbacks(subtitleTickTask);
        }
        if (uiHandler != null && errorListener != null) {
            uiHandler.removeCallbacks(errorListener);
        }
        cancelErrorListener();
        cancelPendingRunnable();
        stopProgressTracking();
    }

    // Timers that only make sense with a player: progress saving and the subtitle tick.
    public final void cancelPlaybackTimers() {
        stopProgressTracking();
        if (subtitleTickTask != null) {
            subtitleHandler.removeCallbacks(subtitleTickTask);
            subtitleTickTask = null;
        }
    }

    public final void dismissOverlays() {
        if (subtitleDialog != null && subtitleDialog.isShowing()) {
            subtitleDialog.dismiss();
        }
        subtitleDialog = null;
    }

    // Runs once the player views exist: mute icon, background-audio button and the portrait banner.
    public final void finishPlayerSetup() {
        updateMuteIcon(isMuted);
        refreshBackgroundAudioButton();
        initializeBannerAd();
    }

    // The embed page plays by itself, so a native player is released and its controller turned off.
    public final void prepareEmbedView() {
        releasePlayer();
        if (playerView != null) {
            playerView.setUseController(false);
        }
    }

    // After prepare(): the audio-track button follows the new tracks and the screen stays on while playing.
    public final void prepareForPlayback() {
        updateAudioTrackButton();
        updateKeepScreenOn();
    }

    // The subtitle tick reads subtitleCues; they are rebuilt from the loaded entries.
    public final void rebuildScheduledItems() {
        subtitleCues.clear();
        subtitleCues.addAll(logEntries);
    }

    public final void refreshControlLabels() {
        updateMuteIcon(isMuted);
        updateFavoriteDescription();
    }

    // Favourite codes and the playing source come back after the activity was stopped.
    public final void restoreChannelState() {
        if (channelList == null && channelDatabase != null) {
            channelList = channelDatabase.getFavoriteCodes();
        }
        if (currentSource == null) {
            currentSource = getCurrentSource();
        }
    }

    // The session id the VOD was opened with, when the start report has not given one yet.
    public final void restoreVodId() {
        String sessionUuid = getIntent().getStringExtra("vod_playback_session_uuid");
        if (!TextUtils.isEmpty(sessionUuid)) {
            vodSessionUuid = sessionUuid;
        }
    }

    // The live track choice (audio, video, text) is kept per channel and source, in the form
    // findBestTrack reads back.
    public final void saveTrackSelection() {
        String key = getLiveTrackKey();
        if (preferences == null || TextUtils.isEmpty(key) || trackParameters == null) {
            return;
        }
        try {
            JSONArray options = new JSONArray();
            appendTrackOption(options, trackParameters, 1);
            appendTrackOption(options, trackParameters, 2);
            appendTrackOption(options, trackParameters, 3);
            // Saved in the form the restore on the next tracks change reads: {"version", "tracks"}.
            preferences.edit().putString(key, new JSONObject().put("version", 1).put("tracks", options).toString()).apply();
        } catch (JSONException e) {
            Log.w(TAG, "Unable to save live track selection", e);
        }
    }

    public final boolean shouldShowPlaybackError() {
        return !isFinishing() && !isDestroyed() && !isDestroyRequested;
    }

    // VOD progress is saved and reported every 30 s while playback is tracked.
    public final void startProgressTracking() {
        stopProgressTracking();
        if (isVodPlayback()) {
            progressHandler.postDelayed(progressTicker, 30000L);
        }
    }

    public final void stopProgressTracking() {
        progressHandler.removeCallbacks(progressTicker);
    }

    // The client-side ads loader is made once and kept, so ad playback can resume across players;
    // it always follows the current player.
    public final ImaAdsLoader getClientSideAdsLoader() {
        if (clientAdsLoader == null) {
            clientAdsLoader = new ImaAdsLoader.Builder(this).build();
        }
        clientAdsLoader.setPlayer(player);
        return clientAdsLoader;
    }

    // The media3 controller shows or hides (media3 tells each step of its hiding as VISIBLE too); the VOD button panel
    // follows it, and on a live channel the controller, once fully shown, brings the live controls with it.
    public final void onVisibilityChanged(int visibility) {
        if (isVideo && moviesController != null) {
            moviesController.setVisibility(visibility);
        } else if (visibility == View.VISIBLE && playerView.isControllerFullyVisible()) {
            showControls(true);
        }
    }

    // ---- Members the live source switch (DemPrimitive kind 0, the resolver's answer) uses ----

    // The item a switch has not handed to the player yet; a new switch drops it.
    public MediaItem pendingMediaItem;
    // Downloaded content plays without startup timing and without the record button.
    public boolean isOfflineContent;
    // The lowest bitrate is forced for this channel (data saver without a saved quality).
    public boolean forceLowestQuality;
    // The favourite channels of the local database; their codes go to channelList.
    public ArrayList favoriteChannels;
    public ImageButton resizeButton;
    // With this set the favourite button does nothing.
    public boolean favoritesDisabled;
    public String muteDescription;
    public String unmuteDescription;

    // A new source starts without the error state of the previous one.
    public final void hideErrorOverlay() {
        hasError = false;
        if (playerView != null) {
            playerView.setCustomErrorMessage(null);
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    // ---- Members the live track choice (KeyHandle kind 28) uses when it saves a selection ----

    // The non-empty parts joined with "|", the form the other live keys of this screen use.
    public static String joinParts(String[] parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('|');
            }
            builder.append(part);
        }
        return builder.toString();
    }

    // A short hash naming the source a saved track choice belongs to.
    public static String sourceHash(ChannelSource source) {
        return source == null ? "" : hashPrefix(getSourceKey(source));
    }

    // Finds, among the current tracks of the type, the supported track that a saved choice names
    // (the "format" object appendTrackOption writes): the same id wins; without an id every field
    // the choice holds (label, language, sample type, codecs, size, bitrate, channels, rate) must match.
    public static TrackMatch findTrackOverride(Tracks tracks, int type, JSONObject saved) {
        if (tracks == null || saved == null) {
            return null;
        }
        String id = saved.optString("id", "");
        for (Tracks.Group group : tracks.getGroups()) {
            if (group.getType() != type) {
                continue;
            }
            for (int index = 0; index < group.length; index++) {
                if (!group.isTrackSupported(index)) {
                    continue;
                }
                Format format = group.getTrackFormat(index);
                boolean matches;
                if (!TextUtils.isEmpty(id)) {
                    matches = id.equals(format.id);
                } else {
                    matches = textMatches(saved, "label", format.label)
                            && textMatches(saved, "language", format.language)
                            && textMatches(saved, "sampleMimeType", format.sampleMimeType)
                            && textMatches(saved, "codecs", format.codecs)
                            && numberMatches(saved, "width", format.width)
                            && numberMatches(saved, "height", format.height)
                            && numberMatches(saved, "bitrate", format.bitrate)
                            && numberMatches(saved, "channelCount", format.channelCount)
                            && numberMatches(saved, "sampleRate", format.sampleRate);
                }
                if (matches) {
                    return new TrackMatch(group, index);
                }
            }
        }
        return null;
    }

    private static boolean textMatches(JSONObject saved, String key, String value) {
        return !saved.has(key) || TextUtils.equals(saved.optString(key), value);
    }

    private static boolean numberMatches(JSONObject saved, String key, int value) {
        return !saved.has(key) || saved.optInt(key) == value;
    }

    // ---- Members the VOD resolve callback (ActivityHolder) uses ----

    // The resolver of the running VOD resolve (resolveAndPlay); answers of a superseded one are dropped.
    public final boolean isActiveResolver(ChannelSourceResolver resolver) {
        return resolver != null && activeRequest == resolver;
    }

    // The VOD resolve failed: the request is released (its tried keys kept) and playback resets with
    // the unavailable message, as when starting the resolve fails. The resolver's message is logged.
    public final void showSourceError(String message) {
        Log.w(TAG, "Unable to resolve the VOD source: " + message);
        if (releaseActiveRequest(activeRequest)) {
            resetPlayback();
        }
    }

    // ---- Members the player listener (PlayerEventListener) uses on a playback error ----

    // With this set a trust-anchor SSL failure is not retried through the OkHttp data source.
    public boolean fallbackDisabled;
    // The track choice was changed by hand since the last save; a restored choice clears it.
    public boolean trackParametersDirty;

    // A playback error was met: the error state is kept and counted.
    public final void onPlaybackError() {
        hasError = true;
        errorCount++;
    }

    // After a playback error a live channel moves on to its next source, if it has one; false
    // when there is none to try (VOD, or the last source already failed).
    public final boolean tryNextSource() {
        ArrayList<ChannelSource> list = channelSources;
        if (isVideo || list == null) {
            return false;
        }
        int next = currentSourceIndex + 1;
        if (next <= 0 || next >= list.size()) {
            return false;
        }
        switchSource(list.get(next), next, false);
        return true;
    }

    // ---- Members the subtitle style buttons (SubtitleSizeClickListener) use ----

    // The content of the open subtitle sheet (its style rows are refreshed after a choice).
    public View subtitleStyleView;

    // A view under root, or null when there is no root or no such view.
    public static View findChild(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }

    // ---- Members the recording and subtitle helpers use ----

    // Seconds as "m:ss", or "h:mm:ss" from one hour on (the recording time shown to the user).
    public static String formatDuration(long totalSeconds) {
        long seconds = Math.max(0L, totalSeconds);
        long hours = seconds / 3600L;
        long minutes = (seconds % 3600L) / 60L;
        long rest = seconds % 60L;
        return hours > 0L
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%d:%02d", minutes, rest);
    }

    // When the external subtitles were last fetched (elapsedRealtime); a new fetch waits 20 s.
    public long lastBufferTime;

    // The record button follows a recording that starts (it blinks) or ends (the blink stops).
    public final void setRecordingActive(boolean active) {
        if (recordButton != null) {
            if (active) {
                blinkRecordingButton();
            } else {
                recordButton.clearAnimation();
            }
        }
        updateRecordButton();
    }

    // The progress report last accepted by the server (its body) and whether one is on its way; a
    // failed sync clears the body when it is still the current one (MultiTypeHolder).
    public String channelLabel;
    public boolean requestPending;

    // The open subtitle sheet lists the subtitles again (after one failed or changed state).
    public final void refreshSubtitleMenu() {
        if (subtitleDialog == null || !subtitleDialog.isShowing() || subtitleStyleView == null) {
            return;
        }
        View list = findChild(subtitleStyleView, R.id.vodSubtitleListContainer);
        View title = findChild(subtitleStyleView, R.id.vodSubtitleSelectedTitle);
        View meta = findChild(subtitleStyleView, R.id.vodSubtitleSelectedMeta);
        if (list instanceof LinearLayout && title instanceof TextView && meta instanceof TextView) {
            populateSubtitleList((LinearLayout) list, (TextView) title, (TextView) meta);
        }
    }

    // While casting, the mute button works only when the cast device lets the app set its volume.
    public boolean remoteVolumeEnabled;
}
