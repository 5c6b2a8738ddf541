package unnamed;

import androidx.media3.common.AdPlaybackState;

import com.google.common.collect.ImmutableMap;

/**
 * What the server-side ads loader keeps across a recreation of the player screen: the ad playback
 * state of each ads id. The screen saves it under bundleKey in its saved state.
 */
public final class AdsLoaderState {
    public static final String bundleKey = "ad_playback_states";

    public final ImmutableMap<String, AdPlaybackState> adPlaybackStates;

    public AdsLoaderState(ImmutableMap<String, AdPlaybackState> adPlaybackStates) {
        this.adPlaybackStates = adPlaybackStates;
    }
}
