/*
 * Stores Object values under primitive long keys in two parallel arrays kept sorted by key, so
 * lookups binary-search the first mSize slots. Deleting only marks a value with the
 * ActivityHelper.DELETED sentinel and sets mGarbage. Live entries are later packed to the front,
 * in key order, by size, indexOfKey, keyAt, valueAt, or by put when the arrays are full. Growth
 * uses the same size-rounding rule as the constructor.
 */
package unnamed;

import java.util.Arrays;

public final class LongObjectMap implements Cloneable {

    /**
     * Keys in ascending order in slots 0..mSize-1; later slots are unused.
     */
    public long[] mKeys;

    /**
     * True when some slot below mSize may hold the DELETED sentinel, meaning a compaction pass is
     * still owed.
     */
    public boolean mGarbage;

    public Object[] mValues;

    /**
     * Count of occupied slots, including ones marked DELETED, so it can exceed the live count
     * until compaction.
     */
    public int mSize;

    public LongObjectMap() {
        this(10);
    }

    /**
     * With capacity 10 the loop reaches j=7: 80 bytes fits under 116, so both arrays get 14 slots.
     * Capacity 0 shares the empty arrays and allocates nothing.
     */
    public LongObjectMap(int initialCapacity) {
        if (initialCapacity == 0) {
            mKeys = BadgeUtils.EMPTY_LONGS;
            mValues = BadgeUtils.EMPTY_OBJECTS;
            return;
        }
        // Round the requested capacity up to an allocation-friendly size.
        int bytes = initialCapacity << 3;
        for (int j = 4; j < 32; j++) {
            int candidate = ( 1 << j ) - 12;
            if (bytes <= candidate) {
                bytes = candidate;
                break;
            }
        }
        int length = bytes / 8;
        mKeys = new long[length];
        mValues = new Object[length];
    }

    /**
     * Only value references are dropped; keys stay but are ignored once mSize is zero.
     */
    public final void clear() {
        int i = mSize;
        Object[] values = mValues;
        int j = 0;
        while (j < i) {
            values[j] = null;
            j++;
        }
        mSize = 0;
        mGarbage = false;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The arrays are cloned so the copy can change independently, though the value objects
        // themselves are shared.
        LongObjectMap longObjectMap = (LongObjectMap) super.clone();
        longObjectMap.mKeys = mKeys.clone();
        longObjectMap.mValues = mValues.clone();
        return longObjectMap;
    }

    /**
     * A key whose slot holds DELETED reads the same as an absent key, giving null.
     */
    public final Object get(long key) {
        int i = BadgeUtils.binarySearch( mKeys, mSize, key );
        if (i >= 0 && mValues[i] != ActivityHelper.DELETED) {
            return mValues[i];
        }
        return null;
    }

    /**
     * When deletions are pending, live entries are first slid left in order, so the index refers
     * to the compacted layout; a negative result means the key is absent.
     */
    public final int indexOfKey(long key) {
        if (!mGarbage) {
            return BadgeUtils.binarySearch( mKeys, mSize, key );
        }
        int i = mSize;
        long[] keys = mKeys;
        Object[] values = mValues;
        int k = 0;
        int j = 0;
        while (j < i) {
            Object obj = values[j];
            if (obj != ActivityHelper.DELETED) {
                if (j != k) {
                    keys[k] = keys[j];
                    values[k] = obj;
                    values[j] = null;
                }
                k++;
            }
            j++;
        }
        mGarbage = false;
        mSize = k;
        return BadgeUtils.binarySearch( mKeys, mSize, key );
    }

    /**
     * The index is checked against mSize before compaction, then read from the compacted arrays.
     */
    public final long keyAt(int i) {
        if (i < 0 || i >= mSize) {
            ErrorLog.failIndex( Hasher.concat( i, "Expected index to be within 0..size()-1, but was " ) );
            return 0L;
        }
        if (!mGarbage) {
            return mKeys[i];
        }
        int size = mSize;
        long[] keys = mKeys;
        Object[] values = mValues;
        int k = 0;
        int j = 0;
        while (j < size) {
            Object obj = values[j];
            if (obj != ActivityHelper.DELETED) {
                if (j != k) {
                    keys[k] = keys[j];
                    values[k] = obj;
                    values[j] = null;
                }
                k++;
            }
            j++;
        }
        mGarbage = false;
        mSize = k;
        return mKeys[i];
    }

    /**
     * An existing slot is overwritten in place, including one marked DELETED, which revives it.
     */
    public final void put(long key, Object value) {
        Object deleted = ActivityHelper.DELETED;
        int i = BadgeUtils.binarySearch( mKeys, mSize, key );
        if (i >= 0) {
            mValues[i] = value;
            return;
        }
        // Undo the complement to get the insertion point; a deleted slot there can be reused
        // without shifting, since key order is kept.
        i = ~ i;
        if (i < mSize && mValues[i] == deleted) {
            mKeys[i] = key;
            mValues[i] = value;
            return;
        }
        if (mGarbage) {
            int size = mSize;
            long[] keys = mKeys;
            // Compaction happens only when the arrays are full, and the insertion point is
            // searched again because slots moved.
            if (size >= keys.length) {
                int kept = 0;
                Object[] values = this.mValues;
                int j = 0;
                while (j < size) {
                    Object obj1 = values[j];
                    if (obj1 != deleted) {
                        if (j != kept) {
                            keys[kept] = keys[j];
                            values[kept] = obj1;
                            values[j] = null;
                        }
                        kept += 1;
                    }
                    j += 1;
                }
                this.mGarbage = false;
                this.mSize = kept;
                i = ~ BadgeUtils.binarySearch( mKeys, kept, key );
            }
        }
        if (mSize >= mKeys.length) {
            // Parses as (mSize + 1) << 3; for mSize 14 that is 120 bytes, which passes 116 and
            // settles on 244, giving 30 slots.
            int heapByteSize = mSize + 1 << 3;
            for (int j = 4; j < 32; j += 1) {
                int candidate = ( 1 << j ) - 12;
                if (heapByteSize <= candidate) {
                    heapByteSize = candidate;
                    break;
                }
            }
            int newLength = heapByteSize / 8;
            mKeys = Arrays.copyOf( mKeys, newLength );
            mValues = Arrays.copyOf( mValues, newLength );
        }
        // Entries from the insertion point to the end move right one slot to make room for the new
        // key.
        int count = mSize - i;
        if (count != 0) {
            int next = i + 1;
            long[] keys = mKeys;
            System.arraycopy( keys, i, keys, next, count );
            Object[] values = this.mValues;
            ArrayCopy.copyRange( next, i, this.mSize, values, values );
        }
        mKeys[i] = key;
        mValues[i] = value;
        mSize += 1;
    }

    /**
     * Removal is lazy: the slot stays occupied until a later compaction, and deleting an absent or
     * already-deleted key changes nothing.
     */
    public final void delete(long key) {
        int i = BadgeUtils.binarySearch( this.mKeys, this.mSize, key );
        if (i >= 0 && mValues[i] != ActivityHelper.DELETED) {
            mValues[i] = ActivityHelper.DELETED;
            mGarbage = true;
        }
    }

    /**
     * Returns the live count, compacting first when deletions are pending.
     */
    public final int size() {
        if (!mGarbage) {
            return mSize;
        }
        int i = mSize;
        long[] keys = mKeys;
        Object[] values = mValues;
        int k = 0;
        int j = 0;
        while (j < i) {
            Object obj = values[j];
            if (obj != ActivityHelper.DELETED) {
                if (j != k) {
                    keys[k] = keys[j];
                    values[k] = obj;
                    values[j] = null;
                }
                k++;
            }
            j++;
        }
        mGarbage = false;
        mSize = k;
        return mSize;
    }

    public final Object valueAt(int i) {
        if (i < 0 || i >= mSize) {
            ErrorLog.failIndex( Hasher.concat( i, "Expected index to be within 0..size()-1, but was " ) );
            return null;
        }
        if (!mGarbage) {
            return mValues[i];
        }
        int size = mSize;
        long[] keys = mKeys;
        Object[] values = mValues;
        int k = 0;
        int j = 0;
        while (j < size) {
            Object obj = values[j];
            if (obj != ActivityHelper.DELETED) {
                if (j != k) {
                    keys[k] = keys[j];
                    values[k] = obj;
                    values[j] = null;
                }
                k++;
            }
            j++;
        }
        mGarbage = false;
        mSize = k;
        return mValues[i];
    }

    @Override
    public final String toString() {
        // size compacts first, so the keyAt and valueAt calls below see no DELETED entries.
        if (size() <= 0) {
            return "{}";
        }
        // Presizes the builder at about 28 characters per entry.
        int i = mSize * 28;
        StringBuilder stringBuilder = new StringBuilder( i );
        stringBuilder.append( '{' );
        i = 0;
        while (i < mSize) {
            if (i > 0) {
                stringBuilder.append( ", " );
            }
            stringBuilder.append( keyAt( i ) );
            stringBuilder.append( '=' );
            Object valueAt = valueAt( i );
            // A map stored as its own value is printed as a label instead of recursing into
            // toString.
            if (valueAt != this) {
                stringBuilder.append( valueAt );
            } else {
                stringBuilder.append( "(this Map)" );
            }
            i += 1;
        }
        stringBuilder.append( '}' );
        return stringBuilder.toString();
    }
}
