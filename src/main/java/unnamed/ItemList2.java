/*
 * List with accessors for its items, channel-item appends and mutable copies.
 */
package unnamed;

import java.util.List;

public interface ItemList2 extends List {
    List getItems();

    void addItem(ChannelItem channelItem);

    ItemList2 mutableCopy();

    Object getItemAt(int i);
}
