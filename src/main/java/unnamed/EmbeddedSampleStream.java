/*
 * SampleStream for one track of a child period inside a CompositeMediaPeriod. Each call forwards
 * to the parent's stream at the same index and converts times between parent and child through
 * adjustToChild and TimeUtils.toSampleTime. readData also posts the track's format once per child,
 * the first time a sample or finish is seen. Samples that fall outside the child come back as a
 * cleared buffer flagged 4.
 */
package unnamed;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.common.Format;

public final class EmbeddedSampleStream implements SampleStream {

    public final ChildMediaPeriod holder;
    public final int index;

    public EmbeddedSampleStream(ChildMediaPeriod holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public int getFlags() {
        ChildMediaPeriod holder = this.holder;
        CompositeMediaPeriod parent = holder.parent;

        int flags = 0;
        SampleStream stream = parent.sampleStreams[index];
        if (stream != null) {
            flags = stream.getFlags();
        }

        MediaPeriodId window = holder.window;
        // Bit 1 of the parent's flags survives only for the primary window, meaning periodIndex -1
        // and not an ad period; every other window has it cleared.
        boolean isPrimaryWindow = (window.periodIndex == -1 && !window.isAdPeriod());
        if (!isPrimaryWindow) {
            flags &= ~1;
        }

        return flags;
    }

    @Override
    public int readData(AuthSessionManager formatHolder, DecoderInputBuffer buffer,
                        int readFlags) {
        ChildMediaPeriod holder = this.holder;
        RadioLoadCallback eventDispatcher = holder.eventDispatcher;
        CompositeMediaPeriod parent = holder.parent;

        // Get buffered position in window / period units.
        long bufferedPositionUs = parent.adjustToChild(holder, parent.mediaPeriod.getBufferedPositionUs());
        String constant = ConstantsHolder.VALUE;

        // Peek the next sample without reading its data.
        int result = parent.sampleStreams[index].readData(
                formatHolder, buffer, readFlags | 5);

        long adjustedTimeUs = parent.adjustToChild(holder, buffer.timeUs);
        // The child counts as finished when the peeked sample maps to Long.MIN_VALUE in child
        // time, or when nothing was read, the buffered position maps to Long.MIN_VALUE and the
        // buffer isn't marked end of stream.
        boolean noSampleRead = result == -4 && adjustedTimeUs == Long.MIN_VALUE;
        boolean noSampleAvailable = result == -3
                && bufferedPositionUs == Long.MIN_VALUE
                && !buffer.isEndOfStream;
        if (noSampleRead || noSampleAvailable) {
            // The first time a track reaches this point, its format is converted using the
            // parent's position and posted to the event dispatcher; setting trackEnabled stops
            // further posts.
            if (!holder.trackEnabled[index]) {
                Format sdkFormat = parent.streamFormats[index];
                if (sdkFormat != null) {
                    holder.trackEnabled[index] = true;
                    TrackInfo extFormat =
                            TrackMapper.createTrackInfo(holder, sdkFormat, parent.positionUs);
                    SectionPair run = new SectionPair(
                            eventDispatcher, extFormat, (byte) 14);
                    eventDispatcher.post(run);
                }
            }
            // The parent's buffer contents are discarded and replaced by a buffer with flag 4 set,
            // returned as result -4.
            buffer.clear();
            buffer.addFlag(4);
            return -4;
        } else if (result == -4) {
            if (!holder.trackEnabled[index]) {
                Format sdkFormat = parent.streamFormats[index];
                if (sdkFormat != null) {
                    holder.trackEnabled[index] = true;
                    TrackInfo extFormat =
                            TrackMapper.createTrackInfo(holder, sdkFormat, parent.positionUs);
                    SectionPair run = new SectionPair(
                            eventDispatcher, extFormat, (byte) 14);
                    eventDispatcher.post(run);
                }
            }
            // The peek left the sample in the parent stream, so a second read without the extra
            // flags takes it; its time is then rewritten to child time.
            parent.sampleStreams[index].readData(formatHolder, buffer, readFlags);
            buffer.timeUs = adjustedTimeUs;
        }
        return result;
    }

    @Override
    public boolean isReady() {
        String constant = ConstantsHolder.VALUE;
        return holder.parent.sampleStreams[index].isReady();
    }

    @Override
    public void maybeThrowError() throws WriteException {
        String constant = ConstantsHolder.VALUE;
        holder.parent.sampleStreams[index].maybeThrowError();
    }

    @Override
    public int skipData(long positionUs) {
        ChildMediaPeriod holder = this.holder;
        CompositeMediaPeriod parent = holder.parent;
        // The target position is converted to the parent's sample time before skipping.
        long samplePositionUs = TimeUtils.toSampleTime(positionUs, holder.window, parent.positionUs);
        String constant = ConstantsHolder.VALUE;
        return parent
                .sampleStreams[index]
                .skipData(samplePositionUs);
    }
}
