/*
 * Set view over a CompactMap: mode 0 acts as the entry set and any other mode as the key set. Each
 * operation first asks the map for a backing java.util.Map and, when there is one, forwards to its
 * entrySet or keySet; otherwise it works on the map's own table, entries, keys and values arrays.
 * The view keeps no state of its own, so changes show through in both directions.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapViewSet extends AbstractSet {
    public final byte mode;
    public final CompactMap map;

    public MapViewSet(CompactMap compactMap, byte mode) {
        this.mode = mode;
        this.map = compactMap;
    }

    @Override
    public final void clear() {
        byte mode = this.mode;
        CompactMap compactMap = this.map;
        // Clearing either view empties the whole map.
        switch (mode) {
            case 0:
                compactMap.clear();
                return;
            default:
                compactMap.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object o) {
        byte mode = this.mode;
        CompactMap compactMap = this.map;
        switch (mode) {
            case 0:
                Map delegate = compactMap.delegateOrNull();
                if (delegate != null) {
                    return delegate.entrySet().contains(o);
                }
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) o;
                int index = compactMap.indexOf(entry.getKey());
                // An entry matches only when its key is present and the stored value equals its
                // value, two nulls counting as equal; the same key with another value gives false.
                if (index == -1 || !SdkUtils.equalsNullable(compactMap.value(index), entry.getValue())) {
                    return false;
                }
                return true;
            default:
                return compactMap.containsKey(o);
        }
    }

    @Override
    public final Iterator iterator() {
        byte mode = this.mode;
        CompactMap compactMap = this.map;
        switch (mode) {
            case 0:
                Map delegate = compactMap.delegateOrNull();
                if (delegate != null) {
                    return delegate.entrySet().iterator();
                }
                // MapIterator gets mode 1 here to walk entries and mode 0 in the key branch to
                // walk keys.
                return new MapIterator(compactMap, (byte) 1);
            default:
                Map delegate2 = compactMap.delegateOrNull();
                if (delegate2 != null) {
                    return delegate2.keySet().iterator();
                }
                return new MapIterator(compactMap, (byte) 0);
        }
    }

    @Override
    public final boolean remove(Object o) {
        byte mode = this.mode;
        CompactMap compactMap = this.map;
        switch (mode) {
            case 0:
                Map delegate = compactMap.delegateOrNull();
                if (delegate != null) {
                    return delegate.entrySet().remove(o);
                }
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) o;
                // Checked first, so the requireNonNull calls below run only once the map reports
                // its arrays allocated.
                if (compactMap.needsAllocArrays()) {
                    return false;
                }
                int mapDelete = compactMap.hashTableMask();
                Object key = entry.getKey();
                Object value = entry.getValue();
                Object table = compactMap.table;
                Objects.requireNonNull(table);
                int[] entries = compactMap.entries;
                Objects.requireNonNull(entries);
                Object[] keys = compactMap.keys;
                Objects.requireNonNull(keys);
                Object[] values = compactMap.values;
                Objects.requireNonNull(values);
                int index = ParcelHelper.removeEntry(key, value, mapDelete, table, entries, keys, values);
                // On -1 the size and metadata are left alone; any other index is handed to
                // moveLastEntry with the same mask.
                if (index == -1) {
                    return false;
                }
                // This bookkeeping runs only after a successful removal: the slot is handled, size
                // falls by one and metadata grows by 32.
                compactMap.moveLastEntry(index, mapDelete);
                compactMap.size--;
                compactMap.metadata += 32;
                return true;
            default:
                Map delegate2 = compactMap.delegateOrNull();
                if (delegate2 != null) {
                    return delegate2.keySet().remove(o);
                }
                // Any return other than the NOT_FOUND sentinel counts as a removed key.
                return compactMap.removeHelper(o) != CompactMap.NOT_FOUND;
        }
    }

    @Override
    public final int size() {
        byte mode = this.mode;
        CompactMap compactMap = this.map;
        switch (mode) {
            case 0:
                // Both views report the map's size, since each entry has exactly one key.
                return compactMap.size();
            default:
                return compactMap.size();
        }
    }
}
