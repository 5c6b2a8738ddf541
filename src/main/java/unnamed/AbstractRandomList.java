/*
 * Marks a BaseList subclass as RandomAccess and passes false to the base constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomList extends BaseList implements RandomAccess {

    protected AbstractRandomList() {
        super(false);
    }
}
