package app.zaldero.com;

import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.Views.VideoDetailsActivity;
import com.google.android.material.button.MaterialButton;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import unnamed.ActionRunnable;
import unnamed.AdLoader;
import unnamed.BaseActivity2;
import unnamed.BaseDialog;
import unnamed.BottomSheetDialog;
import unnamed.CastSession;
import unnamed.Channel;
import unnamed.ChannelDatabase;
import unnamed.ChannelRepository;
import unnamed.ChannelSource;
import unnamed.ClickDispatcher3;
import unnamed.ConfigCache;
import unnamed.EpgLoader;
import unnamed.ErrorRunnable;
import unnamed.GsonProvider;
import unnamed.JsonProxyUtil;
import unnamed.MediaSessionHelper;
import unnamed.MixedListAdapter;
import unnamed.PlaybackMonitor;
import unnamed.PlayerAction;
import unnamed.PlayerCallbacks;
import unnamed.PlayerEventListener;
import unnamed.PlayerHelper;
import unnamed.PlayerImpl;
import unnamed.ProgressTicker;
import unnamed.RecordingStartRunnable;
import unnamed.RecordingTask;
import unnamed.SheetDismissListener;
import unnamed.StreamRecorder;
import unnamed.StreamResolver;
import unnamed.Subtitle;
import unnamed.SubtitleLoadTask;
import unnamed.SubtitleStyle;
import unnamed.TokenSyncListener;
import unnamed.ToastUtils;
import unnamed.TypefaceCache;
import unnamed.UserLibrarySync;
import unnamed.VodPlaybackSync;

public class PlayerActivity extends BaseActivity2 implements View.OnClickListener, PlayerCallbacks {
    public PlayerView playerView;
    public PlayerImpl player;
    public String fallbackUrl;
    public boolean isFetchingCode;
    public CastSession castSession;
    public long lastTapTime;
    public PlayerHelper playerHelper;
    public int errorCount;
    public boolean isFullscreen;
    public boolean isLiveStream;
    public PlayerHelper secondaryPlayerHelper;
    public boolean muted;
    public AudioManager audioManager;
    public int retryCount;
    public boolean backgroundPlayback;
    public WindowManager.LayoutParams windowLayoutParams;
    public ChannelSource currentSource;
    public PlaybackMonitor playbackMonitor;
    public long durationMs;
    public boolean autoPlayPending;
    public ImageView brightnessIcon;
    public boolean isSeeking;
    public Channel channel;
    public boolean isRecordingRequested;
    public ImageView statusIcon;
    public StreamResolver streamResolver;
    public StreamRecorder executor;
    public String contentId;
    public BottomSheetDialog loadingDialog;
    public PlayerAction hideControlsTask;
    public ConstraintLayout topBar;
    public boolean adsLoaded;
    public ConstraintLayout bottomBar;
    public boolean isLocked;
    public TextView titleText;
    public String cachedSubtitlesKey;
    public TextView statusText;
    public VodPlaybackSync playerController;
    public long accumulatedWatchMs;
    public ChannelRepository channelRepository;
    public String audioLanguage;
    public String vodId;
    public long firstPlaybackTimestamp;
    public String apiErrorCode;
    public ArrayList channelList;
    public boolean subtitlesEnabled;
    public String apiErrorMessage;
    public ImageView logoImage;
    public ImageButton menuButton;
    public ImageView captionsButton;
    public long lastStartTime;
    public PlayerEventListener playbackListener;
    public SharedPreferences prefs;
    public boolean isSeries;
    public Dialog errorDialog;
    public String currentQuality;
    public long bufferedPosition;
    public ArrayList trackItems;
    public Dialog infoDialog;
    public List candidateSources;
    public Subtitle selectedSubtitle;
    public View controlsView;
    public String categoryId;
    public TextView overlaySubtitleView;
    public PictureInPictureParams.Builder pipParamsBuilder;
    public View controlsScrim;
    public PlayerEventListener trackListener;
    public EpgLoader epgLoader;
    public PlayerEventListener sessionListener;
    public String lastSubtitleUrl;
    public AdLoader adLoader;
    public MediaSessionHelper mediaSessionHelper;
    public int retryAttempts;
    public ChannelDatabase channelAdapter;
    public String userId;
    public String channelName2;
    public String contentType;
    public String currentLanguage;
    public boolean hasSubtitleData;
    public String[] hiddenButtons;
    public final AtomicBoolean initializing = new AtomicBoolean(false);
    public boolean hasDirectUrl = false;
    public boolean externalSubtitlesDisabled = false;
    public boolean pausedByUser = false;
    public boolean isResumed;
    public boolean closeOnError;
    public final ConfigCache activityCallbacks;
    public String channelTitle;
    public final ProgressTicker progressTicker;
    public int selectedTrackIndex;
    public final Handler mainHandler;
    public boolean isDestroyRequested;
    public boolean isPipActive;
    public final Handler progressHandler;
    public float playbackSpeed2;
    public boolean isPrepared;
    public boolean gestureVolumeEnabled;
    public boolean brightnessControl;
    public boolean isTouching;
    public boolean controlsLocked2;
    public float lastVolume;
    public float brightness;
    public byte gestureMode;
    public final int[] viewLocation;
    public final Handler backgroundHandler;
    public final ArrayList logEntries;
    public final Handler controlsHandler;

    public final void revealView(View view) {
        if (view != null) {
            ConstraintLayout topLayout = this.topBar;
            ConstraintLayout bottomLayout = this.bottomBar;
            // Only one bar is shown at a time: revealing the top bar hides the bottom one, and
            // revealing the bottom hides the top.
            if (view == topLayout) {
                hideView(bottomLayout);
            } else if (view == bottomLayout) {
                hideView(topLayout);
            }
            prepareReveal(view);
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
        if (!this.isTouching && !this.controlsLocked2) {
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
        this.playbackSpeed2 = clampFloat(scale, 1.0F, 4.0F);
        float f = this.playbackSpeed2;
        if (f <= 1.01F) {
            resetVideoView();
            return;
        }
        // The focus is turned into view-local coordinates and kept inside the view. For example,
        // focusX 500 with left 100 gives pivot 400, unless the width is under 400.
        float pivotX = clampFloat(focusX - target.getLeft(), 0.0F, target.getWidth());
        float pivotY = clampFloat(focusY - target.getTop(), 0.0F, target.getHeight());
        target.setPivotX(pivotX);
        target.setPivotY(pivotY);
        target.setScaleX(this.playbackSpeed2);
        target.setScaleY(this.playbackSpeed2);
        this.isPrepared = true;
        applyZoomPan(target, target.getTranslationX(), target.getTranslationY());
    }

    public final void showControls(boolean includePlayerControls) {
        // Controls never show in PiP, while locked, when hasDirectUrl is set, or before
        // controlsView exists.
        if (!this.hasDirectUrl && !this.isLocked && this.controlsView != null && !isInPictureInPictureMode()) {
            View scrim = this.controlsScrim;
            if (scrim != null) {
                scrim.setVisibility(View.VISIBLE);
                // The scrim is raised before the controls so the controls end up above it.
                this.controlsScrim.bringToFront();
            }
            this.controlsView.setVisibility(View.VISIBLE);
            this.controlsView.bringToFront();
            setLiveOverlayVisible(true);
            setControlsHidden(false);
            updateRecordButton();
            updateOnlineUsersBadge();
            // true lets the controls auto-hide later; false keeps them on screen.
            if (includePlayerControls) {
                scheduleHideControls();
            } else {
                keepControlsVisible();
            }
            scheduleTvFocus(false);
        }
    }

    public final void applySubtitleStyle() {
        if (this.overlaySubtitleView != null) {
            SharedPreferences prefsForText = this.prefs;
            // -1 is opaque white, 0 is transparent and -16777216 is opaque black as ARGB ints.
            int textColor = prefsForText != null ? prefsForText.getInt("style_text_color", -1) : -1;
            SharedPreferences prefsForBg = this.prefs;
            int backgroundColor = prefsForBg != null ? prefsForBg.getInt("style_background_color", 0) : 0;
            SharedPreferences prefsForEdge = this.prefs;
            int edgeColor = prefsForEdge != null ? prefsForEdge.getInt("style_edge_color", -16777216) : -16777216;
            SharedPreferences prefsForSize = this.prefs;
            float sizeSp = prefsForSize != null ? prefsForSize.getFloat("style_size_sp", 20.0F) : 20.0F;
            this.overlaySubtitleView.setTextColor(textColor);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
            this.overlaySubtitleView.setTextSize(2, sizeSp);
            this.overlaySubtitleView.setBackgroundColor(backgroundColor);
            this.overlaySubtitleView.setShadowLayer(3.0F, 1.5F, 1.5F, edgeColor);
            Typeface loaded = TypefaceCache.load(this, R.font.iransansmobile);
            this.overlaySubtitleView.setTypeface(loaded == null ? Typeface.DEFAULT : Typeface.create(loaded, 0));
            FrameLayout.LayoutParams overlayParams = (FrameLayout.LayoutParams) this.overlaySubtitleView.getLayoutParams();
            if (overlayParams != null) {
                SharedPreferences prefsForBottom = this.prefs;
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
        if (this.player != null && !TextUtils.isEmpty(this.audioLanguage)) {
            if (!isSubtitleUsable(subtitle)) {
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
                    startProgressUpdates();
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
        if (TextUtils.isEmpty(this.userId)) {
            finish();
            return;
        }
        Intent intent = new Intent(this, VideoDetailsActivity.class);
        intent.putExtra("unique_code", this.userId);
        intent.putExtra("vod_unique_code", this.userId);
        // An empty contentType falls back to "series" when hasSubtitleData is set, otherwise
        // "movie". Both extras get the same value.
        String type = TextUtils.isEmpty(this.contentType)
                ? (this.hasSubtitleData ? "series" : "movie")
                : this.contentType;
        intent.putExtra("media_type", type);
        String contentKind = TextUtils.isEmpty(this.contentType)
                ? (this.hasSubtitleData ? "series" : "movie")
                : this.contentType;
        intent.putExtra("content_type", contentKind);
        intent.putExtra("from_continue_watching", true);
        if (!TextUtils.isEmpty(this.channelName2)) {
            intent.putExtra("resume_episode_code", this.channelName2);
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
        SharedPreferences prefsForText = this.prefs;
        int textColor = prefsForText != null ? prefsForText.getInt("style_text_color", -1) : -1;
        SharedPreferences prefsForBg = this.prefs;
        int backgroundColor = prefsForBg != null ? prefsForBg.getInt("style_background_color", 0) : 0;
        SharedPreferences prefsForEdgeType = this.prefs;
        int edgeType = prefsForEdgeType != null ? prefsForEdgeType.getInt("style_edge_type", 1) : 1;
        SharedPreferences prefsForEdge = this.prefs;
        int edgeColor = prefsForEdge != null ? prefsForEdge.getInt("style_edge_color", -16777216) : -16777216;
        SharedPreferences prefsForSize = this.prefs;
        float sizeSp = prefsForSize != null ? prefsForSize.getFloat("style_size_sp", 20.0F) : 20.0F;
        SharedPreferences prefsForBottom = this.prefs;
        float bottomFraction = prefsForBottom != null ? prefsForBottom.getFloat("style_bottom_fraction", 0.08F) : 0.08F;
        Typeface tf = typeface == null ? Typeface.DEFAULT : Typeface.create(typeface, 0);
        SubtitleStyle style = new SubtitleStyle(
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
        view.defaultTextSizeType = 2;
        view.defaultTextSize = resolvedSize;
        view.updateOutput();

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
        if (this.closeOnError) {
            returnToDetails();
        } else {
            finish();
        }
    }

    public final void showQualitySheet(List list, boolean loading) {
        if (!isFinishing() && !isDestroyed()) {
            // Any earlier sheet is dismissed and forgotten first, so at most one is tracked. A
            // failed dismiss is ignored.
            BaseDialog previous = this.loadingDialog;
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
            qualityList.setLayoutManager(new LinearLayoutManager(1));

            MixedListAdapter adapter = new MixedListAdapter(
                    new TokenSyncListener(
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
        if (!this.brightnessControl) {
            return;
        }
        float currentBrightness = getWindow().getAttributes().screenBrightness;
        float normalized;
        // A negative value means the window has no override and follows the system brightness.
        if (currentBrightness >= 0.0F) {
            normalized = clampFloat(currentBrightness, 0.0F, 1.0F);
        } else {
            normalized = 0.5F;

            try {
                int systemBrightness = Settings.System.getInt(
                        getContentResolver(),
                        "screen_brightness"
                );
                // The system setting runs 0..255, for example 128 / 255 ≈ 0.50. If the setting is
                // missing, normalized stays at 0.5.
                normalized = clampFloat(systemBrightness / 255.0F, 0.0F, 1.0F);
            } catch (Settings.SettingNotFoundException exception) {
            }
        }
        this.brightness = normalized;
        showBrightnessLevel(normalized);
    }

    public final String resolveTitle(int index, String title) {
        String label = sanitizeLabel(title);
        if (!TextUtils.isEmpty(label)) {
            return label;
        }
        String[] titles = this.hiddenButtons;
        // Prefers the sanitized title. Otherwise it uses hiddenButtons at that index, and an
        // out-of-range index or a missing array gives "".
        return (titles != null && index >= 0 && index < titles.length)
                ? sanitizeLabel(titles[index])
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
        if (!TextUtils.isEmpty(this.cachedSubtitlesKey) && this.firstPlaybackTimestamp > 0L) {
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
                PlayerImpl currentPlayer = this.player;
                if (currentPlayer != null && !currentPlayer.isReleased() && isWatchTrackingEnabled()) {
                    this.lastStartTime = Math.max(
                            this.lastStartTime,
                            this.player.getCurrentPosition()
                    );
                }
            }

            this.backgroundPlayback = true;
            this.autoPlayPending = false;
            this.adsLoaded = true;
            cancelControlsHide();
            cancelPendingRunnable();
            if (isVodAccessScopeMatch() && !TextUtils.isEmpty(this.audioLanguage)) {
                this.playerController.removeSnapshot(this.userId, this.channelName2, this.audioLanguage);
            }
            String title = this.channelTitle;
            ConfigCache cache = this.activityCallbacks;

            if (showError) {
                // Remember the failed source so it is skipped on the next attempt.
                String normalized = ConfigCache.normalizeUrl(this.audioLanguage);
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

            PlayerImpl activePlayer = this.player;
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
        ChannelDatabase db = this.channelAdapter;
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
            this.channelAdapter.replaceFavorites(this.channelList, selected);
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
        if (this.hasDirectUrl && this.prefs != null && this.candidateSources != null) {
            ArrayList<Subtitle> safeRegistry = new ArrayList<>();
            markSubtitlesSelected(this.candidateSources);
            // Entries without a title or subtitle are skipped. Invalid entries are also skipped
            // when external subtitles are disabled, and at most 80 are kept.
            for (Subtitle item : (List<Subtitle>) this.candidateSources) {
                if (!hasTitleOrSubtitle(item)) {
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

            SharedPreferences.Editor editor = this.prefs.edit();
            // An empty result removes the key rather than storing an empty list.
            if (safeRegistry.isEmpty()) {
                editor.remove("registry_".concat(getPlaybackKey()));
            } else {
                GsonProvider provider = new GsonProvider();
                editor.putString("registry_".concat(getPlaybackKey()), provider.toJson(safeRegistry));
            }

            editor.apply();
        }
    }

    public final void blinkRecordingButton() {
        if (this.captionsButton != null) {
            int animationRes;
            animationRes = R.anim.blink_animation;
            // The recording blink is used only while playback is active.
            if (isPlaybackActive()) {
                animationRes = R.anim.blink_recording_button;
            }
            Animation blink = AnimationUtils.loadAnimation(this, animationRes);
            this.captionsButton.startAnimation(blink);
        }
    }
}
