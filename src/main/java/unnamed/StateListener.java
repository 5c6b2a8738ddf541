/*
 * Callback for a StatusSource's state changes, with an optional no-op update hook.
 */
package unnamed;

public interface StateListener {
    void onStateChanged(StatusSource stateSource, int state);

    default void onStateUpdated(StatusSource stateSource, int updateType) {
    }
}
