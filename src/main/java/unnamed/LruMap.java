package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small cache map that keeps at most its initial capacity of entries, dropping the eldest (in
 * access order when accessOrder is set, else insertion order). Kind 0 is the live sports stream
 * results cache (16 entries), kind 2 the pairing handler's recent codes (5).
 */
public final class LruMap<K, V> extends LinkedHashMap<K, V> {
    public final int maxEntries;
    public final byte kind;

    public LruMap(int initialCapacity, float loadFactor, boolean accessOrder, byte kind) {
        super(initialCapacity, loadFactor, accessOrder);
        this.maxEntries = Math.max(1, initialCapacity);
        this.kind = kind;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxEntries;
    }
}
