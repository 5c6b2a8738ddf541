package unnamed;

/** One row of MainHomeAdapter's stream list: a source header (title, meta) or a stream. */
public final class StreamRow {
    public boolean isStream;
    public String title;
    public String meta;
    public StreamInfo stream;
}
