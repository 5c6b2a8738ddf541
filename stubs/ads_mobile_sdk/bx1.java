package ads_mobile_sdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): an unchangeable map (the SDK's own copy of a map type), with its builder (h00).
 */
public class bx1 {
    private final Map<Object, Object> entries;

    bx1(Map<Object, Object> entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    public static h00 a() {
        return new h00();
    }

    public Object get(Object key) {
        return entries.get(key);
    }
}
