/*
 * Lookup contract: fetch a component by its Class, or test whether one exists.
 */
package unnamed;

public interface ComponentLookup {
    RawMessageInfo2 getComponent(Class componentType);
    boolean hasComponent(Class componentType);
}
