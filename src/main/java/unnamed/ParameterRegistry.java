/*
 * Keeps one shared map from names to KeyParameters. A name can be registered again only with an
 * equal object. A different object under a taken name raises GeneralSecurityException. Both
 * methods lock the instance.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ParameterRegistry {
   public static final ParameterRegistry INSTANCE = new ParameterRegistry();
   public final HashMap parameters = new HashMap<>();

   public final synchronized void addParameters(String name, KeyParameters params) throws GeneralSecurityException {
      // Adding an equal object again does nothing, and the object stored first is kept.
      if (this.parameters.containsKey(name)) {
         if (!((KeyParameters)this.parameters.get(name)).equals(params)) {
            StringBuilder message = new StringBuilder("Parameters object with name ");
            message.append(name);
            message.append(" already exists (");
            message.append(this.parameters.get(name));
            message.append("), cannot insert ");
            message.append(params);
            throw new GeneralSecurityException(message.toString());
         }
      } else {
         this.parameters.put(name, params);
      }
   }

   /**
    * Entries are added one at a time. If one conflicts, the exception ends the loop, and the
    * entries added before it stay registered.
    */
   public final synchronized void addAllParameters(Map map) throws GeneralSecurityException {
      Iterator iterator = map.entrySet().iterator();

      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         this.addParameters((String)entry.getKey(), (KeyParameters)entry.getValue());
      }

   }
}
