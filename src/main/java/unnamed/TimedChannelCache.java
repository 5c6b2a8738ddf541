package unnamed;

import java.util.ArrayList;

/**
 * A favourite-channel list kept in ChannelListActivity's memory cache with the time it was saved;
 * entries older than the cache duration are not used.
 */
public final class TimedChannelCache {
    public final ArrayList channels;
    public final long savedAt;

    public TimedChannelCache(ArrayList channels, long savedAt) {
        this.channels = channels;
        this.savedAt = savedAt;
    }
}
