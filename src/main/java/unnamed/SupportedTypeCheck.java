/*
 * Singleton TypeFilter that reports only types 0, 1 and 2 as supported; every other value,
 * negatives included, is rejected.
 */
package unnamed;

public final class SupportedTypeCheck implements TypeFilter {
   public static final SupportedTypeCheck INSTANCE = new SupportedTypeCheck();

   private SupportedTypeCheck() {
   }

   @Override
   public final boolean isSupported(int type) {
      boolean supported;
      if (type != 0 && type != 1 && type != 2) {
         supported = false;
      } else {
         supported = true;
      }

      return supported;
   }
}
