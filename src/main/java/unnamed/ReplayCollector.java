package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Finishes a Sepehr TV home row once every day of the guide is in: replays newest first, live and
 * coming events soonest first, cut to the row's limit. An empty row releases the waiters with the
 * stale copy or nothing.
 */
public final class ReplayCollector implements ReplayCallback.Listener {
    public final String mode;
    public final int limit;
    public final String cacheKey;
    public final ProviderConfig config;

    public ReplayCollector(String mode, int limit, String cacheKey, ProviderConfig config) {
        this.mode = mode;
        this.limit = limit;
        this.cacheKey = cacheKey;
        this.config = config;
    }

    @Override
    public final void onComplete(LinkedHashMap<String, StreamItem> merged) {
        collect(merged);
    }

    public final void collect(LinkedHashMap<String, StreamItem> merged) {
        ArrayList<StreamItem> items;
        synchronized (merged) {
            items = new ArrayList<>(merged.values());
        }
        final boolean replay = "sepehr_replay".equals(mode);
        Collections.sort(items, (a, b) -> replay ? Long.compare(b.startTime, a.startTime) : Long.compare(a.startTime, b.startTime));
        while (items.size() > Math.max(1, limit)) {
            items.remove(items.size() - 1);
        }
        if (items.isEmpty()) {
            SportsStreamUtils.resolvePending(cacheKey);
            return;
        }
        SportsStreamUtils.cacheAndNotify(cacheKey, config.displayName, items);
    }
}
