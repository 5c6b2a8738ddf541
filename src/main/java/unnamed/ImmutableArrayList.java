/*
 * Abstract random-access list base whose constructor passes false to BaseListImpl.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableArrayList extends BaseListImpl implements RandomAccess, ListMarker {
   protected ImmutableArrayList() {
      super(false);
   }
}
