package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

/**
 * A media session on the framework MediaSession: its token, the callback the app installed, the
 * last metadata, playback state and queue published, and the controllers (remote callbacks) told
 * of changes. lock guards callback changes and broadcasts.
 */
public class SessionImpl {
    public final MediaSession session;
    public final MediaSessionCompat.Token token;
    public final Object lock = new Object();
    public final RemoteCallbackList callbackList = new RemoteCallbackList();
    public SessionCallback callback;
    public MetadataInfo metadata;
    public PlaybackStateInfo playbackState;
    public List queue;

    public SessionImpl(Context context, String tag, Bundle extras) {
        this.session = createSession(context, tag, extras);
        this.token = MediaSessionCompat.Token.fromToken(session.getSessionToken());
    }

    /** The framework session; the session info extras are only passed on from API 29. */
    public MediaSession createSession(Context context, String tag, Bundle extras) {
        return new MediaSession(context, tag);
    }
}
