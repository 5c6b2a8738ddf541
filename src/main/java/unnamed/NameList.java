/*
 * Pairs an owner with a list of names that starts with the one name given, even if that name is
 * null.
 */
package unnamed;

import java.util.ArrayList;

public final class NameList {
   public final ArrayList names;
   public final Owner owner;

   public NameList(Owner owner, String name) {
      ArrayList names = new ArrayList();
      this.names = names;
      this.owner = owner;
      names.add(name);
   }
}
