/*
 * Callback contract with start, stop and release hooks for an implementer.
 */
package unnamed;

public interface LifecycleCallbacks {
    void onStart();
    void onStop();
    void onRelease();
}
