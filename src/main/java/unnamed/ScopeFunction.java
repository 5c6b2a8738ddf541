package unnamed;

/** Creates a component instance for a scope. */
public interface ScopeFunction {
    Object invoke(ComponentScope scope);
}
