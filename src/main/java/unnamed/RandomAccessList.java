/*
 * Base class for immutable lists that offer fast indexed access through RandomAccess.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessList extends AbstractImmutableList implements RandomAccess {
   protected RandomAccessList() {
      super(false);
   }
}
