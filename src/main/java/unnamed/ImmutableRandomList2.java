/*
 * Marks immutable list subclasses as RandomAccess and builds the base with false.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableRandomList2 extends ImmutableListBase implements RandomAccess {
    protected ImmutableRandomList2() {
        super(false);
    }
}
