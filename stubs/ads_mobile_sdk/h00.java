package ads_mobile_sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the builder of an unchangeable map (bx1 or wq3).
 */
public class h00 {
    private final Map<Object, Object> entries = new LinkedHashMap<>();
    private boolean duplicate;

    public h00 D(Object key, Object value) {
        if (entries.put(key, value) != null) {
            duplicate = true;
        }
        return this;
    }

    /** The map; with rejectDuplicates a key given twice is an error. */
    public wq3 c(boolean rejectDuplicates) {
        if (rejectDuplicates && duplicate) {
            throw new IllegalArgumentException("Multiple entries with same key");
        }
        return new wq3(entries);
    }

    public bx1 e() {
        return new bx1(entries);
    }
}
