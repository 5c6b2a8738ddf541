/*
 * Read-only set that holds exactly one element: size is always 1, the iterator yields that element
 * once, and contains, hashCode and toString delegate to it. The element must not be null, because
 * contains and hashCode call methods on it.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonSet extends ReadOnlyCollection {

    public final transient Object element;

    public SingletonSet(Object obj) {
        super((byte) 3);
        this.element = obj;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public final int copyInto(Object[] array) {
        // The target array needs at least one slot, and the method returns 1 as the number of
        // elements written.
        array[0] = this.element;
        return 1;
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new OneElementIterator(this.element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return StringUtils.concatAll("[", this.element.toString(), "]");
    }
}
