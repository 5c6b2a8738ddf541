/*
 * Abstract future base that picks one AtomicHelper when the class loads. It uses field updaters
 * for the volatile Set and int fields if creating them succeeds, and a synchronized fallback if
 * creation throws.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;

public abstract class ListenableFutureBase extends AbstractFutureBase {
    public static final LazyLogger logger = new LazyLogger(ListenableFutureBase.class, (byte) 0);
    public static final AtomicHelper helper;
    public volatile Set seenExceptions;
    public volatile int remaining;

    static {
        Throwable t = null;
        AtomicHelper helper2 = null;
        try {
            helper2 = new SafeAtomicHelper(AtomicReferenceFieldUpdater.newUpdater(ListenableFutureBase.class, Set.class, ""), AtomicIntegerFieldUpdater.newUpdater(ListenableFutureBase.class, ""));
        } catch (Throwable t2) {
            t = t2;
            helper2 = new SynchronizedAtomicHelper();
        }
        helper = helper2;
        // The failure is logged only after helper is assigned, so the class still initializes
        // using the fallback.
        if (t != null) {
            logger.get().log(Level.SEVERE, "SafeAtomicHelper is broken!", t);
        }
    }
}
