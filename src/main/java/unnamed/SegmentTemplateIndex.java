/*
 * Segment index for a template-based representation. It counts segments and builds the URI range
 * of each segment, and of the initialization data, by filling the media or init template with the
 * format id, bitrate, segment number and start time. Count and start times come from an explicit
 * timeline when one is present, otherwise from the start and end numbers or the fixed segment
 * duration.
 */
package unnamed;

import androidx.media3.common.Format;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public final class SegmentTemplateIndex extends MultiSegmentIndex {
    public final PushTokenManager initTemplate;
    public final long lastSegmentNumber;
    public final PushTokenManager mediaTemplate;

    public SegmentTemplateIndex(UriRange initialization, long timescale, long presentationOffset, long startNumber, long endNumber, long duration, ArrayList timeline, long availabilityOffset, PushTokenManager pushTokenManager, PushTokenManager pushTokenManager2, long bufferDepth, long periodStart) {
        super(initialization, timescale, presentationOffset, startNumber, duration, timeline, availabilityOffset, bufferDepth, periodStart);
        this.initTemplate = pushTokenManager;
        this.mediaTemplate = pushTokenManager2;
        this.lastSegmentNumber = endNumber;
    }

    @Override
    public final SegmentIndexBase copyWithoutOffset() {
        return new SegmentTemplateIndex(this.initialization, this.timescale, 0, this.startNumber, this.lastSegmentNumber, this.duration, this.segmentTimeline, this.availabilityOffset, this.initTemplate, this.mediaTemplate, this.bufferDepth, this.periodStart);
    }

    @Override
    public final UriRange getInitialization(TrackRepresentation representation) {
        PushTokenManager pushTokenManager = this.initTemplate;
        // Without an init template, the initialization range given to the constructor is returned.
        if (pushTokenManager == null) {
            return this.initialization;
        }
        Format format = representation.format;
        // The init template gets segment number 0 and time 0; the range starts at 0 with length
        // -1, like the media segments.
        return new UriRange(pushTokenManager.formatMessage(format.id, 0, format.bitrate, 0), 0, -1);
    }

    @Override
    public final long getSegmentCount(long periodDuration) {
        long count;
        List list = this.segmentTimeline;
        if (list != null) {
            return (long) list.size();
        }
        long end = this.lastSegmentNumber;
        // An end number of -1 means it is unknown.
        if (end != -1) {
            // Numbers are inclusive, e.g. start 1 and end 10 give 10 segments.
            count = (end - this.startNumber) + 1;
        } else if (periodDuration != -9223372036854775807L) {
            long timescale = this.timescale;
            long duration = this.duration;
            int level = RuntimeInfo.level;
            // The period duration is in microseconds and the segment duration in timescale units,
            // so the count is ceil(periodDuration * timescale / (duration * 1,000,000)) in
            // BigInteger arithmetic; e.g. 10,000,000 µs, timescale 1000, duration 2000 gives 5,
            // and a duration of 0 makes divide throw.
            count = new BigDecimal(BigInteger.valueOf(periodDuration).multiply(BigInteger.valueOf(timescale))).divide(new BigDecimal(BigInteger.valueOf(duration).multiply(BigInteger.valueOf(1000000L))), 0, RoundingMode.CEILING).toBigIntegerExact().longValue();
        } else {
            // With neither an end number nor a period duration, the count is reported as -1.
            count = -1;
        }
        return count;
    }

    @Override
    public final UriRange getSegmentUri(SegmentedRepresentation representation, long segmentNumber) {
        long start;
        long duration;
        long time;
        SegmentedRepresentation segmented = representation;
        List list = this.segmentTimeline;
        long firstNumber = this.startNumber;
        if (list != null) {
            // Timeline entries are indexed from startNumber, so segment startNumber reads entry 0
            // and uses its startTime.
            time = ((TimelineEntry) list.get((int) (segmentNumber - firstNumber))).startTime;
        } else {
            duration = this.duration;
            // Without a timeline, segments are evenly spaced, e.g. start 1, duration 2000, segment
            // 4 gives time 6000.
            time = (segmentNumber - firstNumber) * duration;
        }
        start = 0;
        Format format = segmented.format;
        return new UriRange(this.mediaTemplate.formatMessage(format.id, segmentNumber, format.bitrate, time), start, -1);
    }
}
