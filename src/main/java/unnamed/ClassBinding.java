/*
 * Holds a fixed pairing of a Class with a PrimitiveFactory; both fields are final and set once by
 * the constructor.
 */
package unnamed;

public final class ClassBinding {
    public final PrimitiveFactory provider;
    public final Class type;

    public ClassBinding(Class type, PrimitiveFactory provider) {
        this.provider = provider;
        this.type = type;
    }
}
