/*
 * A Loader whose load returns whatever the Supplier gives at the moment of each call.
 */
package unnamed;

public final class LazyValueTask extends Loader {
    public final Supplier source;

    public LazyValueTask(Supplier source, Owner owner) {
        super(owner);
        this.source = source;
    }

    @Override
    public final Object load() {
        return source.get();
    }
}
