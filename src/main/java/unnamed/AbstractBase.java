/*
 * Abstract KeyEntry subtype that adds nothing beyond a public no-argument constructor.
 */
package unnamed;

public abstract class AbstractBase extends KeyEntry {
   public AbstractBase() {
   }
}
