package unnamed;

import kotlinx.coroutines.CancellableContinuation;

/**
 * One pending fetch of a backend's subtitle filter policy (api/v1/vod/subtitle-filters), made by
 * SubtitleFilterPolicy: filterKey names the backend the fetch is for, and continuation is the
 * suspended refresh waiting for the policy object (or null).
 */
public final class SubtitleFilterRequest {
    public final String filterKey;
    public final CancellableContinuation continuation;

    public SubtitleFilterRequest(String filterKey, CancellableContinuation continuation) {
        this.filterKey = filterKey;
        this.continuation = continuation;
    }

    /**
     * A failed fetch resumes the waiting refresh with null, so it keeps its cached policy. As with
     * a reply, the continuation is resumed only while it is still pending.
     */
    public final void onError(String error) {
        if (continuation.isActive()) {
            continuation.resumeWith(null);
        }
    }
}
