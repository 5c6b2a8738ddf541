package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Hands a VIP Plus access answer to its listener on the main thread, but only while the access
 * scope (account and access state) the check ran for is still the current one.
 */
public final class StateRunnable implements Runnable {
    public final String scope;
    public final Context context;
    public final AccessChecker.Listener listener;
    public final boolean hasAccess;

    public StateRunnable(String scope, Context context, AccessChecker.Listener listener, boolean hasAccess) {
        this.scope = scope;
        this.context = context;
        this.listener = listener;
        this.hasAccess = hasAccess;
    }

    @Override
    public final void run() {
        if (listener != null && TextUtils.equals(scope, AccessChecker.currentScope(context))) {
            listener.onAccessResult(hasAccess);
        }
    }
}
