package unnamed;

import java.util.WeakHashMap;

/**
 * Views with state kept on the side; weak keys, so a registered view can still be collected.
 */
public final class ViewRegistry {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewRegistry() {
    }
}
