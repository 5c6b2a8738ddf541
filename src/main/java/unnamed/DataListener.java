package unnamed;

/**
 * Hears the bytes a DataSource receives (ReadQueue, GzipDecoder): each call hands the buffered bytes
 * that arrived; what the listener does not read stays in the chain for the next call.
 */
public interface DataListener {
    void onData(DataSource source, BufferChain chain);
}
