/*
 * Shared stateless IntChecker accepting a value only when ValueCodes.codeFor maps it to a nonzero
 * code.
 */
package unnamed;

public final class NonZeroIntChecker implements IntChecker {
   public static final NonZeroIntChecker INSTANCE = new NonZeroIntChecker();

   private NonZeroIntChecker() {
   }

   @Override
   public final boolean isSupported(int it) {
      return ValueCodes.codeFor(it) != 0;
   }
}
