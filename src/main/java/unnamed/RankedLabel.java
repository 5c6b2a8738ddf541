package unnamed;

/** A label with two ranks (one per sort order), its name and a detail that breaks ties. */
public final class RankedLabel {
    public final int primaryRank;
    public final int secondaryRank;
    public final String name;
    public final String detail;

    public RankedLabel(int primaryRank, int secondaryRank, String name, String detail) {
        this.primaryRank = primaryRank;
        this.secondaryRank = secondaryRank;
        this.name = name;
        this.detail = detail;
    }
}
