/*
 * Presents a HashStorage inverted, so lookups by key search the storage's values and return the
 * matching stored key, and every change goes to that same storage. The kind byte picks one of two
 * paths throughout. Kind 0 hashes with HashUtil and uses findValue and removeAt, while any other
 * kind hashes with LocaleHelper and uses findValueIndex and removeEntry. The two kinds also build
 * different entry and key set classes. Entry sets are cached on this view, but the key set is
 * cached in the storage's valueSetView field.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

// Inverse view of a HashStorage: its keys and values swap roles here.
public final class HashMapView extends AbstractMap implements Map, Serializable {
    /**
     * Built lazily by entrySet; being transient, it is null after deserialization and is rebuilt
     * on the next call.
     */
    public transient AbstractSet entrySetCache;
    /**
     * Declared as AbstractMap, but every method casts it to HashStorage, so any other map fails
     * with ClassCastException on first use.
     */
    public final AbstractMap backingMap;
    public final byte kind;

    public HashMapView(AbstractMap mapImpl, byte typeId) {
        super();
        this.kind = typeId;
        this.backingMap = mapImpl;
    }

    @Override
    public final void clear() {
        // Both kinds clear the whole shared storage, so the storage itself empties as well.
        switch (this.kind) {
            case 0:
                ((HashStorage) this.backingMap).clear();
                return;
            default:
                ((HashStorage) this.backingMap).clear();
                return;
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        switch (this.kind) {
            case 0:
                // A view key is a storage value, hence the crossed lookup; containsValue below
                // does the reverse.
                return ((HashStorage) this.backingMap).containsValue(key);
            default:
                return ((HashStorage) this.backingMap).containsValue(key);
        }
    }

    @Override
    public final boolean containsValue(Object value) {
        switch (this.kind) {
            case 0:
                return ((HashStorage) this.backingMap).containsKey(value);
            default:
                return ((HashStorage) this.backingMap).containsKey(value);
        }
    }

    @Override
    public final Set entrySet() {
        byte b = this.kind;
        AbstractMap abstractMap = this.backingMap;
        switch (b) {
            case 0:
                // The cache is cast to the type this kind builds, so one view instance gets back
                // the set it created first.
                HashEntrySet hashEntrySet = (HashEntrySet) this.entrySetCache;
                if (hashEntrySet != null) {
                    return hashEntrySet;
                }
                HashEntrySet hashEntrySet2 = new HashEntrySet((HashStorage) abstractMap, (byte) 0);
                this.entrySetCache = hashEntrySet2;
                return hashEntrySet2;
            default:
                ArrayEntrySet arrayEntrySet = (ArrayEntrySet) this.entrySetCache;
                if (arrayEntrySet != null) {
                    return arrayEntrySet;
                }
                ArrayEntrySet arrayEntrySet2 = new ArrayEntrySet((HashStorage) abstractMap, (byte) 1);
                this.entrySetCache = arrayEntrySet2;
                return arrayEntrySet2;
        }
    }

    @Override
    public final Object get(Object key) {
        byte b = this.kind;
        Object obj = null;
        AbstractMap abstractMap = this.backingMap;
        switch (b) {
            case 0:
                HashStorage hashStorage = (HashStorage) abstractMap;
                hashStorage.getClass();
                int hash = HashUtil.hash(key);
                int index = hashStorage.findValue(hash, key);
                // The index found among the values is used into keys, returning the key that maps
                // to this value, or null when findValue reports -1.
                return index != -1 ? hashStorage.keys[index] : obj;
            default:
                HashStorage hashStorage2 = (HashStorage) abstractMap;
                hashStorage2.getClass();
                int hash2 = LocaleHelper.hash(key);
                int index2 = hashStorage2.findValueIndex(hash2, key);
                return index2 != -1 ? hashStorage2.keys[index2] : obj;
        }
    }

    @Override
    public final Set keySet() {
        byte b = this.kind;
        AbstractMap abstractMap = this.backingMap;
        switch (b) {
            case 0:
                HashStorage hashStorage = (HashStorage) abstractMap;
                // The set is cached in the storage rather than on this view, so every view over
                // the same storage shares one instance; both kinds pass byte 2.
                HashKeySet hashKeySet = (HashKeySet) hashStorage.valueSetView;
                if (hashKeySet != null) {
                    return hashKeySet;
                }
                HashKeySet hashKeySet2 = new HashKeySet(hashStorage, (byte) 2);
                hashStorage.valueSetView = hashKeySet2;
                return hashKeySet2;
            default:
                HashStorage hashStorage2 = (HashStorage) abstractMap;
                ArrayKeySet arrayKeySet = (ArrayKeySet) hashStorage2.valueSetView;
                if (arrayKeySet != null) {
                    return arrayKeySet;
                }
                ArrayKeySet arrayKeySet2 = new ArrayKeySet(hashStorage2, (byte) 2);
                hashStorage2.valueSetView = arrayKeySet2;
                return arrayKeySet2;
        }
    }

    @Override
    public final Object put(Object key, Object value) {
        switch (this.kind) {
            case 0:
                // Returns whatever the storage call returns; nothing is held on the view itself.
                return ((HashStorage) this.backingMap).putInverse(false, key, value);
            default:
                return ((HashStorage) this.backingMap).putInverseEntry(key, value);
        }
    }

    @Override
    public final Object remove(Object key) {
        byte b = this.kind;
        Object obj = null;
        AbstractMap abstractMap = this.backingMap;
        switch (b) {
            case 0:
                HashStorage hashStorage = (HashStorage) abstractMap;
                hashStorage.getClass();
                int hash = HashUtil.hash(key);
                int index = hashStorage.findValue(hash, key);
                if (index != -1) {
                    obj = hashStorage.keys[index];
                    // The stored key is read before removal so it can be returned; removeAt
                    // receives the value's hash computed above.
                    hashStorage.removeAt(index, hash);
                }
                return obj;
            default:
                HashStorage hashStorage2 = (HashStorage) abstractMap;
                hashStorage2.getClass();
                int hash2 = LocaleHelper.hash(key);
                int index2 = hashStorage2.findValueIndex(hash2, key);
                if (index2 != -1) {
                    obj = hashStorage2.keys[index2];
                    // Unlike kind 0, the storage here is given two hashes: one recomputed from the
                    // stored key and one of the value being removed.
                    hashStorage2.removeEntry(index2, LocaleHelper.hash(obj), hash2);
                }
                return obj;
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // The view reports the storage's entry count directly.
                return ((HashStorage) this.backingMap).count;
            default:
                return ((HashStorage) this.backingMap).count;
        }
    }

    @Override 
    public final Collection values() {
        byte kind = this.kind;
        AbstractMap map = this.backingMap;
        switch (kind) {
            case 0:
                // The view's values are the storage's keys, so the storage's key set is returned
                // as is.
                return ((HashStorage) map).keySet();
            default:
                return ((HashStorage) map).keySet();
        }
    }
}
