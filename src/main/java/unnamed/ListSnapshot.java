/*
 * Immutable record of an id, a type and four lists, each exposed through a read-only wrapper.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListSnapshot {

   public final long id;
   public final int type;
   public final List primaryList;
   public final List secondaryList;
   public final List tertiaryList;
   public final List quaternaryList;


   public ListSnapshot(long id, int type, ArrayList primaryList, List secondaryList, List tertiaryList, List quaternaryList) {
      this.id = id;
      this.type = type;
      // unmodifiableList wraps rather than copies, so later changes the caller makes to its lists
      // still show here, and a null list throws NullPointerException.
      this.primaryList = Collections.unmodifiableList(primaryList);
      this.secondaryList = Collections.unmodifiableList(secondaryList);
      this.tertiaryList = Collections.unmodifiableList(tertiaryList);
      this.quaternaryList = Collections.unmodifiableList(quaternaryList);
   }

}
