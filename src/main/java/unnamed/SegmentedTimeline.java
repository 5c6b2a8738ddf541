/*
 * A Timeline2 over segments indexed 0 to size minus 1, giving the current segment's absolute start
 * as baseTime plus its relative start, and its end as that start plus its duration.
 */
package unnamed;

import java.util.List;

public final class SegmentedTimeline extends Timeline2 {
    public final long baseTime;
    public final List segments;

    public SegmentedTimeline(long baseTime, List segments) {
        super(0L, segments.size() - 1);
        this.baseTime = baseTime;
        this.segments = segments;
    }

    @Override
    public final long getStartUs() {
        checkInBounds();
        int startIndex = ((int) this.currentIndex);
        return this.baseTime + ((Segment) this.segments.get(startIndex)).relativeStartTimeUs;
    }

    @Override
    public final long getEndUs() {
        checkInBounds();
        int startIndex = ((int) this.currentIndex);
        List list = this.segments;
        Segment currentSegment = (Segment) list.get(startIndex);
        // Example: baseTime 1000000, start 500000 and duration 2000000 give an end of 3500000.
        return this.baseTime + currentSegment.relativeStartTimeUs + currentSegment.durationUs;
    }
}
