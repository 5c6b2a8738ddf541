/*
 * Listener receiving per-frame animation updates; event callbacks are optional no-ops.
 */
package unnamed;

public interface AnimationListener {
    void onAnimationUpdate(XmlNodeCopy animationParameter, int frameIterator);

    default void onAnimationEvent(XmlNodeCopy animationParameter, int frameIterator) {
    }
}
