/*
 * A task scheduled for a time in nanoseconds and kept in an event loop's TimedEntry heap, ordered
 * by timeNanos. _heap holds the heap the task belongs to, or SdkUtils.DISPOSED once disposed, and
 * heapIndex holds its slot. scheduleLocked adds the task to a heap. dispose removes it and marks
 * it disposed for good, after which setHeap fails and scheduleLocked returns 2.
 */
package unnamed;

public abstract class DelayedTask implements Runnable, Comparable, DisposableTask {
    public long timeNanos;
    private volatile Object _heap;
    public int heapIndex;

    public DelayedTask(long timeNanos) {
        this.timeNanos = timeNanos;
        // -1 means the task is in no heap slot.
        this.heapIndex = -1;
    }

    @Override
    public final int compareTo(Object o) {
        DelayedTask other = (DelayedTask) o;
        // Comparing by the sign of the difference keeps the order correct even across long
        // overflow, as long as the two times are within 2^63 of each other.
        long m = this.timeNanos - other.timeNanos;

        if (m > 0L) {
            return 1;
        }

        if (m < 0L) {
            return -1;
        }

        return 0;
    }

    public final void setHeap(TimedEntry heap) {
        // Assigning a heap after disposal fails with ErrorLog.fail.
        if (this._heap != SdkUtils.DISPOSED) {
            this._heap = heap;
            return;
        }
        ErrorLog.fail("Failed requirement.");
    }

    @Override
    public final void dispose() {
        // The task is locked first and then its heap. The entry at heapIndex is removed only while
        // _heap still refers to a heap. Repeated calls return early once DISPOSED is stored.
        synchronized (this) {
            TaskHeap timedEntries;

            Object heap = this._heap;
            Marker state = SdkUtils.DISPOSED;

            if (heap == state) {
                return;
            } else {
                timedEntries = heap instanceof TimedEntry ? (TimedEntry) heap : null;

                if (timedEntries != null) {
                    synchronized (timedEntries) {
                        Object heapObject = this._heap;

                        TaskHeap current = heapObject instanceof TaskHeap ? (TaskHeap) heapObject : null;
                        if (current != null) {
                            timedEntries.removeAt(this.heapIndex);
                        }
                    }
                }

                this._heap = state;
            }
        }
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.timeNanos + "]";
    }

    /**
     * Returns 0 when the task is added, 1 when the loop's completed flag is set, and 2 when the
     * task was already disposed.
     */
    public final int scheduleLocked(long now, TimedEntry delayed, EventLoopBase q) {
        synchronized (this) {
            if (this._heap == SdkUtils.DISPOSED) {
                return 2;
            }

            synchronized (delayed) {
                DelayedTask[] entries = delayed.entries;
                DelayedTask firstDelayed = entries != null ? entries[0] : null;

                int loopMarker = EventLoopBase.initMarker;

                // a non-zero completion flag on the loop rejects the task
                if (UnsafeHolder.instance.getIntVolatile(q, EventLoopBase.completedOffset) != 0) {
                    return 1;
                }

                // On an empty heap the floor elapsedMillis becomes now. Otherwise now becomes the
                // earlier of now and the first entry's time, and the floor only moves forward.
                if (firstDelayed == null) {
                    delayed.elapsedMillis = now;
                } else {
                    long firstTime = firstDelayed.timeNanos;

                    now = (firstTime - now < 0) ? firstTime : now;

                    if (now - delayed.elapsedMillis > 0) {
                        delayed.elapsedMillis = now;
                    }
                }

                // The task time is raised to the floor, so it never sorts before it. For example,
                // a floor of 100 and timeNanos 90 give 100.
                if (this.timeNanos - delayed.elapsedMillis < 0) {
                    this.timeNanos = delayed.elapsedMillis;
                }

                delayed.addEntry(this);
                return 0;
            }
        }
    }
}
