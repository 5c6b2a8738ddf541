/*
 * Adapter factory that serves java.sql.Timestamp only, building a TimestampAdapter on top of
 * Gson's adapter for Date; it returns null for every other raw type.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;
import com.google.gson.Gson;

public class TimestampAdapterFactory implements JsonAdapterFactory {
  @Override
  public final JsonTypeAdapter create(Gson gsonProvider, TypeDescriptor typeDescriptor) {
    if (typeDescriptor.rawType == Timestamp.class) {
      gsonProvider.getClass();
      return new TimestampAdapter(gsonProvider.getAdapter(new TypeDescriptor<>(Date.class)));
    }
    return null;
  }
};
