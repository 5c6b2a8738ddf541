/*
 * Keeps key/value nodes in a doubly linked list between mHead and mTail, with mSize counting them
 * and lookups done by a linear equals scan. Each iterator handed out is registered in a weak map,
 * so remove can tell every live iterator about the node before unlinking it and iteration can go
 * on past a removal. Iterators that are no longer referenced drop out of that map by themselves.
 * equals, hashCode and toString all walk the entries in list order through iterator().
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap implements Iterable {
    public SafeIterableMapNode mHead;
    /**
     * Used as a weak set of live iterators; the Boolean value is never read.
     */
    public final WeakHashMap mIterators = new WeakHashMap<>();
    public int mSize = 0;
    public SafeIterableMapNode mTail;

    /**
     * Returns null when no key matches; each node key must be non-null because equals is called on
     * it.
     */
    public SafeIterableMapNode find(Object obj) {
        SafeIterableMapNode safeIterableMapNode = this.mHead;
        while (safeIterableMapNode != null && !safeIterableMapNode.mKey.equals(obj)) {
            safeIterableMapNode = safeIterableMapNode.mNext;
        }
        return safeIterableMapNode;
    }

    public Object remove(Object key) {
        SafeIterableMapNode safeIterableMapNode = find(key);
        if (safeIterableMapNode == null) {
            return null;
        }
        this.mSize--;
        // Observers are told before the links change, so the node's previous and next pointers are
        // still valid when an iterator steps away from it.
        WeakHashMap weakHashMap = this.mIterators;
        if (!weakHashMap.isEmpty()) {
            Iterator it2 = weakHashMap.keySet().iterator();
            while (it2.hasNext()) {
                ((NodeRemovalObserver) it2.next()).onNodeRemoved(safeIterableMapNode);
            }
        }
        SafeIterableMapNode safeIterableMapNode2 = safeIterableMapNode.mPrevious;
        SafeIterableMapNode safeIterableMapNode3 = safeIterableMapNode.mNext;
        if (safeIterableMapNode2 != null) {
            safeIterableMapNode2.mNext = safeIterableMapNode3;
        } else {
            this.mHead = safeIterableMapNode3;
        }
        SafeIterableMapNode safeIterableMapNode4 = safeIterableMapNode.mNext;
        if (safeIterableMapNode4 != null) {
            safeIterableMapNode4.mPrevious = safeIterableMapNode2;
        } else {
            this.mTail = safeIterableMapNode2;
        }
        // The removed node ends up detached, with no links back into the list.
        safeIterableMapNode.mNext = null;
        safeIterableMapNode.mPrevious = null;
        return safeIterableMapNode.mValue;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SafeIterableMap) {
            SafeIterableMap safeIterableMap = (SafeIterableMap) obj;
            if (this.mSize != safeIterableMap.mSize) {
                return false;
            }
            Iterator it2 = iterator();
            Iterator it3 = safeIterableMap.iterator();
            while (true) {
                NodeIterator nodeIterator = (NodeIterator) it2;
                if (nodeIterator.hasNext() && it3.hasNext()) {
                    Map.Entry entry = (Map.Entry) nodeIterator.next();
                    Object next = it3.next();
                    // Entries are compared pairwise in list order, so [a=1, b=2] and [b=2, a=1]
                    // are not equal even though they hold the same entries.
                    if (entry == null ? next != null : !entry.equals(next)) {
                        return false;
                    }
                } else {
                    // Equal only when both iterators run out together.
                    return (nodeIterator.hasNext() || it3.hasNext()) ? false : true;
                }
            }
        } else {
            return false;
        }
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Iterator it2 = iterator();
        int iHashCode = 0;
        while (true) {
            NodeIterator nodeIterator = (NodeIterator) it2;
            if (!nodeIterator.hasNext()) {
                return iHashCode;
            }
            // Summing the entry hashes ignores order, so the two lists in the equals example share
            // a hash code.
            iHashCode += ((Map.Entry) nodeIterator.next()).hashCode();
        }
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        NodeIterator nodeIterator = new NodeIterator(this.mHead, this.mTail, (byte) 0);
        // Every call registers a new iterator, including the ones made inside equals, hashCode and
        // toString.
        this.mIterators.put(nodeIterator, Boolean.FALSE);
        return nodeIterator;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sbM = new StringBuilder("[");
        Iterator it2 = (Iterator) iterator();
        while (true) {
            NodeIterator nodeIterator = (NodeIterator) it2;
            if (!nodeIterator.hasNext()) {
                sbM.append("]");
                return sbM.toString();
            }
            sbM.append(((Map.Entry) nodeIterator.next()).toString());
            // The separator goes only between entries, so two entries print as "[x, y]" and an
            // empty map prints "[]".
            if (nodeIterator.hasNext()) {
                sbM.append(", ");
            }
        }
    }
}
