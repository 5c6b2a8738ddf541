package unnamed;

/** Receives one chunk of data read from a stream. */
public interface DataCallback {
    void onDataReceived(Object chunk);
}
