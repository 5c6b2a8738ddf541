package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bounded map in access order: once it holds more than its limit, the least recently used entry
 * is dropped. Kind 1 is TvBadgeScheduler's cache of badge id lists per channel ("id/unique_code").
 */
public final class BadgeCache extends LinkedHashMap {
    public static final int CHANNEL_BADGE_LIMIT = 512;

    public final byte kind;

    public BadgeCache(int initialCapacity, float loadFactor, boolean accessOrder, byte kind) {
        super(initialCapacity, loadFactor, accessOrder);
        this.kind = kind;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        return size() > CHANNEL_BADGE_LIMIT;
    }
}
