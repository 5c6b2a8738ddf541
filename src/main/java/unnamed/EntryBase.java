package unnamed;

import java.util.Arrays;

/**
 * A binary min-heap of delayed tasks, earliest first (the base of an event loop's delayed-task queue, TimedEntry).
 * entries holds the heap array (null until the first task comes); each task keeps its index in heapIndex.
 * Callers lock the heap around these calls.
 */
public abstract class EntryBase {
    public DelayedTask[] entries;
    public int size;

    public final boolean isEmpty() {
        return size == 0;
    }

    /** The earliest task, or null when the heap is empty. */
    public final DelayedTask peek() {
        return entries != null && size > 0 ? entries[0] : null;
    }

    public final void addEntry(DelayedTask task) {
        if (this instanceof TimedEntry) {
            task.setHeap((TimedEntry) this);
        }
        if (entries == null) {
            entries = new DelayedTask[4];
        } else if (size >= entries.length) {
            entries = Arrays.copyOf(entries, size * 2);
        }
        int index = size++;
        entries[index] = task;
        task.heapIndex = index;
        siftUp(index);
    }

    /** Takes the task at the index out of the heap and returns it. */
    public final DelayedTask removeAt(int index) {
        DelayedTask removed = entries[index];
        size--;
        if (index < size) {
            swap(index, size);
            int parent = (index - 1) / 2;
            if (index > 0 && entries[index].compareTo(entries[parent]) < 0) {
                siftUp(index);
            } else {
                siftDown(index);
            }
        }
        entries[size] = null;
        removed.heapIndex = -1;
        return removed;
    }

    private void siftUp(int index) {
        while (index > 0) {
            int parent = (index - 1) / 2;
            if (entries[parent].compareTo(entries[index]) <= 0) {
                return;
            }
            swap(index, parent);
            index = parent;
        }
    }

    private void siftDown(int index) {
        while (true) {
            int child = 2 * index + 1;
            if (child >= size) {
                return;
            }
            if (child + 1 < size && entries[child + 1].compareTo(entries[child]) < 0) {
                child++;
            }
            if (entries[index].compareTo(entries[child]) <= 0) {
                return;
            }
            swap(index, child);
            index = child;
        }
    }

    private void swap(int first, int second) {
        DelayedTask a = entries[first];
        DelayedTask b = entries[second];
        entries[first] = b;
        b.heapIndex = first;
        entries[second] = a;
        a.heapIndex = second;
    }
}
