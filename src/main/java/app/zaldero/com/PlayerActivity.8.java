package app.zaldero.com;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.media3.ui.PlayerView;
import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;
import com.google.android.material.button.MaterialButton;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import unnamed.ActivityHolder;
import unnamed.AdLoaderHolder;
import unnamed.BaseActivity2;
import unnamed.Channel;
import unnamed.ChannelSource;
import unnamed.ChannelSourceResolver;
import unnamed.ConfigCache;
import unnamed.FallbackDataSourceFactory;
import unnamed.NameFilter;
import unnamed.NetworkUtils;
import unnamed.PlaybackReceiver;
import unnamed.PlayerAction;
import unnamed.PlayerCallbacks;
import unnamed.PlayerImpl;
import unnamed.PlayerListener;
import unnamed.PlayerTickTask;
import unnamed.RequestDefaults;
import unnamed.RequestSpec;
import unnamed.Subtitle;
import unnamed.TrackGroups;
import unnamed.TrackSelector2;
import unnamed.VodPlaybackSync;
import unnamed.VodSource;
import unnamed.WebRequestBuilder;

public class PlayerActivity extends BaseActivity2
		implements View.OnClickListener, PlayerCallbacks {

	public PlayerView playerView;
	public PlayerImpl player;
	public boolean resumePending;
	public boolean resumeApplied;
	public Runnable pendingAction;
	public FallbackDataSourceFactory mediaDataSourceFactory;
	public boolean isLiveStream;
	public String currentVideoId;
	public FallbackDataSourceFactory dataSourceFactory;
	public boolean playerAttached;
	public boolean backgroundPlayback;
	public ChannelSource currentSource;
	public boolean autoPlayPending;
	public boolean bgAudioBlocked;
	public Channel channel;
	public boolean pendingPlayWhenReady;
	public PlaybackReceiver playbackReceiver;
	public PlayerAction hideControlsTask;
	public PlayerAction progressTask;
	public boolean autoPlay;
	public boolean overlayShown;
	public boolean adsLoaded;
	public int itemIndex;
	public boolean errorShown;
	public TrackGroups audioTrackGroups;
	public long cachedPositionMs;
	public boolean isLocked;
	public String cachedSubtitlesKey;
	public String currentTitle;
	public VodPlaybackSync playerController;
	public String streamUrl;
	public boolean isMuted;
	public long firstPlaybackTimestamp;
	public String referer;
	public boolean singleConnectionSource;
	public boolean castAvailable;
	public String subtitleTracksJson;
	public boolean singleConnectionAccount;
	public TrackSelector2 trackSelector;
	public String currentProviderName;
	public String origin;
	public boolean subtitlesVisible;
	public ImageView subtitleButton;
	public String userAgent;
	public ImageView audioButton;
	public ImageView lockButton;
	public String headersJson;
	public ImageView qualityButton;
	public String sourceType;
	public ImageButton playPauseButton;
	public String sourceGroup;
	public String sessionId;
	public ImageView recordButton;
	public long contentId;
	public long contentId2;
	public SharedPreferences subtitlePrefs;
	public long parentId;
	public long sourceId;
	public Dialog activeDialog;
	public String channelName;
	public List subtitles;
	public Subtitle selectedSubtitle;
	public String categoryName;
	public View controlsView;
	public int subtitleOffsetMs;
	public TextView syncValueView;
	public PictureInPictureParams.Builder pipParamsBuilder;
	public View overlayView;
	public SharedPreferences preferences;
	public SharedPreferences settingsPrefs;
	public boolean overlayVisible;
	public TrackGroups textTrackGroups;
	public SharedPreferences.Editor prefsEditor;
	public AdLoaderHolder adLoader;
	public TrackGroups videoTrackGroups;
	public String lastSubtitleUrl;
	public PlayerTickTask tickTask;
	public boolean isFetchingSubtitles;
	public ArrayList channelList;
	public String userId;
	public TextView channelNameView;
	public String parentName;
	public String contentType;
	public boolean seekInProgress;
	public ChannelSourceResolver activeRequest;
	public boolean backgroundAudioEnabled;
	public boolean pipRequested;
	public VodSource currentVodSource;
	public Handler uiHandler;
	public final AtomicBoolean initializing = new AtomicBoolean(false);
	public boolean isVod = false;
	public boolean externalSubtitlesDisabled = false;
	public boolean pausedByUser = false;
	public final String defaultUserAgent;
	public boolean playbackStarted;
	public final ConfigCache blockedSources;
	public int retryCount;
	public final Handler mainHandler;
	public long lastFrameCaptureTime;
	public int lastFrameCapturePosition;
	public boolean isDestroyRequested;
	public boolean seekPending;
	public boolean bufferingShown;
	public int seekOffsetMs;
	public final Handler seekHandler;
	public float playbackSpeed;
	public boolean speedChanged;
	public boolean bufferingVisible;
	public final int[] locationOnScreen;
	public final Handler retryHandler;
	public final Handler subtitleHandler;
	public final ArrayList pendingSubtitles;
	public final HashMap subtitleCache;
	public final Handler controlsHandler;
	public final PlayerListener playerListener;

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
			playerView.c();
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
		if (!isVod || playerView == null || durationSec <= 0 || positionSec < 30) {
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
				Pair dimensions = fitSizeWithin(surfaceView.getWidth(), surfaceView.getHeight());
				bitmap = ((TextureView) surfaceView).getBitmap(((Integer) dimensions.first).intValue(), ((Integer) dimensions.second).intValue());
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && surfaceView instanceof SurfaceView) {
				bitmap = captureFrame((SurfaceView) surfaceView);
			}
			if (bitmap != null) {
				try {
					String dataUri = encodeBitmap(bitmap);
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
		HashSet blocked = (HashSet) blockedSources.entries;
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
			if (hasActiveResolver(resolver)) {
				mainHandler.post(new PlayerAction(this, (byte) 4));
			}
		}
	}

	/**
	 * Attaches the player to the view once, after loading reaches an acceptable state. State 4
	 * stops playback. State 3 proceeds. State 2 proceeds only if the player's own playback state
	 * is 3. Anything else waits for a later call.
	 */
	public final void onPlayerReady(PlayerImpl readyPlayer) {
		if (!autoPlayPending || backgroundPlayback) {
			return;
		} else if (!isFinishing() && !isDestroyRequested) {
			if (!readyPlayer.isReady()) {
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
			// playerAttached makes the attach run once. Subtitles are reloaded after attaching,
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
					: key.equals(trimToLowerCase(buildSourceKey(source)));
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
					? matchesAnyCode(source.getLanguages(), sourceName)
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
					if (matchesAnyCode(epgCode, sourceName)) {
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
				int[] location = locationOnScreen;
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
		if (!isVod && channel != null) {
			if (!TextUtils.isEmpty(cachedSubtitlesKey)) {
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
		PlayerImpl currentPlayer = player;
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
			String tier = channel.accessTier == null ? "" : channel.accessTier.trim();
			String subscriptionTier = channel.getSubscriptionTier().trim();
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
		if (!pausedByUser && isVod && player != null && playerController != null && isPlayerReady() && isVodAccessScopeMatch()) {
			long positionMs = Math.max(0L, player.getCurrentPosition());
			long durationMs = isLiveStream ? player.getLiveDuration() : player.getDuration();
			long durationSafe = Math.max(0L, durationMs);
			// Integer division truncates: 59999 ms becomes 59 s, which is below the 60 s save
			// threshold.
			int position = (int) (positionMs / 1000L);
			int duration = (int) (durationSafe / 1000L);

			VodPlaybackSync sync = playerController;
			long progressId = contentId2 > 0L ? contentId2 : contentId;
			SharedPreferences syncPrefs = sync.prefs;
			String contentKey = VodPlaybackSync.buildContentKey(userId, parentName);
			if (!TextUtils.isEmpty(contentKey) || progressId > 0L || parentId > 0L) {
				VodPlaybackProgressUiModel model = new VodPlaybackProgressUiModel();
				model.contentKey = contentKey;
				model.contentId = progressId;
				model.userId = userId;
				model.contentType = contentType;
				model.kind = VodPlaybackProgressUiModel.normalizeKind(VodPlaybackSync.inferKind(parentId, contentType, parentName));
				model.parentId = parentId;
				model.parentName = parentName;
				model.title = currentTitle;
				model.posterUrl = null;
				model.backdropUrl = null;
				model.providerName = currentProviderName;
				model.sourceId = sourceId;
				model.setAccountScope(sync.getAccountScope());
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
				model.percent = percent;
				model.completed = completed;
				model.updatedAt = System.currentTimeMillis();

				// Watching an item again brings it back from the dismissed list.
				HashSet<String> dismissed = sync.getDismissedIdentities();
				if (!dismissed.isEmpty()) {
					boolean removed = dismissed.remove("local:".concat(VodPlaybackSync.localIdentity(model)));
					for (String identity : (HashSet<String>) VodPlaybackSync.identities(model)) {
						removed |= dismissed.remove(identity);
					}
					if (removed) {
						syncPrefs.edit().putStringSet("dismissed_playback_identities_v1", new HashSet<>(dismissed)).apply();
					}
				}

				// Any earlier entry for this item is removed first, so the list holds at most one
				// entry per item, newest at the front.
				ArrayList localList = sync.readList("local_progress_v3");
				VodPlaybackProgressUiModel previous = VodPlaybackSync.findMatch(localList, model);
				VodPlaybackSync.removeMatches(localList, model);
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
						.putString("local_progress_v3", sync.json.toJson(VodPlaybackSync.limit(40, localList)))
						.putLong("last_sync", 0L)
						.putLong("playback_ui_revision", sync.getUiRevision() + 1L);
				if (worthSaving) {
					ArrayList continueList = sync.readList("cached_continue_v3");
					ArrayList historyList = sync.readList("cached_history_v3");
					HashSet dismissedNow = sync.getDismissedIdentities();
					VodPlaybackProgressUiModel continueEntry = VodPlaybackSync.mergeProgress(
							VodPlaybackSync.withoutDismissed(VodPlaybackSync.findMatch(continueList, model), dismissedNow), model);
					VodPlaybackProgressUiModel historyEntry = VodPlaybackSync.mergeProgress(
							VodPlaybackSync.withoutDismissed(VodPlaybackSync.findMatch(historyList, model), dismissedNow), model);
					VodPlaybackSync.removeMatches(continueList, model);
					VodPlaybackSync.removeMatches(historyList, model);
					// Completed items go to history only and leave the continue-watching list.
					if (!model.completed) {
						continueList.add(0, continueEntry);
					}
					historyList.add(0, historyEntry);
					sync.saveCaches(continueList, historyList, null, editor);
				} else if (keepPrevious) {
					editor.apply();
				} else {
					ArrayList continueList = sync.readList("cached_continue_v3");
					ArrayList historyList = sync.readList("cached_history_v3");
					VodPlaybackSync.removeMatches(continueList, model);
					VodPlaybackSync.removeMatches(historyList, model);
					sync.saveCaches(continueList, historyList, null, editor);
				}
			}

			long pushSourceId = sourceId;
			if (pushSourceId <= 0L) {
				pushSourceId = currentSource != null ? currentSource.id : -1L;
			}
			playerController.pushProgress(
				contentId2 <= 0L ? contentId : contentId2,
				userId,
				contentType,
				currentTitle,
				currentProviderName,
				parentId,
				parentName,
				pushSourceId,
				firstNonEmpty(
					currentSource != null ? currentSource.getUrl() : null,
					streamUrl
				),
				firstNonEmpty(
					currentSource != null ? currentSource.getReferer() : null,
					referer
				),
				firstNonEmpty(
					currentSource != null ? currentSource.getOrigin() : null,
					origin
				),
				firstNonEmpty(
					currentSource != null ? currentSource.getUserAgent() : null,
					userAgent
				),
				firstNonEmpty(
					currentSource != null ? currentSource.getHeadersJson() : null,
					headersJson
				),
				firstNonEmpty(
					currentSource != null ? currentSource.getSourceType() : null,
					sourceType
				),
				firstNonEmpty(
					currentSource != null ? currentSource.getGroup() : null,
					sourceGroup
				),
				firstNonEmpty(sessionId),
				TextUtils.isEmpty(subtitleTracksJson) ? "[]" : subtitleTracksJson,
				externalSubtitlesDisabled,
				isLiveStream,
				currentVideoId,
				position,
				duration
			);
		}
	}

	public final void updateSyncLabel(TextView value) {
		value.setText(getString(R.string.vod_subtitle_sync_value, formatOffset(subtitleOffsetMs)));
	}

	public final void saveSyncOffset() {
		SharedPreferences prefs = subtitlePrefs;
		if (prefs != null && selectedSubtitle != null) {
			prefs
					.edit()
					.putInt(
							"offset_" + getPlaybackKey() + "_" + sha256Prefix(selectedSubtitle.getDisplayName()),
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
				playerView.c();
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
		File file = subtitleCacheFile(item);
		if (file != null && file.exists() && file.length() > 0L) {
			String key = subtitleStateKey(item);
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
				markSubtitleCached(item, result);
				return result;
			}
		} else {
			markSubtitleCached(item, false);
			return false;
		}
	}

	public final void selectSubtitle(Subtitle subtitle) {
		if (subtitlePrefs == null) {
		} else {
			if (subtitle != null && hasCachedSubtitle(subtitle)) {
				subtitle.setCachedLocally(true);
				mergeTrackLists(Collections.singletonList(subtitle), true);
			}
			String key = getPlaybackKey();
			SharedPreferences.Editor editor = subtitlePrefs.edit();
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

		if (isVod) {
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
		WebRequestBuilder builder = new WebRequestBuilder();
		builder.userAgent = agent;
		builder.requestProperties.set(headers);
		builder.allowCrossProtocolRedirects = true;
		PlayerListener listener = playerListener;
		builder.transferListener = listener;
		RequestSpec spec = new RequestSpec(RequestDefaults.DEFAULT);
		spec.userAgent = agent;
		spec.requestProperties.set(headers);
		spec.transferListener = listener;
		mediaDataSourceFactory = dataSourceFactory = new FallbackDataSourceFactory(builder, spec, flag, (byte) 1);
	}

	public final boolean canShowBackgroundAudio() {
		return !isVod && channel != null && !isLocked && !bgAudioBlocked;
	}

	public final void scheduleHideControls() {
		if (!(isVod || isLocked || controlsView == null)) {
			showControls();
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
					if (subtitle != null && subtitle.isExternal()) {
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
}
