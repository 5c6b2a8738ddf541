package unnamed;

import android.content.Context;

/** Whether VIP Plus playback can run for the account this context belongs to: signed in with full access. */
public final class ContextChecks {
    private ContextChecks() {
    }

    public static boolean isSupported(Context context) {
        return context != null && NetworkUtils.isFullAccess(context);
    }
}
