/*
 * Presents one view of a SharedPeriod that several of these objects can share. Each call is
 * forwarded to the single underlying period in m.period, and positions are converted both ways
 * with ReflectUtils.offsetToTime and timeToOffset, using this view's timeline and the shared ad
 * state. The shared object holds the preparation flags, the selections and child streams chosen by
 * the first entry of its periods list, per-stream data, and which view is loading. prepare comes
 * before the other calls. Only the first view in periods selects tracks on the underlying period
 * and reads its discontinuities.
 */
package unnamed;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public final class ClippedMediaPeriod implements PlaybackPeriod {
    /**
     * Shared state holding the real underlying period; other instances can point at the same one.
     */
    public final SharedPeriod parent;
    public final PlaybackPosition timeline;
    public final LoadCallback eventHandler;
    public final OperationListener allocator;
    public PeriodCallback callback;
    public long timeOffsetUs;
    /**
     * Last position given to prepare or selectTracks, in this view's time; discardBuffer and
     * continueLoading measure earlier requests from it.
     */
    public long positionUs;
    /**
     * Set when onPrepared was delivered at once because the shared period had already finished
     * preparing.
     */
    public boolean callbackPending;
    public boolean[] streamResetFlags;

    public ClippedMediaPeriod(SharedPeriod parent, PlaybackPosition timeline, long timeOffsetUs, LoadCallback eventHandler, OperationListener allocator) {
        this.parent = parent;
        this.timeline = timeline;
        this.timeOffsetUs = timeOffsetUs;
        this.eventHandler = eventHandler;
        this.allocator = allocator;
        // An empty array marks the flags as not yet sized; the first selectTracks call sizes them
        // to the streams array.
        this.streamResetFlags = new boolean[0];
    }

    @Override
    public void prepare(PeriodCallback callback, long positionUs) {
        this.callback = callback;
        this.positionUs = positionUs;

        SharedPeriod m = this.parent;
        // Only the first caller starts preparing the underlying period. Later callers get
        // onPrepared at once if preparation is done; otherwise they return and get no callback
        // from this method.
        if (m.prepareStarted) {
            if (m.prepared) {
                this.callback.onPrepared(this);
                this.callbackPending = true;
            }
            return;
        }

        m.prepareStarted = true;
        // The shared object is the underlying period's callback, and the start position is
        // converted into the underlying period's time.
        m.period.prepare(m, ReflectUtils.offsetToTime(positionUs, this.timeline, m.adState));
    }

    @Override
    public void maybeThrowPrepareError() {
        this.parent.period.maybeThrowPrepareError();
    }

    @Override
    public void forwardSignal() {
        this.parent.period.forwardSignal();
    }

    @Override
    public TrackGroupList getTrackGroups() {
        return this.parent.period.getTrackGroups();
    }

    @Override
    public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] resetFlags, long positionUs) {
        if (this.streamResetFlags.length == 0) {
            this.streamResetFlags = new boolean[streams.length];
        }
        this.positionUs = positionUs;

        SharedPeriod m = this.parent;

        // Views other than the first do not reselect tracks. A null selection clears the slot. A
        // slot that must be reset gets a PeriodStream over the shared data when its selection
        // equals the one the first view chose, and an EmptyStream otherwise. The position is
        // returned unchanged.
        if (this != m.periods.get(0)) {
            for (int i = 0; i < selections.length; i++) {
                if (selections[i] == null) {
                    streams[i] = null;
                    resetFlags[i] = true;
                } else {
                    resetFlags[i] = !mayRetainStreamFlags[i] || streams[i] == null;
                    if (resetFlags[i]) {
                        if (Objects.equals(m.selections[i], selections[i])) {
                            streams[i] = new PeriodStream(this, i);
                        } else {
                            streams[i] = new EmptyStream();
                        }
                    }
                }
            }

            return positionUs;
        }

        // The first view's selections are kept as the reference that the other views compare
        // against.
        m.selections = Arrays.copyOf(selections, selections.length);

        AdScheduleState adState = m.adState;
        PlaybackPosition m2 = this.timeline;
        long childPositionUs = ReflectUtils.offsetToTime(positionUs, m2, adState);

        SampleStream[] childStreams = m.childStreams;
        // An empty child-stream array means nothing was selected yet, so a fresh array sized to
        // the selections is passed down.
        SampleStream[] newChildStreams = childStreams.length == 0 ? new SampleStream[selections.length] : Arrays.copyOf(childStreams, childStreams.length);
        childPositionUs = m.period.selectTracks(selections, mayRetainStreamFlags, newChildStreams, resetFlags, childPositionUs);

        m.childStreams = Arrays.copyOf(newChildStreams, newChildStreams.length);
        m.streamData = Arrays.copyOf(m.streamData, newChildStreams.length);

        // Each slot the underlying period left non-null gets a new PeriodStream when the caller
        // had no stream there or a reset was requested, and its stream data is cleared.
        for (int i2 = 0; i2 < newChildStreams.length; i2++) {
            if (newChildStreams[i2] == null) {
                streams[i2] = null;
                m.streamData[i2] = null;
            } else if (streams[i2] == null || resetFlags[i2]) {
                streams[i2] = new PeriodStream(this, i2);
                m.streamData[i2] = null;
            }
        }

        positionUs = ReflectUtils.timeToOffset(childPositionUs, m2, m.adState);

        return positionUs;
    }

    @Override
    public void discardBuffer(long positionUs) {
        SharedPeriod m = this.parent;

        // A request earlier than positionUs is measured back from the converted positionUs instead
        // of being converted directly. For example, positionUs 10,000 and a request of 8,000 give
        // offsetToTime(10,000) minus 2,000.
        long childPositionUs = positionUs < this.positionUs ? ReflectUtils.offsetToTime(this.positionUs, this.timeline, m.adState) - (this.positionUs - positionUs) : ReflectUtils.offsetToTime(positionUs, this.timeline, m.adState);
        m.period.discardBuffer(childPositionUs);
    }

    @Override
    public long readDiscontinuity() {
        SharedPeriod m = this.parent;

        // Only the first view forwards discontinuities. The sentinel -9223372036854775807 is
        // returned unconverted, both when the child reports it and for every other view.
        if (this == m.periods.get(0)) {
            long j = m.period.readDiscontinuity();
            if (j != -9223372036854775807L) {
                return ReflectUtils.timeToOffset(j, this.timeline, m.adState);
            }
        }

        return -9223372036854775807L;
    }

    @Override
    public long getBufferedPositionUs() {
        SharedPeriod m = this.parent;

        // The shared object's adjustPosition maps the child's buffered position for this
        // particular view.
        return m.adjustPosition(this, m.period.getBufferedPositionUs());
    }

    @Override
    public long seekToUs(long positionUs) {
        SharedPeriod m = this.parent;

        positionUs = ReflectUtils.offsetToTime(positionUs, this.timeline, m.adState);
        return ReflectUtils.timeToOffset(m.period.seekToUs(positionUs), this.timeline, m.adState);
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekParams seekParameters) {
        SharedPeriod m = this.parent;

        long m2 = ReflectUtils.offsetToTime(positionUs, this.timeline, m.adState);
        m2 = ReflectUtils.timeToOffset(m.period.getAdjustedSeekPositionUs(m2, seekParameters), this.timeline, m.adState);
        return m2;
    }

    @Override
    public long getNextLoadPositionUs() {
        SharedPeriod m = this.parent;

        return m.adjustPosition(this, m.period.getNextLoadPositionUs());
    }

    @Override
    public boolean continueLoading(LoadRequestInfo loadingInfo) {
        SharedPeriod m = this.parent;
        ClippedMediaPeriod loading = m.loadingPeriod;

        // When loading moves from another view to this one, each active load is re-dispatched
        // twice: as a LoadEventTask on the old view's handler, with load data corrected for the
        // old view, and as a ReplayCollector on this view's handler, with data corrected for this
        // view.
        if (loading != null && this != loading) {
            for (Pair listener : (Collection<Pair>) m.activeLoads.values()) {
                LoadCallback source = loading.eventHandler;
                IdGenerator windowId = (IdGenerator) listener.first;
                MediaLoadInfo mediaId = AdInsertionHelper.correctLoadData(loading, (MediaLoadInfo) listener.second, m.adState);
                source.dispatch(new LoadEventTask(source, windowId, mediaId, (byte) 0));

                IdGenerator windowId2 = (IdGenerator) listener.first;
                MediaLoadInfo mediaId2 = AdInsertionHelper.correctLoadData(this, (MediaLoadInfo) listener.second, m.adState);
                LoadCallback handler = this.eventHandler;
                handler.dispatch(new ReplayCollector(handler, windowId2, mediaId2, 0));
            }
        }

        m.loadingPeriod = this;
        
        long positionUs = this.positionUs;
        // This uses the same rule for requests earlier than positionUs as discardBuffer.
        positionUs = loadingInfo.timeUs < positionUs ? ReflectUtils.offsetToTime(positionUs, this.timeline, m.adState) - (this.positionUs - loadingInfo.timeUs) : ReflectUtils.offsetToTime(loadingInfo.timeUs, this.timeline, m.adState);
        
        // The underlying period gets a new request carrying the converted time, with speed and
        // durationUs copied from the incoming info.
        PlaybackState2 state = new PlaybackState2(0);
        state.speed = loadingInfo.speed;
        state.durationUs = loadingInfo.durationUs;
        state.timeUs = positionUs;
        
        return m.period.continueLoading(new LoadRequestInfo(state));
    }

    @Override
    public boolean isLoading() {
        SharedPeriod m = this.parent;

        // Only the view that last called continueLoading can report loading.
        return this == m.loadingPeriod && m.period.isLoading();
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        SharedPeriod m = this.parent;

        m.period.reevaluateBuffer(ReflectUtils.offsetToTime(positionUs, this.timeline, m.adState));
    }
}
