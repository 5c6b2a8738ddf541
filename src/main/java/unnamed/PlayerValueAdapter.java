/*
 * Adapts an ExoPlayer to Callback4: get reads one position or duration chosen by kind, and
 * onTracksChanged pushes track selection parameters to the player.
 */
package unnamed;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerValueAdapter implements Callback4 {
    public final byte kind;
    public final ExoPlayer player;

    public PlayerValueAdapter(ExoPlayer playerImpl, byte b) {
        this.kind = b;
        this.player = playerImpl;
    }

    // Left out: bindListener and invoke (kinds 3/default), ExoPlayerImpl's listener-set event copies; the app creates only kind 10; moved to src/main/leftout/unnamed/PlayerValueAdapter.txt

    public final long get() {
        // Kinds 5 to 8 return the current position, content position, total buffered duration and
        // buffered position; any other kind returns getDuration().
        byte b = this.kind;
        ExoPlayer playerImpl = this.player;
        switch (b) {
            case 5:
                return playerImpl.getCurrentPosition();
            case 6:
                return playerImpl.getContentPosition();
            case 7:
                return playerImpl.getTotalBufferedDuration();
            case 8:
                return playerImpl.getBufferedPosition();
            default:
                return playerImpl.getDuration();
        }
    }

    @Override
    public final void onTracksChanged(TrackSelectionParameters evt) {
        // Applies whatever the kind.
        this.player.setTrackSelectionParameters(evt);
    }
}
