/*
 * Passes a message schema straight to ExtendableWrapper and adds nothing else.
 */
package unnamed;

public final class DerivedWrapper extends ExtendableWrapper {
    public DerivedWrapper(MessageSchema schema) {
        super(schema);
    }
}
