package unnamed;

/** A key with a rank; lower ranks come first, equal ranks by key. */
public final class RankedKey {
    public final int rank;
    public final String key;

    public RankedKey(int rank, String key) {
        this.rank = rank;
        this.key = key;
    }
}
