/*
 * Defines FLAG_NONE as zero, assigned in the static initializer.
 */
package unnamed;

public abstract class Flags2 {
   public static final int FLAG_NONE;

   static {
      FLAG_NONE = 0;
      Flags2.class.getClassLoader();
   }
}
