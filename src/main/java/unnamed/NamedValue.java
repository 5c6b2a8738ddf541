/*
 * Pairs a string key with a ValueInfo in two final fields.
 */
package unnamed;

public final class NamedValue {
   public final String key;
   public final ValueInfo value;

   public NamedValue(String key, ValueInfo value) {
      this.value = value;
      this.key = key;
   }
}
