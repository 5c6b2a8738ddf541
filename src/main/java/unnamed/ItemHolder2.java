/*
 * Holds one mutable list, created empty with each instance and never reassigned.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemHolder2 {
   public final ArrayList items = new ArrayList();

   public ItemHolder2() {
   }
}
