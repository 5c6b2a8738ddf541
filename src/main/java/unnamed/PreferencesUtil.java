/*
 * Deletes the named shared preferences through the context and returns the platform's success
 * result.
 */
package unnamed;

import android.content.Context;

public abstract class PreferencesUtil {
   public static final boolean deleteSharedPreferences(Context context, String name) {
      return context.deleteSharedPreferences(name);
   }
}
