/*
 * Presents a live reversed view of a backing list: view index i maps to backing index size-1-i.
 * Writes such as add, set, remove and clear go through to the backing list, so the two stay in
 * step. Iteration and sub-lists reuse Guava's Lists.reverse over the same list.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class UnmodifiableListBase extends AbstractList {
    public final List delegate;

    public UnmodifiableListBase(List list) {
        // Calling getClass fails at once with a NullPointerException when the list is null,
        // instead of failing on first use.
        list.getClass();
        this.delegate = (List) list;
    }

    @Override // java.util.AbstractList, java.util.List
    public final void add(int i, Object obj) {
        this.delegate.add(reverseIndex(i), obj);
    }

    /**
     * Maps an insertion position (0..size), not an element index. For example, with size 3, i=0
     * gives 3, so add(0, x) appends to the backing list and x becomes first in this view.
     */
    public final int reverseIndex(int i) {
        int iSize = this.delegate.size();
        Preconditions.checkPositionIndex(i, iSize);
        return iSize - i;
    }

    @Override // java.util.AbstractCollection, java.util.AbstractList, java.util.List
    public final void clear() {
        this.delegate.clear();
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int i) {
        List list = this.delegate;
        int iSize = list.size();
        Preconditions.checkElementIndex(i, iSize);
        // For example, with size 4, view index 1 reads backing index 2.
        return list.get((iSize - 1) - i);
    }

    @Override // java.util.AbstractCollection, java.lang.Iterable, java.util.List
    public final Iterator iterator() {
        return listIterator();
    }

    @Override // java.util.AbstractList, java.util.List
    public final ListIterator listIterator(int i) {
        return Lists.reverse(this.delegate).listIterator(i);
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int i) {
        List list = this.delegate;
        int iSize = list.size();
        Preconditions.checkElementIndex(i, iSize);
        return list.remove((iSize - 1) - i);
    }

    @Override // java.util.AbstractList
    public final void removeRange(int i, int i2) {
        // Clearing the reversed sub-list deletes the matching range from the backing list.
        subList(i, i2).clear();
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object set(int i, Object obj) {
        List list = this.delegate;
        int iSize = list.size();
        Preconditions.checkElementIndex(i, iSize);
        return list.set((iSize - 1) - i, obj);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return this.delegate.size();
    }

    @Override // java.util.AbstractList, java.util.List
    public final List subList(int i, int i2) {
        List list = this.delegate;
        Preconditions.checkPositionIndexes(i, i2, list.size());
        // The bounds swap through reverseIndex. For size 5, subList(1, 3) takes backing subList(2,
        // 4) and reverses it, giving backing elements 3 then 2.
        return Lists.reverse(list.subList(reverseIndex(i2), reverseIndex(i)));
    }
}
