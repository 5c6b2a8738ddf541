/*
 * Named item that holds a fixed list of items plus mutable display settings. It starts with mode
 * UNKNOWN, empty values and a top-right position, and asNode returns the overlay itself as its
 * node.
 */
package unnamed;

import java.util.List;

public final class Overlay extends NamedItem {
    public final List items;
    public List values = ListDefaults.EMPTY;
    public OverlayMode mode = OverlayMode.UNKNOWN;
    public AnchorPosition position;
    public OverlayKind kind;
    public boolean enabled;
    public boolean visible;

    public Overlay(String key, List items) {
        super(key);
        this.items = items;
        this.position = AnchorPosition.TOP_RIGHT;
    }

    @Override
    public final ItemNode asNode() {
        return this;
    }
}
