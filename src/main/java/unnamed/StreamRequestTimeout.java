package unnamed;

import java.util.LinkedHashMap;

/**
 * Time limit of a stream-options lookup (kind 0): when it fires, the lookup with this key and id
 * is finished with no options, so the waiting taps are told nothing was found. A lookup that
 * already finished, or was replaced, ignores it.
 */
public final class StreamRequestTimeout implements Runnable {
    public final String cacheKey;
    public final long requestId;
    public final byte kind;

    public StreamRequestTimeout(String cacheKey, long requestId, byte kind) {
        this.cacheKey = cacheKey;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StreamListAdapter.completeRequest(cacheKey, requestId, new LinkedHashMap());
    }
}
