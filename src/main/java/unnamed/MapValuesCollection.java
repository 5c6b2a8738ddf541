/*
 * Live view of the values of an ArrayBackedMap. Reads, clearing and removals go straight to the
 * map, and adding values is unsupported.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection extends AbstractCollection implements Collection, MutableCollectionMarker {
   public final ArrayBackedMap map;

   public MapValuesCollection(ArrayBackedMap map) {
      this.map = map;
   }

   @Override
   public final boolean add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean addAll(Collection elements) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void clear() {
      this.map.clear();
   }

   @Override
   public final boolean contains(Object element) {
      return this.map.containsValue(element);
   }

   @Override
   public final boolean isEmpty() {
      return this.map.isEmpty();
   }

   @Override
   public final Iterator iterator() {
      return new MapIterator(this.map, (byte)2);
   }

   @Override
   public final boolean remove(Object element) {
      // Writability is checked before searching. A negative index means no entry holds the value,
      // so the call returns false and leaves the map unchanged.
      this.map.checkWritable();
      int index = this.map.indexOfValue(element);
      if (index < 0) {
         return false;
      } else {
         this.map.removeAt(index);
         return true;
      }
   }

   @Override
   public final boolean removeAll(Collection elements) {
      // The check comes first, so a read-only map fails even when nothing would be removed. The
      // inherited loop then removes through this collection's iterator.
      this.map.checkWritable();
      return super.removeAll(elements);
   }

   @Override
   public final boolean retainAll(Collection elements) {
      this.map.checkWritable();
      return super.retainAll(elements);
   }

   @Override
   public final int size() {
      return this.map.count;
   }
}
