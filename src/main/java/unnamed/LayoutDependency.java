package unnamed;

/**
 * Something in the layout dependency graph that depends on a node: another node or a whole run.
 * A change of a node is passed on to its dependencies through update.
 */
public interface LayoutDependency {
    void update(LayoutDependency changed);
}
