package unnamed;

public interface StateListener {
    void onStateChanged(StateSource stateSource, int state);

    /**
     * Optional; the default ignores updates, so implementers need only onStateChanged.
     */
    default void onStateUpdated(StateSource stateSource, int updateType) {
    }
}
