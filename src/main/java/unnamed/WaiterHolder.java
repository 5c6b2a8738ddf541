/*
 * Immutable holder for one WaiterStatus entry, with a toString that wraps the entry's own text.
 */
package unnamed;

public final class WaiterHolder {
   public final WaiterStatus entry;

   @Override
   public final String toString() {
      return "WaiterEB(" + this.entry + ")";
   }

   public WaiterHolder(WaiterStatus entry) {
      this.entry = entry;
   }
}
