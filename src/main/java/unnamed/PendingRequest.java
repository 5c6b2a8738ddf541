package unnamed;

import java.util.ArrayList;

/**
 * One stream-options lookup in flight for a cache key: the taps that wait for its answer, its id
 * (a later lookup for the same key replaces it and its late answer is dropped), and how many
 * server groups an answer must hold to be cached.
 */
public final class PendingRequest {
    public final int minSize;
    public final long requestId;
    public final ArrayList callbacks = new ArrayList();

    public PendingRequest(int minSize, long requestId) {
        this.minSize = minSize;
        this.requestId = requestId;
    }
}
