package ads_mobile_sdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): an unchangeable map built by h00 with its keys checked.
 */
public class wq3 {
    private final Map<Object, Object> entries;

    wq3(Map<Object, Object> entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    public Object get(Object key) {
        return entries.get(key);
    }
}
