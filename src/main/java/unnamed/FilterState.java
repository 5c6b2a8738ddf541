package unnamed;

import java.util.ArrayList;

/**
 * The tab counts and initial filters read from the VIP Plus playlist cache on a worker thread, then
 * handed to the screen in one piece.
 */
public final class FilterState {
    public int totalCount;
    public int liveCount;
    public int movieCount;
    public int seriesCount;
    public int favoritesCount;
    public long updatedAt;
    public ChannelSet primaryFilter;
    public ChannelSet countryFilter;
    public ChannelSet refinementFilter;
    public final ArrayList<ChannelSet> countries = new ArrayList<>();
    public final ArrayList<ChannelSet> refinements = new ArrayList<>();
}
