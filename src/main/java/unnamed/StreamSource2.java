package unnamed;

/** One server of a sports event: the server key and its value (id or path) on that server. */
public final class StreamSource2 {
    public String key;
    public String value;
}
