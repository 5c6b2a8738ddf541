package unnamed;

import android.util.Log;

/** Logs what a listener registry's broadcast receiver gets (ActionReceiver kind 14), under its tag. */
public final class ReceiverListener {
    public final String tag;

    public ReceiverListener(String tag) {
        this.tag = tag;
    }

    /** format is a String.format pattern; args fill it. */
    public final void log(String format, Object... args) {
        if (Log.isLoggable(this.tag, Log.INFO)) {
            Log.i(this.tag, args.length == 0 ? format : String.format(format, args));
        }
    }
}
