/*
 * Pairs a LinkedHashMap of entries with a long timestamp; the map reference is stored as given,
 * not copied.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class CacheEntry2
{
    public final LinkedHashMap entries;
    public final long timestamp;
    
    public CacheEntry2(final LinkedHashMap entries, final long timestamp) {
        this.entries = entries;
        this.timestamp = timestamp;
    }
}
