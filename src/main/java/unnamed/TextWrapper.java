/*
 * Holds a TextValue and returns its toString result as its own.
 */
package unnamed;

public final class TextWrapper {
   public final TextValue inner;

   public TextWrapper(TextValue inner) {
      this.inner = inner;
   }

   @Override
   public final String toString() {
      return this.inner.toString();
   }
}
