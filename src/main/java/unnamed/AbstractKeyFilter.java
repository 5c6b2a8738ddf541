/*
 * Base for selective filters over progress data. Both the record check and the node check ignore
 * the owner and pass the item to accepts. By default, accepts keeps only entries whose key
 * KeyChecks.isValid approves.
 */
package unnamed;

public abstract class AbstractKeyFilter extends SizeNode {
   @Override
   public final boolean acceptsRecord(ProgressRecord owner, ProgressRecord record) {
      return this.accepts(record);
   }

   @Override
   public final boolean acceptsNode(ProgressRecord owner, ProgressNode node) {
      return this.accepts(node);
   }

   @Override
   public final boolean isSelective() {
      return true;
   }

   public boolean accepts(ProgressSnapshot entry) {
      return KeyChecks.isValid(entry.getKey());
   }
}
