package app.zaldero.com;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import unnamed.AdController;
import unnamed.AdsUtils;
import unnamed.ApiClient;
import unnamed.AppStateUtils;
import unnamed.BaseActivity2;
import unnamed.Channel;
import unnamed.ChannelSource;
import unnamed.ConfigCache;
import unnamed.HeartbeatCallback;
import unnamed.NetworkUtils;
import unnamed.PlaybackReceiver;
import unnamed.PlayerAction;
import unnamed.PlayerActionClickListener;
import unnamed.PlayerCallbacks;
import unnamed.PlayerTickTask;
import unnamed.PlaylistCacheDb;
import unnamed.StreamRecorder;
import unnamed.ToastUtils;
import unnamed.VodSource;
import unnamed.f00;
import unnamed.f04;
import unnamed.m6;
import unnamed.mq4;
import unnamed.oh;
import unnamed.qv1;
import unnamed.s61;
import unnamed.s94;
import unnamed.sy;
import unnamed.uk4;
import unnamed.vk4;
import unnamed.xs3;

/**
 * Media playback activity for Live TV and VOD.
 */
public class PlayerActivity extends BaseActivity2 implements View.OnClickListener, PlayerCallbacks {
    public PlayerView playerView;
    public List playlist;
    public s61 player;
    public boolean bannerEnabled;
    public boolean isLiveStream;
    public int retryAttempts;
    public ChannelSource currentSource;
    public mq4 adState;
    public boolean bgAudioBlocked;
    public boolean isPlaying;
    public Channel channel;
    public boolean isMuted;
    public StreamRecorder executor;
    public sy loadingDialog;
    public PlayerAction hideControlsTask;
    public boolean autoPlay;
    public boolean adsShown;
    public ConstraintLayout topBar;
    public boolean adsLoaded;
    public int itemIndex;
    public boolean hasPendingChannel;
    public ConstraintLayout bottomBar;
    public AdController adController;
    public long cachedPositionMs;
    public boolean isLocked;
    public TextView titleText;
    public String currentQuality;
    public boolean isPrepared;
    public qv1 serverSideAdsLoader;
    public boolean adShowing2;
    public boolean adRequested;
    public AdView bannerAd;
    public boolean adShowing;
    public FrameLayout bannerContainer;
    public PlaybackReceiver downloadTask;
    public String baseUrl;
    public ArrayList channelList;
    public boolean isActivityVisible;
    public String channelName;
    public String channelName2;
    public PlaylistCacheDb downloadProgress;
    public ImageButton settingsButton2;
    public RelativeLayout controlsContainer;
    public ImageButton backButton;
    public String channelName3;
    public ImageView captionsButton;
    public long defaultPosition;
    public Handler uiHandler;
    public long lastUpdateTime;
    public long contentId2;
    public PlayerTickTask errorListener;
    public SharedPreferences settingsPreferences;
    public boolean closeButton2;
    public long bufferStart;
    public Dialog errorDialog;
    public String assetId;
    public long durationMs;
    public Dialog infoDialog;
    public String channelName4;
    public int errorCount;
    public View infoButton;
    public SharedPreferences preferences;
    public SharedPreferences prefs;
    public PlayerTickTask errorListener2;
    public ConfigCache activityCallbacks;
    public PlayerTickTask hideUiTask;
    public ApiClient apiClient;
    public int retryCount;
    public boolean inPictureInPicture;
    public String userId;
    public String sessionId;
    public TextView optionLabel;
    public String vodId;
    public AdController activeRequest;
    public float lastVolume;
    public boolean backgroundAudioEnabled;
    public View bottomView;
    public float currentBrightness;
    public String[] hiddenButtons;
    public VodSource currentVideoSource;
    public float playbackSpeed = 1.0F;
    public boolean hasDirectUrl = false;
    public boolean isSeeking = false;
    public boolean gestureVolumeEnabled = false;
    public final String activityTag;
    public WebView webView;
    public boolean closeOnError;
    public final f00 period;
    public final uk4 gestureState;
    public int controlsTimeout;
    public final Handler mainHandler;
    public boolean isDestroyRequested;
    public boolean isActivityStarted;
    public boolean isBuffering;
    public float lastX;
    public boolean adsShown2;
    public boolean isScreenOn;
    public float lastY;
    public final Handler backgroundHandler;
    public final Handler infoHandler;
    public final ArrayList logEntriesList;
    public int currentSourceIndex;

    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public final void onDestroy() {
        if (this.hideControlsTask != null) {
            backgroundHandler.removeCallbacks(hideControlsTask);
        }
        hideView(topBar);
        hideView(bottomBar);

        this.resetVideoView();
        this.cancelPendingTasks();
        this.cancelControlsHide();
        this.saveVodProgress();
        this.stopProgressTracking();
        // Live source selection is saved only when the activity is really going away, not on a
        // configuration change.
        if (this.isFinishing() || this.isDestroyRequested) {
            saveLiveSourceSelection();
            updateStateAfterLoad();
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
            this.applyImmersiveMode();
        }
        this.cancelPendingRunnable();
        if (this.activeRequest != null) {
            this.activeRequest.cancelAll();
            this.activeRequest = null;
        }
        if (this.adController != null) {
            // Live playback cancels every ad task at once. VOD resets its timers, dialog and
            // session one by one.
            if (this.isLiveStream) {
                this.adController.cancelAll();
            } else {
                this.adController.cancelTimeout();
                this.adController.cancelCaptureTimer();
                this.adController.cancelInteractiveTimer();
                this.adController.dismissLoadingDialog();
                this.adController.resetSession();
            }
        }
        oh dialog = this.loadingDialog;
        if (dialog != null) {
            // Dismissing can fail once the window is gone, and that is ignored.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
            this.loadingDialog = null;
        }
        if (this.hasDirectUrl) {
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
        this.clearPosterAnimation();
        if (this.captionsButton != null) {
            this.captionsButton.setAlpha(1.0F);
        }
        if (this.executor != null) {
            // A running or starting recording is cancelled before its executor is shut down, so no
            // recording work is left on a closed executor.
            if (this.executor.isRecording || this.executor.isStarting) {
                this.executor.cancelRecording();
            }
            this.executor.cancelTimeout();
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
        this.releaseAdManager();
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
            this.releaseAdManager();
            this.autoPlay = true;
            this.itemIndex = -1;
            // -9223372036854775807 is Long.MIN_VALUE + 1, which media3 uses as C.TIME_UNSET.
            this.cachedPositionMs = -9223372036854775807L;
            this.closeButton2 = false;
            this.setIntent(intent);

        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.applyKeepScreenOn(false);
        // The channel list is updated on pause only for live playback outside picture-in-picture
        // and outside the WebView path, and only when a channel is set or pending.
        if (!this.hasDirectUrl && !this.adRequested && !this.isInPictureInPictureMode() && (this.channel.height != 0 || hasPendingChannel) && !bgAudioBlocked && channelList != null) {
            this.updateChannelList(true);
        }

        if (this.isInPictureInPictureMode() && playerView != null) {
            playerView.c();
            playerView.setControllerAutoShow(false);
            playerView.setUseController(false);
        }
        if (this.webView != null) {
            try {
                this.webView.onPause();
            } catch (Exception e) {
            }
        }

        if (this.hasDirectUrl) {
            this.saveWatchProgress();
            this.saveRegistry();
            cancelControlsHide();
            sendHeartbeat(true);
        }
        if (this.hasDirectUrl) {
            this.hideControls();
        }

        // Watch time is added here only for a plain pause. Finishing and picture-in-picture are
        // left to onStop and onDestroy.
        if (!this.isFinishing() && !this.isDestroyRequested && !this.isInPictureInPictureMode()) {
            this.accumulateWatchTime();
        }
        // A recording in progress never continues once the activity pauses.
        if (this.executor != null && this.executor.isRecording) {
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
                hideView(topBar);
                hideView(bottomBar);

                // Controls and overlays are hidden and the controller is disabled so the small
                // window shows only video.
                this.resetVideoView();
                if (this.playerView != null) {
                    this.playerView.c();
                    this.playerView.setControllerAutoShow(false);
                    this.playerView.setUseController(false);
                }

                this.applyPipLayout();
                this.downloadTask = new PlaybackReceiver(this, (byte) 9);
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
                updateMuteIcon(isActivityVisible);
                this.applyPlayerTheme();
                // Restore immersive after exiting PiP
                this.applyImmersiveMode();
                // Reload the banner ad in portrait if it is missing
                if (this.bannerEnabled && AdsUtils.isAdsRequestAllowed(this) && newConfig.orientation == 1) {
                    if (this.bannerAd == null || this.bannerAd.getParent() == null) {
                        this.loadBannerAd();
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
                int[] snackbarAttrs = s94.C;
                s94 snackbar = s94.g(rootView, rootView.getResources().getText(R.string.player_record_permission_denied), 0);
                snackbar.h("Settings", new PlayerActionClickListener(this, (byte) 10));
                snackbar.i();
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
            boolean serviceRunning = ApiClient.isStreamingServiceRunning(this);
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
            this.playerView.c();
            this.playerView.setControllerAutoShow(false);
            this.playerView.setUseController(false);
            this.applyPipLayout();
        }
        boolean directUrl = this.hasDirectUrl;
        if (!directUrl && this.channel != null && (this.channel.height != 0 || hasPendingChannel)) {
            this.restoreChannelState();

            this.updateChannelName();
            boolean webPlayback = this.bgAudioBlocked;
            // Without web playback, the locked, ads-loaded or no-source states only show controls
            // and skip player setup.
            if (!webPlayback && (hasDirectUrl || this.isLocked || this.adsLoaded || currentSource == null)) {
                this.showControls(false);
                this.applyImmersiveMode();
                return;
            }
            if (webPlayback) {
                if (this.webView != null) {
                    try {
                        this.webView.onResume();
                    } catch (Exception e) {
                    }

                    this.showControls(true);
                    this.applyImmersiveMode();
                    return;
                }
                // Web playback with no WebView rebuilds playback from the current source. A
                // negative source index is clamped to 0.
                if (this.getCurrentSource() != null) {
                    this.playSource(this.getCurrentSource(), Math.max(this.currentSourceIndex, 0), false);
                }
                return;
            }
            if (this.inPictureInPicture) {
                this.channel = (Channel) this.getIntent().getSerializableExtra("selectedChannel");
                this.updateChannelName();

                if (this.settingsButton2 != null && this.channel != null) {
                    if (this.adShowing) {
                        if (this.downloadProgress == null)
                            this.downloadProgress = new PlaylistCacheDb(this.getApplicationContext());
                        this.updateFavoriteIcon(this.downloadProgress.isFavorite(this.channel.iconUrl));
                    } else if (this.channelList != null) {
                        this.updateFavoriteIcon(this.channelList.contains(this.channel.uniqueCode));
                    }
                }
            }

            if (!ApiClient.isStreamingServiceRunning(this) && player == null) {
                this.initializePlayer(this.currentSource);
                if (this.playerView != null) {
                    this.playerView.g();
                }
            } else if (backgroundAudioEnabled && player != null) {
                setTextTrackDisabled(true);
                resumePlayback();
            } else {
                this.initializePlayer(this.currentSource);
                if (this.playerView != null) {
                    this.playerView.g();
                }
            }
            markPlaybackStart();

            this.applyPlayerTheme();
            this.applyImmersiveMode();
            return;
        }
        if (directUrl) {
            this.hideControls();
        }
        this.applyPlayerTheme();
        this.applyImmersiveMode();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("live_safe_start_volume_applied", this.closeButton2);
        // A locked player saves only the volume flag. Without adState, nothing besides that flag
        // is written.
        if (!this.isLocked) {
            if (this.adState != null) {
                // adState is refreshed from the live player so the saved track selection matches
                // what is playing.
                if (this.player != null && this.adState != null) {
                    this.adState = this.player.O0();
                }
                updatePlaybackCache();
                outState.putBundle("track_selection_parameters", this.adState.c());
                outState.putBoolean("auto_play", this.autoPlay);
                outState.putInt("item_index", this.itemIndex);
                outState.putLong("position", this.cachedPositionMs);
                if (this.serverSideAdsLoader != null) {
                qv1 loader = this.serverSideAdsLoader;
                    Bundle adStateBundle = new Bundle();
                    Bundle periodStateArray = new Bundle();
                    // Each server-side ad loader entry is saved under its own key inside a nested
                    // bundle.
                    Iterator iterator = loader.a.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        periodStateArray.putBundle((String) entry.getKey(), ((m6) entry.getValue()).g(10));
                    }
                    adStateBundle.putBundle(qv1.b, periodStateArray);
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
        if (!this.hasDirectUrl && NetworkUtils.isFullAccess(this) && !this.bgAudioBlocked) {
            this.restoreChannelState();
            if (this.hasDirectUrl || this.isLocked || adsLoaded || currentSource == null) {
                return;
            }
            if (!ApiClient.isStreamingServiceRunning(this)) {
                this.initializePlayer(this.currentSource);
                if (this.playerView != null) {
                    this.playerView.g();
                }

                if (this.isInPictureInPictureMode() && this.playerView != null) {
                    this.playerView.c();
                    this.playerView.setControllerAutoShow(false);
                    this.playerView.setUseController(false);
                }

                markPlaybackStart();
                this.applyImmersiveMode();
            } else if (this.backgroundAudioEnabled && this.player != null) {
                this.setTextTrackDisabled(true);
                this.resumePlayback();

                markPlaybackStart();
            }
        }

        if (this.hasDirectUrl) {
            this.hideControls();
            if (this.adsLoaded) {
                this.applyPlayerTheme();
                return;
            }
            if (currentSource != null && currentSource.isEmbedSource()) {
                // When closeOnError is set and the VOD session cannot be restored, this returns
                // early, before the WebView is resumed and before theme and immersive mode are
                // applied.
                if (this.closeOnError && !this.restoreVodPlaybackSession()) {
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
                    this.playerView.g();
                }
            }
            this.applyPlayerTheme();
            this.applyImmersiveMode();
        }
        this.applyImmersiveMode();

    }

    @Override
    public final void onStop() {
        super.onStop();
        this.applyKeepScreenOn(false);
        if (this.hasDirectUrl) {
            this.cancelControlsHide();
            this.saveWatchProgress();
            this.saveRegistry();
            this.saveVodProgress();
        }
        // When finishing, the live source selection is saved. Otherwise only watch time is added
        // up, and picture-in-picture does not count as leaving.
        if (this.isFinishing() || this.isDestroyRequested) {
            saveLiveSourceSelection();
            updateStateAfterLoad();
        } else {
            if (!this.isInPictureInPictureMode()) {
                this.accumulateWatchTime();
            }

            this.stopProgressTracking();
        }

        // A GLSurfaceView has to be told when the activity pauses, so its render thread is paused
        // here.
        if (this.playerView != null && this.playerView.d instanceof GLSurfaceView) {
            ((GLSurfaceView) this.playerView.d).onPause();
        }
        if (!this.isLocked) {
            // The player survives stop only to hand playback to background audio. Direct-URL,
            // locked, web-playback, picture-in-picture and destroy-requested states always release
            // it instead.
            if (this.backgroundAudioEnabled && !this.hasDirectUrl && this.player != null && !this.isLocked && !this.bgAudioBlocked && !this.inPictureInPicture && !this.isDestroyRequested) {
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
    public final int getLoadState(s61 playerImpl) {
        vk4 timeline = playerImpl.E0();
        int windowIndex = playerImpl.q0();
        // A negative index, or an index at or beyond the timeline's window count, falls through to
        // state 1 without touching the timeline.
        if (windowIndex >= 0 && windowIndex < timeline.o()) {
            uk4 playerWindow = timeline.n(windowIndex, gestureState, 0L);
            boolean hasEnded = playerWindow.k;
            boolean isLive = playerWindow.a();
            long position = playerImpl.v();
            BigDecimal decimalConstant = f04.a;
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
        chip.setTypeface(xs3.a(this, selected ? R.font.iransansmobile_bold : R.font.iransansmobile_medium));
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
        if (!isVodContent() || !isVodAccessScopeMatch()) {
            return;
        }
        if (TextUtils.isEmpty(vodId)) {
            // A pause heartbeat never tries to recover a missing vodId. Only periodic heartbeats
            // call restoreVodId, and they still give up when the id stays empty.
            if (isPauseEvent) {
                return;
            }
            restoreVodId();
            if (TextUtils.isEmpty(vodId)) {
                return;
            }
        }
        int positionSec = getPositionSeconds();
        int durationSec = this.getDurationSeconds();
        // Periodic heartbeats are skipped while the position has not moved since the last report.
        // Pause heartbeats always go out, so the final position is reported even when it is
        // unchanged.
        if (!isPauseEvent && positionSec == controlsTimeout) {
            return;
        }
        int deltaWatched = 0;
        // A negative mark means nothing has been reported yet, so the first heartbeat sends a
        // delta of 0. Moving backwards also sends 0 rather than a negative delta.
        if (controlsTimeout >= 0 && positionSec > controlsTimeout) {
            deltaWatched = positionSec - controlsTimeout;
        }
        controlsTimeout = positionSec;
        // A frame is captured only for pause heartbeats. Periodic ones send a null thumbnail.
        String thumb = isPauseEvent ? captureVideoFrame(positionSec, durationSec) : null;
        // When contentId2 is zero or negative, defaultPosition is sent in its place.
        long maxPosition = contentId2 <= 0L ? defaultPosition : contentId2;
        // Zero or negative buffer and duration values are sent as null rather than 0.
        Long buffered = bufferStart > 0L ? Long.valueOf(bufferStart) : null;
        Long duration = durationMs > 0L ? Long.valueOf(durationMs) : null;
        // The watched delta reported per heartbeat is capped at 300 seconds
        int deltaCapped = Math.max(0, Math.min(300, deltaWatched));
        HeartbeatCallback callback = new HeartbeatCallback(this);
        this.apiClient.reportPlayback("api/v1/vod/playback/" + Uri.encode(vodId) + "/heartbeat", vodId, maxPosition, buffered, duration, positionSec, durationSec, deltaCapped, thumb, callback);
    }
}
