/*
 * Callback taking a jsoup node and frame index; event handling defaults to doing nothing.
 */
package unnamed;

import org.jsoup.nodes.Node;

public interface AnimationListener {
    void onAnimationUpdate(Node animationParameter, int frameIterator);

    default void onAnimationEvent(Node animationParameter, int frameIterator) {
    }
}
