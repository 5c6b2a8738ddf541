/*
 * Gson adapter factory that serves one stored adapter for a single family of types chosen by kind.
 * It returns null for any other type, so Gson moves on to its next factory.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class SwitchingTypeAdapterFactory implements AdapterFactory {
  public final byte kind;

  public final JsonTypeAdapter adapter;

  @Override
  public final JsonTypeAdapter create(Gson gson, TypeToken token) {
    byte kind = this.kind;
    JsonTypeAdapter adapter = this.adapter;
    switch (kind) {
      case 0:
        // Matches only the exact raw type Number; for example, a token for Integer returns null.
        Class rawType = token.rawType;
        return (rawType != Number.class) ? null : (NumberAdapter) adapter;
      default:
        Class type = token.rawType;
        return (type != Calendar.class && type != GregorianCalendar.class) ? null : (CalendarAdapter) adapter;
    }
  }

  @Override
  public final String toString() {
    // Only kind 1 gets a descriptive string naming both calendar classes and the adapter; every
    // other kind uses Object's default.
    switch (this.kind) {
      case 1:
        return "Factory[type=" + Calendar.class.getName() + "+" + GregorianCalendar.class.getName()
            + ",adapter=" + (CalendarAdapter) this.adapter + "]";
      default:
        return super.toString();
    }
  }

  public SwitchingTypeAdapterFactory(JsonTypeAdapter adapter, byte kind) {
    this.kind = kind;
    this.adapter = adapter;
  }
}
