/*
 * Returns every TransformTarget unchanged.
 */
package unnamed;

public final class IdentityTransformer implements ValueTransformer {
    @Override // unnamed.ValueTransformer
    public final TransformTarget apply(TransformTarget value) {
        return value;
    }
}
