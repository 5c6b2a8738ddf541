/*
 * Returns a new DateTypeAdapter only when the requested raw type is exactly java.util.Date, and
 * null for any other type.
 */
package unnamed;

import java.util.Date;

public final class DateTypeAdapterFactory implements TypeAdapterFactory2 {
   @Override
   public final TypeAdapterBase create(GsonContext gson, TypeToken2 typeToken) {
      return typeToken.rawType == Date.class ? new DateTypeAdapter() : null;
   }

   @Override
   public final String toString() {
      return "";
   }
}
