package unnamed;

/** An item that can stand as a node of a list of items (an Overlay serves as its own node). */
public interface ItemNode {
    ItemNode asNode();
}
