/*
 * A list node that always reports itself as active and not detached, and returns itself as its own
 * state.
 */
package unnamed;

public final class ActiveEmptyJob extends LinkedListNode implements IncompleteState {
   @Override
   public final boolean isActive() {
      return true;
   }

   @Override
   public final boolean isDetached() {
      return false;
   }

   @Override
   public final ActiveEmptyJob getSelf() {
      return this;
   }

   @Override
   public final String toString() {
      return super.toString();
   }
}
