package ads_mobile_sdk;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): a fixed set of values.
 */
public final class rq3 {
    private final Set<Object> items;

    public rq3(Object... items) {
        this.items = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(items)));
    }

    public boolean contains(Object item) {
        return items.contains(item);
    }
}
