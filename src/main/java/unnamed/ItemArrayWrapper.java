/*
 * Holds a ChainItem array, as passed, behind the ItemProvider interface.
 */
package unnamed;

public final class ItemArrayWrapper implements ItemProvider {
    public final ChainItem[] items;

    public ItemArrayWrapper(ChainItem[] items) {
        this.items = items;
    }
}
