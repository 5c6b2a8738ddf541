package app.zaldero.com;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.media3.ui.PlayerView;
import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;
import com.google.android.material.button.MaterialButton;
import java.util.HashSet;
import java.util.List;
import unnamed.AdLoader;
import unnamed.BaseActivity2;
import unnamed.Channel;
import unnamed.ChannelDatabase;
import unnamed.ChannelLoader;
import unnamed.ChannelSource;
import unnamed.ConfigCache;
import unnamed.ControlsLayoutParams;
import unnamed.DialogDismissListener;
import unnamed.Format;
import unnamed.IndexList;
import unnamed.IndexedListIterator;
import unnamed.KeyHandle;
import unnamed.MediaTrackGroup;
import unnamed.NetworkUtils;
import unnamed.PlayerActionClickListener;
import unnamed.PlayerCallbacks;
import unnamed.PlayerImpl;
import unnamed.PlayerTickTask;
import unnamed.PlayerValueAdapter;
import unnamed.ResponseHandler;
import unnamed.ServiceHolder3;
import unnamed.SessionStore;
import unnamed.SheetDismissListener;
import unnamed.StreamRecorder;
import unnamed.SubtitleFetchClickListener;
import unnamed.SyncAdjustListener;
import unnamed.TabClickListener;
import unnamed.TrackGroup;
import unnamed.TrackGroups;
import unnamed.TrackParametersBuilder;
import unnamed.TrackSelectionCallback;
import unnamed.TrackSelectionDialog;
import unnamed.TrackSelectionOverride;
import unnamed.TrackSelector;
import unnamed.VodPlaybackSync;
import unnamed.VodSource;
import unnamed.WindowInsetsListener;

/**
 * Player screen: dispatches the control buttons through onClick and receives player events through
 * PlayerCallbacks.
 */
public class PlayerActivity extends BaseActivity2 implements View.OnClickListener, PlayerCallbacks {

    public PlayerView playerView;
    public List<VodSource> playlist;
    public PlayerImpl player;
    public boolean isFetchingCode;
    public boolean isPlayableFixed;
    public ImageButton muteButton;
    public boolean controllerLocked;
    public boolean pendingRestart;
    public int retryCount;
    public boolean includeUnselectedTracks;
    public Channel channel;
    public StreamRecorder executor;
    public boolean adsShown;
    public boolean isLocked;
    public VodPlaybackSync playbackTracker;
    public boolean bottomMarginRaised;
    public String liveSourceKey;
    public int requestedOrientationMode;
    public ImageView forwardIcon;
    public boolean isMuted;
    public boolean inPictureInPicture;
    public ImageView rewindIcon;
    public String channelLogo;
    public ImageView qualityButton;
    public ImageView settingsButton;
    public SessionStore sessionStore;
    public ImageView fullscreenStretchButton;
    public RelativeLayout controlsContainer;
    public boolean isFullscreen;
    public String channelName;
    public boolean fillModeEnabled;
    public long startPositionMs;
    public Dialog subtitleDialog;
    public List candidateSources;
    public View overlayView;
    public PlayerTickTask errorListener2;
    public String lastSubtitleUrl;
    public ChannelLoader apiClient;
    public AdLoader adLoader;
    public int retryAttempts;
    public ChannelDatabase channelDatabase;
    public boolean isCasting;
    public String userId;
    public TextView channelNameView;
    public String currentEpisodeCode;
    public boolean inactiveMode;
    public boolean canHandleAddonSubtitles;
    public float playbackSpeed = 1.0F;
    public boolean hasDirectUrl = false;
    public boolean isLoadingSources = false;
    public boolean vodExternalSubtitlesDisabled = false;
    public boolean bannerAdShown = false;
    public boolean playerConnected;
    public final ConfigCache vodResolvedHeadersCache;
    public boolean isDestroyRequested;
    public boolean hasSubtitles;
    public boolean isSeeking;
    public final Handler uiHandler3;
    public int touchPointerCount;
    public float zoomScale;
    public boolean isPanning;
    public float panStartX;
    public float panStartY;
    public final int[] locationOnScreen;
    public final Handler uiHandler4;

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
        return (adsShown || executor != null && executor.isRecording);
    }

    public final void scheduleIdleHide() {
        cancelPendingHide();
        // No timer is posted while seeking, locked, on a direct URL, without a channel, during
        // destroy, for a special channel, or when hasSubtitles is false.
        if (!hasSubtitles || isSeeking || hasDirectUrl || isLocked || channel == null || isDestroyRequested || isSpecialChannel()) {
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
        if (!isVodAccessScopeMatch() || !TextUtils.equals(liveSourceKey, getIntent().getStringExtra("vod_playback_access_scope"))) {
            finish();
            return false;
        }
        Intent intent = getIntent();
        VodPlaybackSync tracker = playbackTracker;
        String contentCode = intent.getStringExtra("video_content_unique_code");
        String episodeCode = intent.getStringExtra("video_episode_code");
        VodPlaybackProgressUiModel session = new VodPlaybackProgressUiModel();
        session.contentUniqueCode = contentCode;
        session.episodeCode = episodeCode;
        session.progressKey = VodPlaybackSync.buildProgressKey(contentCode, episodeCode);
        session.contentId = intent.getLongExtra("video_content_id", 0L);
        session.episodeId = intent.getLongExtra("video_episode_id", 0L);
        session.sessionId = intent.getLongExtra("vod_playback_session_id", 0L);
        session.sessionUuid = intent.getStringExtra("vod_playback_session_uuid");
        session.resumeProgressUpdatedAt = intent.getLongExtra("vod_resume_progress_updated_at", 0L);
        session.sourceId = intent.getLongExtra("video_source_id", 0L);
        session.videoUrl = intent.getStringExtra("video_url");
        session.sourceType = intent.getStringExtra("video_source_type");
        session.sourceGroup = intent.getStringExtra("video_source_group");
        session.embedCode = intent.getStringExtra("video_embed_code");
        session.headerReferer = intent.getStringExtra("video_header_referer");
        session.headerOrigin = intent.getStringExtra("video_header_origin");
        session.userAgent = intent.getStringExtra("video_user_agent");
        session.customHeaders = intent.getStringExtra("video_custom_headers");
        session.setResolvedScraped(intent.getBooleanExtra("resolved_scraped_vod", false));
        session.externalSubtitlesDisabled = intent.getBooleanExtra("vod_external_subtitles_disabled", false);
        // An excluded or blocked session, or scraped playback that is not allowed, falls through
        // to returnToDetails.
        if (!VodPlaybackSync.isExcluded(session, tracker.getActiveProfile()) && !tracker.isBlocked(session)
                && (!session.isResolvedScraped() || tracker.isScrapedPlaybackAllowed(session))) {
            // The extra defaults to -1 when absent. A current revision is accepted without
            // consulting stored progress.
            long requestedRevision = intent.getLongExtra("vod_resume_source_revision", -1L);
            if (VodPlaybackSync.isRevisionCurrent(requestedRevision)) {
                return true;
            }
            VodPlaybackProgressUiModel storedProgress = tracker.findProgress(session.contentUniqueCode, session.episodeCode);
            // Stored progress is reused only if every listed check agrees with this session,
            // including the scraped flag and the external-subtitle flag.
            if (storedProgress != null && NetworkUtils.isProgressUsable(this, storedProgress)
                    && !tracker.isStale(session, storedProgress)
                    && !VodPlaybackSync.hasSourceChanged(session, storedProgress)
                    && VodPlaybackSync.matchesSource(storedProgress, session)
                    && storedProgress.isResolvedScraped() == session.isResolvedScraped()
                    && storedProgress.externalSubtitlesDisabled == session.externalSubtitlesDisabled) {
                return true;
            }
        }
        returnToDetails();
        return false;
    }

    public final void resolveVodSubtitle(String episodeCode) {
        if (!canHandleSubtitles()) {
            return;
        }
        if (playlist != null) {
            // An empty episode code skips the exact match and goes straight to the fallback.
            if (!episodeCode.isEmpty()) {
                for (VodSource item : playlist) {
                    if (isPlayable(item)) {
                        long idl = item.getId();
                        String itemCode = ConfigCache.buildSourceKey(firstNonEmpty(item.getServerName(), item.getSourceName()), idl);
                        if (episodeCode.equals(itemCode)) {
                            ChannelSource vodChannel = resolveMediaRequest(item);
                            // Only the exact-match path passes the isSpecialUrl result. The
                            // fallback below always passes false.
                            startSubtitleLoad(vodChannel, item, episodeCode, ConfigCache.isSpecialUrl(vodChannel.getUrl()));
                            return;
                        }
                    }
                }
            }

            // Fall back to the first playable source that has not been tried yet
            for (VodSource item : playlist) {
                if (isPlayable(item)) {
                    long idl = item.getId();
                    String itemCode = ConfigCache.buildSourceKey(firstNonEmpty(item.getServerName(), item.getSourceName()), idl);
                    // HashSet.add returns false for a key already present, so each source key is
                    // tried at most once in this fallback. Once every playable key has been tried,
                    // playback is reset. A source chosen by the exact match above is not recorded
                    // here.
                    if (!itemCode.isEmpty() && ((HashSet) vodResolvedHeadersCache.attemptedKeys).add(itemCode)) {
                        ChannelSource vodChannel = resolveMediaRequest(item);
                        startSubtitleLoad(vodChannel, item, itemCode, false);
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
        String targetCode = firstNonEmpty(canHandleAddonSubtitles ? currentEpisodeCode : userId);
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
        String endpoint = apiClient.currentEndpoint();
        apiClient.enqueueRequest(endpoint, new ResponseHandler(apiClient, endpoint, trimmedCode, loadCallback, (byte) 4));
    }

    public final boolean isVodAccessScopeMatch() {
        // Returns false when no tracker exists.
        return playbackTracker != null
                && TextUtils.equals(liveSourceKey, playbackTracker.getAccessScope());
    }

    @Override
    public void onClick(View view) {
        // isPlayableFixed is set before the dialog opens and is shared with the quality button, so
        // a second selection dialog cannot be opened from either button while it stays set.
        if (view == muteButton && !isPlayableFixed) {
            if (TrackSelectionDialog.hasTracksOfType(player.getTrackGroups(), 1)) {
                isPlayableFixed = true;
                TrackGroups trackGroups = player.getTrackGroups();
                TrackSelector params = (TrackSelector) player.getTrackSelector();
                TrackParametersBuilder trackSelectionParameters = new TrackParametersBuilder(params);
                // For every selected audio group, preselect its supported track with the lowest bitrate (or pixel area)
                IndexedListIterator iterator = trackGroups.groups.listIterator(0);
                while (iterator.hasNext()) {
                    TrackGroup group = (TrackGroup) iterator.next();
                    boolean[] selected = group.trackSelected;
                    boolean anySelected = false;
                    for (int i = 0; i < selected.length; i++) {
                        if (selected[i]) {
                            anySelected = true;
                            break;
                        }
                    }
                    int trackCount = group.length;
                    MediaTrackGroup mediaGroup = group.mediaGroup;
                    Format[] formats = mediaGroup.formats;
                    if (anySelected) {
                        int bestScore = Integer.MAX_VALUE;
                        int bestIndex = -1;
                        // When set, every supported track in the group is a candidate, checked
                        // with isTrackSupported(index, false). Otherwise only tracks that are
                        // already selected are considered. A group with nothing selected never
                        // gets an override.
                        if (includeUnselectedTracks) {
                            for (int index = 0; index < trackCount; index++) {
                                Format format = formats[index];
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
                                if (group.trackSelected[index]) {
                                    Format format = formats[index];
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
                            trackSelectionParameters.addOverride(new TrackSelectionOverride(mediaGroup, IndexList.of(bestIndex)));
                        }
                    }
                }
                // The dialog gets a new TrackSelector built from these adjusted parameters. The
                // player's own selector is not modified here.
                TrackSelectionDialog audioSelectionDialog = TrackSelectionDialog.newInstance(R.string.track_selection_title, trackGroups, new TrackSelector(trackSelectionParameters), false, new KeyHandle(this, (byte) 28), new TrackSelectionCallback(this, (byte) 0), 1);
                audioSelectionDialog.show(getSupportFragmentManager(), null);
            }

        } else if (view == forwardIcon) {
            if (isFullscreen) {
                forwardIcon.setImageResource(R.drawable.ic_fullscreen_24);
                isFullscreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showToastOnce(R.string.player_feedback_portrait_mode);
            } else {
                forwardIcon.setImageResource(R.drawable.ic_fullscreen_exit_24);
                isFullscreen = true;
                // Entering fullscreen clears fillModeEnabled, so the next stretch tap switches to
                // fill. The resize mode itself is not changed here.
                fillModeEnabled = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                applyFullscreenLayout();
                showToastOnce(R.string.player_feedback_landscape_mode);
            }

        } else if (view == qualityButton && !isPlayableFixed) {
            if (player != null && TrackSelectionDialog.hasTracksOfType(player.getTrackGroups(), 2)) {
                isPlayableFixed = true;
                PlayerImpl videoPlayer = player;
                TrackSelectionCallback qualitySelectionListener = new TrackSelectionCallback(this, (byte) 1);
                TrackSelectionDialog.newInstance(R.string.player_quality_track_title, videoPlayer.getTrackGroups(), videoPlayer.getTrackSelector(), true, new PlayerValueAdapter(videoPlayer, (byte) 10), qualitySelectionListener, 2).show(getSupportFragmentManager(), null);
            }

        } else if (view == rewindIcon) {
            // The subtitle sheet only opens for a direct URL while the activity is alive. Any
            // sheet already showing is dismissed so that only one is open.
            if (hasDirectUrl && !isFinishing() && !isDestroyed()) {
                Dialog previousDialog = subtitleDialog;
                if (previousDialog != null && previousDialog.isShowing()) {
                    subtitleDialog.dismiss();
                }
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View content = getLayoutInflater().inflate(R.layout.dialog_vod_subtitles, null, false);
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
                updateSubtitleSelectionLabels(selectedTitle, selectedMeta);
                populateSubtitleTracks(listContainer, selectedTitle, selectedMeta);
                if (vodExternalSubtitlesDisabled) {
                    fetchExternalButton.setVisibility(View.GONE);
                    fetchExternalButton.setEnabled(false);
                    fetchExternalButton.setClickable(false);
                    fetchExternalButton.setFocusable(false);
                } else {
                    fetchExternalButton.setVisibility(View.VISIBLE);
                    updateFetchExternalButton(fetchExternalButton);
                    fetchExternalButton.setOnClickListener(new SubtitleFetchClickListener(this, fetchExternalButton, listContainer, selectedTitle, selectedMeta, (byte) 0));
                }
                bindSubtitleStyleOptions(sizeContainer, colorContainer, backgroundContainer);
                updateSubtitleSyncLabel(syncValue);
                resetSyncButton.setOnClickListener(new SyncAdjustListener(this, syncValue, (byte) 0));
                minusLargeButton.setOnClickListener(new SyncAdjustListener(this, syncValue, (byte) 1));
                minusMediumButton.setOnClickListener(new SyncAdjustListener(this, syncValue, (byte) 2));
                minusSmallButton.setOnClickListener(new SyncAdjustListener(this, syncValue, (byte) 3));
                plusSmallButton.setOnClickListener(new SyncAdjustListener(this, syncValue, (byte) 4));
                plusMediumButton.setOnClickListener(new SyncAdjustListener(this, syncValue, (byte) 5));
                plusLargeButton.setOnClickListener(new SyncAdjustListener(this, syncValue, (byte) 6));
                previewSyncButton.setOnClickListener(new PlayerActionClickListener(this, (byte) 3));
                selectSubtitleTab(tracksTab, settingsTab, tracksPane, settingsPane, true);
                tracksTab.setOnClickListener(new TabClickListener(this, tracksTab, settingsTab, tracksPane, settingsPane, (byte) 0));
                settingsTab.setOnClickListener(new TabClickListener(this, tracksTab, settingsTab, tracksPane, settingsPane, (byte) 1));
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
                ControlsLayoutParams lp = (ControlsLayoutParams) controlsContainer.getLayoutParams();
                // Unit 1 is dip, so landscape gets a 15dp bottom margin. This is skipped while
                // locked.
                lp.bottomMargin = (int) TypedValue.applyDimension(1, 15.0f, getResources().getDisplayMetrics());
                controlsContainer.setLayoutParams(lp);
                bottomMarginRaised = true;
            }
            if (!hasDirectUrl && !isLocked) {
                // The orientation mode is updated only for non-direct playback that is not locked:
                // 2 in landscape, 1 in portrait.
                requestedOrientationMode = 2;
            }
            // With controllerLocked, the banner ad is released in landscape and loaded again in
            // portrait.
            if (controllerLocked) {
                releaseBannerAd();
            }
            // For direct-URL playback, fullscreen state and icon follow the device orientation.
            if (hasDirectUrl) {

                isFullscreen = true;
                forwardIcon.setImageResource(R.drawable.ic_fullscreen_exit_24);
                applyFullscreenLayout();
            }
        } else {
            if (!z && controlsContainer != null) {
                ControlsLayoutParams lp = (ControlsLayoutParams) controlsContainer.getLayoutParams();
                // The 150dp portrait margin is applied only after landscape has raised the margin
                // at least once.
                if (bottomMarginRaised) {
                    lp.bottomMargin = (int) TypedValue.applyDimension(1, 150.0f, getResources().getDisplayMetrics());
                    controlsContainer.setLayoutParams(lp);
                }
            }
            if (!hasDirectUrl && !isLocked) {
                requestedOrientationMode = 1;
            }
            if (playerView != null) {
                // Returning to portrait always resets the view to resize mode 0 (fit).
                playerView.setResizeMode(0);
                if (controllerLocked) {
                    loadBannerAd();
                }
            }
            if (hasDirectUrl) {
                isFullscreen = false;
                forwardIcon.setImageResource(R.drawable.ic_fullscreen_24);
            }
        }
        // The theme is applied after all state above has been updated.
        applyPlayerTheme();
    }

}
