package unnamed;

import java.util.LinkedHashMap;

/**
 * End of a stream-options lookup: runs once every server of the event has been asked, and
 * finishes the lookup with this key and id with the options collected, so the waiting taps get
 * them (and a complete enough answer is cached).
 */
public final class StreamOptionsTask implements Runnable {
    public final String cacheKey;
    public final long requestId;
    public final LinkedHashMap collected;

    public StreamOptionsTask(String cacheKey, long requestId, LinkedHashMap collected) {
        this.cacheKey = cacheKey;
        this.requestId = requestId;
        this.collected = collected;
    }

    @Override
    public final void run() {
        StreamListAdapter.completeRequest(cacheKey, requestId, collected);
    }
}
