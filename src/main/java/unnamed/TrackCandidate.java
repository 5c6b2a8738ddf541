package unnamed;

import androidx.media3.common.Tracks;

/**
 * One track a selection may pick. Kind 7 (the player's saved-choice restore): the track group
 * and the index of the best-matching track in it. For ranking candidates (SortComparator 10, 13,
 * 14) it carries what is weighed: whether it fits every limit (withinLimits) and is supported by
 * the renderer, whether it matches the preferred and the default track, its quality and
 * resolution, and an optional secondary score.
 */
public final class TrackCandidate {
    public final byte kind;
    public final Tracks.Group group;
    public final int trackIndex;
    public boolean withinLimits;
    public boolean supported;
    public boolean preferredMatch;
    public boolean defaultMatch;
    public int quality;
    public int resolution;
    public boolean hasSecondary;
    public boolean secondaryAllowed;
    public int secondaryScore;
    public TrackSelectionRules options = new TrackSelectionRules(false);

    public TrackCandidate(Tracks.Group group, int trackIndex, byte kind) {
        this.group = group;
        this.trackIndex = trackIndex;
        this.kind = kind;
        if (group != null) {
            this.supported = group.isTrackSupported(trackIndex, false);
            this.withinLimits = this.supported;
            androidx.media3.common.Format format = group.getTrackFormat(trackIndex);
            this.quality = format.bitrate;
            this.resolution = format.width > 0 && format.height > 0 ? format.width * format.height : -1;
            this.defaultMatch = (format.selectionFlags & androidx.media3.common.C.SELECTION_FLAG_DEFAULT) != 0;
        }
    }

    /**
     * The preferences other than quality: fitting the limits, being supported, matching the
     * preferred track, being the default; each true ranks higher.
     */
    public static int compareCandidates(TrackCandidate first, TrackCandidate second) {
        return CompareChain.START
                .compareFlags(first.withinLimits, second.withinLimits)
                .compareFlags(first.supported, second.supported)
                .compareFlags(first.preferredMatch, second.preferredMatch)
                .compareFlags(first.defaultMatch, second.defaultMatch)
                .result();
    }
}
