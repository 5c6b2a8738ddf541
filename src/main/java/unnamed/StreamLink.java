package unnamed;

/** One playable link of a sports event: its player type, 1-based rank, label and address. */
public final class StreamLink {
    public String type;
    public int rank;
    public String label;
    public boolean primary;
    public String url;
}
