/*
 * Base for a delayed Runnable kept in a DelayedTaskHeap and ordered by nanoTime. scheduleAt
 * inserts the task while holding locks on the task and then the heap. dispose removes the task and
 * marks it with the shared removedTaskState sentinel, and setHeap records the owning heap. Once
 * the sentinel is set, scheduleAt returns 2 and setHeap fails. Times are compared by subtraction
 * so ordering holds across long overflow.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

public abstract class DelayedTask2 implements Runnable, Comparable, DisposableHandle {

    /**
     * Holds the owning heap once attached, and the removedTaskState sentinel after dispose.
     */
    private volatile Object _heap;

    public long nanoTime;
    /**
     * Slot in the heap's array, -1 until added; dispose passes it to the heap's remove.
     */
    public int heapIndex;

    public DelayedTask2(long nanoTime) {
        this.nanoTime = nanoTime;
        this.heapIndex = -1;
    }

    /**
     * Returns 0 when added, 1 when the state field read through offsets is non-zero, and 2 when
     * the task was already disposed.
     */
    public final int scheduleAt(long j, DelayedTaskHeap delayedTaskHeap, OffsetConstants offsets) {
        // Locks this task before the heap, the same order dispose uses, so the two paths take the
        // locks consistently.
        synchronized (this) {
            if (this._heap == AdUtils.removedTaskState) {
                return 2;
            }
            synchronized (delayedTaskHeap) {
                DelayedTask2[] delayedTask2Arr = delayedTaskHeap.items;
                DelayedTask2 delayedTask2 = delayedTask2Arr != null ? delayedTask2Arr[0] : null;
                int baseOffset = OffsetConstants.BASE_OFFSET;
                if (UnsafeAccess.UNSAFE.getIntVolatile(offsets, OffsetConstants.STATE_OFFSET) != 0) {
                    return 1;
                }
                // nextTime only moves forward. With nextTime 100, a head at 150 and j 200, j drops
                // to 150 and nextTime rises to 150; a task at 120 is then lifted to 150.
                if (delayedTask2 == null) {
                    delayedTaskHeap.nextTime = j;
                } else {
                    long j2 = delayedTask2.nanoTime;
                    // Differences rather than direct comparisons keep ordering right when nanoTime
                    // values wrap past Long.MAX_VALUE.
                    if (j2 - j < 0) {
                        j = j2;
                    }
                    if (j - delayedTaskHeap.nextTime > 0) {
                        delayedTaskHeap.nextTime = j;
                    }
                }
                if (this.nanoTime - delayedTaskHeap.nextTime < 0) {
                    this.nanoTime = delayedTaskHeap.nextTime;
                }
                delayedTaskHeap.addTask(this);
                return 0;
            }
        }
    }

    @Override
    public final void dispose() {
        synchronized (this) {

            Object obj = this._heap;
            OutputPrefix outputPrefix = AdUtils.removedTaskState;
            // Disposing a task a second time returns at once.
            if (obj == outputPrefix) {
                return;
            }
            boolean isHeap = obj instanceof DelayedTaskHeap;

            DelayedTaskHeap delayedTaskHeap2 = isHeap ? (DelayedTaskHeap) obj : null;
            if (delayedTaskHeap2 != null) {
                synchronized (delayedTaskHeap2) {
                    if ((this._heap instanceof HeapOwner ? (HeapOwner) this._heap : null) != null) {
                        delayedTaskHeap2.remove(this.heapIndex);
                    }
                }
            }
            // The task is marked disposed even when no heap was attached, so a later scheduleAt
            // returns 2.
            this._heap = outputPrefix;
        }
    }

    @Override
    public final int compareTo(Object obj) {
        // Returns the sign of the difference: nanoTime 5 against 9 gives -1.
        long j = this.nanoTime - ((DelayedTask2) obj).nanoTime;
        if (j > 0) {
            return 1;
        }
        return j < 0 ? -1 : 0;
    }

    public final void setHeap(DelayedTaskHeap delayedTaskHeap) {
        if (this._heap != AdUtils.removedTaskState) {
            this._heap = delayedTaskHeap;
            return;
        }
        // Attaching a task that was already disposed is reported as a failed requirement through
        // Log2.fail.
        Log2.fail("Failed requirement.");
    }

    public String toString() {
        return "Delayed[nanos=" + this.nanoTime + "]";
    }
}
