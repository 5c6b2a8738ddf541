/*
 * Matches a name, normalized by ConfigCache.normalizeUrl, against a fixed set. An empty set, as in
 * EMPTY, matches nothing without normalizing.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class NameFilter {
    public static final NameFilter EMPTY = new NameFilter(Collections.EMPTY_SET);
    public final Set names;

    public NameFilter(Set set) {
        this.names = set;
    }

    public final boolean contains(String str) {
        return !this.names.isEmpty() && this.names.contains(ConfigCache.normalizeUrl(str));
    }
}
