package unnamed;

/** Receives the bytes of a fixed-length read (ReadQueue) or of a decoded chunk (GzipDecoder). */
public interface BytesListener {
    void onBytes(byte[] bytes);
}
