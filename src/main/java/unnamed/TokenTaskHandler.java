package unnamed;

/** Told that a watched token may have changed (ActionReceiver kind 13). */
public interface TokenTaskHandler {
    void handleUpdate();
}
