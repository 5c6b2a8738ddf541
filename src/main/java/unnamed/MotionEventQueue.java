/*
 * Growable array of motion events, where each event is appended at index size.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.Arrays;

public final class MotionEventQueue extends FixedDispatchBase {

    public int size;
    public Object[] events;
    public boolean needsCopy;

    public MotionEventQueue() {
        events = new Object[4];
        size = 0;
    }

    public final void append(MotionEvent event) {
        int cap = events.length;
        int grown = FixedDispatchBase.growCapacity(cap, size + 1);
        // A new array is made when growCapacity asks for more room or when needsCopy is set; the
        // flag is cleared once the fresh array is in place.
        if (grown > cap || needsCopy) {
            events = Arrays.copyOf(events, grown);
            needsCopy = false;
        }
        events[size++] = event;
    }

}
