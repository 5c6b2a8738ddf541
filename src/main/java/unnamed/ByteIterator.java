/*
 * A base Iterator for byte sources: subclasses supply nextByte, next boxes the result, and remove
 * is unsupported.
 */
package unnamed;

import java.util.Iterator;

public abstract class ByteIterator implements Iterator {
    @Override
    public final Object next() {
        return Byte.valueOf(nextByte());
    }

    public abstract byte nextByte();

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
