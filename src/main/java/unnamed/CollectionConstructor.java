package unnamed;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * The default implementation Gson builds for a collection or map type that names only an interface or abstract
 * class (DataHolder.createInstanceCreator): kind 8 a list, 9 and 10 concurrent maps, 11 an ordered set, 12 a sorted
 * set, 13 a deque, 14 Gson's string-keyed map, 15 an ordered map, 16 a sorted map.
 */
public final class CollectionConstructor implements ObjectCreator {
    public final byte kind;

    public CollectionConstructor(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object construct() {
        switch (this.kind) {
            case 9:
                return new ConcurrentHashMap();
            case 10:
                return new ConcurrentSkipListMap();
            case 11:
                return new LinkedHashSet();
            case 12:
                return new TreeSet();
            case 13:
                return new ArrayDeque();
            case 14:
                return new LinkedTreeMap();
            case 15:
                return new LinkedHashMap();
            case 16:
                return new TreeMap();
            default:
                return new ArrayList();
        }
    }
}
