package unnamed;

/** A track that ranks against others of its kind by quality. */
public interface ComparableTrack extends Comparable<ComparableTrack> {
    int compareQuality(ComparableTrack other);

    @Override
    default int compareTo(ComparableTrack other) {
        return compareQuality(other);
    }
}
