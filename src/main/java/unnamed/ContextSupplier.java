package unnamed;

/** Hands out the context an object was built with. */
public interface ContextSupplier {
    Object getContext();
}
