package unnamed;

import android.content.Context;

/** Hands out the WrappedContext of a context: one per application, held on its application context. */
public final class ContextWrappers {
    private static WrappedContext instance;

    private ContextWrappers() {
    }

    public static synchronized WrappedContext get(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new WrappedContext(appContext);
        }
        return instance;
    }
}
