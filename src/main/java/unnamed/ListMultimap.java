/*
 * Maps each string key to a list of string values in key insertion order. putValue creates a list
 * through the overridable createList on a key's first use, and iteration flattens every key-value
 * pair into a MapEntryPair.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class ListMultimap extends LinkedHashMap<String, List<String>> implements Iterable<MapEntryPair> {
    public final void putValue(String str, String str2) {
        List list = (List) get(str);
        if (list == null) {
            list = createList();
            put(str, list);
        }
        list.add(str2);
    }

    public List<String> createList() {
        return new ArrayList<>();
    }

    @Override
    public final Iterator<MapEntryPair> iterator() {
        // The pairs are collected into a new list first, so removing through this iterator does
        // not change the map.
        List<MapEntryPair> arrayList = new ArrayList<>();
        for (String str : keySet()) {
            for (String str2 : (List<String>) get(str)) {
                arrayList.add(new MapEntryPair(str, str2));
            }
        }
        return arrayList.iterator();
    }
}
