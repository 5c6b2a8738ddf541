package unnamed;

/** The first track of a group, ranked against the first track of another group. */
public interface PrimaryTrack {
    int compareRank(PrimaryTrack other);
}
