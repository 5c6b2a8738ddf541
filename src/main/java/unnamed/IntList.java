/*
 * Abstract random-access list of ints whose elements sit in a public array for subclasses to use.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class IntList extends BaseList implements RandomAccess {
    public int[] values;

    public abstract int getAt(int i);

    public abstract void setAt(int i);
}
