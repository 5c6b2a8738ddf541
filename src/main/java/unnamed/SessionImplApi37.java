package unnamed;

import android.content.Context;
import android.os.Bundle;

/** The media session used from API 37; it is built like the API 29 one. */
public class SessionImplApi37 extends SessionImplApi29 {
    public SessionImplApi37(Context context, String tag, Bundle extras) {
        super(context, tag, extras);
    }
}
