/*
 * Holds two process-wide atomic references, created once at class initialization, for shared
 * get-and-set access.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class StaticRefs {
    public static final AtomicReference primaryRef;
    public static final AtomicReference secondaryRef;

    static {
        primaryRef = new AtomicReference();
        secondaryRef = new AtomicReference();
    }
}
