/*
 * Base for random-access lists built on BaseList, which receives false from its constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableRandomList extends BaseList implements RandomAccess {
    protected ImmutableRandomList() {
        super(false);
    }
}
