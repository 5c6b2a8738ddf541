/*
 * Holds one final reference to a DelegateTarget, set at construction.
 */
package unnamed;

public final class Wrapper {
    public final DelegateTarget delegate;

    public Wrapper(DelegateTarget target) {
        this.delegate = target;
    }
}
