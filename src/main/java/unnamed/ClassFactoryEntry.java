/*
 * Immutable pair of a Class and the ObjectFactory stored with it.
 */
package unnamed;

public final class ClassFactoryEntry {

    public final ObjectFactory factory;
    public final Class type;

    public ClassFactoryEntry(Class type, ObjectFactory factory) {
        this.factory = factory;
        this.type = type;
    }
}
