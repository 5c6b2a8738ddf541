package unnamed;

/**
 * The shared instance ConfigCache makes once in its static initializer (ConfigCache.typeAdapter).
 * No code reads a member of it; it only has to exist.
 */
public final class TypeAdapterHolder {

    public TypeAdapterHolder() {
    }
}
