/*
 * Holds two arbitrary objects, passing both to BasePair.
 */
package unnamed;

public final class ObjectPair extends BasePair {
    public ObjectPair(Object a, Object b) {
        super(a, b);
    }
}
