package unnamed;

/**
 * Adds no members; implementers take on only the SampleSource contract.
 */
public interface TrackSourceMarker extends SampleSource {
}
