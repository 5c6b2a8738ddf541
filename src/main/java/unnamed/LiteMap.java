/*
 * A LinkedHashMap that can be frozen: every mutating method calls checkMutable, which calls
 * Logger2.fail when mutable is false, and EMPTY is the shared frozen instance. Callers that need
 * to change a map take mutableCopy. equals and hashCode compare and hash byte-array values by
 * content. put and putAll reject null keys and values by dereferencing them before anything is
 * stored.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class LiteMap extends LinkedHashMap {
    public static final LiteMap EMPTY = new LiteMap();
    /**
     * The copy constructor leaves this false; only the private constructor and mutableCopy set it
     * to true.
     */
    public boolean mutable;

    static {
        // The private constructor set it to true, so EMPTY becomes frozen only once this line
        // runs.
        EMPTY.mutable = false;
    }

    private LiteMap() {
        this.mutable = true;
    }

    public LiteMap(Map map) {
        super(map);
    }

    /**
     * byte arrays hash by content through Utf8Codec.hash, with a result of 0 mapped to 1. A
     * ProtoMessage4 calls Logger2.fail and yields 0 if that returns; anything else uses its own
     * hashCode.
     */
    public static int hashValue(Object obj) {
        if (!(obj instanceof byte[])) {
            if (!(obj instanceof ProtoMessage4)) {
                return obj.hashCode();
            }
            Logger2.fail();
            return 0;
        }
        int length = ((byte[]) obj).length;
        int hash = Utf8Codec.hash(length, (byte[]) obj, 0, length);
        if (hash == 0) {
            return 1;
        }
        return hash;
    }

    public final LiteMap mutableCopy() {
        // An empty source, such as EMPTY, gets a fresh mutable map instead of a copy.
        if (isEmpty()) {
            return new LiteMap();
        }
        LiteMap liteMap = new LiteMap(this);
        liteMap.mutable = true;
        return liteMap;
    }

    public final void checkMutable() {
        if (!this.mutable) {
            Logger2.fail();
        }
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        // An empty map returns the shared immutable empty set.
        if (isEmpty()) {
            return Collections.EMPTY_SET;
        }
        return super.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equals;
        if (obj instanceof Map) {
            Map map = (Map) obj;
            if (this == map) {
                return true;
            }
            if (size() != map.size()) {
                return false;
            }
            for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
                if (!map.containsKey(entry.getKey())) {
                    return false;
                }
                Object value = entry.getValue();
                Object obj2 = map.get(entry.getKey());
                // byte arrays are compared by content
                if ((value instanceof byte[]) && (obj2 instanceof byte[])) {
                    equals = Arrays.equals((byte[]) value, (byte[]) obj2);
                } else {
                    equals = value.equals(obj2);
                }
                if (!equals) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Summing key-hash XOR value-hash over the entries makes the result independent of
        // insertion order, matching the order-free equals.
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            i += hashValue(entry.getValue()) ^ hashValue(entry.getKey());
        }
        return i;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        checkMutable();
        Charset charset = Utf8Codec.UTF_8;
        // getClass throws NullPointerException on a null key or value before anything is stored.
        obj.getClass();
        obj2.getClass();
        return super.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();
        // Every entry is checked before super.putAll runs, so a null anywhere leaves the map
        // unchanged.
        for (Object obj : map.keySet()) {
            Charset charset = Utf8Codec.UTF_8;
            obj.getClass();
            map.get(obj).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }
}
