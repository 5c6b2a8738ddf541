/*
 * A range view over another IndexedList that copies nothing. get, the array bounds and further
 * slicing all add offset to the parent's positions, and the backing array is the parent's.
 */
package unnamed;

import java.util.List;

public final class ImmutableSubList extends IndexedList {
   public final IndexedList list;
   public final transient int offset;
   public final transient int length;

   public ImmutableSubList(IndexedList list, int offset, int length) {
      super((byte)1);
      this.list = list;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final int arrayEnd() {
      return this.list.arrayStart() + this.offset + this.length;
   }

   @Override
   public final int arrayStart() {
      return this.list.arrayStart() + this.offset;
   }

   @Override
   public final Object get(int index) {
      // The index is checked against this view's length before shifting, so reads cannot reach
      // parent elements outside the view. For example, with offset 2 and length 3, index 1 reads
      // parent index 3.
      IndexChecks.checkIndex(index, this.length);
      index += this.offset;
      return this.list.get(index);
   }

   @Override
   public final Object[] array() {
      return this.list.array();
   }

   @Override
   public final IndexedList slice(int fromIndex, int toIndex) {
      IndexChecks.checkRange(fromIndex, toIndex, this.length);
      int offset = this.offset;
      return (IndexedList)this.list.subList(fromIndex + offset, toIndex + offset);
   }

   @Override
   public final int size() {
      return this.length;
   }

   @Override
   public final List subList(int fromIndex, int toIndex) {
      return this.slice(fromIndex, toIndex);
   }
}
