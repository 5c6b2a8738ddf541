/*
 * Gson adapter factory that offers its single adapter for one family of types chosen by mode:
 * Number in mode 0, Calendar or GregorianCalendar otherwise; any other type gets null.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class SpecificTypeAdapterFactory implements TypeAdapterFactory {
   public final byte mode;
   public final TypeAdapter adapter;

   public SpecificTypeAdapterFactory(TypeAdapter adapter, byte mode) {
      this.mode = mode;
      this.adapter = adapter;
   }

   @Override
   public final TypeAdapter create(Gson gson, TypeToken type) {
      switch(this.mode) {
      case 0:
         // Matching is by exact raw type, so Integer and other Number subclasses are not served.
         return type.rawType == Number.class ? (NumberValueAdapter)this.adapter : null;
      default:
         Class rawType = type.rawType;
         return rawType == Calendar.class || rawType == GregorianCalendar.class ? (CalendarValueAdapter)this.adapter : null;
      }
   }

   @Override
   public final String toString() {
      // Only mode 1 gets a descriptive string.
      if (this.mode == 1) {
         return "Factory[type=" + Calendar.class.getName() + "+" + GregorianCalendar.class.getName()
               + ",adapter=" + (CalendarValueAdapter)this.adapter + "]";
      } else {
         return super.toString();
      }
   }
}
