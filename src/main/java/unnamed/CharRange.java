package unnamed;

import java.util.Iterator;

public final class CharRange implements Iterable, RangeIteratorMarker {
   public final char start;
   public final char end;

   static {
      new CharRange('\u0001', '\u0000');
   }

   public CharRange(char start, char end) {
      this.start = start;
      this.end = (char)LongHashing.progressionLast(start, end, 1);
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof CharRange) {
         if (!this.isEmpty() || !((CharRange)other).isEmpty()) {
            CharRange range = (CharRange)other;
            if (this.start != range.start || this.end != range.end) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.isEmpty() ? -1 : this.start * 31 + this.end;
   }

   public final boolean isEmpty() {
      return Preconditions3.compare(this.start, this.end) > 0;
   }

   @Override
   public final Iterator iterator() {
      return new CharRangeIterator(this.start, this.end);
   }

   @Override
   public final String toString() {
      return this.start + ".." + this.end;
   }
}
