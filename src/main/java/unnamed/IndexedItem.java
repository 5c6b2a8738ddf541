/*
 * Pairs an Element with an int index; ordering compares the indexes only, ascending, and ignores
 * the element.
 */
package unnamed;

public final class IndexedItem implements Comparable {
    public final int index;
    public final Element item;
    public IndexedItem(int index, Element item) {
        this.index = index;
        this.item = item;
    }

    @Override
    public int compareTo(Object obj) {
        IndexedItem other = (IndexedItem) obj;
        return Integer.compare(index, other.index);
    }
}
