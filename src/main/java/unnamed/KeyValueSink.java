package unnamed;

/** Receives the key=value pairs parsed from a header-like list; a key without a value gets null. */
public interface KeyValueSink {
    void put(String key, String value);
}
