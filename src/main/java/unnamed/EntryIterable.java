/*
 * Returns an iterator over entries selected by a holder and a collection-type name.
 */
package unnamed;

import java.util.Iterator;

public interface EntryIterable {
    Iterator iterate(TaggedHolder details, String collectionType);
}
