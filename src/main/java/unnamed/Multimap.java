/*
 * A contract for maps that can hold several values per key.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface Multimap {
    Collection values();

    Map asMap();

    void clear();

    Collection get(Object obj);

    boolean isEmpty();

    Set keySet();

    boolean remove(Object obj, Object obj2);

    int size();
}
