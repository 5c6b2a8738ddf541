package app.zaldero.com;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import unnamed.AdPlacement;
import unnamed.BaseActivity2;
import unnamed.EntryInterstitialAd;
import unnamed.KeyHandle;
import unnamed.NetworkUtils;
import unnamed.OptionClickListener;
import unnamed.PlaybackRequest;
import unnamed.PlayerAction;
import unnamed.PlayerCallbacks;
import unnamed.PlayerImpl;
import unnamed.PlayerTickTask;
import unnamed.Tracker;
import unnamed.TrackParametersBuilder;
import unnamed.TrackSelector;
import unnamed.TrackSelector2;
import unnamed.VodSource;

public class PlayerActivity extends BaseActivity2 implements View.OnClickListener, PlayerCallbacks {
    public PlayerView playerView;
    public PlayerImpl player;
    public boolean controlsLocked;
    public boolean dualSubtitles;
    public boolean controlsVisible2;
    public String currentTitle;
    public int retryCount;
    public long bufferedPosition;
    public PlayerAction hideControlsTask;
    public boolean adsShown;
    public ConstraintLayout topBar;
    public ConstraintLayout bottomBar;
    public TextView infoText;
    public boolean isTouching;
    public TrackSelector2 mediaSource;
    public boolean adRequested;
    public AdView adView;
    public boolean adShowing;
    public boolean isActivityVisible;
    public ImageView rewindIcon;
    public ImageView captionsButton;
    public SharedPreferences prefs;
    public View controlsView;
    public View controlsContainer2;
    public View overlayView;
    public PlayerTickTask hideUiTask;
    public VodSource currentSubtitleSource;
    public PlayerTickTask errorTickTask;
    public TextView titleText;
    public float scaleFactor;
    public boolean backgroundAudioEnabled;
    public float downX;
    public View overlayView2;
    public float downY;
    public TextView onlineUsersBadge;
    public String[] hiddenButtons;
    public AdPlacement adContainer;
    public float playbackSpeed = 1.0f;
    public boolean hasDirectUrl = false;
    public boolean controllerLocked = false;
    public boolean brightnessControl;
    public boolean hdToggleVisible;
    public float brightnessLevel;

    public final void addOptionRow(LinearLayout parent, int labelResId, String prefKey, int value) {
        SharedPreferences settings = this.prefs;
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
            cancelAutoHide();
            if (controlsView != null) {
                controlsView.setVisibility(View.VISIBLE);
                controlsView.bringToFront();
            }
            if (overlayView != null) {
                overlayView.setVisibility(View.VISIBLE);
                overlayView.bringToFront();
            }
            setLiveOverlayVisible(true);
            setControlsHidden(true);
            updateRecordButton();
            blinkRecordingButton();
        } else {
            clearPosterAnimation();
            if (captionsButton != null) {
                captionsButton.setAlpha(1.0f);
            }
            setControlsHidden(false);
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
        if (!hasDirectUrl) {
            return;
        }
        cancelAutoHide();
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
        if (this.controlsContainer2 != null) {
            this.controlsContainer2.setVisibility(View.VISIBLE);
            this.controlsContainer2.setAlpha(1.0f);
            this.controlsContainer2.bringToFront();
        }
        if (this.rewindIcon != null) {
            // When locked, the icon is fully disabled and transparent, not just hidden, so key or
            // focus navigation cannot reach it.
            if (this.controllerLocked) {
                this.rewindIcon.setVisibility(View.GONE);
                this.rewindIcon.setEnabled(false);
                this.rewindIcon.setClickable(false);
                this.rewindIcon.setFocusable(false);
                this.rewindIcon.setAlpha(0.0f);
            } else {
                this.rewindIcon.setVisibility(View.VISIBLE);
                this.rewindIcon.setEnabled(true);
                this.rewindIcon.setClickable(true);
                this.rewindIcon.setFocusable(true);
                this.rewindIcon.setAlpha(1.0f);
                this.rewindIcon.bringToFront();
            }
        }
        if (this.playerView != null) {
            this.playerView.bringToFront();
            this.playerView.setUseController(true);
            // The controller does not auto-show while in picture-in-picture mode.
            this.playerView.setControllerAutoShow(!isInPictureInPictureMode());
        }
        hideBar(this.topBar);
        hideBar(this.bottomBar);
    }

    public final void setTextTrackDisabled(boolean disabled) {
        if (player == null) {
            return;
        }
        TrackSelector selector = (TrackSelector) player.getTrackSelector();
        // This throws NullPointerException if no selector is present, before the builder is
        // created.
        selector.getClass();
        TrackParametersBuilder builder = new TrackParametersBuilder(selector);
        builder.setTrackTypeDisabled(2, !disabled);
        Tracker tracker = builder.build();
        player.setTrackParameters(tracker);
    }

    public final void updateMute() {
        if (player == null) {
            return;
        }
        if (!hasDirectUrl) {
            applySafeInitialVolume();
        }
        if (isActivityVisible) {
            player.setVolume(0.0f);
        } else {
            player.setVolume(1.0f);
            playbackSpeed = 1.0f;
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
    public final PlaybackRequest buildPlaybackSource() {
        // Each guard must hold to return early: no direct URL, no ad requested or showing, and an
        // entry interstitial recorded. A shownTimeMillis of 0 means none was shown, so the window
        // is skipped. elapsedRealtime counts from boot, so wall-clock changes do not stretch or
        // shorten the 60 000 ms window.
        if (!this.hasDirectUrl && !this.adRequested && !this.adShowing && EntryInterstitialAd.shownTimeMillis > 0L && SystemClock.elapsedRealtime() - EntryInterstitialAd.shownTimeMillis < 60000L) {
            return null;
        }
        // All four conditions must hold to build a request. A null or empty currentTitle returns
        // null before Uri.parse is reached.
        if (!NetworkUtils.isFreeAccount(getApplicationContext()) || !this.dualSubtitles || !this.controlsVisible2 || TextUtils.isEmpty(this.currentTitle)) {
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // retryCount is read as minutes. A negative value clamps to 0, which means no wait. The
        // product is a long, so a large int cannot overflow. For example, 3 gives 180 000 ms.
        long interval = Math.max(0L, this.retryCount) * 60000L;
        // An interval of 0 skips the check. Both sides use System.currentTimeMillis time, so
        // bufferedPosition must be stored in that clock.
        if (interval > 0L && currentTimeMillis - this.bufferedPosition < interval) {
            return null;
        }
        KeyHandle key = new KeyHandle(Uri.parse(this.currentTitle), (byte) 24);
        return new PlaybackRequest(key);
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
}
