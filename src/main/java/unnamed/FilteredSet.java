/*
 * Presents a live view of a delegate Set, limited to the elements an ElementPredicate accepts;
 * nothing is copied, so changes show through in both directions. Adds check each element with
 * Preconditions3.checkArgument before touching the delegate. size, isEmpty, contains and the
 * toArray methods scan the delegate and apply the predicate on every call, so size costs time
 * linear in the delegate's size. remove, clear, removeAll and retainAll remove only elements that
 * pass the predicate and leave all others in the delegate.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public class FilteredSet extends AbstractCollection implements Set {

    public final Set delegate;
    public final ElementPredicate predicate;

    public FilteredSet(Set delegate, ElementPredicate predicate) {
        this.delegate = delegate;
        this.predicate = predicate;
    }

    @Override
    public final boolean add(Object element) {
        Preconditions3.checkArgument(this.predicate.apply(element));
        return this.delegate.add(element);
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Every element is checked before any is added, so one rejected element leaves the
        // delegate unchanged.
        Iterator collectionItemsIterator = collection.iterator();
        while (collectionItemsIterator.hasNext()) {
            Preconditions3.checkArgument(this.predicate.apply(collectionItemsIterator.next()));
        }
        return this.delegate.addAll(collection);
    }

    @Override
    public final void clear() {
        Set set = this.delegate;
        // A Set that is also a RandomAccess List is compacted in place; any other set is cleared
        // by removing matching elements through its iterator.
        if (!(set instanceof RandomAccess) || !(set instanceof List)) {
            Iterator iterator = set.iterator();
            this.predicate.getClass();
            while (iterator.hasNext()) {
                if (this.predicate.apply(iterator.next())) {
                    iterator.remove();
                }
            }
            return;
        }
        List nonRandomAccess = (List) set;
        this.predicate.getClass();
        int retainedCount = 0;
        // Kept (non-matching) items are shifted down to retainedCount, then the tail is cut off.
        // Example: in [a, B, c, D] where capitals match, a stays at 0, c moves to 1, and indexes 2
        // onward are cleared, leaving [a, c].
        for (int readIndex = 0; readIndex < nonRandomAccess.size(); readIndex++) {
            Object item = nonRandomAccess.get(readIndex);
            if (!this.predicate.apply(item)) {
                if (readIndex > retainedCount) {
                    try {
                        nonRandomAccess.set(retainedCount, item);
                    } catch (IllegalArgumentException | UnsupportedOperationException nonRandomAccessEx) {
                        // If the list refuses the write, the remaining matches are handed to
                        // ListFilters.removeRemainingMatches with the positions reached so far.
                        ListFilters.removeRemainingMatches(nonRandomAccess, this.predicate, retainedCount, readIndex);
                        return;
                    }
                }
                retainedCount++;
            }
        }
        nonRandomAccess.subList(retainedCount, nonRandomAccess.size()).clear();
    }

    @Override
    public final boolean contains(Object o) {
        Set set;
        set = this.delegate;
        set.getClass();
        boolean isPresent = false;
        // A ClassCastException or NullPointerException from the delegate counts as absent, so an
        // unsupported type or null gives false instead of an error.
        try {
            isPresent = set.contains(o);
        }
        catch(ClassCastException e) {}
        catch(NullPointerException e1){}
        // An element that is in the delegate but fails the predicate is reported absent.
        if (isPresent) {
            return this.predicate.apply(o);
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection elements) {
        Iterator elementsIterator = elements.iterator();
        while (elementsIterator.hasNext()) {
            if (!this.contains(elementsIterator.next())) return false;
        }
        return true;
    }

    @Override
    public final boolean equals(Object o) {
        return SetSupport.setEquals(this, o);
    }

    @Override
    public final int hashCode() {
        return SetSupport.computeSetHash(this);
    }

    @Override
    public final boolean isEmpty() {
        // The scan stops at the first element that passes the predicate; index stays -1 only when
        // none does, which means the view is empty.
        int index = -1;
        int itemCount = 0;
        Iterator iterator = this.delegate.iterator();
        ElementPredicate predicate = this.predicate;
        Preconditions3.checkNotNull(predicate, "predicate");
        while (true) {
            if (iterator.hasNext()) {
                if (!predicate.apply(iterator.next())) {
                    ++itemCount;
                    continue;
                }
                else {
                    index = itemCount;
                }
            }
            break;
        }
        if (index == -1 ? false: true) {
            return false;
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        Iterator iterator = delegate.iterator();
        // The getClass calls fail fast with NullPointerException if the iterator or the predicate
        // is null.
        iterator.getClass();
        ElementPredicate predicate = this.predicate;
        predicate.getClass();
        return new FilteringIterator(iterator, predicate);
    }

    @Override
    public final boolean remove(Object o) {
        return contains(o) && delegate.remove(o);
    }

    @Override
    public final boolean removeAll(Collection collectionToRemove) {
        Iterator iterator = this.delegate.iterator();
        boolean changed = false;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // The predicate is tested first, so elements outside the view are never removed, even
            // when collectionToRemove holds them.
            if (this.predicate.apply(item) && collectionToRemove.contains(item)) {
                iterator.remove();
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection collectionToRetain) {
        Iterator iterator = this.delegate.iterator();
        boolean changed = false;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // Only elements in the view can be dropped; elements that fail the predicate survive
            // whatever collectionToRetain holds.
            if (this.predicate.apply(item) && !collectionToRetain.contains(item)) {
                iterator.remove();
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final int size() {
        int count = 0;
        Iterator iterator = this.delegate.iterator();
        while (iterator.hasNext()) {
            if (this.predicate.apply(iterator.next())) ++count;
        }
        return count;
    }

    @Override
    public final Object[] toArray() {
        // Copying through the filtered iterator into an ArrayList lets list.toArray size the
        // result to the view's count rather than the delegate's.
        Iterator filteredIteratorWrapper = this.iterator();
        ArrayList list = new ArrayList();
        while (filteredIteratorWrapper.hasNext()) {
            list.add(filteredIteratorWrapper.next());
        }
        return list.toArray();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        Iterator filteredIteratorWrapper = this.iterator();
        ArrayList list = new ArrayList();
        while (filteredIteratorWrapper.hasNext()) {
            list.add(filteredIteratorWrapper.next());
        }
        return list.toArray(array);
    }
}
