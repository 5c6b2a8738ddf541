/*
 * Seek map over several segments that each carry a sample table, and it always reports itself
 * seekable. getSeekPoints picks sync samples near the requested time in the primary segment at
 * segmentIndex. It then lowers each point's byte offset to the smallest sync-sample offset found
 * for that point's time in any other segment. The returned offsets are therefore never above what
 * another segment needs at those times.
 */
package unnamed;

public final class MultiTrackSeekMap implements Buffer2 {

    public final long startTimeUs;
    public final int segmentIndex;

    public final Segment[] segments;

    public MultiTrackSeekMap(long startTimeUs, Segment[] segments, int segmentIndex) {
        this.startTimeUs = startTimeUs;
        this.segments = segments;
        this.segmentIndex = segmentIndex;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getStartTimeUs() {
        return startTimeUs;
    }

    @Override
    public SeekMapResult getSeekPoints(long timeUs) {
        if (segments.length == 0) {
            SeekPoint start = SeekPoint.START;
            return new SeekMapResult(start, start);
        }

        long firstTimeUs;
        long firstOffset;
        long secondTimeUs;
        long secondOffset;

        // With no primary segment, the first point keeps the requested time and a Long.MAX_VALUE
        // offset that the loop below lowers. The second point is disabled by the
        // -9223372036854775807 time marker.
        if (segmentIndex == -1) {
            firstOffset = Long.MAX_VALUE;
            firstTimeUs = timeUs;
            secondOffset = -1;
            secondTimeUs = -9223372036854775807L;
        } else {
            // Check the segment's MP4 seek table first.
            MediaEntry sampleTable = segments[segmentIndex].sampleTable;
            // Prefers the sync sample at or before timeUs, and falls back to the first one after
            // it when timeUs precedes every sync sample.
            int sampleIndex = sampleTable.indexOfEarlierOrEqualSyncSample(timeUs);
            if (sampleIndex == -1) {
                sampleIndex = sampleTable.indexOfLaterOrEqualSyncSample(timeUs);
            }

            long[] offsets = sampleTable.offsets;
            long[] timesUs = sampleTable.timestampsUs;

            if (sampleIndex == -1) {
                // No sync sample: use the start point.
                SeekPoint start = SeekPoint.START;
                return new SeekMapResult(start, start);
            } else {
                firstTimeUs = timesUs[sampleIndex];
                firstOffset = offsets[sampleIndex];
                // A second point is offered only when the first lies strictly before timeUs, is
                // not the last sample, and a different later sync sample exists. For example, sync
                // samples at 0 and 2000000 us with timeUs 1000000 give points at 0 and 2000000.
                if (firstTimeUs < timeUs && sampleIndex < sampleTable.sampleCount - 1) {
                    int sampleIndex2 = sampleTable.indexOfLaterOrEqualSyncSample(timeUs);
                    if (sampleIndex2 != -1 && sampleIndex2 != sampleIndex) {
                        secondTimeUs = timesUs[sampleIndex2];
                        secondOffset = offsets[sampleIndex2];
                    } else {
                        secondOffset = -1;
                        secondTimeUs = -9223372036854775807L;
                    }
                } else {
                    secondOffset = -1;
                    secondTimeUs = -9223372036854775807L;
                }
            }
        }

        // Take the smallest byte offset over the other segments' sync samples.
        for (int i = 0; i < segments.length; i++) {
            // Each other segment is searched at the first point's time rather than timeUs, and its
            // offset can only lower firstOffset. The same is done for the second point when one
            // exists.
            if (i != segmentIndex) {
                MediaEntry sampleTable = segments[i].sampleTable;
                long[] offsets = sampleTable.offsets;
                int sampleIndex = sampleTable.indexOfEarlierOrEqualSyncSample(firstTimeUs);
                if (sampleIndex == -1) {
                    sampleIndex = sampleTable.indexOfLaterOrEqualSyncSample(firstTimeUs);
                }
                if (sampleIndex != -1) {
                    firstOffset = Math.min(offsets[sampleIndex], firstOffset);
                }
                if (secondTimeUs != -9223372036854775807L) {
                    int sampleIndex2 = sampleTable.indexOfEarlierOrEqualSyncSample(secondTimeUs);
                    if (sampleIndex2 == -1) {
                        sampleIndex2 = sampleTable.indexOfLaterOrEqualSyncSample(secondTimeUs);
                    }
                    if (sampleIndex2 != -1) {
                        secondOffset = Math.min(offsets[sampleIndex2], secondOffset);
                    }
                }
            }
        }

        SeekPoint current = new SeekPoint(firstTimeUs, firstOffset);
        if (secondTimeUs == -9223372036854775807L) {
            // No second seek point.
            return new SeekMapResult(current, current);
        } else {
            SeekPoint fallbackPosition = new SeekPoint(secondTimeUs, secondOffset);
            return new SeekMapResult(current, fallbackPosition);
        }
    }
}
