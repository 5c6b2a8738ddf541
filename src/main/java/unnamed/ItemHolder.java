/*
 * Pairs the owning ItemContainer with a new, initially empty list of rows.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemHolder {
    public final ItemContainer owner;
    public final ArrayList rows;
    public ItemHolder(ItemContainer container) {
        this.owner = container;
        rows = new ArrayList<>();
    }
}
