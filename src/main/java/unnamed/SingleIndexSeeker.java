/*
 * Seeker built on a seek map with exactly one entry, mapping startPosition to time 0 over the
 * given duration. The duration, seek points and seekability come straight from that map. The
 * bitrate is computed once in the constructor from the byte span. getTimeUs looks up the map's
 * parallel position and time arrays.
 */
package unnamed;

public final class SingleIndexSeeker implements PositionSeeker {
    public final ArraySeekMap seekMap;
    public final long startPosition;
    public final long endPosition;
    public final int bitrate;

    public SingleIndexSeeker(long durationUs, long startPosition, long endPosition) {
        // The two arrays are parallel: positions[i] pairs with times[i], here only startPosition
        // with 0.
        this.seekMap = new ArraySeekMap(new long[]{startPosition}, new long[]{0}, durationUs);
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        // The byte span end minus start is what the bitrate is based on; for example start 100 and
        // end 1100 give a span of 1000 bytes over durationUs.
        this.bitrate = MediaMath.averageBitrate(endPosition - startPosition, durationUs);
    }

    @Override
    public final long getDurationUs() {
        return this.seekMap.durationUs;
    }

    @Override
    public final SeekPositions getSeekPoints(long timeUs) {
        return this.seekMap.getSeekPoints(timeUs);
    }

    @Override
    public final boolean isSeekable() {
        return this.seekMap.isSeekable();
    }

    @Override
    public final int getBitrate() {
        return this.bitrate;
    }

    @Override
    public final long getTimeUs(long position) {
        ArraySeekMap map = this.seekMap;
        TypedHolder2 times = map.times;
        if (times.size == 0) {
            // no known time: unset
            return -9223372036854775807L;
        }
        // IndexSearch.floor picks an index into the positions array for this byte position, and
        // the time at that same index is returned, which only works while positions and times stay
        // the same length.
        return times.get(IndexSearch.floor(map.positions, position));
    }

    @Override
    public final long getEndPosition() {
        return this.endPosition;
    }

    @Override
    public final long getStartPosition() {
        return this.startPosition;
    }
}
