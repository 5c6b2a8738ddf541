/*
 * Holds a media metrics LogSessionId that starts as the empty id and can be replaced once.
 */
package unnamed;

import android.media.metrics.LogSessionId;

public final class SessionIdHolder {
    public LogSessionId sessionId = PermissionResultCallback.emptySessionId();

    public final void setSessionId(LogSessionId sessionId) {
        // Fails unless the current id is still the empty one, so a second set to a non-empty id
        // throws.
        androidx.media3.common.util.Assertions.checkState(this.sessionId.equals(PermissionResultCallback.emptySessionId()));
        this.sessionId = sessionId;
    }
}
