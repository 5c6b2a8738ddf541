package unnamed;

import androidx.media3.common.Timeline;

/**
 * Starting values of a server-side ad stream player: before any stream is loaded its content
 * timeline is empty.
 */
public final class AdStreamDefaults {
    public static final Timeline INITIAL_STATE = Timeline.EMPTY;

    private AdStreamDefaults() {
    }
}
