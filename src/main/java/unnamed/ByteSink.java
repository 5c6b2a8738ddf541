package unnamed;

/** A destination of written bytes that the writer closes when its body is complete. */
public interface ByteSink {
    void close();
}
