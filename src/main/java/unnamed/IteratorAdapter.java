/*
 * Passes the given iterator unchanged to its DelegatingIterator parent, adding no behavior.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorAdapter extends DelegatingIterator {
   public IteratorAdapter(Iterator iterator) {
      super(iterator);
   }
}
