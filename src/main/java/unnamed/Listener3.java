package unnamed;

import android.content.DialogInterface;

import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;

import java.util.Collections;
import java.util.Map;

/**
 * Applies the track selection dialog: starting from the parameters the dialog opened with, every
 * supported track type is disabled or enabled and given the overrides of its tab, and the result
 * goes to the callback.
 */
public final class Listener3 implements DialogInterface.OnClickListener {
    public final TrackSelectionParameters parameters;
    public final TrackSelectionDialog dialog;
    public final Callback4 callback;

    public Listener3(TrackSelectionParameters parameters, TrackSelectionDialog dialog, Callback4 callback) {
        this.parameters = parameters;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TrackSelectionParameters.Builder builder = parameters.buildUpon();
        for (int i = 0; i < TrackSelectionDialog.SUPPORTED_TYPES.size(); i++) {
            int trackType = TrackSelectionDialog.SUPPORTED_TYPES.get(i);
            TrackSelectionDialog.TrackSelectionTab tab =
                    (TrackSelectionDialog.TrackSelectionTab) dialog.tabs.get(trackType);
            // A type without a tab is left enabled and without overrides.
            builder.setTrackTypeDisabled(trackType, tab != null && tab.showDisableOption);
            builder.clearOverridesOfType(trackType);
            Map overrides = tab == null ? Collections.emptyMap() : tab.overrides;
            for (Object override : overrides.values()) {
                builder.addOverride((TrackSelectionOverride) override);
            }
        }
        callback.onTracksChanged(builder.build());
    }
}
