/*
 * One of several views onto a single underlying period held by MergingMediaPeriod. Each call is
 * forwarded to parent.mediaPeriod, with positions converted by TimeUtils between this child's
 * timeline and the underlying one using id and the shared timeOffset. The first entry of
 * parent.childPeriods owns track selection and discontinuity reporting, while the others reuse its
 * streams through EmbeddedSampleStream. The parent's activeChild marks which child is loading.
 * Prepare reaches the underlying period only once, from whichever child asks first.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.upstream.Allocator;
import android.util.Pair;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public final class ChildMediaPeriod
        implements MediaPeriod {
    public final Allocator allocator;
    public ItemCallback callback;
    public final RadioLoadCallback eventDispatcher;
    /**
     * Starts empty and is sized to the stream count on the first selectTracks call.
     */
    public boolean[] hasEmbeddedStream;
    public final MediaPeriodId id;
    public final MergingMediaPeriod parent;
    public boolean prepared;
    /**
     * Parent-timeline position from the latest prepare or selectTracks. continueLoading and
     * reevaluateBuffer measure earlier positions against it.
     */
    public long pendingPositionUs;
    public long startPositionUs;

    public ChildMediaPeriod(MergingMediaPeriod mergingMediaPeriod, MediaPeriodId mediaPeriodId,
                            long startPositionUs, RadioLoadCallback eventDispatcher, Allocator allocator) {
        this.parent = mergingMediaPeriod;
        this.id = mediaPeriodId;
        this.startPositionUs = startPositionUs;
        this.eventDispatcher = eventDispatcher;
        this.allocator = allocator;
        hasEmbeddedStream = new boolean[0];
    }

    @Override // unnamed.MediaPeriod
    public long selectTracks(TrackSelection[] trackSelectionArr,
                             boolean[] mayRetainStreamFlags, SampleStream[] sampleStreams,
                             boolean[] streamResetFlags, long positionUs) {
        if (hasEmbeddedStream.length == 0) {
            hasEmbeddedStream = new boolean[sampleStreams.length];
        }
        pendingPositionUs = positionUs;
        MergingMediaPeriod localMediaPeriod =
                parent;
        // Children other than the first never call the underlying period here. They only decide
        // which of their slots may read its streams.
        if (this != localMediaPeriod.childPeriods.get(0)) {
            for (int i = 0; i < trackSelectionArr.length; i++) {
                TrackSelection localTrackSelection = trackSelectionArr[i];
                if (localTrackSelection != null) {
                    streamResetFlags[i] = !mayRetainStreamFlags[i] || sampleStreams[i] == null;
                    if (streamResetFlags[i]) {
                        // A slot is served by the shared stream only when this child picked the
                        // same selection the first child last passed down. Otherwise it gets an
                        // EmptySampleStream.
                        boolean same = Objects.equals(localMediaPeriod.lastSelections[i], localTrackSelection);
                        sampleStreams[i] = same ? new EmbeddedSampleStream(this, i) : new EmptySampleStream();
                    }
                } else {
                    sampleStreams[i] = null;
                    streamResetFlags[i] = true;
                }
            }
            // Returned as given, without conversion, since the underlying period was not asked.
            return positionUs;
        }
        // Saved so later children can compare their selections against it.
        localMediaPeriod.lastSelections = Arrays.copyOf(trackSelectionArr,
                trackSelectionArr.length);
        long childPositionUs = TimeUtils.toChildTime(positionUs, id, localMediaPeriod.timeOffset);
        // Works on a copy, or a fresh array on the first call, so childStreams is replaced only
        // after the underlying call returns.
        SampleStream[] streams = localMediaPeriod.childStreams;
        if (streams.length == 0) {
            streams = new SampleStream[trackSelectionArr.length];
        } else {
            streams = Arrays.copyOf(streams, streams.length);
        }
        long selectTracksResult = localMediaPeriod.mediaPeriod.selectTracks(trackSelectionArr,
                mayRetainStreamFlags, streams,
                streamResetFlags, childPositionUs);
        localMediaPeriod.childStreams = Arrays.copyOf(streams, streams.length);
        // Kept the same length as childStreams; Arrays.copyOf pads with null or truncates.
        localMediaPeriod.previousChildStreams =
                Arrays.copyOf(localMediaPeriod.previousChildStreams, streams.length);
        for (int j2 = 0; j2 < streams.length; j2++) {
            if (streams[j2] == null) {
                sampleStreams[j2] = null;
                localMediaPeriod.previousChildStreams[j2] = null;
            } else if (sampleStreams[j2] == null || streamResetFlags[j2]) {
                sampleStreams[j2] = new EmbeddedSampleStream(this, j2);
                localMediaPeriod.previousChildStreams[j2] = null;
            }
        }
        return TimeUtils.toParentTime(selectTracksResult, id, localMediaPeriod.timeOffset);
    }

    @Override // unnamed.MediaPeriod
    public void cancelPendingLoad() {
        parent.mediaPeriod.cancelPendingLoad();
    }

    @Override // unnamed.MediaPeriod
    public long getAdjustedSeekPositionUs(
            long seekPositionEndUs, SeekParameters parameters) {
        MergingMediaPeriod localMediaPeriod =
                parent;
        long childSeekPositionUs = TimeUtils.toChildTime(seekPositionEndUs, id,
                localMediaPeriod.timeOffset);
        return TimeUtils.toParentTime(
                localMediaPeriod.mediaPeriod.getAdjustedSeekPositionUs(
                        childSeekPositionUs, parameters), id, parent.timeOffset);
    }

    @Override // unnamed.MediaPeriod
    public void discardBuffer(long positionUs) {
        long childPositionUs = TimeUtils.toChildTime(positionUs, id, parent.timeOffset);
        parent.mediaPeriod.discardBuffer(childPositionUs);
    }

    @Override // unnamed.MediaPeriod
    public long getBufferedPositionUs() {
        // adjustPositionUs receives this child and the raw underlying value, so the conversion
        // rule lives in the parent.
        return parent.adjustPositionUs(this,
                parent.mediaPeriod.getBufferedPositionUs());
    }

    @Override // unnamed.MediaPeriod
    public long getNextLoadPositionUs() {
        return parent.adjustPositionUs(this,
                parent.mediaPeriod.getNextLoadPositionUs());
    }

    @Override // unnamed.MediaPeriod
    public TrackGroupArray getTrackGroups() {
        return parent.mediaPeriod.getTrackGroups();
    }

    @Override // unnamed.MediaPeriod
    public void prepare(ItemCallback
                                itemCallback, long positionUs) {
        this.callback = itemCallback;
        this.pendingPositionUs = positionUs;
        MergingMediaPeriod localMediaPeriod =
                parent;
        // Only the first prepare call reaches the underlying period, with the parent as its
        // callback. A later child is told at once if preparation has already finished; otherwise
        // it only keeps itemCallback in its field.
        if (localMediaPeriod.prepareStarted) {
            if (localMediaPeriod.childrenPrepared) {
                itemCallback.onItem(this);
                prepared = true;
                return;
            }
            return;
        }
        localMediaPeriod.prepareStarted = true;
        long childPositionUs = TimeUtils.toChildTime(positionUs, id,
                localMediaPeriod.timeOffset);
        localMediaPeriod.mediaPeriod.prepare(localMediaPeriod, childPositionUs);
    }

    @Override // unnamed.MediaPeriod
    public boolean isLoading() {
        MergingMediaPeriod localMediaPeriod =
                parent;
        // Only the child that last called continueLoading reports loading, so the shared load is
        // not counted once per child.
        return this == localMediaPeriod.activeChild && localMediaPeriod.mediaPeriod.isLoading();
    }

    @Override // unnamed.MediaPeriod
    public boolean continueLoading(LoadParams loadParams) {
        MergingMediaPeriod localMediaPeriod =
                parent;
        ChildMediaPeriod activeChild =
                localMediaPeriod.activeChild;
        if (activeChild != null && this != activeChild) {
            // Hand the pending loads over from the previously active child to this one.
            for (Pair entry : (Collection<Pair>) localMediaPeriod.eventListeners.values()) {
                RadioLoadCallback eventDispatcher =
                        activeChild.eventDispatcher;
                // Each listener entry is closed as completed on the old child's dispatcher and
                // reopened as started on this child's, with event times mapped to each child.
                eventDispatcher.post(new LoadCompletedEvent(eventDispatcher, (CueListener) entry.first,
                        EventTimes.toChildEventTime(activeChild, (MediaLoadData) entry.second,
                                localMediaPeriod.timeOffset), (byte) 0));
                eventDispatcher = this.eventDispatcher;
                eventDispatcher.post(new LoadStartedEvent(eventDispatcher, (CueListener) entry.first,
                        EventTimes.toChildEventTime(this, (MediaLoadData) entry.second,
                                localMediaPeriod.timeOffset), 0));
            }
        }
        localMediaPeriod.activeChild = this;
        long positionUs = loadParams.position;
        long j2 = this.pendingPositionUs;
        // Positions before pendingPositionUs are placed relative to the converted pending position
        // instead of being converted directly. With pendingPositionUs 10,000,000 and position
        // 9,000,000, the result is toChildTime(10,000,000) minus 1,000,000.
        long childPositionUs = positionUs < j2 ? TimeUtils.toChildTime(j2, id,
                localMediaPeriod.timeOffset) - (this.pendingPositionUs - positionUs) :
                TimeUtils.toChildTime(positionUs, id, localMediaPeriod.timeOffset);
        // Flags and extra are copied; only the position is replaced.
        LoadParamsBuilder builder = new LoadParamsBuilder(0);
        builder.flags = loadParams.flags;
        builder.extra = loadParams.extra;
        builder.position = childPositionUs;
        return localMediaPeriod.mediaPeriod.continueLoading(new LoadParams(builder));
    }

    @Override // unnamed.MediaPeriod
    public void maybeThrowPrepareError() {
        parent.mediaPeriod.maybeThrowPrepareError();
    }

    @Override // unnamed.MediaPeriod
    public long readDiscontinuity() {
        MergingMediaPeriod localMediaPeriod =
                parent;
        // Only the first child reports discontinuities, so one underlying discontinuity surfaces
        // once.
        if (this == localMediaPeriod.childPeriods.get(0)) {
            long readDiscontinuity = localMediaPeriod.mediaPeriod.readDiscontinuity();
            // -9223372036854775807 is C.TIME_UNSET (Long.MIN_VALUE + 1). It marks no
            // discontinuity, so it is returned unconverted.
            if (readDiscontinuity != -9223372036854775807L) {
                return TimeUtils.toParentTime(readDiscontinuity, id,
                        localMediaPeriod.timeOffset);
            }
            return -9223372036854775807L;
        }
        return -9223372036854775807L;
    }

    @Override // unnamed.MediaPeriod
    public void reevaluateBuffer(long positionUs) {
        MergingMediaPeriod localMediaPeriod =
                parent;
        WrappedMediaPeriod wrappedMediaPeriod = localMediaPeriod.mediaPeriod;
        long j2 = this.pendingPositionUs;
        // Uses the same mapping as continueLoading for positions before pendingPositionUs.
        wrappedMediaPeriod.reevaluateBuffer(positionUs < j2 ? TimeUtils.toChildTime(j2, id,
                localMediaPeriod.timeOffset) - (this.pendingPositionUs - positionUs) :
                TimeUtils.toChildTime(positionUs, id, localMediaPeriod.timeOffset));
    }

    @Override // unnamed.MediaPeriod
    public long seekToUs(long positionUs) {
        MergingMediaPeriod localMediaPeriod =
                parent;
        long childPositionUs = TimeUtils.toChildTime(positionUs, id,
                localMediaPeriod.timeOffset);
        // The underlying period may land somewhere other than the requested position, and that
        // actual position is what gets converted back.
        return TimeUtils.toParentTime(
                localMediaPeriod.mediaPeriod.seekToUs(childPositionUs), id,
                localMediaPeriod.timeOffset);
    }
}
