package unnamed;

import android.content.Context;

/** A context paired with the configuration a component is created with (AppHelper's provider role). */
public final class ContextBinding {
    public final Context context;
    public final Object config;

    public ContextBinding(Context context, Object config) {
        this.context = context;
        this.config = config;
    }
}
