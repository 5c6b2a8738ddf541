/*
 * Implements QueueStateHelper's atomic operations on waiter and pending-result nodes through five
 * reflection-based field updaters that the caller passes in, one per field. setNext and setThread
 * use lazySet, an ordered store that other threads may see only later. The three compare-and-set
 * methods retry while the field still holds the expected value, and they give up only once a
 * different value is read.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaterStrategy extends QueueStateHelper {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater prevUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Each updater must be built for the field its name refers to on the node class it is used
     * with. Otherwise its calls throw ClassCastException for the node passed in.
     */
    public AtomicUpdaterStrategy(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater prevUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.prevUpdater = prevUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void setNext(WaiterNode node, WaiterNode next) {
        this.nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(WaiterNode node, Thread newThread) {
        this.threadUpdater.lazySet(node, newThread);
    }

    @Override
    public final boolean casState(PendingResult node, CallbackNode expected, CallbackNode newState) {
        AtomicReferenceFieldUpdater updater;
        // A field updater's compareAndSet is atomic only against other updates made through the
        // same updater, so it can fail while the field still equals expected. The loop retries in
        // that case and returns false only after the field reads as some other value. The same
        // pattern is used in casValue and casPrev.
        do {
            updater = this.stateUpdater;
            if (updater.compareAndSet(node, expected, newState)) {
                return true;
            }
        } while (updater.get(node) == expected);
        return false;
    }

    @Override
    public final boolean casValue(PendingResult node, Object expected, Object newValue) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.valueUpdater;
            if (updater.compareAndSet(node, expected, newValue)) {
                return true;
            }
        } while (updater.get(node) == expected);
        return false;
    }

    @Override
    public final boolean casPrev(PendingResult node, WaiterNode expected, WaiterNode newPrev) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.prevUpdater;
            if (updater.compareAndSet(node, expected, newPrev)) {
                return true;
            }
        } while (updater.get(node) == expected);
        return false;
    }
}
