package unnamed;

/**
 * A stream that hands its incoming bytes to one DataListener at a time (the connection a ReadQueue and the gzip
 * decoder read from); setting a listener replaces the previous one.
 */
public interface DataSource {
    void setDataListener(DataListener listener);
}
