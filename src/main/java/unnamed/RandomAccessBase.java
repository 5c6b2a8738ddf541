/*
 * Marks the list base as supporting fast indexed access via RandomAccess.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessBase extends AbstractRandomList2 implements RandomAccess {
}
