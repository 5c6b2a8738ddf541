package unnamed;

/** The scope a component instance is created in. */
public interface ComponentScope {
}
