package app.zaldero.com;

import ads_mobile_sdk.ru2;

import android.Manifest;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Rational;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import java.util.ArrayList;
import java.util.HashMap;
import unnamed.AdConsent;
import unnamed.AdDataHolder;
import unnamed.AdRequestBuilder;
import unnamed.AdSizeSpec;
import unnamed.AdSizes;
import unnamed.AlertDialogBuilder;
import unnamed.BannerLoadCallback;
import unnamed.BaseActivity;
import unnamed.CancelClickListener;
import unnamed.ChannelSource;
import unnamed.ChannelSourceResolver;
import unnamed.ConfigCache;
import unnamed.LifecycleState;
import unnamed.LocaleUtils;
import unnamed.PermissionHelper;
import unnamed.PlayerAction;
import unnamed.PlayerCallbacks;
import unnamed.PlayerControl;
import unnamed.PlayerImpl;
import unnamed.PlayerSession;
import unnamed.PlayerTickTask;
import unnamed.PreferenceManagerHelper;
import unnamed.RowFocusListener;
import unnamed.SettingsClickListener;
import unnamed.Subtitle;
import unnamed.SubtitleRowClickListener;
import unnamed.SubtitleSizeClickListener;
import unnamed.ToastUtils;
import unnamed.TrackGroups;
import unnamed.TypefaceCache;
import unnamed.VodPlaybackSync;
import unnamed.VodSource;

@SuppressWarnings({"deprecation", "unchecked"})
public class PlayerActivity extends BaseActivity implements View.OnClickListener, PlayerCallbacks {

	public PlayerView playerView;
	public PlayerImpl player;
	public ImageButton muteButton;
	public ArrayList channelSources;
	public boolean bannerEnabled;
	public boolean isLiveStream;
	public RecyclerView sourceList;
	public boolean isActivityVisible;
	public String currentVideoId;
	public View sourceListHeader;
	public boolean livePipAllowed;
	public int retryCount;
	public boolean playbackFailed;
	public ChannelSourceResolver activeRequest;
	public TrackGroups trackGroups;
	public boolean playbackHandled;
	public String sourceUrl;
	public boolean sourceFallbackTriggered;
	public RemoteAction volumeUpAction;
	public String sourceReferer;
	public AdView bannerAd;
	public RemoteAction volumeOffAction;
	public FrameLayout adContainer;
	public String bannerAdUnitId;
	public String sourceGroup;
	public ImageView settingsButton;
	public boolean isMuted;
	public String sourceUserAgent;
	public String sourceHeadersJson;
	public ImageView overlayImage;
	public String sourceType;
	public String sourceOrigin;
	public String sessionId;
	public PlayerSession playerSession;
	public SharedPreferences subtitleStylePrefs;
	public long startPositionMs;
	public String playLabel;
	public long durationMs;
	public Dialog infoDialog;
	public String pauseLabel;
	public Subtitle selectedSubtitle;
	public String volumeUpLabel;
	public View controlsView;
	public int selectedSubtitleIndex;
	public String volumeOffLabel;
	public PictureInPictureParams.Builder pipParamsBuilder;
	public SharedPreferences preferences;
	public View bottomView;
	public boolean controlsVisible;
	public boolean inPictureInPicture;
	public String currentPlaybackId;
	public TextView optionLabel;
	public String resolvedPlaybackUrl;
	public float lastVolume;
	public ConfigCache configCache;
	public float brightnessLevel;
	public boolean backgroundAudioEnabled;
	public boolean keepScreenOn;
	public ChannelSource currentMedia;
	public float pinchStartScale;
	public TextView onlineUsersBadge;
	public String[] hiddenButtons;
	public VodSource currentVodSource;
	public boolean hasDirectUrl = false;
	public boolean controllerLocked = false;
	public boolean onlineSubtitlesDisabled = false;
	public boolean pausedByUser = false;
	public WebView webView;
	public boolean resolvePreloadAllowed;
	public boolean closeOnError;
	public boolean hasExternalSubtitles;
	public final PlayerTickTask tickTask;
	public String channelTitle;
	public final Handler mainHandler;
	public boolean zoomActive;
	public boolean gestureVolumeEnabled;
	public boolean gestureBrightnessEnabled;
	public boolean pinchZoomEnabled;
	public boolean doubleTapZoomEnabled;
	public float scaleFactor;
	public final ArrayList logEntries;
	public final HashMap subtitleStatusMap;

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
				&& (downloadingFlag = (Boolean) subtitleStatusMap.get(subtitleKey(subtitle))) != null
				&& downloadingFlag;
		// isSubtitleReady can mark the subtitle ready as a side effect when a cached copy exists.
		final boolean available = subtitle == null || isSubtitleReady(subtitle);
		final boolean needsDownload = subtitle != null && !available && subtitle.isDownloadRequired();
		final boolean failed = subtitle != null && subtitle.hasStatus("failed");
		final boolean selected;
		// A row that is not available is never shown as selected, even if it matches the current
		// selection.
		if (available) {
			Subtitle current = selectedSubtitle;
			selected = subtitle == null
					? current == null
					: current != null && subtitle.getId().equals(selectedSubtitle.getId());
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
		if (subtitle != null && "fa".equals(LocaleUtils.toLanguageCode(normalizeLowerCase(subtitle.getLanguage())))) {
			ImageView flagImage = new ImageView(this);
			flagView = flagImage;
			flagImage.setImageResource(app.zaldero.com.R.drawable.iran_flag_emoji);
			flagImage.setAdjustViewBounds(true);
			flagImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			flagView.setContentDescription(LocaleUtils.getDisplayName(this, normalizeLowerCase(subtitle.getLanguage()), ""));
		} else {
			TextView flagText = new TextView(this);
			flagView = flagText;
			flagText.setText(subtitle == null ? "\u2014" : LocaleUtils.getFlagEmoji(normalizeLowerCase(subtitle.getLanguage())));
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
		languageText.setTypeface(TypefaceCache.getFont(this, app.zaldero.com.R.font.iransansmobile_bold));
		languageText.setText(subtitle == null ? getString(app.zaldero.com.R.string.vod_subtitle_off)
				: LocaleUtils.getDisplayName(this, normalizeLowerCase(subtitle.getLanguage()), ""));
		textColumn.addView(languageText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		));
		TextView detailText = new TextView(this);
		detailText.setSingleLine(true);
		detailText.setEllipsize(truncateAt);
		detailText.setTextColor(getColor(app.zaldero.com.R.color.vod_sub_text_secondary));
		detailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
		detailText.setTypeface(TypefaceCache.getFont(this, app.zaldero.com.R.font.iransansmobile));
		if (subtitle == null) {
			detailText.setText(getString(app.zaldero.com.R.string.vod_subtitle_disabled));
		} else {
			String badge = getString(subtitle.isOnline() ? app.zaldero.com.R.string.vod_subtitle_online_badge
					: app.zaldero.com.R.string.vod_subtitle_manual_badge);
			// Status precedence is downloading, then failed, then the not-cached cases (download
			// required, ready, not ready), and cached last.
			String status;
			if (downloading) {
				status = getString(app.zaldero.com.R.string.vod_subtitle_status_downloading);
			} else if (subtitle.hasStatus("failed")) {
				status = getString(app.zaldero.com.R.string.vod_subtitle_status_failed);
			} else if (!subtitle.isCached() && !hasCachedSubtitle(subtitle)) {
				if (subtitle.isDownloadRequired()) {
					status = getString(app.zaldero.com.R.string.vod_subtitle_status_download_required);
				} else if (subtitle.isReady()) {
					status = getString(app.zaldero.com.R.string.vod_subtitle_status_ready);
				} else {
					status = getString(app.zaldero.com.R.string.vod_subtitle_status_not_ready);
				}
			} else {
				status = getString(app.zaldero.com.R.string.vod_subtitle_status_cached);
			}
			String fileName = firstNonEmpty(subtitle.getFileName(), subtitle.getTitle(), "");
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
		return subtitle.isReady();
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
		if (isReady()) {
			if (vodSource != null && !isPlayable(vodSource)) {
				mainHandler.post(new PlayerAction(this, (byte) 6));
				return;
			}
			closeOnError = false;
			currentMedia = source.copy();
			currentVodSource = vodSource;
			channelTitle = title;
			isLiveStream = live;
			// The fingerprint is built from the six source fields only for live streams; VOD
			// always gets an empty id.
			currentVideoId = live
					? VodPlaybackSync.computeFingerprint(
					source.getUrl(),
					source.getOrigin(),
					source.getReferer(),
					source.getGroup(),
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
					if (current != null && current.isOnline()) {
						selectedSubtitle = null;
						selectedSubtitleIndex = 0;
					}
				}
			}
			sourceReferer = firstNonEmpty(mediaSource.getReferer());
			sourceGroup = firstNonEmpty(mediaSource.getGroup());
			sourceUserAgent = firstNonEmpty(mediaSource.getUserAgent());
			sourceHeadersJson = firstNonEmpty(mediaSource.getHeadersJson());
			sourceType = firstNonEmpty(mediaSource.getSourceType());
			sourceOrigin = firstNonEmpty(mediaSource.getOrigin());
			sourceUrl = firstNonEmpty(mediaSource.getUrl());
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
			} else if (lifecycleRegistry.currentState.compareTo(LifecycleState.STARTED) >= 0) {
				if (initializePlayer(mediaSource)) {
					playerView.g();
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
		PlayerControl playerControl = player;
		if (playerView != null && (!isLiveStream || livePipAllowed) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Ads are removed before entering picture-in-picture so they do not show in the small
			// window.
			if (adContainer != null) {
				adContainer.removeAllViews();
				adContainer.setVisibility(View.INVISIBLE);
			}
			playerView.c();
			playerView.setControllerAutoShow(false);
			playerView.setUseController(false);
			hideOverlayControls();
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
			String upLabel = volumeUpLabel;
			volumeUpAction = new RemoteAction(volumeUpIcon, upLabel, upLabel, volumeUpIntent);
			String offLabel = volumeOffLabel;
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
			AdDataHolder adData = adView.a;
			adView.a = null;
			adView.removeAllViews();
			adView.a();
			adView.b();
			if (adData != null) {
				((ru2) adData).e.b();
			}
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
				&& PermissionHelper.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK)
				!= PackageManager.PERMISSION_GRANTED) {
			new AlertDialogBuilder(this).setTitle(getString(app.zaldero.com.R.string.notification_denied))
					.setMessage(getString(app.zaldero.com.R.string.notification_denied))
					.setPositiveButton("Settings", new SettingsClickListener(this, (byte) 1))
					.setNegativeButton("Cancel", new CancelClickListener((byte) 1))
					.create()
					.show();
			return;
		}
		setBackgroundAudioEnabled(!backgroundAudioEnabled);
		if (backgroundAudioEnabled) {
			startBackgroundService();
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
		if (AdConsent.canRequestAds(this) && adContainer != null && bannerEnabled && !TextUtils.isEmpty(bannerAdUnitId)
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
				AdSizeSpec adSize = AdSizes.getAdaptiveSize(this, widthDp, 0);
				nextBannerAd.c(
						((AdRequestBuilder) new AdRequestBuilder(bannerUnit, adSize).setExtras(collapsibleBundle)).build(),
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
		if (sourceListHeader != null) {
			sourceListHeader.setVisibility(visibility);
			if (visible) {
				sourceListHeader.bringToFront();
				sourceListHeader.setAlpha(1.0F);
			}
		}
		if (sourceList != null) {
			sourceList.setVisibility(visibility);
			if (visible) {
				sourceList.bringToFront();
				// The action is posted so it runs after the list has been laid out.
				sourceList.post(new PlayerAction(this, (byte) 1));
			}
		}
	}

	// The chip shows as selected when the stored size is within 0.1 sp of this option. The default
	// when nothing is stored is 20 sp.
	public final void addSubtitleSizeOption(LinearLayout parent, int labelText, float sizeSp) {
		TextView chip = createSubtitleChip(
				getString(labelText),
				Math.abs(subtitleStylePrefs.getFloat("style_size_sp", 20.0F) - sizeSp) < 0.1F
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
		gestureVolumeEnabled = PreferenceManagerHelper.getDefaultPreferences(getApplicationContext())
				.getBoolean("pref_player_gesture_volume", true);
		gestureBrightnessEnabled = PreferenceManagerHelper.getDefaultPreferences(getApplicationContext())
				.getBoolean("pref_player_gesture_brightness", true);
		pinchZoomEnabled = PreferenceManagerHelper.getDefaultPreferences(getApplicationContext())
				.getBoolean("pref_player_pinch_zoom", true);
		boolean doubleTapZoom = doubleTapZoomEnabled = PreferenceManagerHelper.getDefaultPreferences(getApplicationContext())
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
}
