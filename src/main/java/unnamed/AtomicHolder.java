/*
 * A process-wide StateValue slot whose reads fall back to a shared default while nothing has been
 * stored.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicHolder {
    public static final AtomicHolder instance = new AtomicHolder();

    public static final StateValue defaultValue = new StateValue();

    public final AtomicReference current = new AtomicReference<>();

    /**
     * Never returns null; an empty slot yields defaultValue.
     */
    public final StateValue getCurrent() {
        StateValue value = (StateValue) this.current.get();
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }
}
