package unnamed;

import androidx.media3.common.TrackSelectionParameters;

/** Receives the track selection parameters that the user picked in the track selection dialog. */
public interface Callback4 {
    void onTracksChanged(TrackSelectionParameters parameters);
}
