package unnamed;

/** Receives the bytes read up to a zero terminator (ReadQueue), or the part read so far when none came yet. */
public interface DelimitedDataListener {
    void onDelimitedData(DataSource source, BufferChain data);
}
