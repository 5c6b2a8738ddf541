/*
 * Wraps a `SortedMap` so that `firstKey` and `lastKey` run while holding the shared
 * `SynchronizedLock`. `headMap`, `subMap` and `tailMap` wrap their views with the same lock, so
 * every view synchronizes on one monitor.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class SynchronizedSortedMap extends SynchronizedMap implements SortedMap {
    public final SynchronizedLock lock;
    public SortedSet keySetCache;

    public SynchronizedSortedMap(SynchronizedLock lock, SortedMap sortedMap) {
        super(lock, sortedMap);
        // This reference is the lock handed on to sub-map wrappers and to the key set.
        this.lock = lock;
    }

    public SortedSet createKeySet() {
        return new SynchronizedSortedSet(lock, getSortedMap());
    }

    /**
     * Built lazily on first use and then reused.
     */
    public SortedSet getCachedKeySet() {
        if (keySetCache == null) {
            keySetCache = createKeySet();
        }
        return keySetCache;
    }

    @Override
    public final Comparator comparator() {
        // Called without taking the lock.
        return getSortedMap().comparator();
    }

    public SortedMap getSortedMap() {
        // The cast relies on `backingMap` holding the `SortedMap` given to the constructor.
        return (SortedMap) backingMap;
    }

    @Override
    public final Object firstKey() {
        synchronized (lock) {
            return getSortedMap().firstKey();
        }
    }

    @Override
    public SortedMap headMap(Object toKey) {
        return new SynchronizedSortedMap(lock, getSortedMap().headMap(toKey));
    }

    @Override
    public Set keySet() {
        return getCachedKeySet();
    }

    @Override
    public final Object lastKey() {
        synchronized (lock) {
            return getSortedMap().lastKey();
        }
    }

    @Override
    public SortedMap subMap(Object fromKey, Object toKey) {
        return new SynchronizedSortedMap(lock, getSortedMap().subMap(fromKey, toKey));
    }

    @Override
    public SortedMap tailMap(Object fromKey) {
        return new SynchronizedSortedMap(lock, getSortedMap().tailMap(fromKey));
    }
}
