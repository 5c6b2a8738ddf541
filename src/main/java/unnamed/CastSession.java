package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * The cast session the player screen follows while a channel plays on a cast device. Its position
 * is where the cast device is in the stream now (0 when the device plays nothing).
 */
public final class CastSession {
    public final com.google.android.gms.cast.framework.CastSession session;

    public CastSession(com.google.android.gms.cast.framework.CastSession session) {
        this.session = session;
    }

    public final long getPosition() {
        RemoteMediaClient client = session != null && session.isConnected() ? session.getRemoteMediaClient() : null;
        return client != null ? Math.max(0L, client.getApproximateStreamPosition()) : 0L;
    }
}
