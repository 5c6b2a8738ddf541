package unnamed;

/** An item known by its name (Overlay; entries sorted by name, MultiTypeComparator kind 17). */
public abstract class NamedItem implements ItemNode {
    public final String name;

    protected NamedItem(String name) {
        this.name = name;
    }
}
