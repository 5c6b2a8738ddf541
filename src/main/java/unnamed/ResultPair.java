/*
 * Immutable pair of a PlaybackPart and a PlaybackState2; neither is checked for null.
 */
package unnamed;

public final class ResultPair {
    public final PlaybackPart first;
    public final PlaybackState2 second;

    public ResultPair(PlaybackPart first, PlaybackState2 second) {
        this.first = first;
        this.second = second;
    }
}
