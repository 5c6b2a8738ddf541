/*
 * Starts a deferred transition on a view group. Each root is queued once, transitions already
 * running on it are paused, and a clone of the given or default transition captures the root's
 * values. A listener is then registered for attach-state and pre-draw events. Running transitions
 * come from a per-thread map held weakly.
 */
package unnamed;

import android.view.ViewGroup;

import app.zaldero.com.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class TransitionManager {
    public static final DefaultTransition DEFAULT_TRANSITION = new DefaultTransition();
    public static final ThreadLocal threadTransitionMaps = new ThreadLocal();
    public static final ArrayList pendingScenes = new ArrayList();

    public static void beginTransition(ViewGroup sceneRoot, SceneTransition transition) {
        // Calls for a root already in pendingScenes, or one not yet laid out, return without doing
        // anything.
        if (!pendingScenes.contains(sceneRoot) && sceneRoot.isLaidOut()) {
            pendingScenes.add(sceneRoot);
            var chosen = transition;
            if (transition == null) {
                chosen = DEFAULT_TRANSITION;
            }

            // Values are captured into a clone, never into the caller's instance or the shared
            // default.
            transition = chosen.clone();
            ArrayList running = (ArrayList)getRunningTransitions().get(sceneRoot);
            if (running != null && running.size() > 0) {
                int i = 0;

                for(int size = running.size(); i < size; ++i) {
                    ((SceneTransition)running.get(i)).pause(sceneRoot);
                }
            }

            // Capture runs after pausing, so it records the root as the paused transitions left
            // it.
            transition.captureValues(sceneRoot, true);
            if (sceneRoot.getTag(R.id.transition_current_scene) != null) {
                Logger2.reportExistingScene();
            }
            // The current-scene tag is cleared whether or not an existing one was reported.
            sceneRoot.setTag(R.id.transition_current_scene, null);
            SceneChangeListener listener = new SceneChangeListener();
            listener.transition = transition;
            listener.sceneRoot = sceneRoot;
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    public static CompactMap getRunningTransitions() {
        WeakReference ref = (WeakReference)threadTransitionMaps.get();
        if (ref != null) {
            CompactMap map = (CompactMap)ref.get();
            if (map != null) {
                return map;
            }
        }

        // The new empty map is held only weakly, so it may be collected and then recreated on a
        // later call.
        CompactMap created = new CompactMap(0);
        threadTransitionMaps.set(new WeakReference(created));
        return created;
    }
}
