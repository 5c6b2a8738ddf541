/*
 * Abstract NodeBase with a fixed priority of 0 that is always enabled; subclasses decide
 * compareNodes.
 */
package unnamed;

public abstract class ComparatorBase extends NodeBase {
   /**
    * Throws NullPointerException, so subclasses go through the int constructor.
    */
   private ComparatorBase() {
      throw null;
   }

   @Override
   public final int getPriority() {
      return 0;
   }

   @Override
   public final boolean isEnabled() {
      return true;
   }

   public abstract boolean compareNodes(NodeBase node, int first, int second);

   public ComparatorBase(int value) {
   }
}
