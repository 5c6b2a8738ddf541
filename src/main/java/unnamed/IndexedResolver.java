/*
 * Resolves children by index; there is no parent unless an implementation overrides getParent.
 */
package unnamed;

public interface IndexedResolver {
    ResolvedChild getChild(int relativeFrom) throws ResolveException;

    default IndexedResolver getParent() {
        return null;
    }
}
