package unnamed;

import java.util.Comparator;

/**
 * Orders the matches of one live-sports section (MultiCallback.onItemsLoaded), all against one clock value: in a
 * replay section ("replay", "archive", "past" in its id) the latest match comes first; in any other section matches
 * live now come first, then the others by start time, soonest first, and matches without a start time last.
 */
public final class SectionComparator implements Comparator {
    public final LiveSportsFragment fragment;
    public final String sectionId;
    public final long now;

    public SectionComparator(LiveSportsFragment fragment, String sectionId, long now) {
        this.fragment = fragment;
        this.sectionId = sectionId;
        this.now = now;
    }

    @Override
    public final int compare(Object first, Object second) {
        StreamItem a = (StreamItem) first;
        StreamItem b = (StreamItem) second;
        String id = this.sectionId == null ? "" : this.sectionId.toLowerCase(java.util.Locale.US);
        if (id.contains("replay") || id.contains("archive") || id.contains("past")) {
            return Long.compare(b.startTime, a.startTime);
        }
        boolean liveA = LiveSportsFragment.isLiveNow(a, this.now);
        boolean liveB = LiveSportsFragment.isLiveNow(b, this.now);
        if (liveA != liveB) {
            return liveA ? -1 : 1;
        }
        boolean timedA = a.startTime > 0;
        boolean timedB = b.startTime > 0;
        if (timedA != timedB) {
            return timedA ? -1 : 1;
        }
        return Long.compare(a.startTime, b.startTime);
    }
}
