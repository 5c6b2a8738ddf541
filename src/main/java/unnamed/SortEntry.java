package unnamed;

/** An entry sorted by the label of the item it wraps (a menu row). */
public final class SortEntry {
    public final Category item;

    public SortEntry(Category item) {
        this.item = item;
    }
}
