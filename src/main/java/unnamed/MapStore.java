/*
 * Final BaseMapStore built over the given map, with no added behavior.
 */
package unnamed;

import java.util.Map;

public final class MapStore extends BaseMapStore {
    public MapStore(Map map) {
        super(map);
    }
}
