package unnamed;

import java.util.Collections;

/**
 * A resource id as the value a holder keeps for it (ActionDispatcher.fromResourceCode): a value
 * list holding just that id, the counterpart of ValueWrapper.EMPTY's empty list.
 */
public final class ResourceCodes {
    private ResourceCodes() {
    }

    public static WrappedValue of(int resId) {
        return new WrappedValue(Collections.singletonList(resId));
    }
}
