/*
 * Adds nothing to WrapperBase; its constructor only passes the source up.
 */
package unnamed;

public final class TypedListWrapper extends WrapperBase {
    public TypedListWrapper(WrapperSource source) {
        super(source);
    }
}
