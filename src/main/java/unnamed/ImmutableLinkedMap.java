/*
 * Insertion-ordered map that rejects null keys and values and can be frozen. put, putAll, remove
 * and clear call ensureMutable first. equals and hashCode compare and hash byte[] values by
 * content, not identity. The copy constructor leaves mutable at its default false, so a copy stays
 * frozen until mutableCopy sets the flag.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A {@link LinkedHashMap} without null keys or values that can be frozen; {@code EMPTY} is a
 * frozen shared instance.
 */
public final class ImmutableLinkedMap extends LinkedHashMap {
  public static final ImmutableLinkedMap EMPTY;
  
  static {
    EMPTY = new ImmutableLinkedMap();
    EMPTY.mutable = false;
  }

  /** If this map is mutable. */
  public boolean mutable;

  /** Creates a new, empty, mutable map. */
  public ImmutableLinkedMap() {
    this.mutable = true;
  }

  /** Get a hash value for {@code value}. */
  public static int hashOf(final Object value) {
    // A byte[] is hashed over its full length, and a result of 0 is returned as 1.
    if (value instanceof byte[]) {
      byte[] bytes = (byte[]) value;
      int len = bytes.length;
      int hash = ByteHasher.hash(len, bytes, 0, len);
      return (hash == 0) ? 1 : hash;
    } else if (value instanceof SizeProvider) {
      // A SizeProvider value goes to Logger2.fail, and 0 is returned after that.
      Logger2.fail();
      return 0;
    } else {
      return value.hashCode();
    }
  }

  /** Makes a mutable copy of this map. */
  public final ImmutableLinkedMap mutableCopy() {
    // An empty source gets a new mutable map instead of a copy.
    if (isEmpty()) {
      return new ImmutableLinkedMap();
    }
    ImmutableLinkedMap copy = new ImmutableLinkedMap(this);
    copy.mutable = true;
    return copy;
  }

  /** Fails if this map is frozen. */
  public final void ensureMutable() {
    if (!mutable) {
      Logger2.fail();
    }
  }

  @Override
  public final void clear() {
    ensureMutable();
    super.clear();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Set entrySet() {
    if (isEmpty()) {
      // Collections.emptySet() cannot be changed, so an empty map hands out no set that writes
      // through to it.
      return Collections.emptySet();
    }
    return super.entrySet();
  }

  @Override
  public final boolean equals(final Object value) {
    if (value instanceof Map) {
      Map rhs = (Map) value;
      if (this == rhs) {
        return true;
      }
      if (size() == rhs.size()) {
        for (Iterator i = entrySet().iterator(); i.hasNext();) {
          Map.Entry<Object, Object> e = (Map.Entry<Object, Object>) i.next();
          if (!rhs.containsKey(e.getKey())) {
            return false;
          }
          Object entry = e.getValue();
          Object rightHandEntry = rhs.get(e.getKey());
          // Two byte[] values are equal when their contents match. Any other pair of values is
          // compared with equals.
          if (!((entry instanceof byte[] && rightHandEntry instanceof byte[])
              ? Arrays.equals((byte[]) entry, (byte[]) rightHandEntry)
                  : entry.equals(rightHandEntry))) {
            return false;
          }
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int hash = 0;
    for (Iterator i = entrySet().iterator(); i.hasNext();) {
      Map.Entry<Object, Object> e = (Map.Entry<Object, Object>) i.next();
      // Entries are summed, so the result does not depend on insertion order.
      hash += hashOf(e.getKey()) ^ hashOf(e.getValue());
    }
    return hash;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Object put(final Object key, final Object value) {
    ensureMutable();
    // getClass() throws NullPointerException on a null key or value before anything is stored.
    key.getClass();
    value.getClass();
    return super.put(key, value);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void putAll(final Map map) {
    ensureMutable();
    // Every entry is checked before super.putAll, so a null anywhere in the argument leaves this
    // map unchanged.
    for (Object x : map.keySet()) {
      x.getClass();
      map.get(x).getClass();
    }
    super.putAll(map);
  }

  /** Removes a key/value pair from the map. */
  public final Object remove(final Object value) {
    ensureMutable();
    return super.remove(value);
  }

  /** Copy constructor */
  public ImmutableLinkedMap(final Map map) {
    super(map);
  }
}
