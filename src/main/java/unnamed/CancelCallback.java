package unnamed;

/** Told that the user or the caller cancelled. */
public interface CancelCallback {
    void onCancel();
}
