/*
 * Abstract random-access list whose subclasses must provide an enable switch and a settable limit.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractBufferedList extends BaseList implements RandomAccess {
    public abstract void setEnabled(boolean enabled);

    public abstract void setLimit(int limit);
}
