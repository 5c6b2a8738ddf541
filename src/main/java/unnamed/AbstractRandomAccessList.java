/*
 * Immutable-list base that marks subclasses RandomAccess and passes false to its parent.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends AbstractImmutableList implements RandomAccess {
    protected AbstractRandomAccessList() {
        super(false);
    }
}
