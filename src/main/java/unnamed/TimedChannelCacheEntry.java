package unnamed;

import java.util.ArrayList;

/**
 * The channels of one category page set kept in ChannelListActivity's memory cache: the channels
 * loaded so far, the last loaded page, the last page the server has, the server's total and the
 * time it was saved. A copy of the list is kept, so later paging does not change the entry.
 */
public final class TimedChannelCacheEntry {
    public final ArrayList channels;
    public final int page;
    public final int maxPage;
    public final int total;
    public final long savedAt;

    public TimedChannelCacheEntry(ArrayList channels, int page, int maxPage, int total, long savedAt) {
        this.channels = new ArrayList(channels);
        this.page = page;
        this.maxPage = maxPage;
        this.total = total;
        this.savedAt = savedAt;
    }
}
