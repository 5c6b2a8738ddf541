/*
 * Walks a SimpleArrayMap by index and also acts as the Map.Entry for the current slot, so next
 * returns the iterator itself. position starts at -1 and end at the last index. next advances
 * position and marks the entry valid; remove deletes that slot and moves both bounds down by one.
 * The entry methods read the owner map at position only while valid; otherwise they log an error
 * and return false, null or 0.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator, Map.Entry {
    /**
     * Index of the last slot, lowered on remove because later entries shift down.
     */
    public int end;
    public final SimpleArrayMap owner;
    public int position;
    /**
     * True between next and remove; each Entry method checks it first.
     */
    public boolean valid;

    @Override // java.util.Map.Entry, java.lang.Object
    public final boolean equals(Object obj) {
        if (valid) {
            return (obj instanceof Map.Entry) && NullChecks.areEqual(((Map.Entry) obj).getKey(), this.owner.keyAt(position)) && NullChecks.areEqual(((Map.Entry) obj).getValue(), this.owner.valueAt(position));
        }
        Log2.error("This container does not support retaining Map.Entry objects");
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        if (valid) {
            return this.owner.keyAt(position);
        }
        Log2.error("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        if (valid) {
            return this.owner.valueAt(position);
        }
        Log2.error("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // Example: a map of size 3 gives end 2; position goes -1, 0, 1, 2, and hasNext is false
        // once it reaches 2.
        return this.position < this.end;
    }

    @Override // java.util.Map.Entry, java.lang.Object
    public final int hashCode() {
        if (!valid) {
            Log2.error("This container does not support retaining Map.Entry objects");
            return 0;
        }
        Object key = this.owner.keyAt(position);
        Object value = this.owner.valueAt(position);
        // XOR of the key and value hashes, with null counted as 0, so entries that compare equal
        // hash alike.
        return (key == null ? 0 : key.hashCode()) ^ (value != null ? value.hashCode() : 0);
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!hasNext()) {
            Check.noSuchElement();
            return null;
        }
        // Advances before returning, so the first call lands on index 0.
        this.position++;
        this.valid = true;
        return this;
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (this.valid) {
            this.owner.removeAt(this.position);
            // Stepping back makes the next call land on the element that slid into the removed
            // slot; clearing valid makes a second remove fail.
            this.position--;
            this.end--;
            this.valid = false;
            return;
        }
        Logger3.illegalState();
    }

    public EntryIterator(SimpleArrayMap owner) {
        this.owner = owner;
        this.end = owner.size() - 1;
        this.position = -1;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        if (valid) {
            // Writes through to the owner map and returns whatever setValueAt returns.
            return this.owner.setValueAt(position, obj);
        }
        Log2.error("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
