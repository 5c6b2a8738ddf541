package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;

/** The media session used from API 29: the session info extras reach the framework session. */
public class SessionImplApi29 extends SessionImplApi28 {
    public SessionImplApi29(Context context, String tag, Bundle extras) {
        super(context, tag, extras);
    }

    @Override
    public MediaSession createSession(Context context, String tag, Bundle extras) {
        return new MediaSession(context, tag, extras);
    }
}
