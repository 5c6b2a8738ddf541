/*
 * Creates, once at class load, lock-free compare-and-set handles for a waiter's thread and next
 * link and for a future's waiter stack, listener list and result value. Each handle is bound to
 * its field by name and type, so renaming or retyping one of those fields, or making it
 * non-volatile, makes newUpdater throw and class initialization fail.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FutureUpdaters extends AtomicHelper {
    public static final AtomicReferenceFieldUpdater threadUpdater;
    public static final AtomicReferenceFieldUpdater nextWaiterUpdater;
    public static final AtomicReferenceFieldUpdater listenersUpdater;
    public static final AtomicReferenceFieldUpdater waitersUpdater;
    public static final AtomicReferenceFieldUpdater valueUpdater;

    static {
        threadUpdater = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "a");
        nextWaiterUpdater = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "b");
        waitersUpdater = AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Waiter.class, "c");
        listenersUpdater = AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, ListenerNode.class, "b");
        valueUpdater = AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Object.class, "a");
    }
}
