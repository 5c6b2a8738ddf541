/*
 * Walks linked entries from a start entry to an end entry, inclusive, either forward or backward.
 * When it is told that an entry was removed, it moves its cursor and its end marker so that
 * iteration can go on over the remaining entries.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends EntryRemovalObserver implements Iterator {
   // 0 walks the entries forward, any other value walks them backward.
   public final byte order;
   public LinkedEntry next;
   public LinkedEntry end;

   public NodeIterator(LinkedEntry start, LinkedEntry end, byte order) {
      this.order = order;
      this.end = end;
      this.next = start;
   }

   @Override
   public final void onNodeRemoved(LinkedEntry removed) {
      LinkedEntry end = this.end;
      // If the removed entry is both the end and the next entry, nothing is left to visit, so both
      // are cleared.
      if (end == removed && removed == this.next) {
         this.next = null;
         this.end = null;
         end = null;
      }

      // A removed end steps one entry back toward the start: previous when walking forward, next
      // when walking backward.
      if (end == removed) {
         switch (this.order) {
            case 0:
               end = end.previous;
               break;
            default:
               end = end.next;
               break;
         }
         this.end = end;
      }

      LinkedEntry current = this.next;
      if (current == removed) {
         // A removed next entry is replaced by its successor. If it was the end, or the end is
         // gone, the cursor is set to null instead.
         this.next = current != end && end != null ? this.successor(current) : null;
      }
   }

   public final LinkedEntry successor(LinkedEntry entry) {
      switch (this.order) {
         case 0:
            return entry.next;
         default:
            return entry.previous;
      }
   }

   @Override
   public final boolean hasNext() {
      return this.next != null;
   }

   @Override
   public final Object next() {
      LinkedEntry current = this.next;
      LinkedEntry end = this.end;
      // The end entry is returned last. After it, next becomes null and hasNext returns false.
      this.next = current != end && end != null ? this.successor(current) : null;
      return current;
   }
}
