package unnamed;

/** One response header line: its name and its value. */
public final class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final String toString() {
        return name + ": " + value;
    }
}
