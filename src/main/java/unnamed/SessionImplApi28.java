package unnamed;

import android.content.Context;
import android.os.Bundle;

/** The media session used on API 28. */
public class SessionImplApi28 extends SessionImpl {
    public SessionImplApi28(Context context, String tag, Bundle extras) {
        super(context, tag, extras);
    }
}
