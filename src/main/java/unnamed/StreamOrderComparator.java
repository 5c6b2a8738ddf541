/*
 * Sorts stream entries for a list by a mode fixed when the comparator is built, and compare()
 * branches on that mode. Mode 0 puts replay-like categories newest first. Otherwise mode 0 orders
 * live entries first, then entries that started in the last two hours, then by ascending start
 * time. The default branch, used for mode 1, follows the same path but decides liveness through
 * LiveSportsFragment and has no recent-start tier. Mode 2 orders live entries first, then by sport
 * rank, then by start time.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders stream entries for a category. The constructor used fixes the mode: the LiveSportsFragment
 * constructor selects mode 1, the other selects mode 0.
 */
public final class StreamOrderComparator implements Comparator {

    public final String category;
    /**
     * Reference time in the same millisecond units as startTime, since the recent window subtracts
     * 7,200,000 ms, which is two hours.
     */
    public final long now;
    /**
     * Holds 0, 1 or 2, and mode 1 is handled by the default branch of compare().
     */
    public final byte mode;
    /** Mode 2 only: sport rank per item eventId (a lower rank sorts first). */
    public final Map ranks;

    /**
     * The rules argument is not stored; passing it only selects mode 1.
     */
    public StreamOrderComparator(LiveSportsFragment rules, String category, long now){
        this.mode = 1;
        this.category = category;
        this.now = now;
        this.ranks = null;
    }

    public StreamOrderComparator(String category, long now){
        this.mode = 0;
        this.category = category;
        this.now = now;
        this.ranks = null;
    }

    /** Mode 2, the web schedule's merged list: live first, then by sport rank, then by start time. */
    public StreamOrderComparator(long now, Map ranks) {
        this.mode = 2;
        this.category = "";
        this.now = now;
        this.ranks = ranks;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be StreamItem instances, or the cast throws ClassCastException.
        StreamItem o1 = (StreamItem) first;
        StreamItem o2 = (StreamItem) second;

        switch (mode) {

            case 0:
                if ("sepehr_replay".equals(category)
                        || "replay".equals(category)
                        || "archive".equals(category)
                        || "past".equals(category)) {
                    // Replay categories ignore liveness entirely and sort by descending start
                    // time, so the newest entry comes first.
                    return Long.compare(o2.startTime, o1.startTime);
                }
                // Live entries sort before non-live ones. Mode 1 decides liveness with LiveSportsFragment.isLiveNow
                // and has no recent-start tier.
                boolean live1 = SportsStreamUtils.isLiveNow(o1, now);
                boolean live2 = SportsStreamUtils.isLiveNow(o2, now);
                if (live1 != live2) {
                    return live1 ? -1 : 1;
                }
                // entries that started within the last two hours come first
                boolean recent1 = (o1.startTime > 0L && o1.startTime >= (now - 7200000L));
                boolean recent2 = (o2.startTime > 0L && o2.startTime >= (now - 7200000L));
                if (recent1 != recent2) {
                    return recent1 ? -1 : 1;
                }
                // A start time of zero or below is mapped to Long.MAX_VALUE, so entries without a
                // start sort last and tie with each other.
                long start1 = o1.startTime > 0L ? o1.startTime : Long.MAX_VALUE;
                long start2 = o2.startTime > 0L ? o2.startTime : Long.MAX_VALUE;
                return Long.compare(start1, start2);
            case 2:
                boolean l1 = SportsStreamUtils.isLiveNow(o1, now);
                boolean l2 = SportsStreamUtils.isLiveNow(o2, now);
                if (l1 != l2) {
                    return l1 ? -1 : 1;
                }
                Object r1 = ranks.get(o1.eventId);
                Object r2 = ranks.get(o2.eventId);
                // An eventId missing from ranks, or mapped to a non-Integer value, gets
                // Integer.MAX_VALUE and sorts after every ranked item with the same liveness.
                int rank1 = r1 instanceof Integer ? (Integer) r1 : Integer.MAX_VALUE;
                int rank2 = r2 instanceof Integer ? (Integer) r2 : Integer.MAX_VALUE;
                if (rank1 != rank2) {
                    return Integer.compare(rank1, rank2);
                }
                return Long.compare(o1.startTime > 0L ? o1.startTime : Long.MAX_VALUE, o2.startTime > 0L ? o2.startTime : Long.MAX_VALUE);
            default:
                if ("sepehr_replay".equals(category)
                        || "replay".equals(category)
                        || "archive".equals(category)
                        || "past".equals(category)) {
                    return Long.compare(o2.startTime, o1.startTime);
                }
                boolean v1 = LiveSportsFragment.isLiveNow(o1, now);
                boolean v2 = LiveSportsFragment.isLiveNow(o2, now);
                if (v1 != v2) {
                    return v1 ? -1 : 1;
                }
                long s1 = o1.startTime > 0L ? o1.startTime : Long.MAX_VALUE;
                long s2 = o2.startTime > 0L ? o2.startTime : Long.MAX_VALUE;
                return Long.compare(s1, s2);
        }
    }
}
