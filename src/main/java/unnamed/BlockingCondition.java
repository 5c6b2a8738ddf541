/*
 * One-shot gate: threads block in the await methods on this object's monitor until open() sets the
 * flag and wakes every waiter. Nothing in this class sets the flag back to false.
 */
package unnamed;

import android.os.SystemClock;
import androidx.media3.common.util.Clock;

public final class BlockingCondition {
    public final Clock lock = Clock.DEFAULT;
    public boolean open;

    public BlockingCondition(int i) {
    }

    public final synchronized void await() throws InterruptedException {
        while (!open) {
            lock.getClass();
            wait();
        }
    }

    /**
     * Keeps waiting through interrupts and restores the thread's interrupt flag only after the
     * gate opens, so callers still see the interrupt.
     */
    public final synchronized void awaitUninterruptibly() {
        boolean wasInterrupted = false;
        while (!open) {
            try {
                lock.getClass();
                wait();
            } catch (InterruptedException e) {
                wasInterrupted = true;
            }
        }
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public final synchronized boolean awaitTimeout(long timeoutMs) {
        // A zero or negative timeout just polls the current state without waiting.
        if (timeoutMs <= 0) {
            return open;
        }
        lock.getClass();
        long now = SystemClock.elapsedRealtime();
        long end = now + timeoutMs;
        // If now plus timeout overflows, for example timeoutMs = Long.MAX_VALUE, end wraps
        // negative and the wait becomes unbounded.
        if (end < now) {
            awaitUninterruptibly();
        } else {
            boolean wasInterrupted = false;
            while (!open && now < end) {
                try {
                    lock.getClass();
                    wait(end - now);
                } catch (InterruptedException e) {
                    wasInterrupted = true;
                }
                lock.getClass();
                // Time is read again after each wake, so an early wakeup waits only for the time
                // that remains.
                now = SystemClock.elapsedRealtime();
            }
            if (wasInterrupted) {
                Thread.currentThread().interrupt();
            }
        }
        return open;
    }

    public final boolean open() {
        synchronized (this) {
            boolean wasOpen = open;
            if (!open) {
                open = true;
                notifyAll();
            }
            // Returns true only for the call that actually opened the gate; later calls return
            // false.
            return !wasOpen;
        }
    }
}
