/*
 * Lazily settles on one process-wide registry. When RegistryClassLookup.registryClass is set, it
 * reflectively calls that class's static getEmptyRegistry. It falls back to EMPTY_INSTANCE when
 * the class is absent, the call fails, or the call returns null.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ExtensionRegistryHolder {
  public static final ExtensionRegistryHolder EMPTY_INSTANCE = new ExtensionRegistryHolder();
  public static volatile ExtensionRegistryHolder instance;

  static {
    Map emptyMap = Collections.EMPTY_MAP;
  }

  public static ExtensionRegistryHolder getInstance() {
    ExtensionRegistryHolder result = instance;
    if (result == null) {
      synchronized (ExtensionRegistryHolder.class) {
        // The field is read again under the lock because another thread may have stored the
        // instance while this one waited; the volatile field makes that store visible.
        result = instance;
        if (result == null) {
          Class<?> registryClass = RegistryClassLookup.registryClass;
          ExtensionRegistryHolder loaded = null;
          if (registryClass != null) {
            try {
              loaded = (ExtensionRegistryHolder) registryClass.getDeclaredMethod("getEmptyRegistry", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception ignored) {}
          }
          if (loaded == null) {
            result = EMPTY_INSTANCE;
          } else {
            result = loaded;
          }
          instance = result;
        }
      }
    }
    return result;
  }
}
