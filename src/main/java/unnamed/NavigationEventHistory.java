/*
 * Pairs a history list with the index of its current entry, and rejects at construction any index
 * that does not fit the list. The no-argument constructor builds the empty state. Equality and
 * hashing use both fields.
 */
package unnamed;

import java.util.List;

public final class NavigationEventHistory {
   public final List mergedHistory;
   public final int currentIndex;

   public NavigationEventHistory(List mergedHistory, int currentIndex) {
      this.mergedHistory = mergedHistory;
      this.currentIndex = currentIndex;
      // An empty list with index -1 is the only accepted empty state. Otherwise the index must lie
      // in 0..size-1, so a size of 3 allows 0 to 2. An empty list with index 0, or a non-empty
      // list with -1, throws.
      if (!mergedHistory.isEmpty() || currentIndex != -1) {
         if (mergedHistory.isEmpty() || currentIndex < 0 || currentIndex >= mergedHistory.size()) {
            StringBuilder message = StringUtils2.concat(currentIndex, "Invalid 'NavigationEventHistory' state:  'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty). Received: currentIndex = '", "', bounds = '");
            // The bounds are printed as an inclusive range from 0 to size-1.
            message.append(new IndexRange(0, mergedHistory.size() - 1, 1));
            message.append("'.");
            String text = message.toString();
            throw new IllegalArgumentException(text.toString());
         }
      }

   }

   public NavigationEventHistory() {
      this(EmptyItemList.INSTANCE, -1);
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && NavigationEventHistory.class == o.getClass()) {
         NavigationEventHistory other = (NavigationEventHistory)o;
         if (this.currentIndex != other.currentIndex) {
            return false;
         } else {
            return Assertions2.areEqual(this.mergedHistory, other.mergedHistory);
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Combines the two fields the same way equals compares them, so equal histories get equal
      // hashes.
      return this.currentIndex * 31 + this.mergedHistory.hashCode();
   }

   @Override
   public final String toString() {
      return "NavigationEventHistory(currentIndex=" + this.currentIndex + ", mergedHistory=" + this.mergedHistory + ")";
   }
}
