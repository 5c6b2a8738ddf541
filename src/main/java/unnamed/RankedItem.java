package unnamed;

/** An item ordered by its rank, lowest first (MultiTypeComparator kind 15). */
public class RankedItem {
    public int rank;

    public RankedItem(int rank) {
        this.rank = rank;
    }
}
