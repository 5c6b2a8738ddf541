/*
 * Doubly linked chain of key-value nodes with head and tail ends and a size count. Every iterator
 * handed out is recorded in a weak map, so removeNode can notify live iterators before it unlinks
 * a node. Iterators no longer referenced elsewhere drop out of that map on their own. Lookup walks
 * the chain from the head, so its cost grows with size. equals, hashCode and toString each walk
 * the chain through a fresh iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OrderedMap implements Iterable {
    /**
     * Keys are iterators and values are a placeholder; only the key set is ever read.
     */
    public final WeakHashMap iterators = new WeakHashMap();
    public MapNode head;
    public MapNode tail;
    public int size = 0;

    public MapNode findNode(Object obj) {
        MapNode node = this.head;
        // A key that matches no node walks off the end and yields null.
        while (node != null && !node.key.equals(obj)) {
            node = node.next;
        }
        return node;
    }

    public Object removeNode(Object key) {
        MapNode node = findNode(key);
        if (node == null) {
            return null;
        }
        this.size--;
        // Live iterators are told about the removal before the node is unlinked.
        WeakHashMap listeners = this.iterators;
        if (!listeners.isEmpty()) {
            for (NodeRemovalListener listener : (Set<NodeRemovalListener>) listeners.keySet()) {
                listener.onNodeRemoved(node);
            }
        }
        // Unlinking example: removing A from A-B-C makes B the head with no previous link, and
        // removing C makes B the tail.
        MapNode previous = node.previous;
        MapNode next = node.next;
        if (previous != null) {
            previous.next = next;
        } else {
            this.head = next;
        }
        MapNode following = node.next;
        if (following != null) {
            following.previous = previous;
        } else {
            this.tail = previous;
        }
        // Clearing the removed node's own links stops it holding on to its former neighbours.
        node.next = null;
        node.previous = null;
        return node.value;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OrderedMap)) {
            return false;
        }
        OrderedMap orderedMap = (OrderedMap) obj;
        // Sizes are checked first. Entries are then compared pairwise in chain order, so the same
        // entries in a different order make the maps unequal.
        if (this.size != orderedMap.size) {
            return false;
        }
        NodeIterator it = (NodeIterator) iterator();
        NodeIterator it2 = (NodeIterator) orderedMap.iterator();
        while (it.hasNext() && it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object next = it2.next();
            if (entry == null ? next != null : !entry.equals(next)) {
                return false;
            }
        }
        // An element left over on either side means the chains differ in length.
        if (it.hasNext() || it2.hasNext()) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (true) {
            NodeIterator nodeIterator = (NodeIterator) it;
            if (!nodeIterator.hasNext()) {
                return i;
            }
            // A plain sum of entry hashes ignores order, so maps that differ only in order can
            // share a hash code while still being unequal.
            i += ((Map.Entry) nodeIterator.next()).hashCode();
        }
    }

    public final Iterator iterator() {
        // Every call registers a new iterator, including the ones created inside equals, hashCode
        // and toString.
        NodeIterator nodeIterator = new NodeIterator(this.head, this.tail, (byte) 0);
        this.iterators.put(nodeIterator, Boolean.FALSE);
        return nodeIterator;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (true) {
            NodeIterator nodeIterator = (NodeIterator) it;
            if (!nodeIterator.hasNext()) {
                sb.append("]");
                return sb.toString();
            }
            sb.append(((Map.Entry) nodeIterator.next()).toString());
            // The separator goes only between entries, so an empty map prints "[]" and there is no
            // trailing comma.
            if (nodeIterator.hasNext()) {
                sb.append(", ");
            }
        }
    }

}
