/*
 * Wraps an IndexedSeeker built from one start offset, so seeking, duration and seek points all
 * delegate to that index. The start time and end offset are stored as given, and the average
 * bitrate is computed once in the constructor.
 */
package unnamed;

import androidx.media3.common.C;

public final class TimedSeekMap implements PositionSeeker {
    public final IndexedSeeker index;
    public final long startTimeUs;
    public final long endOffsetUs;
    public final int averageBitrate;

    public TimedSeekMap(long audioDurationUs, long audioStartOffsetUs, long coverArtOffsetUs) {
        this.index = new IndexedSeeker(audioDurationUs, new long[]{audioStartOffsetUs}, new long[]{0});
        this.startTimeUs = audioStartOffsetUs;
        this.endOffsetUs = coverArtOffsetUs;
        // The bitrate is derived from the span between the end offset and the start offset over
        // the duration.
        this.averageBitrate = MathUtils.computeBitrate(coverArtOffsetUs - audioStartOffsetUs, audioDurationUs);
    }

    @Override
    public final long getTimeUsForPosition(long position) {
        // An empty index yields TIME_UNSET; otherwise the floor search selects the last indexed
        // entry at or before position.
        return this.index.timesUs.size == 0 ? C.TIME_UNSET : this.index.timesUs.get(ArrayUtils.binarySearchFloor(this.index.positions, position));
    }

    @Override
    public final long getDurationUs() {
        return this.index.durationUs;
    }

    @Override
    public final long getStartTimeUs() {
        return this.startTimeUs;
    }

    @Override
    public final boolean isSeekable() {
        return this.index.isSeekable();
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        return this.index.getSeekPoints(timeUs);
    }

    @Override
    public final int getAverageBitrate() {
        return this.averageBitrate;
    }

    @Override
    public final long getSizeBytes() {
        return this.index.durationUs;
    }
}
