/*
 * Walks the key set of an event's params map and casts each key to String. Removal is refused in
 * every mode. The mode byte changes only the message of the removal exception; hasNext and next do
 * the same thing in both branches.
 */
package unnamed;

import java.util.Iterator;

public final class ParamIterator implements Iterator {
    public final byte mode;
    public Iterator keyIterator;

    public ParamIterator() {
        this.mode = 0;
    }

    public ParamIterator(AnalyticsEventParams eventParams) {
    this.mode = 1;
    this.keyIterator = eventParams.params.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
    switch (this.mode) {
            case 0:
            return this.keyIterator.hasNext();
            default:
            return this.keyIterator.hasNext();
    }
    }

    @Override
    public final Object next() {
    switch (this.mode) {
            case 0:
            // A key that is not a String fails here with ClassCastException.
            return (String) this.keyIterator.next();
            default:
            return (String) this.keyIterator.next();
    }
    }

    @Override
    public final void remove() {
    switch (this.mode) {
            case 0:
            throw new UnsupportedOperationException();
            default:
            throw new UnsupportedOperationException("Remove not supported");
    }
    }
}
