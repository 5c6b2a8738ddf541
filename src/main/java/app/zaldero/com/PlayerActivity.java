package app.zaldero.com;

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
import unnamed.AspectRatioHelper;
import unnamed.BaseActivity;
import unnamed.BufferSettings;
import unnamed.CastHelper;
import unnamed.ChannelAdapter;
import unnamed.ChannelItem;
import unnamed.ChannelRepository;
import unnamed.ConnectivityMonitor;
import unnamed.CountryCodes;
import unnamed.DrmConfig;
import unnamed.EpisodeInfo;
import unnamed.ErrorHandler;
import unnamed.FavoritesStore;
import unnamed.IndexedListIterator;
import unnamed.IndicatorBar;
import unnamed.MediaEntry;
import unnamed.MediaItemBuilder;
import unnamed.MediaSessionHelper;
import unnamed.MediaTrackGroup;
import unnamed.OverlayController;
import unnamed.PlayerCallbacks;
import unnamed.PlayerEventHandler;
import unnamed.PlayerHolder;
import unnamed.PlayerListener;
import unnamed.SelectionState;
import unnamed.SourceFactory;
import unnamed.StreamInfo;
import unnamed.StreamResolver;
import unnamed.SubtitleCue;
import unnamed.SubtitleLoader;
import unnamed.SubtitleRenderer;
import unnamed.TaskHandle;
import unnamed.TrackCandidate;
import unnamed.TrackFormat;
import unnamed.TrackGroupEntry;
import unnamed.TrackGroups;
import unnamed.TrackSelection;

public class PlayerActivity extends BaseActivity implements View.OnClickListener, PlayerCallbacks {
    public static final int DEFAULT_INDEX;
    public PlayerView playerView;
    public List sourceList;
    public TaskHandle statsTask;
    public PlayerHolder playerHolder;
    public String channelId;
    public boolean isLive;
    public boolean isPlayerReady;
    public boolean isFullscreen;
    public boolean isBuffering;
    public boolean isSeeking;
    public CastHelper castHelper;
    public ImageButton playPauseButton;
    public boolean isInPipMode;
    public Runnable hideControlsRunnable;
    public long lastTapTime;
    public ArrayList channelList;
    public PlayerListener playerListener;
    public boolean isOrientationLocked;
    public boolean isRetrying;
    public int screenWidth;
    public RecyclerView channelRecyclerView;
    public boolean isPrepared;
    public boolean isMuted;
    public String streamUrl;
    public View channelListPanel;
    public PlayerListener secondaryPlayerListener;
    public String channelName;
    public boolean hasError;
    public AudioManager audioManager;
    public ChannelAdapter channelAdapter;
    public int retryCount;
    public boolean isVod;
    public WindowManager.LayoutParams windowParams;
    public OverlayController channelOverlay;
    public TrackSelection trackSelector;
    public long startPosition;
    public boolean autoPlay;
    public ImageView brightnessIcon;
    public boolean isChannelListVisible;
    public boolean isReleased;
    public BufferSettings bufferSettings;
    public boolean isPaused;
    public ImageView volumeIcon;
    public TrackGroups currentTracks;
    public DrmConfig drmConfig;
    public IndicatorBar progressIndicator;
    public String referer;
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
    public ChannelItem nextChannel;
    public long lastPosition;
    public boolean controlsVisible;
    public TextView brightnessText;
    public String lastChannelId;
    public MediaEntry currentEntry;
    public TextView volumeText;
    public long sessionStartTime;
    public AppSettings appSettings;
    public String licenseUrl;
    public StreamResolver streamResolver;
    public boolean isBrightnessGesture;
    public long bufferStartTime;
    public MediaItemBuilder mediaItemBuilder;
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
    public String origin;
    public boolean isLandscape;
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
    public String contentType;
    public TextView loadingText;
    public boolean adShown;
    public ImageView aspectRatioButton;
    public long watchStartTime;
    public Handler controlsHandler;
    public long lastAdTime;
    public long watchedDuration;
    public TaskHandle hideControlsTask;
    public SharedPreferences settingsPrefs;
    public boolean isDoubleTap;
    public long resumePosition;
    public String currentSubtitleLanguage;
    public Dialog settingsDialog;
    public String audioLanguage;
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
    public View topBar;
    public TextView speedText;
    public PictureInPictureParams.Builder pipParamsBuilder;
    public View bottomBar;
    public SharedPreferences prefs;
    public View centerControls;
    public SharedPreferences historyPrefs;
    public boolean isFirstPlay;
    public TaskHandle subtitleTask;
    public SharedPreferences.Editor prefsEditor;
    public SourceFactory sourceFactory;
    public TaskHandle seekTask;
    public String lastSubtitleUrl;
    public ChannelRepository channelRepository;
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
    public MediaEntry previousEntry;
    public boolean isTv;
    public boolean isSubtitleLoading;
    public boolean isFromHistory;
    public String sessionId;
    public SubtitleRenderer subtitleRenderer;
    public float touchStartX;
    public boolean isDualSubtitle;
    public ChannelItem currentChannel;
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
    public Handler subtitleHandler;
    public final AtomicBoolean isReleasing = new AtomicBoolean(false);
    public float playbackSpeed = 1.0F;
    public boolean isZoomEnabled = false;
    public boolean isPipRequested = false;
    public boolean isStopped = false;
    public boolean isFinishingPlayback = false;
    public final String userAgent;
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
    public final Handler statsHandler;
    public int lastCueIndex;
    public final PlayerEventHandler playerEventHandler;

    static {
        DEFAULT_INDEX = 0;
    }

    public PlayerActivity() {
        userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.128 Safari/537.36";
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
        playerEventHandler = new PlayerEventHandler(this);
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
                return CountryCodes.normalize(cleaned).toUpperCase(Locale.US);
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
    public static TrackCandidate findBestTrack(TrackGroups tracks, int trackType, JSONObject preference) {
        if (preference != null) {
            IndexedListIterator iterator = tracks.groups.listIterator(0);
            int bestScore = Integer.MIN_VALUE;
            TrackCandidate best = null;
            while (iterator.hasNext()) {
                TrackGroupEntry entry = (TrackGroupEntry) iterator.next();
                if (entry != null) {
                    MediaTrackGroup group = entry.mediaTrackGroup;
                    if (group.type == trackType) {
                        for (int trackIndex = 0; trackIndex < entry.length; trackIndex++) {
                            if (entry.isTrackSupported(trackIndex, false)) {
                                TrackFormat format = group.formats[trackIndex];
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
                                String cleaned = cleanSubtitleLine(dialogueLine);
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
                    String cleaned = cleanSubtitleLine(lines[i]);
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
}
