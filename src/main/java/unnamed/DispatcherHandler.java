package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Handler of the image request dispatcher; network and airplane-mode changes arrive as messages. */
public class DispatcherHandler extends Handler {
    public DispatcherHandler(Looper looper) {
        super(looper);
    }
}
