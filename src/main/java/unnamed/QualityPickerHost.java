package unnamed;

/**
 * The player's quality sheet as MixedListAdapter kind 9 sees it: a quality row was picked.
 */
public interface QualityPickerHost {
    void onQualitySelected(StreamTrack track);
}
