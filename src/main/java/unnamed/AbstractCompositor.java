/*
 * Abstract base for CompositorContract implementations; it declares no members itself.
 */
package unnamed;

public abstract class AbstractCompositor implements CompositorContract {
}
