/*
 * Media source for an ad-inserted stream. On preparation it builds one child source. It keeps a
 * current AdPlaybackState, and on each change it maps every timeline period to its own ad state,
 * then pushes that mapping to the active source and to the shared playback state holder. Query
 * parameters of the media item URI decide the content source id, the ad load timeout and which ads
 * loader helper the shared listener gets. setAdsManager moves that listener from one ads manager
 * to the next. Ad state is stored per content source id in the holder's map, so a source rebuilt
 * for the same id starts from the stored state.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.common.AdPlaybackState.AdGroup;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.upstream.Allocator;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.data.AdsRenderingSettingsImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

public final class PlayerCore extends CompositeSourceBase {
    /**
     * Read and written only through synchronized methods, so a value set by updateMediaItem is
     * seen by getMediaItem on another thread.
     */
    public Element topElement;
    /**
     * createPeriod and releasePeriod require this to be non-null; updateAdPlaybackState does
     * nothing while it is null; releaseInternal clears it.
     */
    public ActiveSource activeSource;
    /**
     * Session id of the attached ads manager, cleared when that manager is replaced.
     */
    public String sessionId;
    public final int loadVideoTimeoutMs;
    public final PlaybackStateHolder playbackStateHolder;
    public final String contentSourceId;
    public final AdsContext adsContext;
    public final ExoPlayer player;
    /**
     * True when the URI has a non-empty assetKey query parameter; such streams skip the ad state
     * cache write.
     */
    public final boolean hasAssetKey;
    public final ContentUiHolder adsHolder;
    public AdsManager adsManager;
    public final PlaylistHolder componentListener;
    public final AdsState adsState;
    public final StreamManager mediaSourceFactory;
    public final DataSourceFactory dataSourceFactory;
    /**
     * Never null: starts as the cached state or AdPlaybackState.NONE, and while it equals NONE,
     * updateAdPlaybackState does nothing.
     */
    public AdPlaybackState adPlaybackState;
    public final Allocator allocator;
    /**
     * Created once in prepareSourceInternal and dropped in releaseInternal, so the next
     * preparation builds a new one.
     */
    public EventDispatcher2 childSource;
    public Timeline contentTimeline;
    public final Handler mainHandler;
    /**
     * Pending error that maybeThrowSourceInfoRefreshError reports once; it is cleared before being
     * thrown.
     */
    public IOException iOException;

    public PlayerCore(AdsContext adsContext, ExoPlayer player, Element element, DataSourceFactory dataSourceFactory,
                    ContentUiHolder contentUiHolder, StreamManager mediaSourceFactory, PlaybackStateHolder playbackStateHolder, Allocator allocator) {
        this.adsContext = adsContext;
        this.player = player;
        this.topElement = element;
        this.dataSourceFactory = dataSourceFactory;
        this.adsHolder = contentUiHolder;
        this.mediaSourceFactory = mediaSourceFactory;
        this.playbackStateHolder = playbackStateHolder;
        this.allocator = allocator;
        // The holder's content must be a ContentHolder whose outState is an AdsState, otherwise
        // this cast throws.
        this.adsState = (AdsState) ((ContentHolder) contentUiHolder.content).outState;
        // The player must run on the main looper, because every callback here is posted through a
        // handler on that looper.
        Checks.checkArgument(player.applicationLooper == Looper.getMainLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The media item must have a local configuration, since its URI query drives the setup
        // below.
        MediaConfig mediaConfig = (MediaConfig) Objects.requireNonNull(element.localConfiguration);
        this.hasAssetKey = !TextUtils.isEmpty(mediaConfig.uri.getQueryParameter("assetKey"));
        Uri uri = mediaConfig.uri;
        this.contentSourceId = Objects.requireNonNull(uri.getQueryParameter(""));
        String queryParameter = uri.getQueryParameter("loadVideoTimeoutMs");
        // Example: no parameter gives 10000, loadVideoTimeoutMs=8000 gives 8000, and a non-numeric
        // value makes parseInt throw NumberFormatException.
        this.loadVideoTimeoutMs = TextUtils.isEmpty(queryParameter) ? 10000 : Integer.parseInt(queryParameter);
        boolean contentTypeMatches = ContentTypeUtil.inferType(mediaConfig.uri).type == 1;
        // Helper choice: with an asset key, an inferred content type of 1 gives variant 0 and any
        // other type gives variant 1; without an asset key, variant 2 is always used.
        this.componentListener = new PlaylistHolder(this, this.hasAssetKey ? contentTypeMatches ? new AdsLoaderHelper(this, (byte) 0) : new AdsLoaderHelper(this, (byte) 1) : new AdsLoaderHelper(this, (byte) 2));
        // Reuses the ad state stored under the same content source id; on a miss it falls back to
        // NONE.
        AdPlaybackState adPlaybackState = (AdPlaybackState) ((HashMap) contentUiHolder.cache).get(this.contentSourceId);
        this.adPlaybackState = adPlaybackState == null ? AdPlaybackState.NONE : adPlaybackState;
    }

    /**
     * Returns false when the player is idle (state 1) or has no items. Otherwise it returns true
     * when the current period is prepared and belongs to this element, or when that period's ad
     * state carries the given ads id.
     */
    public static boolean isCurrentPeriod(ExoPlayer player, Element element, Object adsId) {
        if (player.getPlaybackState() == 1 || player.getMediaItemCount() == 0) {
            return false;
        }
        Period period = new Period();
        player.getCurrentTimeline().getPeriod(player.getCurrentPeriodIndex(), period, false);
        return (period.prepared && element.equals(player.getCurrentMediaItem())) || (adsId != null && adsId.equals(period.adPlaybackState.adsId));
    }

    @Override
    public final void releasePeriod(MediaPeriod2 mediaPeriod2) {
        ActiveSource activeSource = this.activeSource;
        Objects.requireNonNull(activeSource);
        activeSource.releasePeriod(mediaPeriod2);
    }

    @Override
    public final void releaseInternal() {
        super.releaseInternal();
        // The child source is detached from its listener and a main-thread callback is posted
        // before the reference is dropped, so a later prepare builds a fresh child.
        EventDispatcher2 source = this.childSource;
        if (source != null) {
            source.setListener(null);
            CallbackRunnable runnable = new CallbackRunnable(this, (byte) 0);
            this.mainHandler.post(runnable);
            this.childSource = null;
        }
        this.contentTimeline = null;
        this.activeSource = null;
    }

    @Override
    public final synchronized void updateMediaItem(Element element) {
        this.topElement = element;
    }

    @Override
    public final void onChildSourceTimelineChanged(Object id, PeriodInfo eventPeriod, Timeline timeline) {
        // Publishes the child's timeline as is, tagged with the current media item.
        Void voidR = (Void) id;
        Element element = getMediaItem();
        refreshSourceInfo(new SourceInfoRefresh(timeline, timeline, element));
    }

    /**
     * Rebuilds the per-period ad states and publishes them. Nothing happens until an ad state
     * other than NONE, a content timeline and an active source all exist.
     */
    public final void updateAdPlaybackState() {
        if (!this.adPlaybackState.equals(AdPlaybackState.NONE)) {
            Timeline timeline = this.contentTimeline;
            if (timeline != null && this.activeSource != null) {
                TrackInfo trackInfo;
                // Mode 1 splits ad groups across the timeline's periods, one ad per period; any
                // other mode attaches the whole ad state to the first period of window 0.
                if (this.dataSourceFactory.mode == 1) {
                    AdPlaybackState adPlaybackState = this.adPlaybackState;
                    // The mapping reads window 0, so an empty timeline fails this check.
                    Checks.checkArgument(!timeline.isEmpty());
                    Period period = new Period();
                    Window2 window = timeline.getWindow(0, new Window2(), 0L);
                    Object adsId = adPlaybackState.adsId;
                    int adGroupCount = adPlaybackState.adGroupCount;
                    Objects.requireNonNull(adsId);
                    // Every content period receives this one shared state, built from the same ads
                    // id.
                    AdPlaybackState contentState = new AdPlaybackState(adsId);
                    long periodStartUs;
                    // A live window starts the walk at a position derived from the window start
                    // and the first-period offset, and its content state gets a content offset; a
                    // non-live window starts at 0.
                    if (window.isLive()) {
                        periodStartUs = TimeUtil.sumOffset(window.windowStartTimeUs, window.positionInFirstPeriodUs) - window.positionInFirstPeriodUs;
                        contentState = contentState.withContentOffset();
                    } else {
                        periodStartUs = 0L;
                    }
                    HashMap hashMap = new HashMap<>();
                    // Removed groups are skipped, and periodIndex only moves forward, so each
                    // group resumes where the previous one stopped.
                    int adGroupIndex = adPlaybackState.removedAdGroupCount;
                    int periodIndex = 0;
                    for (; adGroupIndex < adGroupCount; adGroupIndex++) {
                        AdGroup adGroup = adPlaybackState.getAdGroup(adGroupIndex);
                        long adGroupTimeUs = adGroup.timeUs;
                        int adCount = adGroup.count;
                        long[] adDurationsUs = adGroup.durationsUs;
                        // Long.MIN_VALUE ends the walk; the loop after this one maps every later
                        // period as content.
                        if (adGroupTimeUs == Long.MIN_VALUE) {
                            // Only the last ad group may be a postroll.
                            Checks.checkState(adGroupIndex == --adGroupCount);
                            break;
                        }
                        long totalAdDurationUs = ArrayUtil.sum(adDurationsUs);
                        long adPeriodsDurationUs = 0L;
                        int adPeriodCount = 0;
                        for (int index = periodIndex; index < timeline.getPeriodCount(); index++) {
                            timeline.getPeriod(index, period, true);
                            // Periods that start before the group time fall through to the content
                            // branch below.
                            if (periodStartUs >= adGroupTimeUs) {
                                long adStartUs = periodStartUs + adPeriodsDurationUs;
                                long periodDurationUs = period.positionUs;
                                // A period with a known duration (not the unset value) is an ad if
                                // it ends within the group's span. A period with an unset duration
                                // counts while ad time so far is short of the total and it starts
                                // inside the span. Example: group at 30000000 us with 15000000 us
                                // of ads; a 5000000 us period at 30000000 ends at 35000000, which
                                // is within 45000000, so it is an ad.
                                if (periodDurationUs != -9223372036854775807L
                                        ? adStartUs + periodDurationUs <= adGroupTimeUs + totalAdDurationUs
                                        : adPeriodsDurationUs < totalAdDurationUs && adStartUs < adGroupTimeUs + totalAdDurationUs) {
                                    Object periodUid = period.periodUid;
                                    Objects.requireNonNull(periodUid);
                                    boolean isLive = window.isLive();
                                    // Each ad period gets its own state with one group of one ad;
                                    // the loop below picks which ad of the group this period
                                    // plays.
                                    AdPlaybackState periodAdState = new AdPlaybackState(adsId, 0L).withGroupCount(0).withAdCount(0, 1);
                                    if (isLive) {
                                        periodAdState = periodAdState.withContentOffset();
                                    }
                                    long accumulatedAdDurationUs = 0L;
                                    int adIndex = 0;
                                    while (adIndex < adCount) {
                                        long adDurationUs;
                                        if (periodDurationUs != -9223372036854775807L) {
                                            adDurationUs = periodDurationUs;
                                        } else {
                                            adDurationUs = adDurationsUs[adIndex];
                                        }
                                        long adEndUs = adStartUs + adDurationUs;
                                        accumulatedAdDurationUs += adDurationsUs[adIndex];
                                        // An ad is skipped when the period's end lies more than
                                        // 10000 us past the group time plus all ad durations so
                                        // far. Example with ads of 5000000 and 10000000 us: a
                                        // period at 35000000 lasting 10000000 ends at 45000000,
                                        // passes ad 0 (limit 35010000) and matches ad 1 (limit
                                        // 45010000).
                                        if (adEndUs > adGroupTimeUs + accumulatedAdDurationUs + 10000L) {
                                            adIndex++;
                                            continue;
                                        }
                                        // The resume position is the ad duration for live windows
                                        // and 0 otherwise.
                                        periodAdState = periodAdState.withAdDurationUs(0, adDurationUs).withAdResumePositionUs(0, isLive ? adDurationUs : 0L);
                                        // Copies the matched ad's state: 1 sets an empty-URI item,
                                        // 2 a load error, 3 played, 4 skipped, and other values
                                        // change nothing. The break stops after the first matched
                                        // ad.
                                        int adState = adGroup.states[adIndex];
                                        if (adState != 1) {
                                            if (adState != 2) {
                                                if (adState != 3) {
                                                    if (adState == 4) {
                                                        periodAdState = periodAdState.withSkippedAd(0, 0);
                                                    }
                                                } else {
                                                    periodAdState = periodAdState.withPlayedAd(0, 0);
                                                }
                                            } else {
                                                periodAdState = periodAdState.withAdLoadError(0, 0);
                                            }
                                        } else {
                                            Uri uri = Uri.EMPTY;
                                            Element empty = Element.EMPTY;
                                            androidx.media3.common.MediaItem.Builder builder = new androidx.media3.common.MediaItem.Builder();
                                            builder.setUri(uri);
                                            periodAdState = periodAdState.withAdUri(0, 0, builder.build());
                                        }
                                        break;
                                    }
                                    hashMap.put(periodUid, periodAdState);
                                    periodIndex++;
                                    adPeriodCount++;
                                    adPeriodsDurationUs += periodDurationUs;
                                    // The group moves on to the next period unless it is complete.
                                    // It is complete when it expects more ads than it has and
                                    // every ad now has a period, or when this period ends exactly
                                    // at the group's end.
                                    if ((adGroup.possibleCount <= adCount || adCount != adPeriodCount)
                                            && adStartUs + periodDurationUs != adGroupTimeUs + totalAdDurationUs) {
                                        continue;
                                    }
                                    // Only live windows move the running start past the group's ad
                                    // periods before the next group.
                                    if (window.isLive()) {
                                        periodStartUs += adPeriodsDurationUs;
                                    }
                                }
                                // Reached once a group is done, or when a period falls outside the
                                // group's span; the next group resumes at periodIndex.
                                break;
                            }
                            // Content period: mapped to the shared state, and its duration moves
                            // the running start forward.
                            Object contentPeriodUid = period.periodUid;
                            Objects.requireNonNull(contentPeriodUid);
                            hashMap.put(contentPeriodUid, contentState);
                            periodStartUs += period.positionUs;
                            periodIndex++;
                        }
                    }
                    for (; periodIndex < timeline.getPeriodCount(); periodIndex++) {
                        timeline.getPeriod(periodIndex, period, true);
                        Object remainingPeriodUid = period.periodUid;
                        Objects.requireNonNull(remainingPeriodUid);
                        hashMap.put(remainingPeriodUid, contentState);
                    }
                    trackInfo = TrackInfo.fromMap(hashMap);
                } else {
                    // Non-split mode: the first period of window 0 carries the complete ad state.
                    Object firstPeriodUid = timeline.getPeriod(timeline.getWindow(0, new Window2(), 0L).firstPeriodIndex, new Period(), true).periodUid;
                    Objects.requireNonNull(firstPeriodUid);
                    trackInfo = TrackInfo.fromPeriod(firstPeriodUid, this.adPlaybackState);
                }
                PlaybackStateHolder playbackStateHolder = this.playbackStateHolder;
                // The content source id becomes the holder's ads id and is also the cache key
                // below.
                String contentId = (String) (playbackStateHolder.adsId = this.contentSourceId);
                playbackStateHolder.trackInfo = trackInfo;
                playbackStateHolder.timeline = timeline;
                ActiveSource activeSource = this.activeSource;
                Objects.requireNonNull(activeSource);
                activeSource.updateTrackInfo(trackInfo, timeline);
                // Streams with an asset key are not stored; the others store the current state for
                // the constructor to reuse.
                if (!this.hasAssetKey) {
                    AdPlaybackState currentState = this.adPlaybackState;
                    ((HashMap) this.adsHolder.cache).put(contentId, currentState);
                }
            }
        }
    }

    public final void setAdPlaybackState(AdPlaybackState adPlaybackState) {
        // Equal states return early and skip a full rebuild of the period map.
        if (adPlaybackState.equals(this.adPlaybackState)) {
            return;
        }
        this.adPlaybackState = adPlaybackState;
        updateAdPlaybackState();
    }

    /**
     * Passing the manager already attached does nothing. Otherwise the old manager loses the
     * shared listener and is destroyed, and a non-null new manager gets the listener and is
     * initialised with settings that use loadVideoTimeoutMs.
     */
    public final void setAdsManager(AdsManager adsManager) {
        AdsManagerImpl adsManagerImpl = this.adsManager;
        if (adsManagerImpl != adsManager) {
            PlaylistHolder playlistHolder = this.componentListener;
            if (adsManagerImpl != null) {
                adsManagerImpl.listeners.remove(playlistHolder);
                AdsManagerImpl adsManagerImpl2 = this.adsManager;
                adsManagerImpl2.destroy(JavaScriptMessage.MsgType.destroy);
                adsManagerImpl2.destroyed = true;
                // Clearing this makes the comparison below treat any non-null session id from the
                // new manager as changed.
                this.sessionId = null;
            }
            this.adsManager = adsManager;
            if (adsManager != null) {
                String sessionId = adsManager.sessionId;
                if (!Objects.equals(this.sessionId, sessionId)) {
                    this.sessionId = sessionId;
                    getMediaItem();
                    this.adsState.getClass();
                }
                adsManager.listeners.add(playlistHolder);
                this.adsContext.getClass();
                AdsRenderingSettingsImpl impl = new AdsRenderingSettingsImpl();
                impl.setLoadVideoTimeout(this.loadVideoTimeoutMs);
                Object content = this.adsHolder.content;
                impl.setFocusSkipButtonWhenAvailable(true);
                impl.setEnableCustomTabs(false);
                adsManager.init(impl);
            }
        }
    }

    @Override
    public final boolean isSameMediaItem(Element element) {
        Element mediaItem = getMediaItem();
        MediaConfig mediaConfig = (MediaConfig) Objects.requireNonNull(mediaItem.localConfiguration);
        MediaConfig mediaConfig2 = element.localConfiguration;
        return mediaConfig2 != null && mediaConfig2.uri.equals(mediaConfig.uri) && mediaConfig2.drmConfig.equals(mediaConfig.drmConfig) && Objects.equals(mediaConfig2.keyId, mediaConfig.keyId) && Objects.equals(mediaConfig2.streamKey, mediaConfig.streamKey) && mediaItem.streamConfig.equals(element.streamConfig);
    }

    @Override
    public final MediaPeriod2 createPeriod(PlaybackPosition mediaPeriodId, Allocator allocator, long startPositionUs) {
        ActiveSource activeSource = this.activeSource;
        Objects.requireNonNull(activeSource);
        return activeSource.createPeriod(mediaPeriodId, allocator, startPositionUs);
    }

    @Override
    public final synchronized Element getMediaItem() {
        return this.topElement;
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() {
        try {
            super.maybeThrowSourceInfoRefreshError();
            IOException iOException = this.iOException;
            if (iOException != null) {
                this.iOException = null;
                throw iOException;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void prepareSourceInternal(SourceInfoRequest request) {
        CallbackRunnable runnable = new CallbackRunnable(this, (byte) 1);
        this.mainHandler.post(runnable);
        this.handler = ArrayUtil.createHandler(null);
        if (this.childSource == null) {
            EventDispatcher2 source = new EventDispatcher2("ImaServerSideAdInsertionMediaSource");
            this.player.addListener(this.componentListener);
            DataSourceFactory dataSourceFactory = this.dataSourceFactory;
            PlaybackStateHolder playbackStateHolder = this.playbackStateHolder;
            StreamManager mediaSourceFactory = this.mediaSourceFactory;
            source.prepare(new StreamRequestLoader(mediaSourceFactory, this, dataSourceFactory, playbackStateHolder), new ErrorListener(this, (byte) 1), 0);
            this.childSource = source;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
