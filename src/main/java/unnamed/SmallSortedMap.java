/*
 * Sorted map that keeps up to 16 entries in an array sorted by key, searched by binary search, and
 * puts further entries in a TreeMap overflow. An insert that lands in a full array pushes the
 * array's largest entry to the overflow, and removing from the array pulls the smallest overflow
 * entry back. This keeps every array key below every overflow key. Keys must be Comparable, and
 * mutating calls go through checkMutable, which refuses changes once isImmutable is set.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
    public boolean isImmutable;
    /**
     * Sorted SmallEntry slots, of which only the first entryCount are live; the array stays null
     * until the first array insert.
     */
    public Object[] entries;
    /**
     * Descending view of the overflow TreeMap, kept in step by getOverflowEntriesMutable.
     */
    public Map descendingOverflowEntries;
    /**
     * Starts as the shared empty map and is replaced by a TreeMap on the first overflow write.
     */
    public Map overflowEntries;
    public int entryCount;
    /**
     * Created on the first entrySet call and reused afterwards.
     */
    public volatile EntrySet entrySetCache;

    public SmallSortedMap() {
        Map emptyMap = Collections.EMPTY_MAP;
        this.overflowEntries = emptyMap;
        this.descendingOverflowEntries = emptyMap;
    }

    public final SmallEntry getArrayEntryAt(int index) {
        // The index is checked against entryCount rather than the array length, because slots past
        // the count hold no live entry.
        if (index >= this.entryCount) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return (SmallEntry) this.entries[index];
    }

    public final Set overflowEntrySet() {
        Set emptySet;
        if (this.overflowEntries.isEmpty()) {
            emptySet = Collections.EMPTY_SET;
        } else {
            emptySet = this.overflowEntries.entrySet();
        }
        return emptySet;
    }

    public final Object putEntry(Comparable key, Object value) {
        checkMutable();
        int index = binarySearchInArray(key);
        // For a key already in the array, only the value is replaced, through SmallEntry.setValue,
        // and its result is returned.
        if (index >= 0) {
            return ((SmallEntry) this.entries[index]).setValue(value);
        }
        checkMutable();
        Object[] objects = this.entries;
        if (objects == null) {
            objects = new Object[16];
            this.entries = objects;
        }
        // Decodes the search result: -3 means insertion point 2.
        int insertionPoint = -(index + 1);
        // An insertion point of 16 means the array is full and the key is larger than all 16 array
        // keys, so the entry goes to the overflow.
        if (insertionPoint >= 16) {
            return getOverflowEntriesMutable().put(key, value);
        }
        // A full array first gives up its largest entry to the overflow, which frees a slot for
        // the shift.
        if (this.entryCount == 16) {
            SmallEntry smallEntry = (SmallEntry) objects[15];
            this.entryCount = 15;
            getOverflowEntriesMutable().put(smallEntry.key, smallEntry.value);
        }
        Object[] currentEntries = this.entries;
        int length = currentEntries.length;
        // Moves slots insertionPoint..14 up by one. With 16 entries and insertion point 3, entry
        // 15 has just gone to the overflow, and 12 entries shift into slots 4..15.
        System.arraycopy(currentEntries, insertionPoint, currentEntries, insertionPoint + 1, 15 - insertionPoint);
        this.entries[insertionPoint] = new SmallEntry(this, key, value);
        this.entryCount++;
        return null;
    }

    public final void clear() {
        checkMutable();
        if (this.entryCount != 0) {
            // The array is dropped and reallocated with 16 slots by the next insert.
            this.entries = null;
            this.entryCount = 0;
        }
        if (!this.overflowEntries.isEmpty()) {
            // The overflow map object is kept and only emptied.
            this.overflowEntries.clear();
        }
    }

    public final boolean containsKey(Object key) {
        // A key that is not Comparable throws ClassCastException here, and the same holds in get
        // and remove.
        Comparable comparable = (Comparable) key;
        if (binarySearchInArray(comparable) < 0) {
            return this.overflowEntries.containsKey(comparable);
        }
        return true;
    }

    public final Object removeArrayEntryAt(int index) {
        checkMutable();
        Object[] entryArray = this.entries;
        Object removedValue = ((SmallEntry) entryArray[index]).value;
        // Shifts the later entries down one slot to close the gap.
        System.arraycopy(entryArray, index + 1, entryArray, index, (this.entryCount - index) - 1);
        this.entryCount--;
        // Refills the freed last slot with the smallest overflow entry, since a TreeMap iterates
        // in ascending order, and then removes that entry from the overflow.
        if (!this.overflowEntries.isEmpty()) {
            Iterator it = getOverflowEntriesMutable().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.entries[this.entryCount] = new SmallEntry(this, (Comparable) entry.getKey(), entry.getValue());
            this.entryCount++;
            it.remove();
        }
        return removedValue;
    }

    public final int binarySearchInArray(Comparable comparable) {
        int count = this.entryCount;
        int high = count - 1;
        int low = 0;
        // The last key is checked first, so appending keys in ascending order costs one
        // comparison: a key greater than the last returns -(count+1).
        if (high >= 0) {
            int compareTo = comparable.compareTo(((SmallEntry) this.entries[high]).key);
            if (compareTo > 0) {
                return -(count + 1);
            }
            if (compareTo == 0) {
                return high;
            }
        }
        while (low <= high) {
            int mid = (low + high) / 2;
            int compareTo2 = comparable.compareTo(((SmallEntry) this.entries[mid]).key);
            if (compareTo2 < 0) {
                high = mid - 1;
            } else if (compareTo2 <= 0) {
                return mid;
            } else {
                low = mid + 1;
            }
        }
        // On a miss the result is -(insertionPoint+1): with keys [2,5,9] and key 7, low ends at 2
        // and the method returns -3.
        return -(low + 1);
    }

    public final Set entrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new EntrySet(this, (byte) 5);
        }
        return this.entrySetCache;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SmallSortedMap)) {
                return super.equals(obj);
            }
            SmallSortedMap smallSortedMap = (SmallSortedMap) obj;
            int size = size();
            if (size != smallSortedMap.size()) {
                return false;
            }
            int count = this.entryCount;
            // When the two maps split their entries differently between array and overflow,
            // slot-by-slot comparison is impossible, so the entry sets are compared instead.
            if (count != smallSortedMap.entryCount) {
                return entrySet().equals(smallSortedMap.entrySet());
            }
            for (int i = 0; i < count; i++) {
                if (!getArrayEntryAt(i).equals(smallSortedMap.getArrayEntryAt(i))) {
                    return false;
                }
            }
            // The arrays matched, so any remaining entries are compared through the overflow maps.
            if (count != size) {
                return this.overflowEntries.equals(smallSortedMap.overflowEntries);
            }
            return true;
        }
        return true;
    }

    public final void checkMutable() {
        if (this.isImmutable) {
            Logger2.throwUnsupported();
        }
    }

    public final SortedMap getOverflowEntriesMutable() {
        TreeMap treeMap;
        checkMutable();
        // The instanceof check keeps an existing TreeMap that has become empty instead of
        // replacing it.
        if (this.overflowEntries.isEmpty() && !(this.overflowEntries instanceof TreeMap)) {
            treeMap = new TreeMap();
            this.overflowEntries = treeMap;
            this.descendingOverflowEntries = treeMap.descendingMap();
        }
        return (SortedMap) this.overflowEntries;
    }

    public final Object get(Object key) {
        Comparable comparable = (Comparable) key;
        int binarySearchInArray = binarySearchInArray(comparable);
        if (binarySearchInArray >= 0) {
            return ((SmallEntry) this.entries[binarySearchInArray]).value;
        }
        return this.overflowEntries.get(comparable);
    }

    /**
     * Sums the hashes of the live array entries, then adds the overflow map's hash, which for a
     * TreeMap is itself a sum of entry hashes.
     */
    public final int hashCode() {
        int count = this.entryCount;
        int hash = 0;
        for (int i = 0; i < count; i++) {
            hash += this.entries[i].hashCode();
        }
        if (this.overflowEntries.size() > 0) {
            return this.overflowEntries.hashCode() + hash;
        }
        return hash;
    }

    public final Object put(Object key, Object value) {
        return putEntry((Comparable) key, value);
    }

    public final Object remove(Object key) {
        checkMutable();
        Comparable comparable = (Comparable) key;
        int binarySearchInArray = binarySearchInArray(comparable);
        if (binarySearchInArray >= 0) {
            return removeArrayEntryAt(binarySearchInArray);
        }
        // An empty overflow is not touched, and a key found nowhere returns null.
        if (this.overflowEntries.isEmpty()) {
            return null;
        }
        return this.overflowEntries.remove(comparable);
    }

    public final int size() {
        // The total counts the array entries plus the overflow entries.
        return this.entryCount + this.overflowEntries.size();
    }
}
