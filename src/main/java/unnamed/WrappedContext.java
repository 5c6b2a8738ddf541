package unnamed;

import android.content.Context;

/** A context held for system-service look-ups made on behalf of a package check. */
public final class WrappedContext {
    public final Context context;

    public WrappedContext(Context context) {
        this.context = context;
    }
}
