/*
 * A multimap that stores each key's values in a hash set. The backing map is sized through
 * Capacity for about 12 keys. Each new value set is sized for two entries, and the overrides
 * narrow the parent's collections to Set.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public final class HashSetMultimap extends MapBackedMultimap {
    /**
     * Size hint passed to SetFactory for every new value set. The constructor sets it to 2.
     */
    public final transient byte expectedSetSize;

    public HashSetMultimap() {
        super(Capacity.mapWithExpectedSize(12));
        expectedSetSize = 2;
    }

    @Override public final java.util.Collection allEntries() {
        return (Set) super.allEntries();
    }

    @Override
    public final Collection collectionFor(Object a) {
        return (Set) super.collectionFor(a);
    }

    @Override
    public final Collection createCollection() {
        return SetFactory.setWithExpectedSize(expectedSetSize);
    }

    @Override
    public final java.util.Collection wrapCollection(Object key, java.util.Collection c) {
        // Wraps a key's set in a WrappedValues view. The cast means c must already be a Set.
        return new WrappedValues(this, key, (Set) c);
    }

}
