/*
 * Mutable set that stores its elements as the keys of a HashIndex; EMPTY wraps HashIndex.EMPTY.
 * Bulk operations and remove call ensureMutable on the index before changing it, and then the bulk
 * operations hand off to the base set implementations.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class MapBackedSet extends MutableSetBase implements Serializable {
   public static final MapBackedSet EMPTY = new MapBackedSet(HashIndex.EMPTY);
   public final HashIndex map;

   public MapBackedSet() {
      this(new HashIndex());
   }

   @Override
   public boolean add(Object element) {
      boolean added;
      // A negative result from insert means nothing was added, so false is returned.
      if (this.map.insert(element) >= 0) {
         added = true;
      } else {
         added = false;
      }

      return added;
   }

   @Override
   public boolean addAll(Collection collection) {
      // Fails with NullPointerException on a null collection before any mutability check.
      collection.getClass();
      this.map.ensureMutable();
      return super.addAll(collection);
   }

   @Override
   public int getSize() {
      return this.map.size;
   }

   @Override
   public void clear() {
      this.map.clear();
   }

   @Override
   public boolean contains(Object element) {
      return this.map.containsKey(element);
   }

   @Override
   public boolean isEmpty() {
      return this.map.isEmpty();
   }

   @Override
   public Iterator iterator() {
      HashIndex index = this.map;
      index.getClass();
      return new HashIndexIterator(index, (byte)1);
   }

   @Override
   public boolean remove(Object element) {
      HashIndex index = this.map;
      index.ensureMutable();
      // A negative position means the element is absent, so the set is left unchanged.
      int position = index.indexOf(element);
      if (position < 0) {
         return false;
      } else {
         index.removeAt(position);
         return true;
      }
   }

   @Override
   public boolean removeAll(Collection collection) {
      collection.getClass();
      this.map.ensureMutable();
      return super.removeAll(collection);
   }

   @Override
   public boolean retainAll(Collection collection) {
      collection.getClass();
      this.map.ensureMutable();
      return super.retainAll(collection);
   }

   public MapBackedSet(HashIndex index) {
      super(0);
      index.getClass();
      this.map = index;
   }
}
