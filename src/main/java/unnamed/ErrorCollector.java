package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The messages gathered about one failure while it is handled: each handler that meets the same
 * exception adds to the same list.
 */
public final class ErrorCollector {
    private static final Map<Throwable, ErrorCollector> COLLECTORS = Collections.synchronizedMap(new WeakHashMap<>());

    public final ArrayList messages = new ArrayList();

    public static ErrorCollector of(Throwable error) {
        synchronized (COLLECTORS) {
            ErrorCollector collector = COLLECTORS.get(error);
            if (collector == null) {
                collector = new ErrorCollector();
                COLLECTORS.put(error, collector);
            }
            return collector;
        }
    }
}
