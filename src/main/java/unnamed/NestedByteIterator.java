/*
 * Reads the bytes of a ConcatenatedBytes as one sequence: a LeafIterator yields pieces, each is
 * wrapped in a PieceByteIterator, and a null currentIterator marks the end.
 */
package unnamed;

public final class NestedByteIterator extends ByteIterator {

   public final LeafIterator rootIterator;
   public ByteIterator currentIterator;

   public NestedByteIterator(ConcatenatedBytes source) {
      this.rootIterator = new LeafIterator(source);
      this.currentIterator = advance();
   }

   // Returns an iterator over the next piece, or null when no pieces remain
   public final PieceByteIterator advance() {
      LeafIterator pieces = this.rootIterator;
      if (pieces.hasNext()) {
         ComparatorBase piece = pieces.next();
         return new PieceByteIterator(piece);
      } else {
         return null;
      }
   }

   @Override
   public final boolean hasNext() {
      return this.currentIterator != null;
   }

   @Override
   public final byte nextByte() {
      ByteIterator current = this.currentIterator;
      if (current != null) {
         byte value = current.nextByte();
         // Moving to the next piece right after a byte is read keeps hasNext a plain null check.
         if (!this.currentIterator.hasNext()) {
            this.currentIterator = advance();
         }

         return value;
      }

      // Calling past the end reports through Logger2 and returns 0 instead of throwing.
      Logger2.reportExhausted();
      return 0;
   }
}
