package unnamed;

import java.util.NoSuchElementException;

/**
 * A double-ended queue over a circular array whose length is always a power of two (the segments of a
 * SegmentBuffer). elements, head and tail are open so the buffer can walk the ring in place: the elements run from
 * head up to, not including, tail, indices wrapping with (length - 1) as mask; empty slots hold null.
 */
public final class RingDeque {
    public Object[] elements = new Object[16];
    public int head;
    public int tail;

    public final int size() {
        return (tail - head) & (elements.length - 1);
    }

    public final void addFirst(Object element) {
        if (element == null) {
            throw new NullPointerException();
        }
        head = (head - 1) & (elements.length - 1);
        elements[head] = element;
        if (head == tail) {
            doubleCapacity();
        }
    }

    public final void addLast(Object element) {
        if (element == null) {
            throw new NullPointerException();
        }
        elements[tail] = element;
        tail = (tail + 1) & (elements.length - 1);
        if (tail == head) {
            doubleCapacity();
        }
    }

    public final Object removeFirst() {
        Object element = elements[head];
        if (element == null) {
            throw new NoSuchElementException();
        }
        elements[head] = null;
        head = (head + 1) & (elements.length - 1);
        return element;
    }

    /** The first element, or null when the deque is empty. */
    public final Object peek() {
        return elements[head];
    }

    private void doubleCapacity() {
        int length = elements.length;
        int right = length - head;
        Object[] larger = new Object[length << 1];
        System.arraycopy(elements, head, larger, 0, right);
        System.arraycopy(elements, 0, larger, right, head);
        elements = larger;
        head = 0;
        tail = length;
    }
}
