package unnamed;
import androidx.media3.common.TrackGroup;

/**
 * Builds the candidate list of one track group for the track selector: one entry per track of
 * the group, with the renderer's support flags for each track.
 */
public interface TrackInfoFactory {
    com.google.common.collect.ImmutableList buildTasks(int rendererIndex, TrackGroup trackGroup, int[] formatSupport);
}
